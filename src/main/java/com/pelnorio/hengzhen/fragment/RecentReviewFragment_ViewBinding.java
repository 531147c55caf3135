/*
 * Binds RecentReviewFragment's mRecyclerView to the recyclerView id and clears it on unbind; with
 * no click listeners, no View fields are kept.
 */
package com.pelnorio.hengzhen.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnorio.hengzhen.R;

public class RecentReviewFragment_ViewBinding implements Unbinder {
  private RecentReviewFragment target;

  @UiThread
  public RecentReviewFragment_ViewBinding(RecentReviewFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentReviewFragment target = this.target;
    // A repeated unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
