/*
 * Runs a course detail screen. The header text comes from the launching intent, and three tabbed
 * fragments (intro, catalog, teacher) are filled by a single course-detail request. That request's
 * callback sets courseDetailBean and user_is_buy, and the buy button reads them: before the server
 * confirms a purchase it opens OrderDetailActivity, and after it the button opens
 * AliPlayVideoActivity. A separate pay panel builds a two-level tag selection from a price
 * response. Picking a type and then one or more child items looks up the price under the key
 * "typeId:sortedIds" and marks items the server lists as already bought. A countdown dialog and a
 * Handler both lead on to MyCourseActivity.
 */
package com.pelnorio.hengzhen.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.adapter.YiShiFragmentPaperAdapter;
import com.pelnorio.hengzhen.bean.CourseDetailBean;
import com.pelnorio.hengzhen.bean.PayPriceContentBean;
import com.pelnorio.hengzhen.fragment.BaseFragment;
import com.pelnorio.hengzhen.fragment.CourseIndroFragment;
import com.pelnorio.hengzhen.fragment.CourseListFragmentNew;
import com.pelnorio.hengzhen.fragment.CourseTeacherFragment;
import com.pelnorio.hengzhen.utils.DataConversionUtil;
import com.pelnorio.hengzhen.utils.DensityUtil;
import com.pelnorio.hengzhen.utils.SPUtil;
import com.pelnorio.hengzhen.utils.SobotModule;
import com.pelnorio.hengzhen.utils.TabLayoutIndicatorUtil;
import com.pelnorio.hengzhen.utils.http.HttpServiceUtil;
import com.pelnorio.hengzhen.utils.http.netutils.OnHttpServiceListener;
import com.pelnorio.hengzhen.utils.toast.CustomDialogUtil;
import com.pelnorio.hengzhen.utils.toast.DialogFactory;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;
import com.pelnorio.hengzhen.view.TagAdapter;
import com.pelnorio.hengzhen.view.TagFlowLayout;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.FlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseDetailActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tvTime)
    TextView mTvTime;
    @BindView(R.id.tvName)
    TextView mTvName;
    @BindView(R.id.imgRight)
    ImageView mImgRight;
    @BindView(R.id.tvPrice)
    TextView mTvPrice;
    @BindView(R.id.tvBuyNum)
    TextView mTvBuyNum;
    @BindView(R.id.tvBPrice)
    TextView mTvBPrice;
    @BindView(R.id.tvPay)
    TextView mTvPay;
    private CustomDialogUtil mCustomDialogUtil;
    private List<BaseFragment> mFragments;
    private List<String> mTabTitles;
    /**
     * The fragments are kept as fields so the asynchronous course-detail callback can push its
     * data into them after the ViewPager has been built.
     */
    CourseIndroFragment courseIndroFragment;
    CourseListFragmentNew courseListFragment;
    CourseTeacherFragment courseTeacherFragment;
    private CourseDetailBean courseDetailBean;

    /**
     * Stays null until getAllCourseData returns, then true only when the server's isbuy equals 1;
     * the tvPay branch treats null the same as false.
     */
    private Boolean user_is_buy;
    private String mId;
    /**
     * Price of the current pay-panel selection: reset to "0" when a type is picked, then set to
     * default_price or to a matching entry from the price list as child items toggle.
     */
    private String mPrice;
    /**
     * Id of the type currently picked in the first tag row; it is the prefix of every price key
     * and the lookup key into mBuyMap.
     */
    private String mSelectTypeId;
    /**
     * Static pointer to the live screen, set in initView and cleared in onDestroy only while it
     * still points at this instance.
     */
    public static CourseDetailActivity instence;
    private String mName;
    @BindView(R.id.llPay)
    LinearLayout mLLPay;
    @BindView(R.id.imgClose)
    ImageView mImgClose;
    @BindView(R.id.tvPayName)
    TextView mTvPayName;
    @BindView(R.id.tagFlowLayoutOne)
    TagFlowLayout mFlowLayoutOne;
    @BindView(R.id.tagFlowLayoutTwo)
    TagFlowLayout mFlowLayoutTwo;
    @BindView(R.id.tvProfessional)
    TextView mTvProfessional;
    @BindView(R.id.tvClassName)
    TextView mTvClassName;
    @BindView(R.id.tvPayPrice)
    TextView mTvPayPrice;
    @BindView(R.id.btnToPay)
    Button mBtnToPay;
    private PayPriceContentBean mPriceContentBean;
    /**
     * Selected child ids, sorted ascending and joined with "-", for example "2-7"; an empty string
     * means nothing is selected.
     */
    private String mSelectButtonId;
    private TagAdapter mTagAdapterOne;
    /**
     * Maps a type id to the child ids already bought under it, built by doBuyData from the price
     * response's is_buy strings.
     */
    private Map<String, List<String>> mBuyMap;
    /**
     * Child ids currently selected in the second tag row, kept as Integers so they can be sorted
     * numerically before the price key is built.
     */
    private List<Integer> mSelectList = new ArrayList<>();
    /**
     * Price passed in by the launching intent; turnToBuy forwards this value, not mPrice, to the
     * order screen.
     */
    private String mDPrice;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        // Assigned before the views are bound, so the static reference is already set while the
        // rest of initView runs.
        instence = this;
        ButterKnife.bind(this);
        mCustomDialogUtil = new CustomDialogUtil();
        mTvTitle.setText("课程详情");
        mImgRight.setImageResource(R.mipmap.icon_course_record);
        mImgRight.setVisibility(View.GONE);
        Intent intent = getIntent();
        // The id is reused as "cid", "custom_id" and "k_id" in the requests below, so it must be
        // present in the launching intent.
        mId = intent.getStringExtra("id");
        mName = intent.getStringExtra("name");
        String time = intent.getStringExtra("time");
        mDPrice = intent.getStringExtra("price");
        intent.getStringExtra("num");
        mTvName.setText(mName);
        mTvPayName.setText(mName);
        mTvTime.setText(time);
    }

    @Override
    protected void initData() {
        super.initData();
        mTabTitles = new ArrayList<>();
        mTabTitles.add("课程介绍");
        mTabTitles.add("课程目录");
        mTabTitles.add("讲师介绍");
        //初始化每个子页面的fragment
        mFragments = new ArrayList<>();
        courseIndroFragment = new CourseIndroFragment();
        courseIndroFragment.setId(mId);
        mFragments.add(courseIndroFragment);
        courseListFragment = new CourseListFragmentNew();
        courseListFragment.setId(mId);
        mFragments.add(courseListFragment);
        courseTeacherFragment = new CourseTeacherFragment();
        courseTeacherFragment.setId(mId);
        // The request runs asynchronously, and all three fragments already exist by this point, so
        // the result callback can call their setters even if it returns before the teacher
        // fragment is added to the list.
        getAllCourseData();
        mFragments.add(courseTeacherFragment);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        TabLayoutIndicatorUtil.setTabWidth(mTabLayout, DensityUtil.dp2px(this, 24));
        // With three pages, a limit of 2 keeps every page alive from any position, so data pushed
        // into a fragment is not lost when its page scrolls off screen.
        mViewPager.setOffscreenPageLimit(2);
        //viewPager加载adapter
        mViewPager.setAdapter(new YiShiFragmentPaperAdapter(getSupportFragmentManager(), mFragments, mTabTitles));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Sends one analytics event per tab index: 0 is the intro, 1 the catalog and 2 the
                // teacher page, matching the order of mTabTitles and mFragments.
                if (position == 0) {
                    MobclickAgent.onEvent(CourseDetailActivity.this, "Course_Description");
                } else if (position == 1) {
                    MobclickAgent.onEvent(CourseDetailActivity.this, "Timetable");
                } else if (position == 2) {
                    MobclickAgent.onEvent(CourseDetailActivity.this, "Tteachers");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //与ViewPager建立关系
        mTabLayout.setupWithViewPager(mViewPager);
    }


    @OnClick({R.id.imgBack, R.id.imgCustom, R.id.tvPay, R.id.imgClose, R.id.btnToPay})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.imgCustom:
                SobotModule sobotModule = new SobotModule(CourseDetailActivity.this);
                sobotModule.startConfigureMethod("","","","");
                break;
            case R.id.tvPay: {
                MobclickAgent.onEvent(CourseDetailActivity.this, "Buy_Now");
                if (isLogin()) {
                    // Boolean.TRUE.equals makes a null user_is_buy (data not loaded yet) take the
                    // buy path instead of throwing on unboxing.
                    if (!Boolean.TRUE.equals(user_is_buy)) {
                        turnToBuy();
                    } else {
                        GoToLeanClass();
                    }
                }

                break;
            }
            case R.id.imgClose: {
                mLLPay.setVisibility(View.GONE);
                break;
            }
            // Goes straight to turnToBuy; the login check is applied only by the tvPay branch.
            case R.id.btnToPay:
                turnToBuy();
                break;
            default:
                break;
        }
    }

    private void GoToLeanClass() {
        // Reached only when user_is_buy is TRUE, which is set in the same callback that assigns
        // courseDetailBean, so the bean is non-null here; an empty or null course list shows a
        // toast instead of opening the player.
        if (courseDetailBean.getClassInfo().getCourse() != null && courseDetailBean.getClassInfo().getCourse().size() > 0) {
            String[] keys = {"id"};
            Serializable[] values = {mId};
            skip(keys, values, AliPlayVideoActivity.class, false);
        } else {
            ToastUtil.showToast(CourseDetailActivity.this, "该课程下没有学习视频", R.mipmap.cuo, 1000);
        }
    }

    private void initPopView() {
        mLLPay.setVisibility(View.VISIBLE);
        // Panel text comes straight from the price response; doBuyData must run before the
        // adapters below, because their callbacks read mBuyMap.
        mTvPayPrice.setText("" + mPriceContentBean.default_price);
        mTvProfessional.setText(mPriceContentBean.class_name);
        mTvClassName.setText(mPriceContentBean.custom_name);
        doBuyData(mPriceContentBean.is_buy);
        final LayoutInflater inflater = LayoutInflater.from(this);
        mTagAdapterOne = new TagAdapter<PayPriceContentBean.CatalogDataBean>(mPriceContentBean.catalog) {

            private int unSelectPos;
            private int unSelectView;

            @Override
            public View getView(FlowLayout parent, int position, PayPriceContentBean.CatalogDataBean t) {
                View v = inflater.inflate(R.layout.layout_buy_item, mFlowLayoutOne,
                        false);
                TextView tvTitle = (TextView) v.findViewById(R.id.channel_gridview_item);
                PayPriceContentBean.CatalogDataBean dataBean = t;
                tvTitle.setText(dataBean.a_name);
                return v;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                PayPriceContentBean.CatalogDataBean catalogDataBean = getItem(position);
                TextView tvTitle = (TextView) view.findViewById(R.id.channel_gridview_item);
                tvTitle.setTextColor(getResources().getColor(R.color.color_0784FF));
                tvTitle.setBackgroundResource(R.drawable.shape_prefession_select);
                // Choosing a type discards any earlier child selection: the selection id, the
                // selected list and the price all start over, and the shown price falls back to
                // default_price.
                mSelectTypeId = catalogDataBean.id;
                mSelectButtonId = "";
                mSelectList.clear();
                mSelectList = new ArrayList<>();
                mPrice = "0";
                mTvPayPrice.setText("¥ " + mPriceContentBean.default_price);
                //是否购买过
                List<String> buyList;
                // A type with no bought entries gets an empty list, so the child adapter can call
                // contains without a null check on the map result.
                if (mBuyMap != null && mBuyMap.containsKey(mSelectTypeId)) {
                    buyList = mBuyMap.get(mSelectTypeId);
                } else {
                    buyList = new ArrayList<>();
                }
                // The second row is built only from the first branch, data[0].catalog[0].catalog;
                // if either level is missing or empty, the row is hidden and the class-name text
                // is cleared.
                if (catalogDataBean.data != null && catalogDataBean.data.size() > 0 && catalogDataBean.data.get(0).catalog != null && catalogDataBean.data.get(0).catalog.size() > 0) {
                    final List<String> finalBuyList = buyList;
                    mFlowLayoutTwo.setAdapter(new TagAdapter<PayPriceContentBean.CatalogChildBean>(catalogDataBean.data.get(0).catalog.get(0).catalog) {

                        @Override
                        public View getView(FlowLayout parent, int position, PayPriceContentBean.CatalogChildBean t) {
                            View v = inflater.inflate(R.layout.layout_buy_item, mFlowLayoutTwo,
                                    false);
                            TextView title = (TextView) v.findViewById(R.id.channel_gridview_item);
                            ImageView imgBuy = (ImageView) v.findViewById(R.id.imgBuy);
                            PayPriceContentBean.CatalogChildBean catalogChildBean = t;
                            title.setText(catalogChildBean.a_name);
                            String buyId = catalogChildBean.id;
                            //判断是否购买过
                            if (finalBuyList != null && finalBuyList.contains(buyId)) {
                                imgBuy.setVisibility(View.VISIBLE);
                            } else {
                                imgBuy.setVisibility(View.GONE);
                            }
                            return v;
                        }

                        @Override
                        public void onSelected(int position, View view) {
                            super.onSelected(position, view);
                            PayPriceContentBean.CatalogChildBean catalogChildBean = getItem(position);
                            String buyId = catalogChildBean.id;
                            // Bought items return before they are restyled or added to
                            // mSelectList, so they never count toward the price key.
                            if (finalBuyList != null && finalBuyList.contains(buyId)) {
                                return;
                            }
                            TextView title = (TextView) view.findViewById(R.id.channel_gridview_item);
                            title.setTextColor(getResources().getColor(R.color.color_0784FF));
                            title.setBackgroundResource(R.drawable.shape_prefession_select);
                            mTvPayPrice.setText("¥ " + mPriceContentBean.default_price);
                            mPrice = mPriceContentBean.default_price;
                            mSelectButtonId = "";
                            // The id is converted to an Integer so the list can be sorted
                            // numerically; the same conversion is used in unSelected so the remove
                            // call finds the same value.
                            mSelectList.add(DataConversionUtil.parseInteger(catalogChildBean.id));
                            // Sorting makes the key independent of click order: picking 7 and then
                            // 2 gives [2, 7], which joins to "2-7".
                            Collections.sort(mSelectList);
                            if (mSelectList != null && mSelectList.size() > 0) {
                                for (int i = 0; i < mSelectList.size(); i++) {
                                    mSelectButtonId = mSelectButtonId.concat(mSelectList.get(i) + "-");
                                }
                                // Drops the trailing "-" left by the join loop, so "2-7-" becomes
                                // "2-7".
                                mSelectButtonId = mSelectButtonId.substring(0, mSelectButtonId.length() - 1);
                                // For type "3" with children 2 and 7 selected, the key is "3:2-7",
                                // which must equal a price entry's a_ids exactly.
                                String strTotal = mSelectTypeId + ":" + mSelectButtonId;
                                List<PayPriceContentBean.PriceBean> priceBeanList = mPriceContentBean.price;
                                if (priceBeanList != null && priceBeanList.size() > 0) {
                                    for (int i = 0; i < priceBeanList.size(); i++) {
                                        PayPriceContentBean.PriceBean priceItem = priceBeanList.get(i);
                                        // The first exact match wins; if no entry matches, the
                                        // price stays at default_price, which was set just above.
                                        if (!TextUtils.isEmpty(priceItem.a_ids) && priceItem.a_ids.equals(strTotal)) {
                                            mTvPayPrice.setText("¥ " + priceItem.price);
                                            mPrice = priceItem.price;
                                            break;
                                        }
                                    }
                                } else {
                                    mTvPayPrice.setText("¥ " + mPriceContentBean.default_price);
                                    mPrice = mPriceContentBean.default_price;
                                }

                            }
                        }

                        @Override
                        public void unSelected(int position, View view) {
                            super.unSelected(position, view);
                            TextView title = (TextView) view.findViewById(R.id.channel_gridview_item);
                            title.setTextColor(getResources().getColor(R.color.color_333));
                            title.setBackgroundResource(R.drawable.shape_prefession_unselect);
                            PayPriceContentBean.CatalogChildBean catalogChildBean = getItem(position);
                            // Boxing to Integer makes remove use List.remove(Object), which
                            // deletes the matching id; with an int it would remove by index
                            // instead.
                            Integer integer = DataConversionUtil.parseInteger(catalogChildBean.id);
                            // Ids never added (bought items return early in onSelected) are not in
                            // the list, so unselecting them leaves the price unchanged.
                            if (mSelectList.contains(integer)) {
                                mSelectList.remove(integer);
                                mTvPayPrice.setText("¥ " + mPriceContentBean.default_price);
                                mPrice = mPriceContentBean.default_price;
                                mSelectButtonId = "";
                                Collections.sort(mSelectList);
                                // After a removal the key and price are rebuilt exactly as in
                                // onSelected; if nothing remains selected, the price stays at
                                // default_price and mSelectButtonId stays empty.
                                if (mSelectList != null && mSelectList.size() > 0) {
                                    for (int i = 0; i < mSelectList.size(); i++) {
                                        mSelectButtonId = mSelectButtonId.concat(mSelectList.get(i) + "-");
                                    }
                                    mSelectButtonId = mSelectButtonId.substring(0, mSelectButtonId.length() - 1);
                                    String strTotal = mSelectTypeId + ":" + mSelectButtonId;
                                    List<PayPriceContentBean.PriceBean> priceBeanList = mPriceContentBean.price;
                                    if (priceBeanList != null && priceBeanList.size() > 0) {
                                        for (int i = 0; i < priceBeanList.size(); i++) {
                                            PayPriceContentBean.PriceBean priceItem = priceBeanList.get(i);
                                            if (!TextUtils.isEmpty(priceItem.a_ids) && priceItem.a_ids.equals(strTotal)) {
                                                mTvPayPrice.setText("¥ " + priceItem.price);
                                                mPrice = priceItem.price;
                                                break;
                                            }
                                        }
                                    } else {
                                        mTvPayPrice.setText("¥ " + mPriceContentBean.default_price);
                                        mPrice = mPriceContentBean.default_price;
                                    }

                                }
                            }
                        }
                    });
                    mTvClassName.setText(catalogDataBean.data.get(0).catalog.get(0).type_name);
                    mFlowLayoutTwo.setVisibility(View.VISIBLE);
                } else {
                    mTvClassName.setText("");
                    mFlowLayoutTwo.setVisibility(View.GONE);
                }
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                PayPriceContentBean.CatalogDataBean catalogDataBean = getItem(position);
                // The chip keeps its selected look while its id still equals mSelectTypeId; it is
                // restyled only when no type is set or a different type is now current.
                if (TextUtils.isEmpty(mSelectTypeId) || !mSelectTypeId.equals(catalogDataBean.id)) {
                    TextView tvTitle = (TextView) view.findViewById(R.id.channel_gridview_item);
                    tvTitle.setTextColor(getResources().getColor(R.color.color_333));
                    tvTitle.setBackgroundResource(R.drawable.shape_prefession_unselect);
                }
            }
        };
        mFlowLayoutOne.setAdapter(mTagAdapterOne);
        // Preselects the first type.
        mTagAdapterOne.setSelectedList(0);
    }

    private void doBuyData(List<String> price) {
        // A new map is built on each call, so the bought state from an earlier panel is never
        // carried over.
        mBuyMap = new HashMap<>();
        if (price != null && price.size() > 0) {
            for (int i = 0; i < price.size(); i++) {
                String str = price.get(i);
                // Skips empty entries, entries without a colon, and entries with nothing after the
                // colon, such as "3:".
                if (TextUtils.isEmpty(str) || !str.contains(":") || str.length() <= str.indexOf(":") + 1) {
                    continue;
                }
                // Splits at the first colon: for "3:2-7" the type id is "3" and the rest is "2-7".
                String typeId = str.substring(0, str.indexOf(":"));
                String buttonTotalId = str.substring(str.indexOf(":") + 1, str.length());
                List<String> buttonList;
                // Entries that repeat a type id add to the same list, so "3:2" and "3:7" together
                // give "3" → ["2", "7"].
                if (mBuyMap.containsKey(typeId)) {
                    buttonList = mBuyMap.get(typeId);
                } else {
                    buttonList = new ArrayList<>();
                }
                // A value without "-" is a single id; otherwise "2-7" is split into "2" and "7",
                // each added separately.
                if (!TextUtils.isEmpty(buttonTotalId) && !buttonTotalId.contains("-")) {
                    //单个
                    buttonList.add(buttonTotalId);
                } else if (!TextUtils.isEmpty(buttonTotalId) && buttonTotalId.contains("-")) {
                    //多个
                    String[] idStr = buttonTotalId.split("-");
                    for (int j = 0; j < idStr.length; j++) {
                        buttonList.add(idStr[j]);
                    }
                }
                // The list is stored again even when it came from the map, which is harmless
                // because it is the same object.
                mBuyMap.put(typeId, buttonList);
            }
        }
    }

    private void turnToBuy() {
        MobclickAgent.onEvent(CourseDetailActivity.this, "Course_Selection");
        // Hides the pay panel before leaving, so it is closed on return.
        mLLPay.setVisibility(View.GONE);
        Intent intent = new Intent(CourseDetailActivity.this, OrderDetailActivity.class);
        intent.putExtra("id", mId);
        intent.putExtra("name", mName);
        intent.putExtra("price", mDPrice);
        // The order screen receives the course id, name and the intent-supplied price, plus tag 0.
        intent.putExtra("tag", 0);
        startActivity(intent);
        // Clears the price response, so the next panel has to come from a fresh getPriceData
        // result.
        mPriceContentBean = null;
    }

    private void getAllCourseData() {
        // Every callback path (result, error, notNet) dismisses this dialog.
        mCustomDialogUtil.showDialog(this);
        Map<String, Object> map = new HashMap<>();
        map.put("cid", mId);
        HttpServiceUtil.getDataReturnObject(map, "/yishi/course/coursedetail", CourseDetailBean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object result) {
                mCustomDialogUtil.dismissDialog();
                courseDetailBean = (CourseDetailBean) result;
                // The purchase count and the price fill the header and the bottom bar; both price
                // views show the same value.
                mTvBuyNum.setText(courseDetailBean.getClassInfo().getPersons() + "人购买");
                mTvPrice.setText("¥" + courseDetailBean.getClassInfo().getPrice());
                mTvBPrice.setText("¥" + courseDetailBean.getClassInfo().getPrice());
                // Only an isbuy of exactly 1 counts as bought; any other value sets false, which
                // replaces the initial null.
                if (courseDetailBean.getIsbuy() == 1) {
                    user_is_buy = true;
                } else {
                    user_is_buy = false;
                }
                if (user_is_buy) {
                    mTvPay.setText("去学习");
                }

                // Bought users land on the catalog tab (index 1) and everyone else on the intro
                // tab (index 0).
                if (user_is_buy) {
                    mViewPager.setCurrentItem(1);
                } else {
                    mViewPager.setCurrentItem(0);
                }
                // Data is handed to the fragments here, not through their constructors; the
                // catalog fragment also gets the bought flag.
                courseIndroFragment.setCourseIndroData(courseDetailBean.getClassInfo().getImages());
                courseListFragment.SetCourseListData(courseDetailBean.getClassInfo().getCourse(),
                        user_is_buy);
                courseTeacherFragment.setTeacherData(courseDetailBean.getTeacherInfo());
            }

            @Override
            public void error(String msg) {
                // Failures only show a message; courseDetailBean and user_is_buy stay unset, so
                // tvPay still takes the buy path.
                super.error(msg);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showToast(CourseDetailActivity.this, msg, R.mipmap.cuo, 2000);
            }

            @Override
            public void notNet(String s) {
                super.notNet(s);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.snakeBarToast(CourseDetailActivity.this, "网络连接失败，请检查网络");
            }
        });
    }


    /**
     * 获取价格列表
     */
    private void getPriceData() {
        mCustomDialogUtil.showDialog(this);
        Map<String, Object> map = new HashMap<>();
        map.put("custom_id", mId);
        HttpServiceUtil.getDataReturnObject(map, "/yishi/Custom/getType", PayPriceContentBean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object result) {
                mCustomDialogUtil.dismissDialog();
                mPriceContentBean = (PayPriceContentBean) result;
                // A null response or an empty custom_name counts as "no price info", and the panel
                // is not opened.
                if (mPriceContentBean == null || TextUtils.isEmpty(mPriceContentBean.custom_name)) {
                    ToastUtil.showToast(CourseDetailActivity.this, "暂无价格信息", R.mipmap.cuo, 1000);
                } else {
                    initPopView();
                }
            }

            @Override
            public void error(String msg) {
                super.error(msg);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showToast(CourseDetailActivity.this, msg, R.mipmap.cuo, 2000);
            }

            @Override
            public void notNet(String s) {
                super.notNet(s);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.snakeBarToast(CourseDetailActivity.this, "网络连接失败，请检查网络");
            }
        });
    }

    /**
     * 0元购买
     */
    private void getNoMoneyPay() {
        mCustomDialogUtil.showDialog(this);
        Map<String, Object> map = new HashMap<>();
        map.put("k_id", mId);
        // Sends only the course id; a successful response opens the countdown dialog without
        // reading the result.
        HttpServiceUtil.getDataReturnData(map, "/yishi/Order/topay", new OnHttpServiceListener() {
            @Override
            public void result(Object result) {
                mCustomDialogUtil.dismissDialog();
                showZeroSucessDialog();
            }

            @Override
            public void error(String msg) {
                super.error(msg);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showToast(CourseDetailActivity.this, msg, R.mipmap.cuo, 2000);
            }

            @Override
            public void notNet(String s) {
                super.notNet(s);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.snakeBarToast(CourseDetailActivity.this, "网络连接失败，请检查网络");
            }
        });
    }

    //判断用户是否未登录
    private boolean isLogin() {
        // Login state is read from the shared-preferences flag "IS_LOGIN".
        boolean login = SPUtil.getShareBooleanData("IS_LOGIN");
        if (!login) {
            DialogFactory.TipDialogBuilder builder = new DialogFactory.TipDialogBuilder(CourseDetailActivity.this)
                    .message("还没有登录")
                    .message2("登录后使用完整功能")
                    .negativeButton("暂时不用", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .positiveButton("登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            skip(PwdLoginActivity.class, false);
                        }
                    });
            builder.build().create();
            // Returns false at once; the prompt does not block, and its login button opens
            // PwdLoginActivity.
            return false;
        } else {
            return true;
        }
    }

    /**
     * 0元购买成功后跳转
     */
    private void showZeroSucessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(CourseDetailActivity.this, R.style.Theme_Dialog);
        View view = getLayoutInflater().inflate(R.layout.layout_zreo_buy_dialog, null);
        view.findViewById(R.id.tvOk).setVisibility(View.GONE);
        view.findViewById(R.id.viewLine).setVisibility(View.GONE);
        final TextView tvS = (TextView) view.findViewById(R.id.tvBuyCount);
        tvS.setVisibility(View.VISIBLE);
        builder.setView(view, 0, 0, 0, 0);
        final AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        // Counts down 5000 ms in 1000 ms ticks, and the dialog cannot be cancelled, so the user
        // waits out the countdown.
        CountDownTimer timer1 = new CountDownTimer(3000 + 2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows one second less than the whole seconds left, and only while at least 2000
                // ms remain: with 4999 ms left, 4999 / 1000 = 4 and 4 − 1 = 3, so "3s" is shown;
                // below 2000 ms the text is not updated.
                if ((millisUntilFinished / 1000) - 1 > 0) {
                    tvS.setText((millisUntilFinished / 1000) - 1 + "s后进入我的课程");
                }
            }

            @Override
            public void onFinish() {
                // onFinish sets the final "0s" text itself and dismisses the dialog, with any
                // exception from the dismissal only logged, before opening MyCourseActivity.
                tvS.setText("0s后进入我的课程");
                if (dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                skip(MyCourseActivity.class, false);
            }
        };
        timer1.start();
    }

    private static final int MSG_TYPE_NOMONEY_PAY_S = 0;
    /**
     * A message whose what is MSG_TYPE_NOMONEY_PAY_S opens MyCourseActivity; other message codes
     * are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_NOMONEY_PAY_S:
                    skip(MyCourseActivity.class, false);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check stops a newer instance that has already replaced instence from being cleared
        // by an older instance being destroyed.
        if (instence == this) {
            instence = null;
        }
        if (mHandler != null) {
            // A null token removes every pending message and callback, so nothing queued can open
            // MyCourseActivity after the screen is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
