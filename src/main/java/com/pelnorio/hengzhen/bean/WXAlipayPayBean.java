/*
 * Pairs a credential string with a WXBean value.
 */
package com.pelnorio.hengzhen.bean;

public class WXAlipayPayBean {

    public String credential;
    public WXBean wx;

}
