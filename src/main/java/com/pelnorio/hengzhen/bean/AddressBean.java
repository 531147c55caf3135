package com.pelnorio.hengzhen.bean;

import java.io.Serializable;

/**
 * Serializable, so a whole address can travel in an Intent or Bundle.
 */
public class AddressBean implements Serializable{


    /**
     * a_id 地址id
     * m_id 用户id
     * u_name 收货人
     * u_phone 电话
     * u_area 所在地区
     * u_address 详细地址
     * u_default 是否是默认地址
     */
    public String a_id;
    public String m_id;
    public String u_name;
    public String u_phone;
    public String u_area;
    public String u_address;
    public String u_default;
}
