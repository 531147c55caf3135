/*
 * Fills HistoryPaperActivity's list, refresh layout, title and empty-state views. It sends clicks
 * on the continue-answer text, the empty-state button and the back image to one onClick on the
 * activity. Each clickable view is also saved in a field here so unbind can remove its listener.
 * unbind also nulls every view field it set on the activity, and it may run only once.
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
import com.pelnorio.hengzhen.view.SuperSwipeRefreshLayout;

public class HistoryPaperActivity_ViewBinding implements Unbinder {
  private HistoryPaperActivity target;

  private View tvContinueAnswerView;

  private View tvEmptyBtnView;

  private View imgBackView;

  @UiThread
  public HistoryPaperActivity_ViewBinding(HistoryPaperActivity target) {
    // The one-argument form searches the whole window, so it must run after the content view is in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryPaperActivity_ViewBinding(final HistoryPaperActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when its id is absent or the view has another class. A layout
    // change that drops one of these ids therefore fails at bind time rather than later.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'mLlEmpty'", LinearLayout.class);
    // Looked up untyped first because the same view is cast into mTvContinue and also given a
    // listener.
    view = Utils.findRequiredView(source, R.id.tvContinueAnswer, "field 'mTvContinue' and method 'onClick'");
    target.mTvContinue = Utils.castView(view, R.id.tvContinueAnswer, "field 'mTvContinue'", TextView.class);
    tvContinueAnswerView = view;
    // All three listeners call the same onClick, so the activity must tell the clicks apart by the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mImgEmpty = Utils.findRequiredViewAsType(source, R.id.imgEmpty, "field 'mImgEmpty'", ImageView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'mTvEmpty'", TextView.class);
    // The empty-state button follows the same pattern: one lookup, a TextView cast into the field,
    // and a saved reference for unbind.
    view = Utils.findRequiredView(source, R.id.tvEmptyBtn, "field 'mTvEmptyBtn' and method 'onClick'");
    target.mTvEmptyBtn = Utils.castView(view, R.id.tvEmptyBtn, "field 'mTvEmptyBtn'", TextView.class);
    tvEmptyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SuperSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryPaperActivity target = this.target;
    // Throwing on a repeated call keeps the listener fields, which are nulled below, from being
    // dereferenced again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity's view fields are null and must not be used once unbind
    // has run.
    target.mRecyclerView = null;
    target.mTvTitle = null;
    target.mLlEmpty = null;
    target.mTvContinue = null;
    target.mImgEmpty = null;
    target.mTvEmpty = null;
    target.mTvEmptyBtn = null;
    target.mRefreshLayout = null;

    tvContinueAnswerView.setOnClickListener(null);
    tvContinueAnswerView = null;
    tvEmptyBtnView.setOnClickListener(null);
    tvEmptyBtnView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
