/*
 * Binds a SetActivity's text views and click targets from a view tree and routes clicks on seven
 * views to the activity's one onClick method. The views are logout, cache size, new version, back,
 * password, cache and about-us. Three of these are also stored as activity fields. The other four
 * are only kept privately, along with the three, so unbind can detach every listener. Title and
 * version text views are fields only and get no click handler. The constructor must run first and
 * unbind only once.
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

public class SetActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. When it is null, the next unbind throws.
   */
  private SetActivity target;

  /**
   * The seven fields below hold every view given a click listener, whether or not it also has an
   * activity field.
   */
  private View tvOutView;

  private View tvCacheSizeView;

  private View tvNewView;

  private View imgBackView;

  private View llPwdView;

  private View llCacheView;

  private View llAboutUsView;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // Uses the decor view as the search root, so the activity's content view has to be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    // Throws at once if the id is missing, naming both the field and the method in the error.
    view = Utils.findRequiredView(source, R.id.tvOut, "field 'mTvOut' and method 'onClick'");
    target.mTvOut = Utils.castView(view, R.id.tvOut, "field 'mTvOut'", TextView.class);
    tvOutView = view;
    // Debouncing listener: repeated taps before the first is handled collapse into one onClick
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCacheSize, "field 'mTvCacheSize' and method 'onClick'");
    target.mTvCacheSize = Utils.castView(view, R.id.tvCacheSize, "field 'mTvCacheSize'", TextView.class);
    tvCacheSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The version label is display-only, so it gets no listener and has no private reference.
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'mTvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvNew, "field 'mTvNew' and method 'onClick'");
    target.mTvNew = Utils.castView(view, R.id.tvNew, "field 'mTvNew'", TextView.class);
    tvNewView = view;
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
    // The password, cache and about-us rows and the back image only forward clicks, so the
    // activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.llPwd, "method 'onClick'");
    llPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCache, "method 'onClick'");
    llCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAboutUs, "method 'onClick'");
    llAboutUsView = view;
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
    SetActivity target = this.target;
    // Guards against double release. The first call nulls target, so every later call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the five views stored as activity fields are cleared here. The click-only views never
    // had fields.
    target.mTvTitle = null;
    target.mTvOut = null;
    target.mTvCacheSize = null;
    target.mTvVersion = null;
    target.mTvNew = null;

    // Detaches all seven listeners so the views no longer hold the activity through the anonymous
    // classes.
    tvOutView.setOnClickListener(null);
    tvOutView = null;
    tvCacheSizeView.setOnClickListener(null);
    tvCacheSizeView = null;
    tvNewView.setOnClickListener(null);
    tvNewView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    llPwdView.setOnClickListener(null);
    llPwdView = null;
    llCacheView.setOnClickListener(null);
    llCacheView = null;
    llAboutUsView.setOnClickListener(null);
    llAboutUsView = null;
  }
}
