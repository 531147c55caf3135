/*
 * Drives the profile tab. On each resume it reads the stored login flag and shows either the
 * avatar, nickname and arrow, or a login button. Each click logs an analytics event, then opens
 * settings, profile, courses, orders, customer service or login. Courses and orders first pass
 * through isLogin. Their results come back in onActivityResult and become a tab switch through the
 * MainCallback set by setCallBack. A local broadcast receiver is registered in initViewsAndEvents
 * and unregistered in onDestroy through the same two fields.
 */
package com.pelnorio.hengzhen.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelnorio.hengzhen.MainActivity;
import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.activity.MyCourseActivity;
import com.pelnorio.hengzhen.activity.MyOrderActivity;
import com.pelnorio.hengzhen.activity.PersonalInfoActivity;
import com.pelnorio.hengzhen.activity.PwdLoginActivity;
import com.pelnorio.hengzhen.activity.SetActivity;
import com.pelnorio.hengzhen.bean.User;
import com.pelnorio.hengzhen.utils.SPUtil;
import com.pelnorio.hengzhen.utils.SobotModule;
import com.pelnorio.hengzhen.utils.toast.DialogFactory;
import com.umeng.analytics.MobclickAgent;

public class MineFragment extends BaseFragment {
    @BindView(R.id.imgMine)
    ImageView mImgMine;
    @BindView(R.id.tvPhone)
    TextView mTvPhone;
    @BindView(R.id.imgTurn)
    ImageView mImgTurn;
    @BindView(R.id.llCourse)
    LinearLayout mLLCourse;
    @BindView(R.id.llOrder)
    LinearLayout mLLOrder;
    @BindView(R.id.llCustom)
    LinearLayout mLLCustom;
    @BindView(R.id.llSet)
    LinearLayout mLLSet;
    @BindView(R.id.tvLogin)
    TextView mTvLogin;
    /**
     * Stays null until setCallBack is called; while null, results from the course and order
     * screens switch no tab.
     */
    private MainActivity.MainCallback mMainCallback;

    public void setCallBack(MainActivity.MainCallback mainCallBack) {
        this.mMainCallback = mainCallBack;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        //获取LocalBroadcastManager实例
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("sobot_unreadCountBrocast");
        mSobotReceiver = new SobotReceiver();
        mLocalBroadcastManager.registerReceiver(mSobotReceiver, intentFilter);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_mine;
    }


    /**
     * Nothing is fetched here; the header is refreshed from stored state in onResume instead.
     */
    @Override
    protected void lazyLoadGetData() {

    }

    @OnClick({R.id.tvPhone, R.id.llCourse, R.id.llOrder, R.id.llCustom, R.id.llSet, R.id.tvLogin, R.id.imgTurn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.llSet:
                //设置
                MobclickAgent.onEvent(mContext, "Settings");
                skip(SetActivity.class, false);
                break;
            // The arrow image and the nickname text both lead to the personal info screen.
            case R.id.imgTurn:
            case R.id.tvPhone:
                //个人信息详情
                MobclickAgent.onEvent(mContext, "Personal_Information");
                skip(PersonalInfoActivity.class, false);
                break;
            case R.id.llCourse:
                MobclickAgent.onEvent(mContext, "My_Courses");
                // When not logged in, isLogin shows a login dialog and returns false, so the
                // screen is not opened.
                if (isLogin()) {
                    skipForResult(MyCourseActivity.class, REQUEST_CODE_CHOOSE_COURSE);
                }
                break;
            case R.id.llOrder:
                MobclickAgent.onEvent(mContext, "My_Order");
                if (isLogin()) {
                    // Shares the course screen's request code, so onActivityResult tells the two
                    // apart only by the returned "type" extra.
                    skipForResult(MyOrderActivity.class, REQUEST_CODE_CHOOSE_COURSE);
                }
                break;
            case R.id.llCustom:
                //在线客服
                MobclickAgent.onEvent(mContext, "Customer_Service");
                new SobotModule(getActivity()).startConfigureMethod("", "", "", "");
                break;
            case R.id.tvLogin:
                skip(PwdLoginActivity.class, false);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so a login or logout done in another screen shows up when the
        // user returns here.
        if (SPUtil.getShareBooleanData("IS_LOGIN")) {
            User user = User.getInstance(mContext);
            String url = user.getUser_icon();
            // A null or empty URL shows the default icon directly. Otherwise Glide loads the URL
            // with the same icon as placeholder, caches it on disk and skips the fade-in.
            if (TextUtils.isEmpty(url)) {
                mImgMine.setImageResource(R.mipmap.icon_default_person);
            } else {
                Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.icon_default_person).dontAnimate()
                        .into(mImgMine);
            }
            // Logged in: hide the login button and show the nickname and arrow. The else branch
            // does the reverse.
            mTvLogin.setVisibility(View.GONE);
            mTvPhone.setVisibility(View.VISIBLE);
            mImgTurn.setVisibility(View.VISIBLE);
            mTvPhone.setText(user.getUser_nicename());
        } else {
            mImgMine.setImageResource(R.mipmap.icon_default_person);
            mTvLogin.setVisibility(View.VISIBLE);
            mTvPhone.setVisibility(View.GONE);
            mImgTurn.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the stored login flag. When the flag is false it also shows a dialog whose positive
     * button opens password login, so callers only need to skip their action on false.
     */
    private boolean isLogin() {
        if (!SPUtil.getShareBooleanData("IS_LOGIN")) {
            //提示登录的对话框:
            new DialogFactory.TipDialogBuilder(mContext)
                    .message("还没有登录").message2("登录后使用完整功能")
                    .negativeButton("暂时不用", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).positiveButton("登录", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    skip(PwdLoginActivity.class, false);
                }
            }).build().create();
            return false;
        }
        return true;
    }

    /**
     * Used for both the course and the order screen.
     */
    private static final int REQUEST_CODE_CHOOSE_COURSE = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another request code or a non-OK result are ignored. Example: type "course"
        // gives toPosition(1); any other type, such as "order", gives toPosition(0).
        if (requestCode == REQUEST_CODE_CHOOSE_COURSE && resultCode == Activity.RESULT_OK) {
            String type = data.getStringExtra("type");
            if (type.equals("course")) {
                if (mMainCallback!=null){
                    mMainCallback.toPosition(1);
                }
            }else {
                if (mMainCallback!=null){
                    mMainCallback.toPosition(0);
                }
            }
        }
    }

    /**
     * Both fields are set in initViewsAndEvents.
     */
    private LocalBroadcastManager mLocalBroadcastManager;
    //客服消息监听
    private SobotReceiver mSobotReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is null only if initViewsAndEvents never ran, in which case there is
        // nothing to unregister.
        if (mSobotReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mSobotReceiver);
        }

    }

    /**
     * Reads the unread count, which is 0 when the "noReadCount" extra is absent, and the message
     * content, and only logs them.
     */
    public class SobotReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int noReadNum = intent.getIntExtra("noReadCount", 0);
            String content = intent.getStringExtra("content");
            Log.e("------", "新消息内容:" + content + "----" + noReadNum);
        }
    }

}
