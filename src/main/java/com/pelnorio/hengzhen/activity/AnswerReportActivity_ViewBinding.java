/*
 * Binds the views of the answer-report layout to fields on an AnswerReportActivity and sends
 * clicks on five of those views to its single onClick method. The constructor looks up each view
 * by id under a root view and casts it to the field's type. It also keeps its own reference to
 * each clickable view, so that unbind can detach the listeners later. Call unbind only once: it
 * clears the stored target first, so a second call throws, and after it returns every field it
 * bound on the activity is null.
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

/**
 * target is held only until unbind. The five View fields exist so unbind can remove click
 * listeners; tvAll has no field on the activity, so tvAllView is the only reference to it.
 */
public class AnswerReportActivity_ViewBinding implements Unbinder {
  private AnswerReportActivity target;

  /**
   * Clickable views are kept here and not read back from the activity, because unbind nulls the
   * activity fields before it detaches the listeners.
   */
  private View imgBackView;

  private View imgRightView;

  private View tvContinueView;

  private View tvWrongView;

  private View tvAllView;

  @UiThread
  public AnswerReportActivity_ViewBinding(AnswerReportActivity target) {
    // The window's decor view is the search root, so ids resolve anywhere in the activity's
    // window, and the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerReportActivity_ViewBinding(final AnswerReportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is absent, so a layout missing any
    // of these ids stops binding at construction and never leaves a field null.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = Utils.castView(view, R.id.imgBack, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    // All five listeners forward to the same onClick, which must switch on the view id to tell
    // them apart, and the debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgRight, "field 'mImgRight' and method 'onClick'");
    target.mImgRight = Utils.castView(view, R.id.imgRight, "field 'mImgRight'", ImageView.class);
    imgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'mTvType'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    target.mTvUseTime = Utils.findRequiredViewAsType(source, R.id.tvUseTime, "field 'mTvUseTime'", TextView.class);
    target.mTvTrueTip = Utils.findRequiredViewAsType(source, R.id.tvTrueTip, "field 'mTvTrueTip'", TextView.class);
    target.mTvTotleScore = Utils.findRequiredViewAsType(source, R.id.tvTotleScore, "field 'mTvTotleScore'", TextView.class);
    target.mTvGetScore = Utils.findRequiredViewAsType(source, R.id.tvGetScore, "field 'mTvGetScore'", TextView.class);
    target.mLlChapter = Utils.findRequiredViewAsType(source, R.id.llChapter, "field 'mLlChapter'", LinearLayout.class);
    target.mLlExam = Utils.findRequiredViewAsType(source, R.id.llExam, "field 'mLlExam'", LinearLayout.class);
    target.mTvHignScore = Utils.findRequiredViewAsType(source, R.id.tvHignScore, "field 'mTvHignScore'", TextView.class);
    target.mTvAveScore = Utils.findRequiredViewAsType(source, R.id.tvAveScore, "field 'mTvAveScore'", TextView.class);
    target.mTvBeat = Utils.findRequiredViewAsType(source, R.id.tvBeat, "field 'mTvBeat'", TextView.class);
    target.mTvAccuracy = Utils.findRequiredViewAsType(source, R.id.tvAccuracy, "field 'mTvAccuracy'", TextView.class);
    target.mTvTotalNum = Utils.findRequiredViewAsType(source, R.id.tvTotalNum, "field 'mTvTotalNum'", TextView.class);
    target.mTvRate = Utils.findRequiredViewAsType(source, R.id.tvRate, "field 'mTvRate'", TextView.class);
    target.mTvUTime = Utils.findRequiredViewAsType(source, R.id.tvUTime, "field 'mTvUTime'", TextView.class);
    target.mTvK = Utils.findRequiredViewAsType(source, R.id.tvK, "field 'mTvK'", TextView.class);
    target.mRecyclerViewK = Utils.findRequiredViewAsType(source, R.id.recyclerViewK, "field 'mRecyclerViewK'", RecyclerView.class);
    // viewLineK, viewLineN and viewContinue are bound as plain View with no cast, so any view type
    // in the layout satisfies them.
    target.mViewLineK = Utils.findRequiredView(source, R.id.viewLineK, "field 'mViewLineK'");
    target.mTvN = Utils.findRequiredViewAsType(source, R.id.tvN, "field 'mTvN'", TextView.class);
    target.mRecyclerViewN = Utils.findRequiredViewAsType(source, R.id.recyclerViewN, "field 'mRecyclerViewN'", RecyclerView.class);
    target.mViewLineN = Utils.findRequiredView(source, R.id.viewLineN, "field 'mViewLineN'");
    target.mRecyclerViewSheet = Utils.findRequiredViewAsType(source, R.id.recyclerViewSheet, "field 'mRecyclerViewSheet'", RecyclerView.class);
    target.mViewContinue = Utils.findRequiredView(source, R.id.viewContinue, "field 'mViewContinue'");
    view = Utils.findRequiredView(source, R.id.tvContinue, "field 'mTvContinue' and method 'onClick'");
    target.mTvContinue = Utils.castView(view, R.id.tvContinue, "field 'mTvContinue'", TextView.class);
    tvContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWrong, "field 'mTvWrong' and method 'onClick'");
    target.mTvWrong = Utils.castView(view, R.id.tvWrong, "field 'mTvWrong'", TextView.class);
    tvWrongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvAll is wired only to onClick; the description names no field because the activity declares
    // none for it.
    view = Utils.findRequiredView(source, R.id.tvAll, "method 'onClick'");
    tvAllView = view;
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
    AnswerReportActivity target = this.target;
    // Clearing target before anything else makes a repeated unbind fail here instead of touching
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every activity field set in the constructor is nulled so the activity no longer holds views
    // after unbind.
    target.mImgBack = null;
    target.mTvTitle = null;
    target.mImgRight = null;
    target.mTvType = null;
    target.mTvTime = null;
    target.mTvUseTime = null;
    target.mTvTrueTip = null;
    target.mTvTotleScore = null;
    target.mTvGetScore = null;
    target.mLlChapter = null;
    target.mLlExam = null;
    target.mTvHignScore = null;
    target.mTvAveScore = null;
    target.mTvBeat = null;
    target.mTvAccuracy = null;
    target.mTvTotalNum = null;
    target.mTvRate = null;
    target.mTvUTime = null;
    target.mTvK = null;
    target.mRecyclerViewK = null;
    target.mViewLineK = null;
    target.mTvN = null;
    target.mRecyclerViewN = null;
    target.mViewLineN = null;
    target.mRecyclerViewSheet = null;
    target.mViewContinue = null;
    target.mTvContinue = null;
    target.mTvWrong = null;

    // Each listener is removed before its reference is dropped, so these views stop calling back
    // into the released activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgRightView.setOnClickListener(null);
    imgRightView = null;
    tvContinueView.setOnClickListener(null);
    tvContinueView = null;
    tvWrongView.setOnClickListener(null);
    tvWrongView = null;
    tvAllView.setOnClickListener(null);
    tvAllView = null;
  }
}
