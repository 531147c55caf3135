/*
 * Shows the image URLs passed in the intent as a swipeable gallery, opening at a given index, with
 * a "current/total" counter. A static field refers to the live instance: initView sets it, and
 * onDestroy clears it only if it still points to this activity.
 */
package com.pelnorio.hengzhen.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.adapter.PhotoPagerAdapter;
import com.pelnorio.hengzhen.utils.StatusBarUtil;
import com.pelnorio.hengzhen.view.MutipleTouchViewPager;

import java.util.ArrayList;

/**
 * 功    能：图片查看
 */

public class ImageViewerActivity extends BaseActivity{

    /**
     * Set in initView and cleared in onDestroy only while it still refers to this activity, so
     * destroying an older viewer does not clear a newer one.
     */
    public static ImageViewerActivity instents = null;
    private MutipleTouchViewPager viewPager;
    private ArrayList<String> urlList;
    private TextView tvNum;

    private int currentPotion = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        instents = this;
        //图片沉浸
        StatusBarUtil.transparencyBar(this);
        //初始化组件
        //MutipleTouchViewPager——触摸多项
        viewPager = (MutipleTouchViewPager) findViewById(R.id.viewpager);
        tvNum = (TextView) findViewById(R.id.tv_num);

        //初始化数据
        initImgData();

        PhotoPagerAdapter viewPagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), urlList);
        viewPager.setAdapter(viewPagerAdapter);
        // Opens at the index read by initImgData, 0 by default.
        viewPager.setCurrentItem(currentPotion);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Shows a 1-based position; position 0 of 5 images reads "1/5". The text changes
                // only when a scroll event fires.
                tvNum.setText(String.valueOf(position + 1) + "/" + urlList.size());
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

    }

    private void initImgData(){
        Intent intent = getIntent();
        //获取图片地址集合
        urlList = new ArrayList<>();
        // getStringArrayListExtra returns null when the extra is missing.
        urlList = intent.getStringArrayListExtra("imagedata");
        //获取第几张照片，以便判断在哪
        currentPotion = intent.getIntExtra("position", 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the status bar transparency applied in initView.
        StatusBarUtil.noTransparencyBar(this);
        if (instents == this) {
            instents = null;
        }

    }
}
