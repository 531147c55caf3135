/*
 * Declares an empty type with no fields or methods.
 */
package com.pelnorio.hengzhen.bean;

public class WXBean {
}
