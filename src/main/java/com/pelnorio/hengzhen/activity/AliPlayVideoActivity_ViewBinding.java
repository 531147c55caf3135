package com.pelnorio.hengzhen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnorio.hengzhen.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class AliPlayVideoActivity_ViewBinding implements Unbinder {
  private AliPlayVideoActivity target;

  private View imgBackView;

  private View imgFristplayView;

  private View imgPayerView;

  private View rlVideoView;

  private View imgScreenView;

  private View imgPBackView;

  private View imgPBack2View;

  private View tvSpeedView;

  @UiThread
  public AliPlayVideoActivity_ViewBinding(AliPlayVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AliPlayVideoActivity_ViewBinding(final AliPlayVideoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btn_buy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btn_buy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_fristplay, "field 'img_fristplay' and method 'onClick'");
    target.img_fristplay = Utils.castView(view, R.id.img_fristplay, "field 'img_fristplay'", ImageView.class);
    imgFristplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPayer, "field 'mImgPayer' and method 'onClick'");
    target.mImgPayer = Utils.castView(view, R.id.imgPayer, "field 'mImgPayer'", ImageView.class);
    imgPayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgfrist = Utils.findRequiredViewAsType(source, R.id.imgfrist, "field 'imgfrist'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.mAvi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'mAvi'", CircularProgressView.class);
    target.mRlPlay = Utils.findRequiredViewAsType(source, R.id.rlPlay, "field 'mRlPlay'", RelativeLayout.class);
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'mSurfaceView'", SurfaceView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'llTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rlVideo, "field 'mRlVideo' and method 'onClick'");
    target.mRlVideo = Utils.castView(view, R.id.rlVideo, "field 'mRlVideo'", RelativeLayout.class);
    rlVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.FmRlVideo = Utils.findRequiredViewAsType(source, R.id.fmVideo, "field 'FmRlVideo'", FrameLayout.class);
    target.img_buystop = Utils.findRequiredViewAsType(source, R.id.img_buystop, "field 'img_buystop'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imgScreen, "field 'mImgScreen' and method 'onClick'");
    target.mImgScreen = Utils.castView(view, R.id.imgScreen, "field 'mImgScreen'", ImageView.class);
    imgScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPBack, "field 'mImgPBack' and method 'onClick'");
    target.mImgPBack = Utils.castView(view, R.id.imgPBack, "field 'mImgPBack'", ImageView.class);
    imgPBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tvTotalTime, "field 'mTvTotalTime'", TextView.class);
    target.mTvPlayTime = Utils.findRequiredViewAsType(source, R.id.tvPlayTime, "field 'mTvPlayTime'", TextView.class);
    target.mSkbProgress = Utils.findRequiredViewAsType(source, R.id.skbProgress, "field 'mSkbProgress'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.imgPBack2, "field 'imgPBack2' and method 'onClick'");
    target.imgPBack2 = Utils.castView(view, R.id.imgPBack2, "field 'imgPBack2'", ImageView.class);
    imgPBack2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.imgRight, "field 'imgRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvSpeed, "field 'tvSpeed' and method 'onClick'");
    target.tvSpeed = Utils.castView(view, R.id.tvSpeed, "field 'tvSpeed'", TextView.class);
    tvSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AliPlayVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.btn_buy = null;
    target.img_fristplay = null;
    target.mImgPayer = null;
    target.imgfrist = null;
    target.tvTitle = null;
    target.mAvi = null;
    target.mRlPlay = null;
    target.mSurfaceView = null;
    target.llTitle = null;
    target.mRlVideo = null;
    target.FmRlVideo = null;
    target.img_buystop = null;
    target.mImgScreen = null;
    target.mImgPBack = null;
    target.mTvTotalTime = null;
    target.mTvPlayTime = null;
    target.mSkbProgress = null;
    target.imgPBack2 = null;
    target.imgRight = null;
    target.tvSpeed = null;
    target.tvRight = null;
    target.recyclerView = null;
    target.viewLine = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgFristplayView.setOnClickListener(null);
    imgFristplayView = null;
    imgPayerView.setOnClickListener(null);
    imgPayerView = null;
    rlVideoView.setOnClickListener(null);
    rlVideoView = null;
    imgScreenView.setOnClickListener(null);
    imgScreenView = null;
    imgPBackView.setOnClickListener(null);
    imgPBackView = null;
    imgPBack2View.setOnClickListener(null);
    imgPBack2View = null;
    tvSpeedView.setOnClickListener(null);
    tvSpeedView = null;
  }
}
