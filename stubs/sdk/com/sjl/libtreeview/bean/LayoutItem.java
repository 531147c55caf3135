// Stand-in for LibTreeView's LayoutItem: the row layout and the ids of its toggle, check and click views.
package com.sjl.libtreeview.bean;

public interface LayoutItem {
    int getLayoutId();

    int getToggleId();

    int getCheckedId();

    int getClickId();
}
