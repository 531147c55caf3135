/*
 * Describes one community post as plain string and int fields with matching getters and setters.
 * It implements Serializable, so a post can be put into a Bundle or an Intent extra. That works
 * because every field is a String or an int.
 */
package com.pelnorio.hengzhen.bean;

import java.io.Serializable;

/**
 * 社区帖子
 */
public class CommunityBean implements Serializable {
    private String id;
    private String headimg;
    private String name;
    private String content;
    private String ctime;
    /**
     * Kept as strings like most fields here; zan below is the only numeric field and reads 0 when
     * unset.
     */
    private String comments;
    private String zans;
    private int zan;
    /**
     * A single string rather than a list, so splitting it into several values is left to the
     * caller.
     */
    private String pictures;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getZans() {
        return zans;
    }

    public void setZans(String zans) {
        this.zans = zans;
    }

    public int getZan() {
        return zan;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }
}
