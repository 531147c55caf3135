/*
 * Binds PersonalInfoActivity's avatar image and its nickname, phone and major texts. It routes
 * clicks on the back image and on five rows (head portrait, nickname, phone, specialty, address)
 * to the activity's OnClick, spelled with a capital O. None of the six clickable views is stored
 * on the activity. This binding keeps each one in its own field so unbind can detach it, and
 * unbind runs once.
 */
package com.pelnorio.hengzhen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnorio.hengzhen.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  /**
   * Each of these six fields holds the view set to it in the constructor, only so unbind can clear
   * its listener.
   */
  private View imgBackView;

  /**
   * Holds the llHeadPortrait row.
   */
  private View view2131689894;

  /**
   * Holds the llNikeName row.
   */
  private View view2131689896;

  /**
   * Holds the llPhone row.
   */
  private View view2131689898;

  /**
   * Holds the llSpecialty row.
   */
  private View view2131689899;

  /**
   * Holds the llAddress row.
   */
  private View view2131689887;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Looks views up from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // These five are display fields only; none gets a click handler.
    target.mImgHead = Utils.findRequiredViewAsType(source, R.id.imgHead, "field 'mImgHead'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'mTvNickName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'mTvPhone'", TextView.class);
    target.mTvMajor = Utils.findRequiredViewAsType(source, R.id.tvMajor, "field 'mTvMajor'", TextView.class);
    // The description names OnClick, so a missing id reports the handler that needed the view.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'OnClick'");
    imgBackView = view;
    // Every row shares target.OnClick, so the activity must tell rows apart by the view passed in.
    // Rapid repeat taps are dropped by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llHeadPortrait, "method 'OnClick'");
    view2131689894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llNikeName, "method 'OnClick'");
    view2131689896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPhone, "method 'OnClick'");
    view2131689898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSpecialty, "method 'OnClick'");
    view2131689899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAddress, "method 'OnClick'");
    view2131689887 = view;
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
    PersonalInfoActivity target = this.target;
    // A second call throws here, before any nulled listener field is dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgHead = null;
    target.mTvTitle = null;
    target.mTvNickName = null;
    target.mTvPhone = null;
    target.mTvMajor = null;

    // All six saved views are non-null here, because this line is reached only on the first unbind
    // after a completed constructor.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    view2131689894.setOnClickListener(null);
    view2131689894 = null;
    view2131689896.setOnClickListener(null);
    view2131689896 = null;
    view2131689898.setOnClickListener(null);
    view2131689898 = null;
    view2131689899.setOnClickListener(null);
    view2131689899 = null;
    view2131689887.setOnClickListener(null);
    view2131689887 = null;
  }
}
