/*
 * Connects CourseDetailActivity's nineteen view fields, among them a TabLayout, a ViewPager and
 * two TagFlowLayouts, to its layout. It also sends clicks from five views, tvPay, imgClose,
 * btnToPay, imgBack and imgCustom, to the activity's onClick. The constructor finds and casts
 * every view under a source view, in order, and each clickable view is also stored in this object.
 * unbind nulls all the target fields and detaches the five listeners, and it may run only once.
 */
package com.pelnorio.hengzhen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.view.TagFlowLayout;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  private CourseDetailActivity target;

  /**
   * Only views with click handlers are kept here. unbind needs them to remove their listeners,
   * since imgBack and imgCustom have no field on the activity.
   */
  private View tvPayView;

  private View imgCloseView;

  private View btnToPayView;

  private View imgBackView;

  private View imgCustomView;

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    // Binding against the decor view requires the activity's content view to be set before this
    // call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, naming the quoted field, when the id is
    // missing or the type does not match. Fields assigned before a failing lookup stay set.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mImgRight = Utils.findRequiredViewAsType(source, R.id.imgRight, "field 'mImgRight'", ImageView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'mTvPrice'", TextView.class);
    target.mTvBuyNum = Utils.findRequiredViewAsType(source, R.id.tvBuyNum, "field 'mTvBuyNum'", TextView.class);
    target.mTvBPrice = Utils.findRequiredViewAsType(source, R.id.tvBPrice, "field 'mTvBPrice'", TextView.class);
    // tvPay is looked up once as a View so the same object can be cast into mTvPay and also given
    // a click listener.
    view = Utils.findRequiredView(source, R.id.tvPay, "field 'mTvPay' and method 'onClick'");
    target.mTvPay = Utils.castView(view, R.id.tvPay, "field 'mTvPay'", TextView.class);
    tvPayView = view;
    // The debouncing wrapper filters rapid repeat taps and then forwards the clicked View to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name differs from the id here: llPay is stored as mLLPay.
    target.mLLPay = Utils.findRequiredViewAsType(source, R.id.llPay, "field 'mLLPay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imgClose, "field 'mImgClose' and method 'onClick'");
    target.mImgClose = Utils.castView(view, R.id.imgClose, "field 'mImgClose'", ImageView.class);
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPayName = Utils.findRequiredViewAsType(source, R.id.tvPayName, "field 'mTvPayName'", TextView.class);
    // tagFlowLayoutOne and tagFlowLayoutTwo must be TagFlowLayout instances, or the cast check
    // throws.
    target.mFlowLayoutOne = Utils.findRequiredViewAsType(source, R.id.tagFlowLayoutOne, "field 'mFlowLayoutOne'", TagFlowLayout.class);
    target.mFlowLayoutTwo = Utils.findRequiredViewAsType(source, R.id.tagFlowLayoutTwo, "field 'mFlowLayoutTwo'", TagFlowLayout.class);
    target.mTvProfessional = Utils.findRequiredViewAsType(source, R.id.tvProfessional, "field 'mTvProfessional'", TextView.class);
    target.mTvClassName = Utils.findRequiredViewAsType(source, R.id.tvClassName, "field 'mTvClassName'", TextView.class);
    target.mTvPayPrice = Utils.findRequiredViewAsType(source, R.id.tvPayPrice, "field 'mTvPayPrice'", TextView.class);
    // btnToPay must be a Button, because castView verifies the type before assigning mBtnToPay.
    view = Utils.findRequiredView(source, R.id.btnToPay, "field 'mBtnToPay' and method 'onClick'");
    target.mBtnToPay = Utils.castView(view, R.id.btnToPay, "field 'mBtnToPay'", Button.class);
    btnToPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // imgBack and imgCustom only take clicks, so they are kept only in this object's fields.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgCustom, "method 'onClick'");
    imgCustomView = view;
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
    CourseDetailActivity target = this.target;
    // target is nulled first, so calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mTvTime = null;
    target.mTvName = null;
    target.mImgRight = null;
    target.mTvPrice = null;
    target.mTvBuyNum = null;
    target.mTvBPrice = null;
    target.mTvPay = null;
    target.mLLPay = null;
    target.mImgClose = null;
    target.mTvPayName = null;
    target.mFlowLayoutOne = null;
    target.mFlowLayoutTwo = null;
    target.mTvProfessional = null;
    target.mTvClassName = null;
    target.mTvPayPrice = null;
    target.mBtnToPay = null;

    // The listeners are detached after the fields are cleared, so the views stop holding listeners
    // that reference the activity.
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    btnToPayView.setOnClickListener(null);
    btnToPayView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgCustomView.setOnClickListener(null);
    imgCustomView = null;
  }
}
