package com.pelnorio.hengzhen.bean;

import java.io.Serializable;

/**
 * Both fields are strings and stay null until assigned.
 */
public class SpecialtyBean implements Serializable {

    public String cid;
    public String cname;
}
