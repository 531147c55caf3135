/*
 * Connects CodeLoginActivity's nine view fields to its layout and sends clicks from ten views to
 * the activity's onClick. The constructor looks up each view under a source view, casts the ones
 * that back a field, and wraps every click in a DebouncingOnClickListener. Each clickable view is
 * also kept in a private field of this object, because unbind has to detach every listener. unbind
 * must be called once, after the constructor has finished, and it nulls both the target's fields
 * and its own.
 */
package com.pelnorio.hengzhen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.view.TimerButton;

public class CodeLoginActivity_ViewBinding implements Unbinder {
  private CodeLoginActivity target;

  /**
   * These ten fields hold every view that got a click listener. They match the ten
   * setOnClickListener(null) calls in unbind one for one.
   */
  private View btnLoginView;

  private View tvRightView;

  private View timrButtonView;

  private View imgPhoneView;

  private View imgCodeView;

  private View imgBackView;

  private View tvUserPoliceView;

  private View tvPrivacePoliceView;

  private View tvPwdView;

  private View tvForgetPwdView;

  @UiThread
  public CodeLoginActivity_ViewBinding(CodeLoginActivity target) {
    // This uses the window's decor view as the root, so the lookups see the whole content view,
    // which must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CodeLoginActivity_ViewBinding(final CodeLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field if etPhone is
    // missing or is not an EditText. Lookups run in order, so a failure leaves the earlier fields
    // assigned.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'mEtCode'", EditText.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    // The lookup and the cast are separate so the same View can be stored for unbinding and given
    // a listener.
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = Utils.castView(view, R.id.btnLogin, "field 'mBtnLogin'", Button.class);
    btnLoginView = view;
    // The debouncing listener ignores rapid repeat taps before it passes the clicked View to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = Utils.castView(view, R.id.tvRight, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view with id timrButton must be a TimerButton, or castView throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.timrButton, "field 'mTimerButton' and method 'onClick'");
    target.mTimerButton = Utils.castView(view, R.id.timrButton, "field 'mTimerButton'", TimerButton.class);
    timrButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPhone, "field 'mImgPhone' and method 'onClick'");
    target.mImgPhone = Utils.castView(view, R.id.imgPhone, "field 'mImgPhone'", ImageView.class);
    imgPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgCode, "field 'mImgCode' and method 'onClick'");
    target.mImgCode = Utils.castView(view, R.id.imgCode, "field 'mImgCode'", ImageView.class);
    imgCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From imgBack onward the views only take clicks and back no target field. These lookups still
    // throw if an id is missing, because the description names the required method.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUserPolice, "method 'onClick'");
    tvUserPoliceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPrivacePolice, "method 'onClick'");
    tvPrivacePoliceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPwd, "method 'onClick'");
    tvPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvForgetPwd is the last lookup. If any earlier one had failed, this listener would never be
    // set.
    view = Utils.findRequiredView(source, R.id.tvForgetPwd, "method 'onClick'");
    tvForgetPwdView = view;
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
    CodeLoginActivity target = this.target;
    // target is set to null before the fields are cleared, so a second unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtCode = null;
    target.mCheckBox = null;
    target.mBtnLogin = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mTimerButton = null;
    target.mImgPhone = null;
    target.mImgCode = null;

    // The listeners are removed so the views no longer reference the activity through them.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    timrButtonView.setOnClickListener(null);
    timrButtonView = null;
    imgPhoneView.setOnClickListener(null);
    imgPhoneView = null;
    imgCodeView.setOnClickListener(null);
    imgCodeView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvUserPoliceView.setOnClickListener(null);
    tvUserPoliceView = null;
    tvPrivacePoliceView.setOnClickListener(null);
    tvPrivacePoliceView = null;
    tvPwdView.setOnClickListener(null);
    tvPwdView = null;
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
  }
}
