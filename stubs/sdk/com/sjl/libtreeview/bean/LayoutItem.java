// Stand-in for LibTreeView's LayoutItem: the row layout of a node.
package com.sjl.libtreeview.bean;

public interface LayoutItem {
    int getLayoutId();
}
