/*
 * Connects CourseCatalogFragment's view fields and its empty-state button to views in the inflated
 * layout, and removes that wiring exactly once. The constructor looks up each required view by id
 * and casts it to the field's type. The button's listener forwards clicks to the fragment's
 * onClick. unbind clears the fragment's fields and the listener, and a second call throws.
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

public class CourseCatalogFragment_ViewBinding implements Unbinder {
  private CourseCatalogFragment target;

  private View tvEmptyBtnView;

  @UiThread
  public CourseCatalogFragment_ViewBinding(final CourseCatalogFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'mLlEmpty'", LinearLayout.class);
    // The button view is also kept in tvEmptyBtnView so unbind can detach its listener after the
    // fragment's own field has been cleared.
    view = Utils.findRequiredView(source, R.id.tvEmptyBtn, "field 'mTvEmptyBtn' and method 'onClick'");
    target.mTvEmptyBtn = Utils.castView(view, R.id.tvEmptyBtn, "field 'mTvEmptyBtn'", TextView.class);
    tvEmptyBtnView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before it calls the fragment's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'mTvEmpty'", TextView.class);
    target.mImgEmpty = Utils.findRequiredViewAsType(source, R.id.imgEmpty, "field 'mImgEmpty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseCatalogFragment target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind fails at once with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLlEmpty = null;
    target.mTvEmptyBtn = null;
    target.mTvEmpty = null;
    target.mImgEmpty = null;

    tvEmptyBtnView.setOnClickListener(null);
    tvEmptyBtnView = null;
  }
}
