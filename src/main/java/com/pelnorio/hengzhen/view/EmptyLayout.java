/*
 * Switches a frame between loading, empty, error and a caller-bound success view, so that after
 * any show call only the chosen view is visible. initView inflates the three built-in views as
 * children and must run before any other method, because hideAll and the show methods use the
 * error and empty views without null checks. Each show method first calls hideAll and then reveals
 * its own view. The success view is only toggled, never added as a child. Tapping the error view
 * forwards to the OnReloadListener if one is set.
 */
package com.pelnorio.hengzhen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnorio.hengzhen.R;

public class EmptyLayout extends FrameLayout {
    private View errorView;
    private View emptyView;
    private View loadingView;
    private View successView;
    private OnReloadListener listener;
    public EmptyLayout(Context context) {
        super(context, null);
    }
    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs,0);
    }

    public EmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
    }

    public  void initView(){
        //errorView
        errorView = View.inflate(getContext(), R.layout.network404_layout,null);
        TextView tvTip = (TextView) errorView.findViewById(R.id.tvTip);
        //设置重新刷新
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onReload();
                }
            }
        });
        addView(errorView);

        //emptyView
        emptyView = View.inflate(getContext(), R.layout.empty_view,null);
        addView(emptyView);

        //loadingView
        loadingView = View.inflate(getContext(), R.layout.loading_layout,null);
        addView(loadingView);

        // All inflated views start hidden until a show method picks one.
        hideAll();
    }

    /**
     * 文本和图片
     * @param s
     * @param resId
     */
    public void setEmptyTextAndImage(String s,int resId){
        // Relies on empty_view containing tvTip and imgTip; resId is passed to setImageResource,
        // so it must be a drawable resource id.
        TextView tvTip = (TextView)emptyView.findViewById(R.id.tvTip);
        tvTip.setText(s);
        ImageView imgTip = (ImageView)emptyView.findViewById(R.id.imgTip);
        imgTip.setImageResource(resId);
    }

    /**
     *绑定成功View
     * @param successView
     */
    public void bindSuccessView(View successView ){
        this.successView = successView;
        if(this.successView!=null){
            // Starts hidden and becomes visible only through showSuccessView.
            this.successView.setVisibility(INVISIBLE);
        }
    }

    /**
     * 显示成功View（默认隐藏）
     */
    public void showSuccessView(){
        hideAll();
        if (successView != null) {
            successView.setVisibility(VISIBLE);
        }
    }

    /**
     * 显示EmptyView默认隐藏
     */
    public void showEmptyView(){
        hideAll();
        emptyView.setVisibility(VISIBLE);
    }

    /**
     * 显示ErrorView 默认隐藏
     */
    public void showErrorView() {
        hideAll();
        errorView.setVisibility(VISIBLE);
    }

    /**
     * 显示LoadingView（加载中。。）
     */
    public void showLoadingView(){
        hideAll();
        loadingView.setVisibility(VISIBLE);
    }

    /**
     * 显示LoadingView 并且提示文字
     *  @param msg 提示文字
     */
    public void showLoadingView(String msg){
        // Unlike the no-argument overload, this makes the tip visible; the no-argument version
        // leaves the tip text and its visibility as the last call set them.
        hideAll();
        loadingView.setVisibility(VISIBLE);
        TextView tvTip = (TextView) loadingView.findViewById(R.id.tv_load_tip);
        tvTip.setText(msg);
        tvTip.setVisibility(VISIBLE);
    }

    /**
     * 隐藏
     */
    public void hideAll() {
        if (loadingView != null) {
            // INVISIBLE rather than GONE, so hidden views keep their layout space.
            loadingView.setVisibility(INVISIBLE);
        }
        errorView.setVisibility(INVISIBLE);
        emptyView.setVisibility(INVISIBLE);
        if (successView != null) {
            successView.setVisibility(INVISIBLE);
        }
    }

    public void setOnReloadListener(OnReloadListener listener) {
        this.listener = listener;
    }

    public interface OnReloadListener {
        void onReload();
    }
}
