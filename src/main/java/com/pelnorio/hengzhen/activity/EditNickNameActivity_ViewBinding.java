/*
 * Connects EditNickNameActivity's nickname input, title and tvRight fields to its layout. Clicks
 * on tvRight and imgBack go to the activity's OnClick method, with a capital O, not to onClick.
 * unbind clears the three fields and both listeners, and it may run only once.
 */
package com.pelnorio.hengzhen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnorio.hengzhen.R;

public class EditNickNameActivity_ViewBinding implements Unbinder {
  private EditNickNameActivity target;

  private View tvRightView;

  /**
   * tvRightView and imgBackView are kept only so that unbind can detach their listeners.
   */
  private View imgBackView;

  @UiThread
  public EditNickNameActivity_ViewBinding(EditNickNameActivity target) {
    // Lookups use the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditNickNameActivity_ViewBinding(final EditNickNameActivity target, View source) {
    this.target = target;

    View view;
    target.mEtNickName = Utils.findRequiredViewAsType(source, R.id.etNickName, "field 'mEtNickName'", EditText.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    // The description names OnClick, matching the method the listener below calls.
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'mTvRight' and method 'OnClick'");
    target.mTvRight = Utils.castView(view, R.id.tvRight, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Taps go through the debouncing filter, then to the activity's OnClick.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'OnClick'");
    imgBackView = view;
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
    EditNickNameActivity target = this.target;
    // target is cleared first, so a repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtNickName = null;
    target.mTvTitle = null;
    target.mTvRight = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
