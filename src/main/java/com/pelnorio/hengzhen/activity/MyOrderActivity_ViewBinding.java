/*
 * Binds MyOrderActivity's two order-type tabs, list, refresh layout, empty-state views and title.
 * Clicks on the two tabs, the empty-state button and the back image go to the activity's onClick.
 * The four clickable views are kept in this binding so unbind can detach their listeners after
 * nulling the activity's nine view fields. Binding happens once in the constructor, and unbind
 * runs once.
 */
package com.pelnorio.hengzhen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.view.SuperSwipeRefreshLayout;

public class MyOrderActivity_ViewBinding implements Unbinder {
  private MyOrderActivity target;

  /**
   * Stored only for unbind. The activity's MyCourseOrder field holds the same view.
   */
  private View myCourseOrderView;

  private View myTestOrderView;

  private View tvEmptyBtnView;

  private View imgBackView;

  @UiThread
  public MyOrderActivity_ViewBinding(MyOrderActivity target) {
    // The decor view is the lookup root, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderActivity_ViewBinding(final MyOrderActivity target, View source) {
    this.target = target;

    View view;
    // MyCourseOrder and MyTestOrder are each cast to TextView after the untyped lookup. A layout
    // that uses another widget class for either id fails the cast here.
    view = Utils.findRequiredView(source, R.id.MyCourseOrder, "field 'MyCourseOrder' and method 'onClick'");
    target.MyCourseOrder = Utils.castView(view, R.id.MyCourseOrder, "field 'MyCourseOrder'", TextView.class);
    myCourseOrderView = view;
    // Both tabs, the empty button and back share one onClick. The debouncing listener drops rapid
    // repeat taps on any of them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.MyTestOrder, "field 'MyTestOrder' and method 'onClick'");
    target.MyTestOrder = Utils.castView(view, R.id.MyTestOrder, "field 'MyTestOrder'", TextView.class);
    myTestOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These plain fields are typed lookups that throw when missing, so every id here must exist in
    // the layout.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SuperSwipeRefreshLayout.class);
    target.mLLEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'mLLEmpty'", LinearLayout.class);
    target.mImgEmpty = Utils.findRequiredViewAsType(source, R.id.imgEmpty, "field 'mImgEmpty'", ImageView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'mTvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvEmptyBtn, "field 'mTvEmptyBtn' and method 'onClick'");
    target.mTvEmptyBtn = Utils.castView(view, R.id.tvEmptyBtn, "field 'mTvEmptyBtn'", TextView.class);
    tvEmptyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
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
    MyOrderActivity target = this.target;
    // Throws when already cleared; otherwise the null listener fields below would be dereferenced
    // on a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nine activity fields are nulled here, matching the nine view fields the constructor filled.
    target.MyCourseOrder = null;
    target.MyTestOrder = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mLLEmpty = null;
    target.mImgEmpty = null;
    target.mTvEmpty = null;
    target.mTvEmptyBtn = null;
    target.mTvTitle = null;

    // Detaching the listeners releases the anonymous listeners and, through them, the activity
    // they capture.
    myCourseOrderView.setOnClickListener(null);
    myCourseOrderView = null;
    myTestOrderView.setOnClickListener(null);
    myTestOrderView = null;
    tvEmptyBtnView.setOnClickListener(null);
    tvEmptyBtnView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
