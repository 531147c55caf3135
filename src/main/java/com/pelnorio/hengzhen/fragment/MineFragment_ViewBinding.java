/*
 * Binds eight MineFragment views to its fields and gives seven of them, every one except mImgMine,
 * a debounced listener that forwards to target.OnClick. Because all seven share that one handler,
 * it has to tell the clicks apart by view id. unbind clears the fields, then the listeners, and
 * rejects a second call.
 */
package com.pelnorio.hengzhen.fragment;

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

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Nulled first in unbind; while it is non-null the bindings are live.
   */
  private MineFragment target;

  /**
   * Each View field below holds a clickable view only so unbind can remove its listener; all of
   * them stay set from the constructor until unbind.
   */
  private View tvPhoneView;

  private View imgTurnView;

  private View llCourseView;

  private View llOrderView;

  private View llCustomView;

  private View llSetView;

  private View tvLoginView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // mImgMine gets no listener, so it has no matching View field.
    target.mImgMine = Utils.findRequiredViewAsType(source, R.id.imgMine, "field 'mImgMine'", ImageView.class);
    // The description string appears in the exception if tvPhone is missing, and castView then
    // checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tvPhone, "field 'mTvPhone' and method 'OnClick'");
    target.mTvPhone = Utils.castView(view, R.id.tvPhone, "field 'mTvPhone'", TextView.class);
    tvPhoneView = view;
    // The listener captures the final target parameter rather than this.target, so clicks keep
    // reaching the fragment until the listener is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgTurn, "field 'mImgTurn' and method 'OnClick'");
    target.mImgTurn = Utils.castView(view, R.id.imgTurn, "field 'mImgTurn'", ImageView.class);
    imgTurnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // llCourse, llOrder, llCustom and llSet are cast to LinearLayout, so the layout must declare
    // them as that class or a subclass.
    view = Utils.findRequiredView(source, R.id.llCourse, "field 'mLLCourse' and method 'OnClick'");
    target.mLLCourse = Utils.castView(view, R.id.llCourse, "field 'mLLCourse'", LinearLayout.class);
    llCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llOrder, "field 'mLLOrder' and method 'OnClick'");
    target.mLLOrder = Utils.castView(view, R.id.llOrder, "field 'mLLOrder'", LinearLayout.class);
    llOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCustom, "field 'mLLCustom' and method 'OnClick'");
    target.mLLCustom = Utils.castView(view, R.id.llCustom, "field 'mLLCustom'", LinearLayout.class);
    llCustomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSet, "field 'mLLSet' and method 'OnClick'");
    target.mLLSet = Utils.castView(view, R.id.llSet, "field 'mLLSet'", LinearLayout.class);
    llSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Last of the seven clickable views; each block repeats the tvPhone pattern of find, cast,
    // remember and attach.
    view = Utils.findRequiredView(source, R.id.tvLogin, "field 'mTvLogin' and method 'OnClick'");
    target.mTvLogin = Utils.castView(view, R.id.tvLogin, "field 'mTvLogin'", TextView.class);
    tvLoginView = view;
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
    MineFragment target = this.target;
    // A repeated call throws IllegalStateException; BaseFragment nulls its Unbinder after one
    // call, so it never calls unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgMine = null;
    target.mTvPhone = null;
    target.mImgTurn = null;
    target.mLLCourse = null;
    target.mLLOrder = null;
    target.mLLCustom = null;
    target.mLLSet = null;
    target.mTvLogin = null;

    // Listener removal uses the stored View fields, since the target's fields were already nulled
    // above.
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    imgTurnView.setOnClickListener(null);
    imgTurnView = null;
    llCourseView.setOnClickListener(null);
    llCourseView = null;
    llOrderView.setOnClickListener(null);
    llOrderView = null;
    llCustomView.setOnClickListener(null);
    llCustomView = null;
    llSetView.setOnClickListener(null);
    llSetView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
