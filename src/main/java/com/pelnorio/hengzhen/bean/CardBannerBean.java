/*
 * Plain holder of an int id, a name and an int imgResid; the no-argument constructor leaves them
 * at 0 and null.
 */
package com.pelnorio.hengzhen.bean;

public class CardBannerBean {
    public int id;
    public String name;
    public int imgResid;

    public CardBannerBean(){

    }
    public CardBannerBean(int id, String name, int imgResid) {
        this.id = id;
        this.name = name;
        this.imgResid = imgResid;
    }
}
