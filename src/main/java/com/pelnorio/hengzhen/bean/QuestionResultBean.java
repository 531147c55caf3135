/*
 * Holds a type string and a list of entries, each pairing an int position with an int resultType.
 */
package com.pelnorio.hengzhen.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 整卷速查结果bean
 */
public class QuestionResultBean implements Serializable {

    public String type;
    public List<QResultBean> list;

    public static class QResultBean implements Serializable {

        public int position;
        public int resultType;
    }
}
