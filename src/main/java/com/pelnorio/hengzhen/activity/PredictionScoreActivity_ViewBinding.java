/*
 * Connects PredictionScoreActivity's annotated fields to views in its layout and wires the back
 * image to its OnClick method. The constructor looks up each view by id, and a view that is
 * missing or of the wrong type fails with a message naming the field. The back image click goes
 * through a DebouncingOnClickListener, which drops clicks arriving right after an accepted one.
 * unbind nulls every field and detaches the listener, and it may run only once.
 */
package com.pelnorio.hengzhen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.view.CirclePercentBar;
import com.pelnorio.hengzhen.view.CompletedView;

public class PredictionScoreActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is also how a second unbind is detected.
   */
  private PredictionScoreActivity target;

  /**
   * Holds the back image so unbind can remove its listener.
   */
  private View view2131689675;

  @UiThread
  public PredictionScoreActivity_ViewBinding(PredictionScoreActivity target) {
    // Without a given root, the window's decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PredictionScoreActivity_ViewBinding(final PredictionScoreActivity target, View source) {
    this.target = target;

    View view;
    // The string names the field in the exception thrown when the view is missing or has another
    // type.
    target.mTvLastTime = Utils.findRequiredViewAsType(source, R.id.tvLastTime, "field 'mTvLastTime'", TextView.class);
    target.mCompletedView = Utils.findRequiredViewAsType(source, R.id.completedView, "field 'mCompletedView'", CompletedView.class);
    target.mTvHignScore = Utils.findRequiredViewAsType(source, R.id.tvHignScore, "field 'mTvHignScore'", TextView.class);
    target.mTvAvaScore = Utils.findRequiredViewAsType(source, R.id.tvAvaScore, "field 'mTvAvaScore'", TextView.class);
    target.mTvRanking = Utils.findRequiredViewAsType(source, R.id.tvRanking, "field 'mTvRanking'", TextView.class);
    target.mTvRankingTotal = Utils.findRequiredViewAsType(source, R.id.tvRankingTotal, "field 'mTvRankingTotal'", TextView.class);
    target.mTvHignQuestion = Utils.findRequiredViewAsType(source, R.id.tvHignQuestion, "field 'mTvHignQuestion'", TextView.class);
    target.mTvMyQuestion = Utils.findRequiredViewAsType(source, R.id.tvMyQuestion, "field 'mTvMyQuestion'", TextView.class);
    target.mTvAccuracy = Utils.findRequiredViewAsType(source, R.id.tvAccuracy, "field 'mTvAccuracy'", TextView.class);
    target.mTvAnswerRanking = Utils.findRequiredViewAsType(source, R.id.tvAnswerRanking, "field 'mTvAnswerRanking'", TextView.class);
    target.mTvAnswerRankingT = Utils.findRequiredViewAsType(source, R.id.tvAnswerRankingT, "field 'mTvAnswerRankingT'", TextView.class);
    target.mTvDayNum = Utils.findRequiredViewAsType(source, R.id.tvDayNum, "field 'mTvDayNum'", TextView.class);
    target.mTvUseTime = Utils.findRequiredViewAsType(source, R.id.tvUseTime, "field 'mTvUseTime'", TextView.class);
    target.mTvPracticeNum = Utils.findRequiredViewAsType(source, R.id.tvPracticeNum, "field 'mTvPracticeNum'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mCirclePercentBar = Utils.findRequiredViewAsType(source, R.id.circlePercentBar, "field 'mCirclePercentBar'", CirclePercentBar.class);
    // "method 'OnClick'" names the handler in the error if imgBack is absent.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'OnClick'");
    view2131689675 = view;
    // The debouncing listener forwards only the first of rapid clicks, so finish is not called
    // again for a quick double tap.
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
    PredictionScoreActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields so this binding no longer refers to the activity.
    this.target = null;

    target.mTvLastTime = null;
    target.mCompletedView = null;
    target.mTvHignScore = null;
    target.mTvAvaScore = null;
    target.mTvRanking = null;
    target.mTvRankingTotal = null;
    target.mTvHignQuestion = null;
    target.mTvMyQuestion = null;
    target.mTvAccuracy = null;
    target.mTvAnswerRanking = null;
    target.mTvAnswerRankingT = null;
    target.mTvDayNum = null;
    target.mTvUseTime = null;
    target.mTvPracticeNum = null;
    target.mTvTitle = null;
    target.mCirclePercentBar = null;

    // Removing the listener drops the view's reference to the anonymous class that holds the
    // target.
    view2131689675.setOnClickListener(null);
    view2131689675 = null;
  }
}
