/*
 * Connects EditLiveNiceNameActivity's title, imgName, mEtNiceName input and btnLive fields to its
 * layout, and sends clicks from imgName, btnLive and imgBack to the activity's onClick. The
 * constructor finds and casts each view under a source view. unbind clears the four target fields
 * and the three listeners, and it may run only once.
 */
package com.pelnorio.hengzhen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnorio.hengzhen.R;

public class EditLiveNiceNameActivity_ViewBinding implements Unbinder {
  private EditLiveNiceNameActivity target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners. imgBack is held
   * only here.
   */
  private View imgNameView;

  private View btnLiveView;

  private View imgBackView;

  @UiThread
  public EditLiveNiceNameActivity_ViewBinding(EditLiveNiceNameActivity target) {
    // This binds from the window's decor view, so the content view has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditLiveNiceNameActivity_ViewBinding(final EditLiveNiceNameActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    // One lookup serves both the mImgName cast and the listener. castView throws
    // IllegalStateException if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.imgName, "field 'mImgName' and method 'onClick'");
    target.mImgName = Utils.castView(view, R.id.imgName, "field 'mImgName'", ImageView.class);
    imgNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtNiceName = Utils.findRequiredViewAsType(source, R.id.etNiceName, "field 'mEtNiceName'", EditText.class);
    // btnLive must be a Button for the cast to succeed.
    view = Utils.findRequiredView(source, R.id.btnLive, "field 'mBtnLive' and method 'onClick'");
    target.mBtnLive = Utils.castView(view, R.id.btnLive, "field 'mBtnLive'", Button.class);
    btnLiveView = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    EditLiveNiceNameActivity target = this.target;
    // Nulling target first turns a second unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgName = null;
    target.mEtNiceName = null;
    target.mBtnLive = null;

    imgNameView.setOnClickListener(null);
    imgNameView = null;
    btnLiveView.setOnClickListener(null);
    btnLiveView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
