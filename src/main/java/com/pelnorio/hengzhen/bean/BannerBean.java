/*
 * Serializable holder of four slider_ string fields, with no behavior.
 */
package com.pelnorio.hengzhen.bean;

import java.io.Serializable;

public class BannerBean implements Serializable{

    public String slider_img;
    public String slider_name;
    public String slider_id;
    public String slider_url;
}
