/*
 * Connects a CommunityFragment to its layout. The constructor finds the title row, list,
 * empty-state views, refresh layout and release icon by id, casts each one to its field's type and
 * assigns it, throwing if any is missing. The empty-state button and the release icon both forward
 * clicks to the single OnClick method, which tells them apart by view id. unbind nulls every field
 * and removes both listeners, and may run only once.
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

public class CommunityFragment_ViewBinding implements Unbinder {
  private CommunityFragment target;

  /**
   * Holds the empty-state button so unbind can clear its listener; ivReleaseCommunityView does the
   * same for the release icon.
   */
  private View tvEmptyBtnView;

  private View ivReleaseCommunityView;

  @UiThread
  public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
    this.target = target;

    View view;
    target.imgCustom = Utils.findRequiredViewAsType(source, R.id.imgCustom, "field 'imgCustom'", ImageView.class);
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'mLlTitle'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mImgEmpty = Utils.findRequiredViewAsType(source, R.id.imgEmpty, "field 'mImgEmpty'", ImageView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'mTvEmpty'", TextView.class);
    // The description names both the field and the method, so a lookup failure points to both
    // bindings.
    view = Utils.findRequiredView(source, R.id.tvEmptyBtn, "field 'mTvEmptyBtn' and method 'OnClick'");
    target.mTvEmptyBtn = Utils.castView(view, R.id.tvEmptyBtn, "field 'mTvEmptyBtn'", TextView.class);
    tvEmptyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'mLlEmpty'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SuperSwipeRefreshLayout.class);
    // Reuses the local view variable; its previous value is already saved in tvEmptyBtnView.
    view = Utils.findRequiredView(source, R.id.Iv_release_community, "field 'IvReleaseCommunity' and method 'OnClick'");
    target.IvReleaseCommunity = Utils.castView(view, R.id.Iv_release_community, "field 'IvReleaseCommunity'", ImageView.class);
    ivReleaseCommunityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call fail at the check above.
    this.target = null;

    target.imgCustom = null;
    target.mLlTitle = null;
    target.mRecyclerView = null;
    target.mImgEmpty = null;
    target.mTvEmpty = null;
    target.mTvEmptyBtn = null;
    target.mLlEmpty = null;
    target.mRefreshLayout = null;
    target.IvReleaseCommunity = null;

    // Each listener is removed before its reference is dropped, so neither view keeps pointing at
    // the fragment.
    tvEmptyBtnView.setOnClickListener(null);
    tvEmptyBtnView = null;
    ivReleaseCommunityView.setOnClickListener(null);
    ivReleaseCommunityView = null;
  }
}
