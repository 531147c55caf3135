package com.pelnorio.hengzhen.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class WXBean {

    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    @JSONField(name = "package")
    public String packageValue;
    public String sign;
}
