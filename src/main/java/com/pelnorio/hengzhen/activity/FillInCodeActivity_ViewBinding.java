/*
 * Binds FillInCodeActivity's title, verification-code view, content text, the get-code-again text
 * and the countdown views into the activity's fields. It also routes clicks on tvGetCodeAgmain and
 * the back image to the activity's onClick. The constructor does every lookup and listener setup
 * in one pass, and unbind undoes it exactly once.
 */
package com.pelnorio.hengzhen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.view.VerificationCodeView;

public class FillInCodeActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, which is how a later call
   * knows the binding is already cleared.
   */
  private FillInCodeActivity target;

  /**
   * Kept only so unbind can detach the listener set on this view.
   */
  private View tvGetCodeAgmainView;

  private View imgBackView;

  @UiThread
  public FillInCodeActivity_ViewBinding(FillInCodeActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FillInCodeActivity_ViewBinding(final FillInCodeActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when no view has this id or the view is of another class. The
    // quoted description names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mVerificationCodeView = Utils.findRequiredViewAsType(source, R.id.verification, "field 'mVerificationCodeView'", VerificationCodeView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mTvContent'", TextView.class);
    // This view fills mTvAgain and also carries a click handler, so it is found once untyped, then
    // cast, then saved for unbind.
    view = Utils.findRequiredView(source, R.id.tvGetCodeAgmain, "field 'mTvAgain' and method 'onClick'");
    target.mTvAgain = Utils.castView(view, R.id.tvGetCodeAgmain, "field 'mTvAgain'", TextView.class);
    tvGetCodeAgmainView = view;
    // The debouncing listener drops repeat taps that arrive before it re-enables, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlCountdown = Utils.findRequiredViewAsType(source, R.id.llCountdown, "field 'mLlCountdown'", LinearLayout.class);
    target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tvCountDown, "field 'mTvCountDown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
    imgBackView = view;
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
    FillInCodeActivity target = this.target;
    // A second unbind finds target null and throws, so the fields and listeners are cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mVerificationCodeView = null;
    target.mTvContent = null;
    target.mTvAgain = null;
    target.mLlCountdown = null;
    target.mTvCountDown = null;

    // Removing the listeners drops each view's reference to its anonymous listener, which captures
    // the activity.
    tvGetCodeAgmainView.setOnClickListener(null);
    tvGetCodeAgmainView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
