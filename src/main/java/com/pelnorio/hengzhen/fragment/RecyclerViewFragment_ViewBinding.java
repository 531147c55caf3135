/*
 * Binds RecyclerViewFragment's list, SuperSwipeRefreshLayout and empty-state views, and sends
 * clicks on the empty-state button to target.onClick through a debounced listener. unbind nulls
 * the six fields, detaches that listener and throws if it is called again.
 */
package com.pelnorio.hengzhen.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.view.SuperSwipeRefreshLayout;

public class RecyclerViewFragment_ViewBinding implements Unbinder {
  private RecyclerViewFragment target;

  /**
   * Held only so unbind can detach the listener after the target's fields are cleared.
   */
  private View tvEmptyBtnView;

  @UiThread
  public RecyclerViewFragment_ViewBinding(final RecyclerViewFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The type check is against the project's SuperSwipeRefreshLayout, so the layout element must
    // be that class or a subclass.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SuperSwipeRefreshLayout.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'mTvEmpty'", TextView.class);
    target.mImgEmpty = Utils.findRequiredViewAsType(source, R.id.imgEmpty, "field 'mImgEmpty'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvEmptyBtn, "field 'mTvEmptyBtn' and method 'onClick'");
    target.mTvEmptyBtn = Utils.castView(view, R.id.tvEmptyBtn, "field 'mTvEmptyBtn'", TextView.class);
    tvEmptyBtnView = view;
    // Two taps faster than a frame reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'mLlEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTvEmpty = null;
    target.mImgEmpty = null;
    target.mTvEmptyBtn = null;
    target.mLlEmpty = null;

    // Dropping the listener removes the view's reference to the fragment, which the anonymous
    // class captured.
    tvEmptyBtnView.setOnClickListener(null);
    tvEmptyBtnView = null;
  }
}
