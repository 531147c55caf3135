/*
 * Wires CourseFragment's fields to views in its layout and routes clicks on tvEmptyBtn and
 * imgCustom to target.onClick, while unbind reverses every assignment. Each lookup throws an
 * exception naming the field when the id is missing or the view has a different type.
 */
package com.pelnorio.hengzhen.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnorio.hengzhen.R;

public class CourseFragment_ViewBinding implements Unbinder {
  private CourseFragment target;

  /**
   * Kept so unbind can detach the click listener; imgCustomView plays the same role for a view
   * that has no matching field on the target.
   */
  private View tvEmptyBtnView;

  private View imgCustomView;

  @UiThread
  public CourseFragment_ViewBinding(final CourseFragment target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'mLlTitle'", LinearLayout.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'mLlEmpty'", LinearLayout.class);
    // A plain lookup followed by castView, because this one view both fills a field and receives a
    // listener.
    view = Utils.findRequiredView(source, R.id.tvEmptyBtn, "field 'mTvEmptyBtn' and method 'onClick'");
    target.mTvEmptyBtn = Utils.castView(view, R.id.tvEmptyBtn, "field 'mTvEmptyBtn'", TextView.class);
    tvEmptyBtnView = view;
    // DebouncingOnClickListener drops a second click that arrives before the next main-thread
    // frame, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'mTvEmpty'", TextView.class);
    target.mImgEmpty = Utils.findRequiredViewAsType(source, R.id.imgEmpty, "field 'mImgEmpty'", ImageView.class);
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
    CourseFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mLlTitle = null;
    target.mLlEmpty = null;
    target.mTvEmptyBtn = null;
    target.mTvEmpty = null;
    target.mImgEmpty = null;

    // Removing the listeners drops the anonymous classes' references to the fragment.
    tvEmptyBtnView.setOnClickListener(null);
    tvEmptyBtnView = null;
    imgCustomView.setOnClickListener(null);
    imgCustomView = null;
  }
}
