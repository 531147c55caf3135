package com.pelnorio.hengzhen.bean;

import java.io.Serializable;

/**
 * Serializable order holder; name, mobile and endtime are typed Object, so they hold whatever
 * value is supplied, and callers must cast them or call toString.
 */
public class OrderBean implements Serializable {

    public String id;
    public Object name;
    public Object mobile;
    public String address;
    public String order_sn;
    public String ctime;
    public int status;
    public String cid;
    public String order_name;
    public String sale_price;
    public int pay_type;
    public Object endtime;
    public String class_end_time;

    public int a_id;
}
