/*
 * Connects a ChapterCollectFragment to its inflated layout. The constructor looks up the
 * empty-state views, the refresh layout and the list by id, casts each one and stores it in the
 * fragment's fields, and throws if any of them is missing. It also routes clicks on the
 * empty-state button to the fragment's onClick. unbind must run exactly once, before the layout is
 * dropped, to clear the fields and detach the listener.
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

public class ChapterCollectFragment_ViewBinding implements Unbinder {
  private ChapterCollectFragment target;

  /**
   * Kept so unbind can remove the click listener that the constructor installed on the empty-state
   * button.
   */
  private View view2131690133;

  @UiThread
  public ChapterCollectFragment_ViewBinding(final ChapterCollectFragment target, View source) {
    this.target = target;

    View view;
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'mLlEmpty'", LinearLayout.class);
    target.mImgEmpty = Utils.findRequiredViewAsType(source, R.id.imgEmpty, "field 'mImgEmpty'", ImageView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'mTvEmpty'", TextView.class);
    // Fetched as a plain View first because the same instance both fills mTvEmptyBtn and receives
    // the click listener.
    view = Utils.findRequiredView(source, R.id.tvEmptyBtn, "field 'mTvEmptyBtn' and method 'onClick'");
    target.mTvEmptyBtn = Utils.castView(view, R.id.tvEmptyBtn, "field 'mTvEmptyBtn'", TextView.class);
    view2131690133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SuperSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChapterCollectFragment target = this.target;
    // A second call throws instead of doing nothing, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlEmpty = null;
    target.mImgEmpty = null;
    target.mTvEmpty = null;
    target.mTvEmptyBtn = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    view2131690133.setOnClickListener(null);
    view2131690133 = null;
  }
}
