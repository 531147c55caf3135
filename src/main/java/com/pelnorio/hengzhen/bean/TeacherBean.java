package com.pelnorio.hengzhen.bean;

import java.io.Serializable;

/**
 * All four fields are strings and stay null until assigned.
 */
public class TeacherBean implements Serializable {

    public String teacher_name;
    public String teacher_introduce;
    public String teacher_desc;
    public String thumb;
}
