/*
 * Holds only a list of picture entries, each carrying a single url string.
 */
package com.pelnorio.hengzhen.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程详情bean
 */
public class RecommendInfoBean implements Serializable {

    public List<PicBean> pic_desc;

    public static class PicBean implements Serializable{
        public String url;
    }
}
