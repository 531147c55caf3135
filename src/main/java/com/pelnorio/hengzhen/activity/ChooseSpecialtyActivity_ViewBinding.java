/*
 * Connects ChooseSpecialtyActivity's fields to its list, its title and an empty-state group, and
 * sends clicks on imgBack and tvEmptyBtn to the activity's onClick. The constructor looks up and
 * casts every view under a source view. unbind clears the seven target fields and detaches both
 * listeners, and it may run only once.
 */
package com.pelnorio.hengzhen.activity;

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

public class ChooseSpecialtyActivity_ViewBinding implements Unbinder {
  private ChooseSpecialtyActivity target;

  /**
   * These two views are kept so that unbind can remove their click listeners.
   */
  private View imgBackView;

  private View tvEmptyBtnView;

  @UiThread
  public ChooseSpecialtyActivity_ViewBinding(ChooseSpecialtyActivity target) {
    // Searching from the decor view needs the activity's content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseSpecialtyActivity_ViewBinding(final ChooseSpecialtyActivity target, View source) {
    this.target = target;

    View view;
    // imgBack is both a field and a click source, so it is looked up as a plain View first and
    // then cast. castView throws IllegalStateException if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = Utils.castView(view, R.id.imgBack, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    // A missing id or a view of the wrong type throws IllegalStateException here and stops the
    // binding, while the fields assigned before it stay set.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mImgEmpty = Utils.findRequiredViewAsType(source, R.id.imgEmpty, "field 'mImgEmpty'", ImageView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'mTvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvEmptyBtn, "field 'mTvEmptyBtn' and method 'onClick'");
    target.mTvEmptyBtn = Utils.castView(view, R.id.tvEmptyBtn, "field 'mTvEmptyBtn'", TextView.class);
    tvEmptyBtnView = view;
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
    ChooseSpecialtyActivity target = this.target;
    // Clearing target before anything else makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mImgEmpty = null;
    target.mTvEmpty = null;
    target.mTvEmptyBtn = null;
    target.mLlEmpty = null;

    // Detaching the listeners stops them from holding the activity after unbind.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvEmptyBtnView.setOnClickListener(null);
    tvEmptyBtnView = null;
  }
}
