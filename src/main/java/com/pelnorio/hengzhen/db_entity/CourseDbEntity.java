package com.pelnorio.hengzhen.db_entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class CourseDbEntity {
    @Id
    private Long id;
    public String courseId, lessionId, courseName, oneName, mLessionName;
    public long playPos, totalPos;
    public int downloadStatus;
    public String downloadPath;


    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public long getTotalPos() {
        return totalPos;
    }

    public void setTotalPos(long totalPos) {
        this.totalPos = totalPos;
    }

    public long getPlayPos() {
        return playPos;
    }

    public void setPlayPos(long playPos) {
        this.playPos = playPos;
    }

    public String getMLessionName() {
        return mLessionName;
    }

    public void setMLessionName(String mLessionName) {
        this.mLessionName = mLessionName;
    }

    public String getOneName() {
        return oneName;
    }

    public void setOneName(String oneName) {
        this.oneName = oneName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getLessionId() {
        return lessionId;
    }

    public void setLessionId(String lessionId) {
        this.lessionId = lessionId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Generated(hash = 1944138140)
    public CourseDbEntity(Long id, String courseId, String lessionId,
            String courseName, String oneName, String mLessionName, long playPos,
            long totalPos, int downloadStatus, String downloadPath) {
        this.id = id;
        this.courseId = courseId;
        this.lessionId = lessionId;
        this.courseName = courseName;
        this.oneName = oneName;
        this.mLessionName = mLessionName;
        this.playPos = playPos;
        this.totalPos = totalPos;
        this.downloadStatus = downloadStatus;
        this.downloadPath = downloadPath;
    }

    @Generated(hash = 369573753)
    public CourseDbEntity() {
    }

}
