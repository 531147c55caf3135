/*
 * Connects a ReleaseCommunity screen's view fields to the views in a given view tree, and sends
 * clicks on the back image, the cancel button and the confirm button to the screen's single
 * OnClick method. The constructor looks up each view by id, casts it to the field's type and
 * stores it on the target. It also keeps its own reference to every clickable view. unbind uses
 * those references to detach the listeners and nulls every field the constructor set. Both steps
 * run on the UI thread, the constructor first and unbind at most once.
 */
package com.pelnorio.hengzhen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnorio.hengzhen.R;

public class ReleaseCommunity_ViewBinding implements Unbinder {
  /**
   * The screen whose fields get filled. unbind sets this to null, and that is how a second unbind
   * call is detected.
   */
  private ReleaseCommunity target;

  /**
   * The clickable views are also held here as plain View, so unbind can still reach them after the
   * target's fields have been nulled.
   */
  private View imgBackView;

  private View releaseCancleView;

  private View releaseOkView;

  @UiThread
  public ReleaseCommunity_ViewBinding(ReleaseCommunity target) {
    // Uses the window's decor view as the lookup root, so every id below must exist somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseCommunity_ViewBinding(final ReleaseCommunity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source. The description string only names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'OnClick'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // Debouncing listener: taps that arrive before the first tap's reset has run on the main
    // thread are dropped, so a quick double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.imgRight, "field 'imgRight'", ImageView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'llTitle'", LinearLayout.class);
    // Bound as a plain View, so no cast or type check is done for it.
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.CommunityContent = Utils.findRequiredViewAsType(source, R.id.CommunityContent, "field 'CommunityContent'", EditText.class);
    target.ImgRecyclerView = Utils.findRequiredViewAsType(source, R.id.ImgRecyclerView, "field 'ImgRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ReleaseCancle, "field 'ReleaseCancle' and method 'OnClick'");
    target.ReleaseCancle = Utils.castView(view, R.id.ReleaseCancle, "field 'ReleaseCancle'", Button.class);
    releaseCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ReleaseOk, "field 'ReleaseOk' and method 'OnClick'");
    target.ReleaseOk = Utils.castView(view, R.id.ReleaseOk, "field 'ReleaseOk'", Button.class);
    releaseOkView = view;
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
    ReleaseCommunity target = this.target;
    // A repeated unbind fails loudly instead of doing nothing, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.imgRight = null;
    target.llTitle = null;
    target.viewLine = null;
    target.CommunityContent = null;
    target.ImgRecyclerView = null;
    target.ReleaseCancle = null;
    target.ReleaseOk = null;

    // Listeners are detached through the private references, since the target fields were cleared
    // just above.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    releaseCancleView.setOnClickListener(null);
    releaseCancleView = null;
    releaseOkView.setOnClickListener(null);
    releaseOkView = null;
  }
}
