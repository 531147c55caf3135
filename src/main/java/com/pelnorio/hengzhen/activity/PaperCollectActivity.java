/*
 * Shows a two-tab pager of chapter and paper lists, and the "type" intent extra decides which
 * fragments fill it. initView inflates the layout, binds the views and reads the type. initData
 * then builds the fragments and tabs, so it depends on mType already holding that value. Type 2
 * gets two QuestionRecordFragments set to types 0 and 1. Any other type gets a chapter-collect
 * fragment and an exam-collect fragment, both given the same type.
 */
package com.pelnorio.hengzhen.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.adapter.YiShiFragmentPaperAdapter;
import com.pelnorio.hengzhen.fragment.BaseFragment;
import com.pelnorio.hengzhen.fragment.ChapterCollectFragment;
import com.pelnorio.hengzhen.fragment.ExamCollectFragment;
import com.pelnorio.hengzhen.fragment.QuestionRecordFragment;
import com.pelnorio.hengzhen.utils.DensityUtil;
import com.pelnorio.hengzhen.utils.TabLayoutIndicatorUtil;

import java.util.ArrayList;
import java.util.List;

public class PaperCollectActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Tab titles; the adapter receives them together with mFragments, so index 0 pairs with the
     * first fragment and index 1 with the second.
     */
    private List<String> mTabTitles;
    private List<BaseFragment> mFragments;
    private int mType = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_paper_collect);
        ButterKnife.bind(this);
        // A missing extra defaults to 0, which takes the else branch in initData.
        mType = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initData() {
        super.initData();
        mTabTitles = new ArrayList<>();
        mTabTitles.add("章节");
        mTabTitles.add("试卷");
        mFragments = new ArrayList<>();
        // Both branches add exactly two fragments, matching the two titles; adding or removing one
        // here means changing mTabTitles as well.
        if (mType==2){
            QuestionRecordFragment recordFragment = new QuestionRecordFragment();
            recordFragment.setType(0);
            mFragments.add(recordFragment);
            QuestionRecordFragment recordFragment1 = new QuestionRecordFragment();
            recordFragment1.setType(1);
            mFragments.add(recordFragment1);
        }else {
            ChapterCollectFragment chapterCollectFragment = new ChapterCollectFragment();
            chapterCollectFragment.setType(mType);
            mFragments.add(chapterCollectFragment);
            ExamCollectFragment examCollectFragment = new ExamCollectFragment();
            examCollectFragment.setType(mType);
            mFragments.add(examCollectFragment);
        }
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        // Sets the tab width to 22dp, converted to pixels for the current screen density.
        TabLayoutIndicatorUtil.setTabWidth(mTabLayout, DensityUtil.dp2px(this, 22));
        // Tabs are added in title order, chapters first and papers second.
        mTabLayout.addTab(mTabLayout.newTab().setText(mTabTitles.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTabTitles.get(1)));
        mViewPager.setAdapter(new YiShiFragmentPaperAdapter(getSupportFragmentManager(), mFragments, mTabTitles));
        // Links the tabs to the pager so that selecting a tab and swiping pages stay in step.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @OnClick(R.id.imgBack)
    @Override
    public void onClick(View view) {
        // Only the back image is bound, so any other id falls through to default.
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            default:
                break;
        }
    }
}
