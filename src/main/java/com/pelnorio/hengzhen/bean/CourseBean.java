/*
 * Holds one course entry as five string fields with plain getters and setters and no logic.
 */
package com.pelnorio.hengzhen.bean;

/**
 * 我的课程
 */
public class CourseBean {
    private String id;
    private String name;
    private String tname;
    private String thumb;
    /**
     * Kept as the raw string, so any parsing or comparison is left to the code that reads it.
     */
    private String h_endtime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getH_endtime() {
        return h_endtime;
    }

    public void setH_endtime(String h_endtime) {
        this.h_endtime = h_endtime;
    }
}
