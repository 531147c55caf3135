/*
 * Loads a list of courses from the server through HttpServiceUtil and shows it in a RecyclerView,
 * swapping in an empty-state panel when nothing is loaded or the request fails. initView binds the
 * views, registers for RefreshHandler callbacks, sets the adapter's item listener, and then makes
 * the first request. getCourseData, onRefresh and the empty-state button all pass their results
 * through setData, which uses mPage to decide whether to replace or append. The shared mPage
 * counter starts at 1, is reset to 1 before each reload, and goes up only after a non-empty page.
 * Tapping a course either opens AliPlayVideoActivity with its id or shows an expiry toast,
 * depending on the course end time.
 */
package com.pelnorio.hengzhen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.adapter.MyCourseAdapter;
import com.pelnorio.hengzhen.bean.CourseBean;
import com.pelnorio.hengzhen.utils.RefreshHandler;
import com.pelnorio.hengzhen.utils.TimeUtils;
import com.pelnorio.hengzhen.utils.http.HttpServiceUtil;
import com.pelnorio.hengzhen.utils.http.netutils.OnHttpServiceListener;
import com.pelnorio.hengzhen.utils.toast.CustomDialogUtil;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;
import com.pelnorio.hengzhen.view.SuperSwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCourseActivity extends BaseActivity implements RefreshHandler.OnActionListener {

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SuperSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.llEmpty)
    LinearLayout mLlEmpty;
    @BindView(R.id.imgEmpty)
    ImageView mImgEmpty;
    @BindView(R.id.tvEmpty)
    TextView mTvEmpty;
    @BindView(R.id.tvEmptyBtn)
    TextView mTvEmptyBtn;


    private CustomDialogUtil mCustomDialogUtil;
    private RefreshHandler mRefreshHandler;
    private MyCourseAdapter mAdapter;
    /**
     * Page number sent as "p". setData replaces the list when it is 1 and appends otherwise, and
     * getCourseData raises it by one after each non-empty response.
     */
    private int mPage = 1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_my_course);
        ButterKnife.bind(this);
        mCustomDialogUtil = new CustomDialogUtil();

        // Registers this activity for RefreshHandler's onRefresh and onLoadMore callbacks on
        // mRefreshLayout.
        mRefreshHandler = new RefreshHandler(mRefreshLayout);
        mRefreshHandler.setOnActionListener(this);
        mTvTitle.setText("我的课程");

        // Preset empty-state content; setEmpty overwrites it whenever the panel is shown.
        mImgEmpty.setImageResource(R.mipmap.icon_default_nocourse);
        mTvEmpty.setText("课程空空如也~");
        mTvEmptyBtn.setText("快去选课吧");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; rows arrive later through update or addDate in setData.
        mAdapter = new MyCourseAdapter(this, null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(new MyCourseAdapter.MyCourseListener() {
            @Override
            public void onClickItem(Object item, String endTime) {
                CourseBean courseBean = (CourseBean) item;
                // Defaults to false, so a course with a null or empty end time gets the expiry
                // toast rather than the player.
                boolean isOverTime = false;
                if (courseBean.getH_endtime() != null && (courseBean.getH_endtime()+"").length() > 0) {
                    TimeUtils timeUtils = new TimeUtils();
                    // The end time must be a numeric string, or Long.parseLong throws
                    // NumberFormatException. The video opens only when compareNowTime returns true
                    // for this value.
                    isOverTime = timeUtils.compareNowTime(Long.parseLong(courseBean.getH_endtime()));
                }
                if (!isOverTime) {
                    overdueTip(endTime);
                } else {
                    // The course id goes to AliPlayVideoActivity under the extra name "id"; the
                    // final false is passed straight through to skip.
                    String[] names = {"id"};
                    Serializable[] values = {courseBean.getId()};
                    skip(names, values, AliPlayVideoActivity.class, false);
                }
            }
        });
        getCourseData();
    }

    @OnClick({R.id.imgBack, R.id.tvEmptyBtn})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imgBack:
                finish();
                break;
            case R.id.tvEmptyBtn: //去选课
                // Only the exact label set by setEmpty(0) sends the user away; every other label,
                // such as the retry text, reloads from page 1.
                if ("去选课".equals(mTvEmptyBtn.getText().toString())){
                    //友盟统计
                    MobclickAgent.onEvent(this, "Select_Courses");
                    // Returns type=course with RESULT_OK to whichever activity started this one
                    // for a result, then closes.
                    Intent intent = new Intent();
                    intent.putExtra("type", "course");
                    setResult(RESULT_OK, intent);
                    finish();
                } else { //重新获取数据
                    mPage = 1;
                    getCourseData();
                }
                break;
        }
    }

    private List<String> getTestData() {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < 10; i++) {
            list.add("2018临床执业医师实践技能泌尿系统疾病" + i);
        }
        return list;
    }

    /**
     * Shows a progress dialog and requests page mPage; each of the three callbacks dismisses it.
     */
    private void getCourseData() {
        mCustomDialogUtil.showDialog(this);
        Map<String, Object> postParam = new HashMap<>();
        postParam.put("p", mPage);
        String url = "/yishi/course/getmycourselist";
        HttpServiceUtil.getDataReturnArray(postParam, url, CourseBean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object obj) {
                List<CourseBean> list = (List<CourseBean>) obj;
                mCustomDialogUtil.dismissDialog();
                List<Object> objectList = new ArrayList<>();
                // A null list becomes an empty one, so setData still runs and can show the empty
                // panel.
                if (list!= null){
                    objectList.addAll(list);
                }
                setData(objectList);
                // setData has already read mPage, so a first-page response replaces the list and
                // only then leaves mPage at 2.
                if (list != null && list.size() > 0) {
                    mPage++;
                }
            }

            @Override
            public void error(String errorMsg) {
                super.error(errorMsg);
                mCustomDialogUtil.dismissDialog();
                // An end-of-data reply shows the empty panel only when nothing is loaded. Any
                // other error only toasts and leaves the current list and panels as they are.
                if (errorMsg.equals(HttpServiceUtil.NOMOREDATA)){
                    if (mAdapter.getItemCount() <=0) {
                        setEmpty(0);
                    }
                } else {
                    ToastUtil.showToast(MyCourseActivity.this, errorMsg, R.mipmap.cuo, 2000);
                }
            }

            @Override
            public void notNet(String noNetTip) {
                super.notNet(noNetTip);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showShort(MyCourseActivity.this, "网络连接失败，请检查网络");
            }
        });
    }

    private void getCourseCRMData(final List<CourseBean> beanForService) {
        String urlOnline = "/yishi/Custom/getMyCourseList";
        HttpServiceUtil.getDataReturnArray(null, urlOnline, CourseBean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object obj) {
                mCustomDialogUtil.dismissDialog();
                List<CourseBean> list = (List<CourseBean>) obj;
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                    }
                }
                List<Object> data = new ArrayList<>();
                if (beanForService != null) {
                    data.addAll(beanForService);
                }
                if (list != null) {
                    data.addAll(list);
                }
                setData(data);
            }

            @Override
            public void error(String errorMsg) {
                super.error(errorMsg);
                if (!errorMsg.equals(HttpServiceUtil.NOMOREDATA)) {
                    List<Object> data = new ArrayList<>();
                    if (beanForService != null) {
                        data.addAll(beanForService);
                    }
                    setData(data);
                    ToastUtil.showToast(MyCourseActivity.this, errorMsg, R.mipmap.cuo, 2000);
                }
                mCustomDialogUtil.dismissDialog();
            }

            @Override
            public void notNet(String noNetTip) {
                super.notNet(noNetTip);
                List<Object> data = new ArrayList<>();
                if (beanForService != null) {
                    data.addAll(beanForService);
                }
                setData(data);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showShort(MyCourseActivity.this, "网络连接失败，请检查网络");
                setEmpty(2);
            }
        });
    }

    /**
     * Page 1 replaces the adapter contents and any later page appends. Then the total item count
     * picks the list or the empty panel; for example, page 1 with zero rows ends in setEmpty(0).
     */
    private void setData(List<Object> data) {
        if (mPage == 1) {
            mAdapter.update(data);
        } else {
            mAdapter.addDate(data);
        }
        if (mAdapter.getItemCount() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mLlEmpty.setVisibility(View.GONE);
        } else {
            setEmpty(0);
        }
    }

    @Override
    public void onRefresh() {
        // Stops the pull spinner at once; progress is shown by the dialog that getCourseData opens
        // instead.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        mPage = 1;
        getCourseData();
    }

    @Override
    public void onLoadMore() {
        // Load-more only ends the gesture here; no further page is requested.
        mRefreshLayout.setLoadMore(false);
    }

    private void overdueTip(String endTime) {
        ToastUtil.showShort(this, "课程已过期\r\n到期时间： " + endTime);
    }

    /**
     * Hides the list and shows the empty panel: 2 is the no-network state, 0 the no-courses state,
     * 1 the load-failure state. Any other value shows the panel with whatever content it last had.
     */
    private void setEmpty(int emptyType) {
        mRecyclerView.setVisibility(View.GONE);
        mLlEmpty.setVisibility(View.VISIBLE);

        if (emptyType == 2) {
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mTvEmptyBtn.setText("重试");
            mImgEmpty.setImageResource(R.mipmap.icon_default_nonet);
            mTvEmpty.setText("手机网络不佳，请稍后重试");
        } else if (emptyType == 0) {
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mTvEmptyBtn.setText("去选课");
            mImgEmpty.setImageResource(R.mipmap.icon_default_nocourse);
            mTvEmpty.setText("课程空空如也～");
        } else if (emptyType == 1) {
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mTvEmptyBtn.setText("重试");
            mImgEmpty.setImageResource(R.mipmap.icon_default_error);
            mTvEmpty.setText("加载失败，请稍后重试");
        }
    }
}
