/*
 * Connects EditAddressActivity's nine view fields, its name, phone and detail inputs with their
 * icons, an address text and a submit button, to its layout. It also sends clicks from seven views
 * to the activity's onClick. The constructor looks up, casts and assigns each view in order under
 * a source view, and stores every clickable view here. unbind clears the target's fields and
 * removes all seven listeners, and it may run only once.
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

public class EditAddressActivity_ViewBinding implements Unbinder {
  private EditAddressActivity target;

  /**
   * These seven fields hold the clickable views, one per listener that unbind removes. imgBack and
   * imgTurn are held only here.
   */
  private View imgNameView;

  private View imgPhoneView;

  private View tvAddressView;

  private View imgDetailView;

  private View btnSubmitView;

  private View imgBackView;

  private View imgTurnView;

  @UiThread
  public EditAddressActivity_ViewBinding(EditAddressActivity target) {
    // Lookups start at the window's decor view, which needs the content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditAddressActivity_ViewBinding(final EditAddressActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    // imgName is both a field and a click source. One lookup gives the View that is cast for the
    // field and that receives the listener.
    view = Utils.findRequiredView(source, R.id.imgName, "field 'mImgName' and method 'onClick'");
    target.mImgName = Utils.castView(view, R.id.imgName, "field 'mImgName'", ImageView.class);
    imgNameView = view;
    // The debouncing listener filters rapid repeat taps before it forwards the View to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType throws IllegalStateException with the quoted field text if etName is
    // missing or is not an EditText. Earlier assignments stay in place.
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'mEtName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imgPhone, "field 'mImgPhone' and method 'onClick'");
    target.mImgPhone = Utils.castView(view, R.id.imgPhone, "field 'mImgPhone'", ImageView.class);
    imgPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'mEtPhone'", EditText.class);
    // tvAddress is a TextView that takes clicks and backs the mTvAddress field.
    view = Utils.findRequiredView(source, R.id.tvAddress, "field 'mTvAddress' and method 'onClick'");
    target.mTvAddress = Utils.castView(view, R.id.tvAddress, "field 'mTvAddress'", TextView.class);
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDetail, "field 'mImgDetail' and method 'onClick'");
    target.mImgDetail = Utils.castView(view, R.id.imgDetail, "field 'mImgDetail'", ImageView.class);
    imgDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtDetail = Utils.findRequiredViewAsType(source, R.id.etDetail, "field 'mEtDetail'", EditText.class);
    // btnSubmit must be a Button, or castView throws before mBtnSubmit is assigned.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'mBtnSubmit'", Button.class);
    btnSubmitView = view;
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
    // imgTurn and imgBack back no field, but their lookups still throw if the ids are absent.
    view = Utils.findRequiredView(source, R.id.imgTurn, "method 'onClick'");
    imgTurnView = view;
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
    EditAddressActivity target = this.target;
    // target is nulled before the clearing, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgName = null;
    target.mEtName = null;
    target.mImgPhone = null;
    target.mEtPhone = null;
    target.mTvAddress = null;
    target.mImgDetail = null;
    target.mEtDetail = null;
    target.mBtnSubmit = null;

    // Removing the listeners stops the views from reaching the activity through them after unbind.
    imgNameView.setOnClickListener(null);
    imgNameView = null;
    imgPhoneView.setOnClickListener(null);
    imgPhoneView = null;
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    imgDetailView.setOnClickListener(null);
    imgDetailView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgTurnView.setOnClickListener(null);
    imgTurnView = null;
  }
}
