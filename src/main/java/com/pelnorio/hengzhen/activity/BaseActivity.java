/*
 * Base class for the app's screens. onCreate applies the stored night-mode flag, registers the
 * activity with ActivityCollector, tints the status bar unless a subclass opts out, and then calls
 * four empty hooks in a fixed order for subclasses to fill in. onDestroy removes the registration.
 * The skip and skipForResult helpers start another screen through makeIntent, which turns parallel
 * key and value arrays into Intent extras.
 */
package com.pelnorio.hengzhen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.utils.ActivityCollector;
import com.pelnorio.hengzhen.utils.SPUtil;
import com.pelnorio.hengzhen.utils.StatusBarUtil;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;

import java.io.Serializable;

/**
 * Activity 基类：getIntentInfo → initView → setListener → initData
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected String TAG = getClass().getSimpleName();
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate so the delegate already holds the local night mode when
        // the activity is first created: true maps to MODE_NIGHT_YES and false to MODE_NIGHT_NO.
        setEnableNightMode(SPUtil.getShareBooleanData("IS_NIGHT_MODE"));
        super.onCreate(savedInstanceState);
        context = this;
        ActivityCollector.addActivity(this);
        if (!getDoBar()) {
            StatusBarUtil.setStatusBarColor(this, getStatusBarTintResource());
        }
        // The order matters. Extras are read before any view exists, listeners are set only after
        // initView has created the views, and initData runs last. Nothing here calls
        // setContentView, so a subclass's initView has to.
        getIntentInfo();
        initView(savedInstanceState);
        setListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with addActivity in onCreate, so the collector stops holding the activity
        // once it is destroyed.
        ActivityCollector.removeActivity(this);
    }

    protected void getIntentInfo() {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void setListener() {
    }

    protected void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 是否由页面自己处理状态栏（返回 true 时不着色）
     */
    protected boolean getDoBar() {
        return false;
    }

    protected int getStatusBarTintResource() {
        return R.color.primary_blue;
    }

    // 夜间模式，切换后页面重建
    protected void setEnableNightMode(boolean enable) {
        getDelegate().setLocalNightMode(enable ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    protected void snakeBarToast(String msg) {
        ToastUtil.snakeBarToast(this, msg);
    }

    protected void skip(Class<?> cls, boolean finishSelf) {
        // The empty arrays make makeIntent add no extras.
        skip(new String[0], new Serializable[0], cls, finishSelf);
    }

    protected void skip(String key, Serializable value, Class<?> cls, boolean finishSelf) {
        skip(new String[]{key}, new Serializable[]{value}, cls, finishSelf);
    }

    protected void skip(String[] keys, Serializable[] values, Class<?> cls, boolean finishSelf) {
        startActivity(makeIntent(this, keys, values, cls));
        // finish runs after startActivity, so the next screen is already requested when this one
        // leaves the back stack.
        if (finishSelf) {
            finish();
        }
    }

    protected void skipForResult(String[] keys, Serializable[] values, Class<?> cls, int requestCode) {
        startActivityForResult(makeIntent(this, keys, values, cls), requestCode);
    }

    public static Intent makeIntent(Context context, String[] keys, Serializable[] values, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // The loop runs over keys.length. values therefore needs at least that many entries, or an
        // ArrayIndexOutOfBoundsException is thrown, and any extra values are ignored. A repeated
        // key keeps the later value: keys {"id","id"} with values {1,2} leave id=2.
        for (int i = 0; i < keys.length; i++) {
            intent.putExtra(keys[i], values[i]);
        }
        return intent;
    }
}
