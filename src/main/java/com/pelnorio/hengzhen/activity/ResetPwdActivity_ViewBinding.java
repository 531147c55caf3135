/*
 * Fills a ResetPwdActivity's title, reset button, two password fields and two clear-icons from the
 * view tree it is given. It routes clicks on the reset button, both icons and the back image to
 * the activity's onClick, which receives the clicked View and has to tell the four sources apart
 * itself. Each clickable view is also kept privately so unbind can detach its listener after
 * nulling the activity's fields. unbind may be called only once.
 */
package com.pelnorio.hengzhen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnorio.hengzhen.R;

public class ResetPwdActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value means the bindings were already
   * released.
   */
  private ResetPwdActivity target;

  /**
   * These four hold the clickable views as plain View so their listeners can be removed in unbind.
   */
  private View btnResetView;

  private View imgPwdView;

  private View imgPwdTwoView;

  private View imgBackView;

  @UiThread
  public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
    // Looks views up from the decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    // Missing ids make this throw right away, naming mBtnReset and onClick in the message.
    view = Utils.findRequiredView(source, R.id.btnReset, "field 'mBtnReset' and method 'onClick'");
    target.mBtnReset = Utils.castView(view, R.id.btnReset, "field 'mBtnReset'", Button.class);
    btnResetView = view;
    // Debounced: extra taps arriving before the first one is processed are ignored, so one reset
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'mEtPwd'", EditText.class);
    target.mEtPwdTwo = Utils.findRequiredViewAsType(source, R.id.etPwdTwo, "field 'mEtPwdTwo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imgPwd, "field 'mImgPwd' and method 'onClick'");
    target.mImgPwd = Utils.castView(view, R.id.imgPwd, "field 'mImgPwd'", ImageView.class);
    imgPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPwdTwo, "field 'mImgPwdTwo' and method 'onClick'");
    target.mImgPwdTwo = Utils.castView(view, R.id.imgPwdTwo, "field 'mImgPwdTwo'", ImageView.class);
    imgPwdTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back image is wired only for clicks and has no activity field. unbind therefore only
    // detaches its listener and has no field of its own to clear.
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
    ResetPwdActivity target = this.target;
    // Second call guard. The fields are nulled only on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mBtnReset = null;
    target.mEtPwd = null;
    target.mEtPwdTwo = null;
    target.mImgPwd = null;
    target.mImgPwdTwo = null;

    // Each listener is removed before its reference is dropped, so the views no longer point back
    // at the activity.
    btnResetView.setOnClickListener(null);
    btnResetView = null;
    imgPwdView.setOnClickListener(null);
    imgPwdView = null;
    imgPwdTwoView.setOnClickListener(null);
    imgPwdTwoView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
