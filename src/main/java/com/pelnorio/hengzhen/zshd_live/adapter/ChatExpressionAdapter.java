/*
 * Narrows the expression list inherited from the Gensee base class to one page, from start up to
 * start+count, cut off at the list's end. With 18 expressions, start 0 and count 18 keep all of
 * them. start must not exceed the list size, or subList throws.
 */
package com.pelnorio.hengzhen.zshd_live.adapter;

import android.content.Context;

import com.gensee.adapter.AbsGridViewAvatarAdapter;
import com.gensee.adapter.SelectAvatarInterface;

import java.util.ArrayList;

/**
 * 一页表情
 */
public class ChatExpressionAdapter extends AbsGridViewAvatarAdapter {

    public ChatExpressionAdapter(Context context, SelectAvatarInterface callback, int start, int count) {
        super(context, callback);
        // Copies into a new list so the page holds its own items rather than a view of the base
        // list.
        mExpressions = new ArrayList<>(mExpressions.subList(start, Math.min(start + count, mExpressions.size())));
    }
}
