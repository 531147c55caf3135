/*
 * Looks up knowledge-tree nodes by id in a map supplied by the caller and computes a node's depth
 * by walking up its parents.
 */
package com.pelnorio.hengzhen.utils;

import com.pelnorio.hengzhen.bean.TreePoint;

import java.util.HashMap;

/**
 * 知识树节点工具
 */
public class TreeUtils {

    public static TreePoint getTreePoint(int id, HashMap<Integer, TreePoint> map) {
        return map.get(id);
    }

    /**
     * 节点层级，根节点（PARENTID为0）为0
     */
    public static int getLevel(TreePoint point, HashMap<Integer, TreePoint> map) {
        TreePoint parent = point.getPARENTID() == 0 ? null : getTreePoint(point.getPARENTID(), map);
        // A parent id missing from the map also ends the walk, so that node counts as level 0. A
        // node whose parent has PARENTID 0 gets level 1.
        return parent == null ? 0 : 1 + getLevel(parent, map);
    }
}
