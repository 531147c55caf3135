/*
 * Fills a CourseListFragment's view fields from its inflated layout with ButterKnife's Utils
 * lookups, and routes clicks on the empty-state button to the fragment's onClick. unbind reverses
 * both, and it may run only once per binding.
 */
package com.pelnorio.hengzhen.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnorio.hengzhen.R;

public class CourseListFragment_ViewBinding implements Unbinder {
  private CourseListFragment target;

  /**
   * Keeps the button view itself, so unbind can still detach its listener after the fragment's
   * field has been nulled.
   */
  private View mTvEmptyBtnView;

  @UiThread
  public CourseListFragment_ViewBinding(final CourseListFragment target, View source) {
    this.target = target;

    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'mExpandableListView'", ExpandableListView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'mLlEmpty'", LinearLayout.class);
    // Looked up once as a plain View because it serves both as a field and as a click source; the
    // description names both so a missing id produces a clear error.
    View view = Utils.findRequiredView(source, R.id.tvEmptyBtn, "field 'mTvEmptyBtn' and method 'onClick'");
    target.mTvEmptyBtn = Utils.castView(view, R.id.tvEmptyBtn, "field 'mTvEmptyBtn'", TextView.class);
    mTvEmptyBtnView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so target.onClick runs once per
    // burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'mTvEmpty'", TextView.class);
    target.mImgEmpty = Utils.findRequiredViewAsType(source, R.id.imgEmpty, "field 'mImgEmpty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseListFragment target = this.target;
    // The target is nulled right after this check, so a second unbind call fails here instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpandableListView = null;
    target.mLlEmpty = null;
    target.mTvEmptyBtn = null;
    target.mTvEmpty = null;
    target.mImgEmpty = null;

    // Removing the listener drops the button's reference to the anonymous listener, which captures
    // the fragment.
    mTvEmptyBtnView.setOnClickListener(null);
    mTvEmptyBtnView = null;
  }
}
