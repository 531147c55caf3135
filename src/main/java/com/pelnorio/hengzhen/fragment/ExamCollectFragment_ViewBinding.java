/*
 * Binds an ExamCollectFragment's expandable list and empty-state views from the given layout root,
 * and connects the empty-state button to the fragment's onClick, which reruns its data load.
 * unbind undoes these assignments and the listener once.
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

public class ExamCollectFragment_ViewBinding implements Unbinder {
  private ExamCollectFragment target;

  /**
   * Retained separately because the fragment's mTvEmptyBtn is nulled in unbind, yet the listener
   * still has to be removed from that same view.
   */
  private View mTvEmptyBtnView;

  @UiThread
  public ExamCollectFragment_ViewBinding(final ExamCollectFragment target, View source) {
    this.target = target;

    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'mExpandableListView'", ExpandableListView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'mLlEmpty'", LinearLayout.class);
    target.mImgEmpty = Utils.findRequiredViewAsType(source, R.id.imgEmpty, "field 'mImgEmpty'", ImageView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'mTvEmpty'", TextView.class);
    // A single lookup serves both the field cast and the listener, and the description string
    // names both uses for the error message if the id is absent.
    View view = Utils.findRequiredView(source, R.id.tvEmptyBtn, "field 'mTvEmptyBtn' and method 'onClick'");
    target.mTvEmptyBtn = Utils.castView(view, R.id.tvEmptyBtn, "field 'mTvEmptyBtn'", TextView.class);
    mTvEmptyBtnView = view;
    // The debouncing wrapper ignores rapid repeated taps, so one burst of taps on the retry button
    // starts only one reload.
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
    ExamCollectFragment target = this.target;
    // Because this.target is cleared immediately afterwards, calling unbind twice throws instead
    // of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpandableListView = null;
    target.mLlEmpty = null;
    target.mImgEmpty = null;
    target.mTvEmpty = null;
    target.mTvEmptyBtn = null;

    // Removing the listener breaks the link from the button to the listener that captured the
    // fragment.
    mTvEmptyBtnView.setOnClickListener(null);
    mTvEmptyBtnView = null;
  }
}
