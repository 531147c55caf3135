/*
 * Binds PwdLoginActivity's login form: a check box, phone and password inputs, a title, and
 * several tap targets whose clicks all go to one onClick. Nine views get listeners: btnLogin,
 * tvRight, imgPhone, imgPwd, imgBack, tvUserPolice, tvPrivacePolice, tvVCode and tvForgetPwd. The
 * first four are also cast into activity fields, while the other five live only in this binding.
 * unbind nulls eight activity fields, then detaches all nine listeners, and it works only once.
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

public class PwdLoginActivity_ViewBinding implements Unbinder {
  private PwdLoginActivity target;

  /**
   * Nine saved click views, each kept only so unbind can clear its listener.
   */
  private View btnLoginView;

  private View tvRightView;

  private View imgPhoneView;

  private View imgPwdView;

  private View imgBackView;

  private View tvUserPoliceView;

  private View tvPrivacePoliceView;

  private View tvVCodeView;

  private View tvForgetPwdView;

  @UiThread
  public PwdLoginActivity_ViewBinding(PwdLoginActivity target) {
    // The decor view is the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PwdLoginActivity_ViewBinding(final PwdLoginActivity target, View source) {
    this.target = target;

    View view;
    // The check box gets a field here but no listener.
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'mBtnLogin' and method 'onClick'");
    // Cast to Button, so the btnLogin id must name a Button or a subclass in the layout.
    target.mBtnLogin = Utils.castView(view, R.id.btnLogin, "field 'mBtnLogin'", Button.class);
    btnLoginView = view;
    // On the login button, the debounce means a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Input fields have no listeners; they are typed lookups that throw on a missing id.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'mEtPhone'", EditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'mEtPwd'", EditText.class);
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
    // The phone and password images are both fields and click targets, so each is found once and
    // then cast to ImageView.
    view = Utils.findRequiredView(source, R.id.imgPhone, "field 'mImgPhone' and method 'onClick'");
    target.mImgPhone = Utils.castView(view, R.id.imgPhone, "field 'mImgPhone'", ImageView.class);
    imgPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPwd, "field 'mImgPwd' and method 'onClick'");
    target.mImgPwd = Utils.castView(view, R.id.imgPwd, "field 'mImgPwd'", ImageView.class);
    imgPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This text and the three views bound after it have no activity field. The saved reference is
    // all unbind has to reach them.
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
    view = Utils.findRequiredView(source, R.id.tvVCode, "method 'onClick'");
    tvVCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    PwdLoginActivity target = this.target;
    // A second call throws here because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before the listeners come off, and both steps run only on the first call.
    target.mCheckBox = null;
    target.mBtnLogin = null;
    target.mEtPhone = null;
    target.mEtPwd = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mImgPhone = null;
    target.mImgPwd = null;

    // Setting a null listener ends each view's hold on its anonymous listener and on the activity
    // that listener captures.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    imgPhoneView.setOnClickListener(null);
    imgPhoneView = null;
    imgPwdView.setOnClickListener(null);
    imgPwdView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvUserPoliceView.setOnClickListener(null);
    tvUserPoliceView = null;
    tvPrivacePoliceView.setOnClickListener(null);
    tvPrivacePoliceView = null;
    tvVCodeView.setOnClickListener(null);
    tvVCodeView = null;
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
  }
}
