/*
 * Holds an int catid and a catname string, and is not Serializable.
 */
package com.pelnorio.hengzhen.bean;

public class CourseTypeBean{

    public int catid;
    public String catname;
}
