/*
 * Reports upward scrollability also when the first child is pushed above the list's top edge, so a
 * parent treats the list as still scrollable; downward checks are unchanged.
 */
package com.pelnorio.hengzhen.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class NestFixedRecyclerView extends RecyclerView {

	public NestFixedRecyclerView(Context context) {
		super(context);
	}

	public NestFixedRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NestFixedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean canScrollVertically(int direction) {
		if (direction < 1) {
			boolean original = super.canScrollVertically(direction);
			// Equivalent to original || (child 0 exists && its top < 0); for example, if super
			// returns false but child 0 has top -8, true is returned.
			return !original && getChildAt(0) != null && getChildAt(0).getTop() < 0 || original;
		}else {
			return super.canScrollVertically(direction);
		}
	}
}
