/*
 * Observable index of the selected function tab, meant to hold TAB_CHAT or TAB_ASK_ANSWER. It
 * starts as null.
 */
package com.pelnorio.hengzhen.zshd_live.module;

import android.databinding.ObservableField;

public class FunctionTabInfo {
    public static final int TAB_CHAT = 0;
    public static final int TAB_ASK_ANSWER = 1;
    public final ObservableField<Integer> selectedTab = new ObservableField<>();
}
