/*
 * Connects ChangePwdActivity's view fields to the views in its layout and sends clicks from five
 * views to the activity's onClick. The constructor looks up each view by id under a source view,
 * casts it and assigns it to the target. Views that receive clicks are also kept in this object so
 * that unbind can detach their listeners. unbind may run only once, and afterwards the target's
 * bound fields are null.
 */
package com.pelnorio.hengzhen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnorio.hengzhen.R;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  /**
   * A clickable view is held here because unbind must remove its listener. Click-only views such
   * as imgBack, tvUserPolice and tvPrivacePolice are referenced nowhere else.
   */
  private View btnGetCodeView;

  private View imgPhoneView;

  private View imgBackView;

  private View tvUserPoliceView;

  private View tvPrivacePoliceView;

  @UiThread
  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    // The window's decor view is the search root, so the activity's content view has to be set
    // before this constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, with the quoted field text in its
    // message, if the id is missing or the view is of another type. Lookups run in order, so a
    // failure leaves the fields assigned before it in place.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'mEtPhone'", EditText.class);
    // btnGetCode is both stored as mBtnCode and clickable. The lookup and the cast are therefore
    // separate steps, so the same View can be kept for its listener.
    view = Utils.findRequiredView(source, R.id.btnGetCode, "field 'mBtnCode' and method 'onClick'");
    target.mBtnCode = Utils.castView(view, R.id.btnGetCode, "field 'mBtnCode'", Button.class);
    btnGetCodeView = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before doClick passes
    // the clicked View on to the activity.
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
    target.mLlPolice = Utils.findRequiredViewAsType(source, R.id.llPolice, "field 'mLlPolice'", LinearLayout.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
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
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePwdActivity target = this.target;
    // target is set to null first, so a second call throws instead of working on fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mEtPhone = null;
    target.mBtnCode = null;
    target.mImgPhone = null;
    target.mLlPolice = null;
    target.mCheckBox = null;

    // Removing the listeners drops the references that the anonymous listeners hold to the
    // activity.
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    imgPhoneView.setOnClickListener(null);
    imgPhoneView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvUserPoliceView.setOnClickListener(null);
    tvUserPoliceView = null;
    tvPrivacePoliceView.setOnClickListener(null);
    tvPrivacePoliceView = null;
  }
}
