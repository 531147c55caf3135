/*
 * Puts PaperCollectActivity's tab layout and view pager into its fields and sends back-image
 * clicks to its onClick. unbind clears both fields and the one listener, and throws if called
 * again.
 */
package com.pelnorio.hengzhen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnorio.hengzhen.R;

public class PaperCollectActivity_ViewBinding implements Unbinder {
  private PaperCollectActivity target;

  private View imgBackView;

  @UiThread
  public PaperCollectActivity_ViewBinding(PaperCollectActivity target) {
    // The decor view is the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaperCollectActivity_ViewBinding(final PaperCollectActivity target, View source) {
    this.target = target;

    View view;
    // Both lookups throw when the id is missing or the view has another class.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
    imgBackView = view;
    // Debounced, so a quick double tap on back calls onClick once.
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
    PaperCollectActivity target = this.target;
    // Throwing here stops a second call from dereferencing imgBackView after it was nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
