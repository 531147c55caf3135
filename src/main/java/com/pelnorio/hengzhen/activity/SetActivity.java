/*
 * Runs the settings screen. On load it shows the app version, the cache size and an update badge.
 * Row taps lead to password change, cache clearing, the about page, an update check and logout.
 * SharedPreferences flags read through SPUtil drive the state: IS_LOGIN decides whether the logout
 * entry appears and whether password change goes ahead, and version_is_update decides whether the
 * update badge shows. The update check reads version data saved on storage instead of asking the
 * server, and offers a download only when that data says an update is needed.
 */
package com.pelnorio.hengzhen.activity;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.fragment.CommunityFragment;
import com.pelnorio.hengzhen.fragment.PaperFragment;
import com.pelnorio.hengzhen.fragment.RecyclerViewFragment;
import com.pelnorio.hengzhen.utils.DataCleanManager;
import com.pelnorio.hengzhen.utils.FileUtil;
import com.pelnorio.hengzhen.utils.SPUtil;
import com.pelnorio.hengzhen.utils.http.HttpServiceUtil;
import com.pelnorio.hengzhen.utils.toast.DialogFactory;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;
import com.pelnorio.hengzhen.utils.updateapp.DownloadApkTask;
import com.pelnorio.hengzhen.utils.updateapp.UpdateInfoBean;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置页面
 */
public class SetActivity extends BaseActivity{

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvOut)
    TextView mTvOut;
    @BindView(R.id.tvCacheSize)
    TextView mTvCacheSize;
    @BindView(R.id.tvVersion)
    TextView mTvVersion;
    @BindView(R.id.tvNew)
    TextView mTvNew;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);
        mTvTitle.setText("设置");
        // The logout entry is shown or hidden here from IS_LOGIN.
        if (SPUtil.getShareBooleanData("IS_LOGIN")){
            mTvOut.setVisibility(View.VISIBLE);
        }else {
            mTvOut.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        //版本号
        PackageManager packageManager = getPackageManager();
        // 0代表是获取版本信息
        PackageInfo packInfo;
        // Flag 0 asks for the basic package info only. Any failure, such as the hard-coded package
        // name not being found, is printed and leaves the version text as laid out.
        try {
            packInfo = packageManager.getPackageInfo("com.pelnorio.hengzhen",0);
            String version = packInfo.versionName;
            mTvVersion.setText(version);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //缓存
        try {
            // A failure while measuring the cache is printed and leaves the size text as laid out.
            String totalCacheSize = DataCleanManager.getTotalCacheSize(this);
            mTvCacheSize.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The badge depends only on this stored flag; nothing here contacts the server.
        boolean version_is_update = SPUtil.getShareBooleanData("version_is_update");
        if(version_is_update){
            mTvNew.setVisibility(View.VISIBLE);
        }else {
            mTvNew.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.imgBack,R.id.llPwd,R.id.llCache,R.id.llAboutUs,R.id.tvOut,R.id.tvNew,R.id.tvCacheSize})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imgBack:
                finish();
                break;
            case R.id.llPwd://修改密码
                MobclickAgent.onEvent(this, "Change_Password");
                // When not logged in, isLogin shows a sign-in prompt instead. So the
                // change-password page, opened with type 0, is reached only by a logged-in user.
                if (isLogin()){
                    skip("type", 0,ChangePwdActivity.class,false);
                }
                break;
            // The cache row and the size text clear the cache the same way; only the size text
            // logs an analytics event. The label is set straight to "0.0K" rather than measured
            // again.
            case R.id.llCache:
                DataCleanManager.clearAllCache(this);
                mTvCacheSize.setText("0.0K");
                ToastUtil.showToast(this, "缓存已清除", R.mipmap.dui, 1000);
                break;
            case R.id.tvCacheSize://清除缓存
                MobclickAgent.onEvent(this, "Wipe_Cache_Partition");
                DataCleanManager.clearAllCache(this);
                mTvCacheSize.setText("0.0K");
                ToastUtil.showToast(this, "缓存已清除", R.mipmap.dui, 1000);
                break;
            case R.id.tvNew:
                checkUpdate();
                break;
            case R.id.llAboutUs://关于我们
                MobclickAgent.onEvent(this, "About_Us");
                skip(AboutUsActivity.class,false);
                break;
            case R.id.tvOut://退出登录
                MobclickAgent.onEvent(this, "About_Us");
                // These static fragment flags are set before the confirmation dialog appears, so
                // they stay set even if the user cancels it.
                RecyclerViewFragment.updataData = true;
                PaperFragment.refreshData = true;
                CommunityFragment.updateData = true;
                loginOut();
                break;
        }
    }

    //退出登录
    private void loginOut(){
        // The button set through positiveButton is labelled cancel and only dismisses; the one set
        // through negativeButton confirms. On confirm, the quitLogin request goes out with no
        // parameters or listener, so its outcome is not waited on. The login flag and stored user
        // info are cleared at once, and then the password login page opens.
        new DialogFactory.TipDialogBuilder(this)
                .message("确定要退出登录吗？")
                .positiveButton("取消", new DialogInterface.OnClickListener() {//每个参数的对象为你设置dialog上按钮的点击事件。
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).negativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                HttpServiceUtil.getDataReturnJson(null,"/yishi/user/quitLogin",null);
                SPUtil.setShareBooleanData("IS_LOGIN",false);
                SPUtil.setShareStringData("USER_INFO","");
                skip(PwdLoginActivity.class,true);
            }
        }).build().create();
    }
    //没有登录时
    private boolean isLogin() {
        // Returns false and shows a prompt whose login button opens PwdLoginActivity. Returns
        // true, with no dialog, when IS_LOGIN is set.
        if (!SPUtil.getShareBooleanData("IS_LOGIN")) {
            new DialogFactory.TipDialogBuilder(this)
                    .message("还没有登录")
                    .message2("登录后使用完整功能")
                    .negativeButton("暂时不用", new DialogInterface.OnClickListener() {//每个参数的对象为你设置dialog上按钮的点击事件。
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).positiveButton("登录", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    skip(PwdLoginActivity.class,false);
                }
            }).build().create();
            return false;
        } else {
            return true;
        }
    }


    private void checkUpdate() {
        // A null result, a JSON parse failure or any need_update other than 1 each ends quietly
        // with no dialog. For example, stored data with need_update 0 does nothing.
        String jsonFromSD = FileUtil.getJsonFromSD("app_version_data");
        if (jsonFromSD!=null){
            UpdateInfoBean bean = null;
            try {
                bean = JSON.parseObject(jsonFromSD, UpdateInfoBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (bean!=null){
                if (bean.need_update==1){
                    showUpdateDialog(bean);
                }
            }
        }
    }

    private void showUpdateDialog(final UpdateInfoBean bean)
    {
        // A null bean shows an up-to-date message instead of a dialog.
        if(bean == null){
            ToastUtil.snakeBarToast(this,"当前已是最新版本");
            return;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Dialog);
        View contentView = getLayoutInflater().inflate(R.layout.layout_upgrade_dialog, null);
        builder.setView(contentView,0,0,0,0);
        TextView tv_content = (TextView) contentView.findViewById(R.id.tv_content);
        TextView tv_comfire = (TextView) contentView.findViewById(R.id.tv_comfire);
        // An empty or null up_content falls back to a default text.
        tv_content.setText(TextUtils.isEmpty(bean.up_content) ? "体验优化" : bean.up_content);

        final AlertDialog dialog = builder.show();
        // Being cancelable, the dialog can be closed with the back key without starting a
        // download.
        dialog.setCancelable(true);

        tv_comfire.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();

                // Dismisses the dialog first, then runs the download for bean.url, saved under a
                // name built from up_version; for example, up_version 2.1 gives btsj2.1.apk.
                new DownloadApkTask(SetActivity.this).setUrl(bean.url).setName(String.format("btsj%s.apk", bean.up_version)).run();
            }
        });
    }
}
