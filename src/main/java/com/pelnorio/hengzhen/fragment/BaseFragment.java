/*
 * Gives fragments a lazy-load lifecycle on top of Butter Knife binding. onCreateView inflates
 * getContentViewLayoutID, binds fields and calls initViewsAndEvents. onViewCreated,
 * setUserVisibleHint and onHiddenChanged then all funnel into lazyLoad, which acts only when the
 * view exists, the visible-to-user hint is set and the fragment is not hidden. The skip helpers
 * build intents through BaseActivity.makeIntent and can finish the host activity after starting
 * the new one.
 */
package com.pelnorio.hengzhen.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

import com.pelnorio.hengzhen.activity.BaseActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类：懒加载，第一次对用户可见时调用 onLazyLoad / lazyLoadGetDataMore(true)，
 * 以后每次重新可见调用 lazyLoadGetDataMore(false)
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    private Unbinder mUnbinder;
    /**
     * True only between onViewCreated and onDestroyView, so lazyLoad ignores visibility hints that
     * arrive before the view exists, as a ViewPager can send them.
     */
    private boolean mIsPrepared;
    /**
     * Never reset, so a view recreated after onDestroyView goes straight to
     * lazyLoadGetDataMore(false).
     */
    private boolean mIsFirstLoad = true;

    protected abstract int getContentViewLayoutID();

    protected abstract void initViewsAndEvents(View view);

    protected abstract void lazyLoadGetData();

    /**
     * Default first-load hook; an override that does not call super stops lazyLoadGetData from
     * running.
     */
    protected void onLazyLoad() {
        lazyLoadGetData();
    }

    protected void lazyLoadGetDataMore(boolean isFirst) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewLayoutID(), container, false);
        // Binding happens before initViewsAndEvents, so bound fields are already set when it runs;
        // the Unbinder is released in onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);
        initViewsAndEvents(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIsPrepared = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        lazyLoad();
    }

    private void lazyLoad() {
        // Example: setUserVisibleHint(true) before the view is created returns here, and the later
        // onViewCreated call then passes all three checks and loads.
        if (!mIsPrepared || !getUserVisibleHint() || isHidden()) {
            return;
        }
        if (mIsFirstLoad) {
            // Cleared before the hooks run, so a visibility callback raised during onLazyLoad
            // takes the else branch instead of loading a second time.
            mIsFirstLoad = false;
            onLazyLoad();
            lazyLoadGetDataMore(true);
        } else {
            lazyLoadGetDataMore(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops lazyLoad from acting between view destruction and recreation.
        mIsPrepared = false;
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    public FragmentManager getSupportFragmentManager() {
        // Returns the child manager, so fragments added through it nest inside this fragment
        // rather than in the host activity.
        return getChildFragmentManager();
    }

    protected void skip(Class<?> cls, boolean finishSelf) {
        skip(new String[0], new Serializable[0], cls, finishSelf);
    }

    protected void skip(String key, Serializable value, Class<?> cls, boolean finishSelf) {
        skip(new String[]{key}, new Serializable[]{value}, cls, finishSelf);
    }

    protected void skip(String[] keys, Serializable[] values, Class<?> cls, boolean finishSelf) {
        startActivity(BaseActivity.makeIntent(mContext, keys, values, cls));
        if (finishSelf) {
            getActivity().finish();
        }
    }

    protected void skipForResult(Class<?> cls, int requestCode) {
        // Calling the fragment's own startActivityForResult routes the result to this fragment's
        // onActivityResult.
        startActivityForResult(BaseActivity.makeIntent(mContext, new String[0], new Serializable[0], cls), requestCode);
    }

    protected void skipForResult(String[] keys, Serializable[] values, Class<?> cls, boolean finishSelf, int requestCode) {
        startActivityForResult(BaseActivity.makeIntent(mContext, keys, values, cls), requestCode);
        if (finishSelf) {
            getActivity().finish();
        }
    }
}
