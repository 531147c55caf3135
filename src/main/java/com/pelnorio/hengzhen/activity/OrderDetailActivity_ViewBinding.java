/*
 * Connects OrderDetailActivity's order screen. It binds text views for title, course name, price,
 * name, phone and address, plus two payment images, an add text, the address row, the pay view and
 * the back image, whose clicks all go to one onClick. Six views take listeners; four of them are
 * also cast into activity fields, while the back image and tvPay are kept only here. unbind nulls
 * the eleven fields, then detaches all six listeners, and may be called once.
 */
package com.pelnorio.hengzhen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnorio.hengzhen.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  /**
   * These six fields exist only so unbind can remove each listener the constructor set.
   */
  private View tvAddView;

  private View llAddressView;

  private View imgAlipayView;

  private View imgWXView;

  private View imgBackView;

  private View tvPayView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Typed lookups throw on a missing id or a wrong widget class, with the quoted field name in
    // the message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvCourseName = Utils.findRequiredViewAsType(source, R.id.tvCourseName, "field 'mTvCourseName'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'mTvPrice'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'mTvPhone'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'mTvAddress'", TextView.class);
    // mTvAdd is both a field and a click target, so the view is found once, cast to TextView, and
    // saved for unbind.
    view = Utils.findRequiredView(source, R.id.tvAdd, "field 'mTvAdd' and method 'onClick'");
    target.mTvAdd = Utils.castView(view, R.id.tvAdd, "field 'mTvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The address row is cast to LinearLayout, not TextView, so llAddress must name a LinearLayout
    // or a subclass.
    view = Utils.findRequiredView(source, R.id.llAddress, "field 'mLLAddress' and method 'onClick'");
    target.mLLAddress = Utils.castView(view, R.id.llAddress, "field 'mLLAddress'", LinearLayout.class);
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The Alipay and WX images are both fields and click targets. The activity receives both in
    // the same onClick and must tell them apart by the view.
    view = Utils.findRequiredView(source, R.id.imgAlipay, "field 'mImgAlipay' and method 'onClick'");
    target.mImgAlipay = Utils.castView(view, R.id.imgAlipay, "field 'mImgAlipay'", ImageView.class);
    imgAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgWX, "field 'mImgWX' and method 'onClick'");
    target.mImgWX = Utils.castView(view, R.id.imgWX, "field 'mImgWX'", ImageView.class);
    imgWXView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mTvPayB gets no listener; the pay click comes from the separate tvPay view bound below.
    target.mTvPayB = Utils.findRequiredViewAsType(source, R.id.tvPayB, "field 'mTvPayB'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvPay has no activity field, so this saved reference is the only handle unbind has to it.
    view = Utils.findRequiredView(source, R.id.tvPay, "method 'onClick'");
    tvPayView = view;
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
    OrderDetailActivity target = this.target;
    // A second unbind finds target null and throws before touching the nulled listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvCourseName = null;
    target.mTvPrice = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvAddress = null;
    target.mTvAdd = null;
    target.mLLAddress = null;
    target.mImgAlipay = null;
    target.mImgWX = null;
    target.mTvPayB = null;

    // Listeners come off after the fields are nulled. Each saved view is then dropped, so this
    // binding holds no views afterwards.
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    imgAlipayView.setOnClickListener(null);
    imgAlipayView = null;
    imgWXView.setOnClickListener(null);
    imgWXView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
  }
}
