package com.pelnorio.hengzhen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.view.recyclerviewpager.RecyclerViewPager;

public class AnswerQuestionActivity_ViewBinding implements Unbinder {
  private AnswerQuestionActivity target;

  private View tvTimeView;

  private View imgStartView;

  private View imgDeleteView;

  private View imgBackView;

  private View imgAnswerSheetView;

  private View imgMoreView;

  private View llRestView;

  private View btnSubmitView;

  private View tvTag1View;

  private View tvTag2View;

  private View tvTag3View;

  private View tvTag4View;

  private View tvTag5View;

  private View testCountdownView;

  @UiThread
  public AnswerQuestionActivity_ViewBinding(AnswerQuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerQuestionActivity_ViewBinding(final AnswerQuestionActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerViewPager = Utils.findRequiredViewAsType(source, R.id.recyclerViewPager, "field 'mRecyclerViewPager'", RecyclerViewPager.class);
    view = Utils.findRequiredView(source, R.id.tvTime, "field 'mTvTime' and method 'onClick'");
    target.mTvTime = Utils.castView(view, R.id.tvTime, "field 'mTvTime'", TextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgStart, "field 'mImgStart' and method 'onClick'");
    target.mImgStart = Utils.castView(view, R.id.imgStart, "field 'mImgStart'", ImageView.class);
    imgStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDelete, "field 'mImgDelete' and method 'onClick'");
    target.mImgDelete = Utils.castView(view, R.id.imgDelete, "field 'mImgDelete'", ImageView.class);
    imgDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = Utils.castView(view, R.id.imgBack, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvUsedTime = Utils.findRequiredViewAsType(source, R.id.tvUsedTime, "field 'mTvUsedTime'", TextView.class);
    target.mTvQuestionState = Utils.findRequiredViewAsType(source, R.id.tvQuestionSatte, "field 'mTvQuestionState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgAnswerSheet, "field 'mImgAnswerSheet' and method 'onClick'");
    target.mImgAnswerSheet = Utils.castView(view, R.id.imgAnswerSheet, "field 'mImgAnswerSheet'", ImageView.class);
    imgAnswerSheetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgMore, "field 'mImgMore' and method 'onClick'");
    target.mImgMore = Utils.castView(view, R.id.imgMore, "field 'mImgMore'", ImageView.class);
    imgMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRest, "field 'mLLRest' and method 'onClick'");
    target.mLLRest = Utils.castView(view, R.id.llRest, "field 'mLLRest'", LinearLayout.class);
    llRestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLLFeedback = Utils.findRequiredViewAsType(source, R.id.llFeedBack, "field 'mLLFeedback'", LinearLayout.class);
    target.mViewClose = Utils.findRequiredView(source, R.id.viewClose, "field 'mViewClose'");
    target.mEtFeedback = Utils.findRequiredViewAsType(source, R.id.etFeedback, "field 'mEtFeedback'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'mBtnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTag1, "field 'mTvTag1' and method 'onClick'");
    target.mTvTag1 = Utils.castView(view, R.id.tvTag1, "field 'mTvTag1'", TextView.class);
    tvTag1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTag2, "field 'mTvTag2' and method 'onClick'");
    target.mTvTag2 = Utils.castView(view, R.id.tvTag2, "field 'mTvTag2'", TextView.class);
    tvTag2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTag3, "field 'mTvTag3' and method 'onClick'");
    target.mTvTag3 = Utils.castView(view, R.id.tvTag3, "field 'mTvTag3'", TextView.class);
    tvTag3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTag4, "field 'mTvTag4' and method 'onClick'");
    target.mTvTag4 = Utils.castView(view, R.id.tvTag4, "field 'mTvTag4'", TextView.class);
    tvTag4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTag5, "field 'mTvTag5' and method 'onClick'");
    target.mTvTag5 = Utils.castView(view, R.id.tvTag5, "field 'mTvTag5'", TextView.class);
    tvTag5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvFeedbackNum = Utils.findRequiredViewAsType(source, R.id.tvFeedbackNum, "field 'mTvFeedbackNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.testCountdown, "field 'mtestCountdown' and method 'onClick'");
    target.mtestCountdown = Utils.castView(view, R.id.testCountdown, "field 'mtestCountdown'", TextView.class);
    testCountdownView = view;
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
    AnswerQuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewPager = null;
    target.mTvTime = null;
    target.mImgStart = null;
    target.mImgDelete = null;
    target.mImgBack = null;
    target.mTvUsedTime = null;
    target.mTvQuestionState = null;
    target.mImgAnswerSheet = null;
    target.mImgMore = null;
    target.mLLRest = null;
    target.mLLFeedback = null;
    target.mViewClose = null;
    target.mEtFeedback = null;
    target.mBtnSubmit = null;
    target.mTvTag1 = null;
    target.mTvTag2 = null;
    target.mTvTag3 = null;
    target.mTvTag4 = null;
    target.mTvTag5 = null;
    target.mTvFeedbackNum = null;
    target.mtestCountdown = null;

    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    imgStartView.setOnClickListener(null);
    imgStartView = null;
    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgAnswerSheetView.setOnClickListener(null);
    imgAnswerSheetView = null;
    imgMoreView.setOnClickListener(null);
    imgMoreView = null;
    llRestView.setOnClickListener(null);
    llRestView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    tvTag1View.setOnClickListener(null);
    tvTag1View = null;
    tvTag2View.setOnClickListener(null);
    tvTag2View = null;
    tvTag3View.setOnClickListener(null);
    tvTag3View = null;
    tvTag4View.setOnClickListener(null);
    tvTag4View = null;
    tvTag5View.setOnClickListener(null);
    tvTag5View = null;
    testCountdownView.setOnClickListener(null);
    testCountdownView = null;
  }
}
