/*
 * Wires GuideActivity's login and experience images to its onClick without storing any view in the
 * activity's fields. unbind only detaches the two listeners and drops the saved views, and it
 * throws if called again.
 */
package com.pelnorio.hengzhen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnorio.hengzhen.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View imgLoginView;

  private View imgExperienceView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // The decor view is the lookup root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming onClick when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.imgLogin, "method 'onClick'");
    imgLoginView = view;
    // Both images share one onClick, so the activity must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgExperience, "method 'onClick'");
    imgExperienceView = view;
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
    GuideActivity target = this.target;
    // Throws on a repeated call; otherwise the listener fields nulled below would be dereferenced
    // a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    imgLoginView.setOnClickListener(null);
    imgLoginView = null;
    imgExperienceView.setOnClickListener(null);
    imgExperienceView = null;
  }
}
