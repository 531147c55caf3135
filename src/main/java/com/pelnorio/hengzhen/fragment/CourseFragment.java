/*
 * Top-level course screen: it fetches course categories and builds one scrollable tab and one
 * RecyclerViewFragment page per category in a ViewPager. initViewsAndEvents pads the title bar by
 * the status bar height and starts getTypelist. The response goes either to fillTab, which builds
 * titles, pages and the pager adapter, or to setEmpty, which hides tabs and pager behind a panel
 * whose retry button calls getTypelist again. The custom icon opens MyCourseActivity only when the
 * stored IS_LOGIN flag is true; otherwise a dialog offers PwdLoginActivity. mTab chooses which
 * page is selected after the tabs are built.
 */
package com.pelnorio.hengzhen.fragment;

import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.activity.MyCourseActivity;
import com.pelnorio.hengzhen.activity.PwdLoginActivity;
import com.pelnorio.hengzhen.adapter.YiShiFragmentPaperAdapter;
import com.pelnorio.hengzhen.bean.CourseTypeBean;
import com.pelnorio.hengzhen.utils.DensityUtil;
import com.pelnorio.hengzhen.utils.SPUtil;
import com.pelnorio.hengzhen.utils.StatusBarUtil;
import com.pelnorio.hengzhen.utils.TabLayoutIndicatorUtil;
import com.pelnorio.hengzhen.utils.http.HttpServiceUtil;
import com.pelnorio.hengzhen.utils.http.netutils.OnHttpServiceListener;
import com.pelnorio.hengzhen.utils.toast.CustomDialogUtil;
import com.pelnorio.hengzhen.utils.toast.DialogFactory;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CourseFragment extends BaseFragment {
@BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.llTitle)
    LinearLayout mLlTitle;
    @BindView(R.id.llEmpty)
    LinearLayout mLlEmpty;
    @BindView(R.id.tvEmptyBtn)
    TextView mTvEmptyBtn;
    @BindView(R.id.tvEmpty)
    TextView mTvEmpty;
    @BindView(R.id.imgEmpty)
    ImageView mImgEmpty;
    private CustomDialogUtil mCustomDialogUtil;
    private List<String> mTabTitles;
    /**
     * Index of the page that fillTab selects. It starts at 0, can be set through setTab, and is
     * set to 1 after every fill.
     */
    private int mTab = 0;
    private List<BaseFragment> mFragments;

    /**
     * Takes effect only at the next fillTab call, so it must be set before the categories arrive
     * to affect the first selection.
     */
    public void setTab(int i) {
        mTab = i;
    }

    @Override
    protected void lazyLoadGetData() {

    }

    @Override
    protected void initViewsAndEvents(View view) {
        // The top padding equals the status bar height, which keeps the title row below the status
        // bar.
        mLlTitle.setPadding(0, StatusBarUtil.getStatusBarHeight(getActivity()), 0, 0);
        mCustomDialogUtil = new CustomDialogUtil();
        // Categories are requested as soon as the views exist, because lazyLoadGetData does
        // nothing.
        getTypelist();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_course;
    }

    @OnClick({R.id.imgCustom, R.id.tvEmptyBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgCustom:
                MobclickAgent.onEvent(mContext, "Course_Icon");//友盟点击数据统计
                if (isLogin())
                    skip(MyCourseActivity.class, false);
                break;
            case R.id.tvEmptyBtn:
                //重新获取课程类型数据
                getTypelist();
                break;
        }
    }
    /**
     * 是否登录
     */
    private boolean isLogin() {
        // Reads the IS_LOGIN boolean from shared preferences. When it is false, a two-button
        // dialog is shown and false is returned, so the caller does not navigate; pressing 登录
        // closes the dialog and opens PwdLoginActivity.
        if (!SPUtil.getShareBooleanData("IS_LOGIN")) {
            new DialogFactory.TipDialogBuilder(mContext)
                    .message("还没有登录")
                    .message2("登录后使用完整功能")
                    .negativeButton("暂时不用", (dialog, which) -> dialog.dismiss())
                    .positiveButton("登录", (dialog, which) -> {
                        dialog.dismiss();
                        skip(PwdLoginActivity.class, false);
                    })
                    .build()
                    .create();
            return false;
        }
        return true;
    }
    /**
     * 获取课程类型数据
     */
    private void getTypelist() {
        mCustomDialogUtil.showDialog(mContext);
        // Null params means the category request sends no arguments; the response is parsed into a
        // list of CourseTypeBean.
        HttpServiceUtil.getDataReturnArray(null, "/yishi/course/getCat", CourseTypeBean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object data) {
                dismissLoading(null);
                List<CourseTypeBean> typeBeanList = (List<CourseTypeBean>) data;
                // A non-empty list reveals tabs and pager through setEmpty(0) and then builds
                // them. A null or empty list shows the load-failure panel (type 1), the same as a
                // server error.
                if (typeBeanList != null && typeBeanList.size() > 0) {
                    setEmpty(0);
                    fillTab(typeBeanList);
                } else {
                    setEmpty(1);
                }
            }

            @Override
            public void error(String errMsg) {
                super.error(errMsg);
                // The server or no-network message is toasted by dismissLoading; result passes
                // null, so a successful load shows no toast.
                dismissLoading(errMsg);
                setEmpty(1);
            }

            @Override
            public void notNet(String noNetTip) {
                super.notNet(noNetTip);
                dismissLoading(noNetTip);
                setEmpty(2);
            }
        });
    }
    /**
     * 填充内容
     */
    private void fillTab(List<CourseTypeBean> list) {
        // Titles and pages are built in parallel, so title i labels page i. For example,
        // categories [A, B, C] give three tabs and three RecyclerViewFragments, each set to its
        // own catid.
        mTabTitles = new ArrayList<>();
        mFragments = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CourseTypeBean typeBean = list.get(i);
            mTabTitles.add(typeBean.catname);
            RecyclerViewFragment publicFragment = new RecyclerViewFragment();
            publicFragment.setType(typeBean.catid);
            mFragments.add(publicFragment);
        }
        //初始化tablayout
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        //设置tab宽度
        TabLayoutIndicatorUtil.setTabWidth(mTabLayout, DensityUtil.dp2px(mContext, 12));
        //添加数据
        for (String title : mTabTitles) {
            mTabLayout.addTab(mTabLayout.newTab().setText(title));
        }
        // The adapter receives the same page and title lists, so its page count equals the number
        // of categories.
        YiShiFragmentPaperAdapter yiShiFragmentPaperAdapter = new YiShiFragmentPaperAdapter(getSupportFragmentManager(), mFragments, mTabTitles);
        mViewPager.setAdapter(yiShiFragmentPaperAdapter);
        //将数据与tablayout桥接
        mTabLayout.setupWithViewPager(mViewPager);
        // Selects the page stored in mTab, then sets mTab to 1, so a later fillTab (for example
        // after a retry) opens the second page unless setTab is called first.
        mViewPager.setCurrentItem(mTab);
        mTab = 1;
    }

    /**
     * Always dismisses the loading dialog; a null or empty msg shows no toast.
     */
    private void dismissLoading(String msg) {
        mCustomDialogUtil.dismissDialog();
        if (!TextUtils.isEmpty(msg))
            ToastUtil.showLong(mContext, msg);
    }

    /**
     * Type 0 shows tabs and pager and hides the panel. Any other type hides them and shows the
     * panel: 2 is no network and 1 is load failure, and both show the retry button.
     */
    private void setEmpty(int type) {
        if (type == 0) {
            mTabLayout.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            mLlEmpty.setVisibility(View.GONE);
        } else {
            mTabLayout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);
            if (type == 2) {
                mTvEmptyBtn.setVisibility(View.VISIBLE);
                mImgEmpty.setImageResource(R.mipmap.icon_default_nonet);
                mTvEmpty.setText("手机网络不佳，请稍后重试");
            } else if (type == 0) {
                mTvEmptyBtn.setVisibility(View.GONE);
                mImgEmpty.setImageResource(R.mipmap.icon_default_nocourse);
                mTvEmpty.setText("暂无课程");
            } else if (type == 1) {
                mTvEmptyBtn.setVisibility(View.VISIBLE);
                mImgEmpty.setImageResource(R.mipmap.icon_default_error);
                mTvEmpty.setText("加载失败，请稍后重试");
            }
        }
    }
}
