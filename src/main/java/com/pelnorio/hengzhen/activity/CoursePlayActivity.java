/*
 * Shows one course's catalogue in a single-tab pager. For courses flagged as old, it also offers a
 * top-right entry into the live class. initView reads the id, name and isOld from the launching
 * Intent. initData then builds a CourseListFragment from those fields, so it relies on running
 * after initView. The fragment's listener stores the VideoLiveInfo it reports in mInfo, and the
 * live entry in onClick opens nothing until that info has arrived.
 */
package com.pelnorio.hengzhen.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.adapter.YiShiFragmentPaperAdapter;
import com.pelnorio.hengzhen.bean.PayClassBean;
import com.pelnorio.hengzhen.bean.User;
import com.pelnorio.hengzhen.fragment.BaseFragment;
import com.pelnorio.hengzhen.fragment.CourseListFragment;
import com.pelnorio.hengzhen.utils.DensityUtil;
import com.pelnorio.hengzhen.utils.TabLayoutIndicatorUtil;
import com.pelnorio.hengzhen.zshd_live.GeeseeHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CoursePlayActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView mTvTitle;

    private List<BaseFragment> mFragments;

    //设置Tab标题
    private List<String> mTabTitles;
    private String mId, mName;

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tvRight)
    TextView mTvRight;

    private boolean mIsOld;

    /**
     * Null until the course list fragment reports finished loading; read only by the live entry
     * click.
     */
    private PayClassBean.VideoLiveInfo mInfo;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_course_play);
        ButterKnife.bind(this);
        mId = getIntent().getStringExtra("id");
        mName = getIntent().getStringExtra("name");
        // The default is true, so a caller that omits isOld gets the live entry and old-course
        // behaviour.
        mIsOld = getIntent().getBooleanExtra("isOld", true);
        // When mIsOld is false, tvRight keeps whatever visibility the layout gives it.
        if (mIsOld) {
            mTvRight.setText("直播入口");
            mTvRight.setVisibility(View.VISIBLE);
        }
        mTvTitle.setText(mName);
    }

    @Override
    protected void initData() {
        super.initData();
        //初始化Tab标题
        mTabTitles = new ArrayList<>();
        mTabTitles.add("课程目录");
        //初始化fragment
        mFragments = new ArrayList<>();
        CourseListFragment courseListFragment = new CourseListFragment();
        courseListFragment.setId(mId);
        courseListFragment.setType(1, mIsOld);
        courseListFragment.setLiveName(mName);
        // Each time the fragment reports loaded data, the callback replaces mInfo, so the live
        // entry always uses the latest report.
        courseListFragment.setListener(new CourseListFragment.CourseListListener() {
            @Override
            public void loadDataFinish(PayClassBean.VideoLiveInfo info) {
                mInfo = info;
            }
        });
        mFragments.add(courseListFragment);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        TabLayoutIndicatorUtil.setTabWidth(mTabLayout, DensityUtil.dp2px(this, 22));
        //为TabLayout添加tab名称  //给TabLayout设置适配器
        mTabLayout.addTab(mTabLayout.newTab().setText(mTabTitles.get(0)));
        mViewPager.setAdapter(new YiShiFragmentPaperAdapter(getSupportFragmentManager(), mFragments, mTabTitles));
        // 将TabLayout和ViewPager关联起来。
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @OnClick({R.id.tvRight, R.id.imgBack})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvRight:
                // The analytics event is logged before the null check, so taps made while the
                // course info is still loading are counted too.
                MobclickAgent.onEvent(this, "Live_Telecast");
                // 课程信息尚未加载完成
                if (mInfo == null) {
                    break;
                }
                // The current user's nickname is passed together with the live name, client token,
                // number and id from the loaded info, plus the fixed values "1" and 2 and the
                // isOld flag.
                GeeseeHelper.turnToLiveClass(this, false, User.getInstance().getUser_nicename(), mInfo.livename,
                        mInfo.studentClientToken, mInfo.number, mInfo.id, "1", 2, mIsOld);
                break;
            case R.id.imgBack:
                finish();
                break;
            default:
                break;
        }
    }
}
