/*
 * Serializable record of three int values and a condition map from string keys to lists of
 * integers.
 */
package com.pelnorio.hengzhen.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class RecordBean implements Serializable {

    public int is_set;
    public int pos;
    public int use_time;
    public Map<String, List<Integer>> condition;

    public static class CondtionBean implements Serializable {
    }
}
