/*
 * Keeps one process-wide current user, loaded lazily by parsing, with fastjson, the string that
 * SPUtil holds under the key USER_INFO. setUser replaces the cached object and writes its JSON
 * back. setmUser replaces only the cache, so the stored copy keeps the old data until setUser
 * runs. Instance setters change the cached object in memory only, so their changes are persisted
 * only when that object is passed to setUser.
 */
package com.pelnorio.hengzhen.bean;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.pelnorio.hengzhen.utils.SPUtil;

import java.io.Serializable;

public class User implements Serializable {

    private String u_id;
    private String u_unique;
    private String user_icon;
    private String user_nicename;

    private String mobile;
    private String major;
    private String token;
    private String is_student;
    private String classid;

    /**
     * Static cache shared by both getInstance overloads and by getmUser. It is null until the
     * first load or set.
     */
    private static User mUser;

    /**
     * On the first call, parses the stored JSON. A missing value or a parse failure yields an
     * empty User with every field null, so this method never returns null.
     */
    public static User getInstance(Context context) {
        if (mUser == null) {
            try {
                mUser = JSON.parseObject(SPUtil.getShareStringData("USER_INFO"), User.class);
                if (mUser == null) {
                    mUser = new User();
                }
            } catch (Exception e) {
                e.printStackTrace();
                mUser = new User();
            }
        }
        return mUser;
    }


    /**
     * Loads exactly as the Context overload does, and both fill the same cache.
     */
    public static User getInstance() {
        if (mUser == null) {
            try {
                mUser = JSON.parseObject(SPUtil.getShareStringData("USER_INFO"), User.class);
                if (mUser == null) {
                    mUser = new User();
                }
            } catch (Exception e) {
                e.printStackTrace();
                mUser = new User();
            }
        }
        return mUser;
    }

    /**
     * Caches the user and also stores its JSON under USER_INFO. Passing null clears the cache, so
     * the next getInstance call loads again.
     */
    public static void setUser(User user) {
        mUser = user;
        SPUtil.setShareStringData("USER_INFO", JSON.toJSONString(user));
    }


    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    /**
     * Returns the cache without loading, so unlike getInstance it can return null.
     */
    public static User getmUser() {
        return mUser;
    }

    /**
     * Changes only the cache, and nothing is written to storage.
     */
    public static void setmUser(User mUser) {
        User.mUser = mUser;
    }

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public String getU_unique() {
        return u_unique;
    }

    public void setU_unique(String u_unique) {
        this.u_unique = u_unique;
    }

    public String getUser_icon() {
        return user_icon;
    }

    public void setUser_icon(String user_icon) {
        this.user_icon = user_icon;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIs_student() {
        return is_student;
    }

    public void setIs_student(String is_student) {
        this.is_student = is_student;
    }
}
