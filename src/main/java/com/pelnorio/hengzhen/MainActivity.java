package com.pelnorio.hengzhen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelnorio.hengzhen.activity.BaseActivity;
import com.pelnorio.hengzhen.activity.ChooseSpecialtyActivity;
import com.pelnorio.hengzhen.activity.GuideActivity;
import com.pelnorio.hengzhen.activity.PwdLoginActivity;
import com.pelnorio.hengzhen.bean.User;
import com.pelnorio.hengzhen.fragment.CommunityFragment;
import com.pelnorio.hengzhen.fragment.CourseFragment;
import com.pelnorio.hengzhen.fragment.MineFragment;
import com.pelnorio.hengzhen.fragment.PaperFragment;
import com.pelnorio.hengzhen.utils.SPUtil;
import com.pelnorio.hengzhen.utils.StatusBarUtil;
import com.pelnorio.hengzhen.utils.updateapp.DownloadApkTask;
import com.pelnorio.hengzhen.utils.updateapp.UpdateHelper;

/**
 * 主页：题库(0)、课程(1)、社区(2)、我的(3)
 */
public class MainActivity extends BaseActivity {

    public static Context mContext;
    private static final int REQUEST_CODE_INSTALL = 999;
    private RadioGroup mRgTab;
    private boolean mChoosing;// 正在选择专业

    public interface MainCallback {
        void toPosition(int position);
    }

    private MainCallback mMainCallback = new MainCallback() {
        @Override
        public void toPosition(int position) {
            ((RadioButton) mRgTab.getChildAt(position)).setChecked(true);
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mContext = this;
        if (!SPUtil.getShareBooleanData("SPUTIL_FIRST_IN")) {// 第一次启动，进入引导页
            skip(GuideActivity.class, true);
            return;
        }
        setContentView(R.layout.activity_main);
        StatusBarUtil.transparencyBar(this);
        mRgTab = (RadioGroup) findViewById(R.id.rgTab);
        mRgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
        ((RadioButton) mRgTab.getChildAt(0)).setChecked(true);

        if (getIntent().getIntExtra("type", 0) == 1) {// 引导页点击登录
            skip(PwdLoginActivity.class, false);
        } else {
            chooseSpecialty();
        }
        UpdateHelper.getHelper().tryUpdateApk(this, null);
    }

    @Override
    protected boolean getDoBar() {
        return true;
    }

    private String getClassId() {
        String cid = SPUtil.getShareBooleanData("IS_LOGIN") ? User.getInstance().getClassid() : null;
        if (TextUtils.isEmpty(cid)) {
            cid = SPUtil.getShareStringData("USER_CID");
        }
        return cid;
    }

    private void chooseSpecialty() {
        if (TextUtils.isEmpty(getClassId())) {// 还没有选择专业
            mChoosing = true;
            skip("type", 1, ChooseSpecialtyActivity.class, false);
        }
    }

    private void showTab(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < mRgTab.getChildCount(); i++) {
            Fragment fragment = fm.findFragmentByTag("tab" + i);
            RadioButton rb = (RadioButton) mRgTab.getChildAt(i);
            rb.setTextColor(getResources().getColor(i == position ? R.color.color_2095FA : R.color.color_A0));
            if (i == position) {
                if (fragment == null) {
                    ft.add(R.id.flContainer, newTab(i), "tab" + i);
                } else {
                    ft.show(fragment);
                }
            } else if (fragment != null) {
                ft.hide(fragment);
            }
        }
        ft.commitNowAllowingStateLoss();
    }

    private Fragment newTab(int position) {
        switch (position) {
            case 0:
                return new PaperFragment();
            case 1:
                return new CourseFragment();
            case 2:
                return new CommunityFragment();
            default:
                return new MineFragment();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof CommunityFragment) {
            ((CommunityFragment) fragment).setCallBack(mMainCallback);
        } else if (fragment instanceof MineFragment) {
            ((MineFragment) fragment).setCallBack(mMainCallback);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mChoosing) {// 选完专业回来后刷新题库
            mChoosing = false;
            PaperFragment.refreshData = true;
        }
        chooseSpecialty();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_INSTALL) {// 获得安装未知应用权限后安装
            DownloadApkTask.autoInstall(this);
        }
    }
}
