/*
 * Shows one of two course lists in a recycler, chosen by the type passed to setType before the
 * views are set up. Type 0 lists public courses with appointment buttons; any other type lists
 * courses that open a detail screen. Both loaders share a page counter and record the class id
 * they used in mCid. They switch between the list and an empty panel whose image and text show
 * whether the result was empty, failed or had no network. Page-1 reloads come from the first
 * visible load, pull-to-refresh, the retry button, a changed class id, or the static updataData
 * flag on resume; load-more keeps the current page.
 */
package com.pelnorio.hengzhen.fragment;

import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.activity.CourseDetailActivity;
import com.pelnorio.hengzhen.activity.PwdLoginActivity;
import com.pelnorio.hengzhen.adapter.MyCourseAdapter;
import com.pelnorio.hengzhen.adapter.PublicCourseAdapter;
import com.pelnorio.hengzhen.bean.PublicCourseBean;
import com.pelnorio.hengzhen.bean.RecommendCourseBean;
import com.pelnorio.hengzhen.bean.User;
import com.pelnorio.hengzhen.cc_play.SpeedIjkMediaPlayActivity;
import com.pelnorio.hengzhen.utils.DataConversionUtil;
import com.pelnorio.hengzhen.utils.RefreshHandler;
import com.pelnorio.hengzhen.utils.SPUtil;
import com.pelnorio.hengzhen.utils.http.HttpServiceUtil;
import com.pelnorio.hengzhen.utils.http.netutils.OnHttpServiceListener;
import com.pelnorio.hengzhen.utils.toast.CustomDialogUtil;
import com.pelnorio.hengzhen.utils.toast.DialogFactory;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;
import com.pelnorio.hengzhen.view.SuperSwipeRefreshLayout;
import com.pelnorio.hengzhen.zshd_live.GeeseeHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerViewFragment extends BaseFragment implements RefreshHandler.OnActionListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SuperSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.tvEmpty)
    TextView mTvEmpty;
    @BindView(R.id.imgEmpty)
    ImageView mImgEmpty;
    @BindView(R.id.tvEmptyBtn)
    TextView mTvEmptyBtn;
    @BindView(R.id.llEmpty)
    LinearLayout mLlEmpty;

    /**
     * Class id used by the latest list request; onResume compares it with the current id to decide
     * whether to reload.
     */
    public String mCid;
    /**
     * 0 selects the public-course list and its adapter; any other value selects the course list
     * and is also sent as the cat parameter.
     */
    private int mType;
    private MyCourseAdapter mMyCourseAdapter;
    private CustomDialogUtil mCustomDialogUtil;
    private RefreshHandler mRefreshHandler;
    /**
     * Next page number to request. It is reset to 1 before a full reload and incremented only
     * after a page returns at least one item.
     */
    private int mCourentPos;
    private PublicCourseAdapter mPublicCourseAdapter;

    /**
     * Must be called before initViewsAndEvents, because that method picks the adapter from the
     * type.
     */
    public void setType(int type) {
        mType = type;
    }

    @Override
    protected void lazyLoadGetData() {
        Log.e("RecyclerViewFragment", "------------------lazyLoadGetData");
    }

    /**
     * Fetches the first page only when the recycler has no adapter or an empty one, so returning
     * to an already filled tab does not reload it.
     */
    @Override
    protected void lazyLoadGetDataMore(boolean isFirst) {
        super.lazyLoadGetDataMore(isFirst);
        if (mRecyclerView.getAdapter() == null || mRecyclerView.getAdapter().getItemCount() < 1) {
            mCourentPos = 1;
            if (mType == 0) {
                getPublicCourse();
            } else {
                getRecommendCourse();
            }
        }
    }



    /**
     * Static flag shared by all instances. The first instance to resume while it is set reloads
     * from page 1 and clears it, so the others do not see it.
     */
    public static boolean updataData=false;

    @Override
    protected void initViewsAndEvents(View view) {

        mCustomDialogUtil = new CustomDialogUtil();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setNestedScrollingEnabled(false);

        // Only one of the two adapters is created per instance and the other field stays null, so
        // each loader uses only the adapter that matches mType.
        if (mType == 0) {
            mPublicCourseAdapter = new PublicCourseAdapter(mContext, null);
            mRecyclerView.setAdapter(mPublicCourseAdapter);
            mPublicCourseAdapter.setListener(new PublicCourseAdapter.PublicCourseListener() {
                @Override
                public void publicCourseClick(PublicCourseBean bean) {
                }

                @Override
                public void appointmentClick(PublicCourseBean bean, int position) {
                    publicCourseButtonClick(bean, position);
                }
            });
        } else {
            mMyCourseAdapter = new MyCourseAdapter(mContext, null);
            mRecyclerView.setAdapter(mMyCourseAdapter);
            mMyCourseAdapter.setListener(new MyCourseAdapter.MyCourseListener() {
                @Override
                public void onClickItem(Object obj, String lastTime) {
                    // The cast holds because this adapter is filled only by getRecommendCourse,
                    // which parses the response as RecommendCourseBean items.
                    RecommendCourseBean courseBean = (RecommendCourseBean) obj;

                    // A null or empty id blocks navigation and shows an error toast instead.
                    if (null != courseBean.id && courseBean.id.length() > 0) {
                        // Keys and values are paired by index, so both arrays must keep the same
                        // order; lastTime goes under the time key.
                        String[] keys = new String[]{"id", "name", "time", "price", "num", "user_is_buy"};
                        Serializable[] values = new Serializable[]{
                                courseBean.id, //id
                                courseBean.name, //title
                                lastTime,  //有效期
                                courseBean.price,
                                courseBean.displaynum,
                                courseBean.user_is_buy};
                        skip(keys, values, CourseDetailActivity.class, false);
                    } else {
                        ToastUtil.showToast(mContext, "课程被损坏.", R.mipmap.cuo, 2000L);
                    }
                }
            });
        }

        // The handler passes pull-to-refresh and load-more gestures from the layout to onRefresh
        // and onLoadMore below.
        mRefreshHandler = new RefreshHandler(mRefreshLayout);
        mRefreshHandler.setOnActionListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.e("RecyclerViewFragment","------------------onResume"+updataData);

        // The class id is read from the in-memory user first, falling back to the stored USER_CID
        // preference when that is empty; both loaders use the same lookup.
        String tmpId = User.getInstance().getClassid();
        if (TextUtils.isEmpty(tmpId)) {
            tmpId = SPUtil.getShareStringData("USER_CID");
        }


        //如果当前课程id与用户已选班级id不一致，刷新数据
        if (!TextUtils.isEmpty(mCid) && !mCid.equals(tmpId)) {
            // Reached only when a list was loaded before, so mCid is set, and the class has
            // changed since then. An empty mCid means nothing has been loaded yet, and
            // lazyLoadGetDataMore handles that case.
            mCourentPos=1;
            if (mType == 0) {
                getPublicCourse();
            } else {
                getRecommendCourse();
            }
        }
        // The flag is cleared as soon as the reload starts, not when it finishes, so a reload that
        // fails is not repeated on the next resume.
        if (updataData){
            Log.e("RecyclerViewFragment","------------------onResume--更新课程数据");
            mCourentPos=1;
            if (mType == 0) {
                getPublicCourse();
            } else {
                getRecommendCourse();
            }
            updataData=false;
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_recyclerview;
    }

    /**
     * Retry button in the empty panel, shown only for the failure and no-network states; it
     * reloads from page 1.
     */
    @OnClick({R.id.tvEmptyBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvEmptyBtn:
                mCourentPos = 1;
                if (mType == 0) {
                    getPublicCourse();
                } else
                    getRecommendCourse();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The pull spinner is hidden at once; the loading dialog shown by the loader covers the
        // wait instead.
        mRefreshLayout.setRefreshing(false);
        mCourentPos = 1;
        if (mType == 0) {
            getPublicCourse();
        } else
            getRecommendCourse();
    }

    @Override
    public void onLoadMore() {
        // mCourentPos is not reset here, so this asks for the page after the last non-empty one.
        mRefreshLayout.setLoadMore(false);
        if (mType == 0) {
            getPublicCourse();
        } else
            getRecommendCourse();
    }


    //获取公开课列表
    private void getPublicCourse() {
        // Each of the three callbacks dismisses the dialog, so every outcome closes it.
        mCustomDialogUtil.showDialog(mContext);
        Map<String, Object> map = new HashMap<>();

        String tmpId = User.getInstance().getClassid();
        if (TextUtils.isEmpty(tmpId)) {
            tmpId = SPUtil.getShareStringData("USER_CID");
        }

        // Recorded before the request is sent, so onResume compares against this id even if the
        // request fails.
        mCid = tmpId;

        // tid is fixed at 10 and p is the page counter; the response is parsed as a list of
        // PublicCourseBean.
        map.put("tid", 10);
        map.put("cid", tmpId);
        map.put("p", mCourentPos);
        HttpServiceUtil.getDataReturnArray(map, "/yishi/Course/getPublicCourse", PublicCourseBean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object obj) {
                mCustomDialogUtil.dismissDialog();
                List<PublicCourseBean> list = (List<PublicCourseBean>) obj;
                // Page 1 replaces the adapter contents and later pages append. For example, after
                // pages 1 and 2 both return rows, mCourentPos is 3 and load-more asks for page 3.
                if (mCourentPos == 1)
                    mPublicCourseAdapter.update(list);
                else
                    mPublicCourseAdapter.addData(list);
                // An empty page leaves the counter unchanged, so the next load-more requests the
                // same page again.
                if (null != list && list.size() > 0)
                    mCourentPos++;

                // Visibility depends on the adapter's total count, not on this page's size, so an
                // empty later page keeps the existing list visible.
                if (mPublicCourseAdapter.getItemCount() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mLlEmpty.setVisibility(View.GONE);
                } else
                    setEmpty(0);
            }

            @Override
            public void error(String msg) {
                super.error(msg);
                mCustomDialogUtil.dismissDialog();
                // A NOMOREDATA message is treated as the end of the list: no toast is shown and
                // the panel is left as it is.
                if (!msg.equals(HttpServiceUtil.NOMOREDATA)) {
                    ToastUtil.showToast(mContext, msg, R.mipmap.cuo, 2000L);
                    if (mPublicCourseAdapter.getItemCount() <= 0)
                        setEmpty(1);
                }
            }

            @Override
            public void notNet(String msg) {
                super.notNet(msg);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showShort(mContext, "网络连接失败，请检查网络");
                // The no-network panel replaces the list only when nothing is shown yet, so a
                // failed load-more keeps the existing rows.
                if (mPublicCourseAdapter.getItemCount() <= 0)
                    setEmpty(2);
            }
        });
    }

    //获取我的课程列表
    private void getRecommendCourse() {
        mCustomDialogUtil.showDialog(mContext);
        Map<String, Object> map = new HashMap<>();

        String tmpId = User.getInstance().getClassid();
        if (TextUtils.isEmpty(tmpId)) {
            tmpId = SPUtil.getShareStringData("USER_CID");
        }

        mCid = tmpId;

        // This request sends only the type as cat and the page number; the class id looked up
        // above is stored in mCid but not sent.
        map.put("cat", mType);
        map.put("p", mCourentPos);

        HttpServiceUtil.getDataReturnArray(map, "/yishi/course/courselist", RecommendCourseBean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object obj) {
                mCustomDialogUtil.dismissDialog();
                List<Object> list = (List<Object>) obj;

                // Unlike the public list, an empty page 1 does not clear the current rows, because
                // the adapter is touched only when items arrive.
                if (null != list && list.size() > 0) {

                    if (mCourentPos == 1) {
                        mMyCourseAdapter.update(list);
                    } else {
                        // Later pages are appended after the rows already shown.
                        mMyCourseAdapter.addDate(list);
                    }
                    mCourentPos++;
                }
                if (mMyCourseAdapter.getItemCount() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mLlEmpty.setVisibility(View.GONE);
                } else
                    setEmpty(0);
            }

            @Override
            public void error(String msg) {
                super.error(msg);
                mCustomDialogUtil.dismissDialog();
                // Errors change the view only when the list is empty. A message matching the end
                // of NOMOREDATA shows the no-course panel without a toast; any other message shows
                // a toast and the failure panel.
                if (mMyCourseAdapter.getItemCount() <= 0) {
                    if (HttpServiceUtil.NOMOREDATA.endsWith(msg)) {
                        setEmpty(0);
                    } else {
                        ToastUtil.showToast(mContext, msg, R.mipmap.cuo, 2000L);
                        setEmpty(1);
                    }
                }
            }

            @Override
            public void notNet(String msg) {
                super.notNet(msg);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showShort(mContext, "网络连接失败，请检查网络");
                // Unlike the public list, the no-network panel is shown here even when rows are
                // already loaded.
                setEmpty(2);
            }
        });
    }

    //公有课预约取消预约
    private void publicCourseButtonClick(PublicCourseBean publicCourseBean, int position) {

        // is_appointment is compared as a string code. 3 cancels, 4 or 0 books, 5 opens the live
        // class, 1 plays the recording, and 2 only shows a toast that the live session has ended.
        // Any other value does nothing.
        if ("3".equals(publicCourseBean.is_appointment)) {
            publicCourseCancelOrder(publicCourseBean, position);
        } else if ("4".equals(publicCourseBean.is_appointment) || "0".equals(publicCourseBean.is_appointment)) {
            // The analytics event is recorded before the login check inside publicCourseOrder, so
            // it is counted even when that check stops the booking.
            MobclickAgent.onEvent(mContext, "Appointment");
            publicCourseOrder(publicCourseBean, position);
        } else if ("5".equals(publicCourseBean.is_appointment)) {
            MobclickAgent.onEvent(mContext, "Live");
            PublicCourseBean.LiveInfoBean liveInfo = publicCourseBean.live_info;
            if (liveInfo != null) {
                // Opens the live class with the token and number from live_info; without live_info
                // a no-data toast is shown instead.
                GeeseeHelper.turnToLiveClass(mContext, true, null,
                        publicCourseBean.live_name, liveInfo.studentClientToken,
                        liveInfo.number, publicCourseBean.live_id, "0", 1, false);
            } else {
                ToastUtil.showShort(mContext, "暂无数据");
            }
        } else if ("1".equals(publicCourseBean.is_appointment)) {
            // 直播回放
            MobclickAgent.onEvent(mContext, "Video_Playback");
            List<PublicCourseBean.HistoryInfoBean> historyInfoBeans = publicCourseBean.history_info;
            // Only the first history entry is played. Its cc_videoid is passed with isLocalPlay
            // set to false, and keys and values are paired by index.
            if (historyInfoBeans != null && historyInfoBeans.size() > 0) {
                String[] keys = new String[]{"isLocalPlay", "videoId", "videoName", "id"};
                PublicCourseBean.HistoryInfoBean historyInfoBean = historyInfoBeans.get(0);
                Serializable[] values = new Serializable[]{false,
                        historyInfoBean.cc_videoid,
                        publicCourseBean.live_name, publicCourseBean.live_id};
                skip(keys, values, SpeedIjkMediaPlayActivity.class, false);
            } else {
                ToastUtil.showShort(mContext, "暂无数据");
            }
        } else if ("2".equals(publicCourseBean.is_appointment)) {
            ToastUtil.showShort(mContext, "直播已结束，请稍后观看回放");
        }
    }

    // 公开课预约
    private void publicCourseOrder(final PublicCourseBean publicCourseBean, final int position) {
        // Returns early when the user is not logged in. isLogin then shows a prompt that offers
        // the login screen, and no request or dialog is started.
        if (!isLogin())
            return;

        mCustomDialogUtil.showDialog(mContext);
        Map<String, Object> map = new HashMap<>();
        map.put("live_id", publicCourseBean.live_id);
        HttpServiceUtil.getDataReturnData(map, "/yishi/Course/addAppointment", new OnHttpServiceListener() {
            @Override
            public void result(Object obj) {
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showToast(mContext, "预约成功", R.mipmap.dui, 1000L);
                // On success the row at position switches to code 3 and its count goes up by one
                // locally, without a reload. For example, if parseInteger yields 7 the row shows
                // 8.
                mPublicCourseAdapter.updateOrderPosition(position, "3",
                        "" + (DataConversionUtil.parseInteger(publicCourseBean.appointment_count) + 1));
            }

            @Override
            public void error(String msg) {
                super.error(msg);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showToast(mContext, msg, R.mipmap.cuo, 2000L);
            }

            @Override
            public void notNet(String msg) {
                super.notNet(msg);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showShort(mContext, "网络连接失败，请检查网络");
            }
        });
    }

    // 公开课取消预约
    private void publicCourseCancelOrder(final PublicCourseBean publicCourseBean, final int position) {
        // Unlike booking, cancelling has no login check. The class id comes only from the
        // in-memory user, without the USER_CID fallback.
        mCustomDialogUtil.showDialog(mContext);
        Map<String, Object> map = new HashMap<>();
        map.put("live_id", publicCourseBean.live_id);
        map.put("tid", "10");

        map.put("cid", User.getInstance().getClassid());
        HttpServiceUtil.getDataReturnData(map, "/yishi/Course/cancelAppointment", new OnHttpServiceListener() {
            @Override
            public void result(Object obj) {
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showToast(mContext, "已取消预约", R.mipmap.cuo, 1000L);
                // On success the row switches to code 4, which the click handler treats as
                // bookable again, and its count goes down by one, for example from 8 to 7.
                mPublicCourseAdapter.updateOrderPosition(position, "4",
                        "" + (DataConversionUtil.parseInteger(publicCourseBean.appointment_count) - 1));
            }

            @Override
            public void error(String msg) {
                super.error(msg);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showToast(mContext, msg, R.mipmap.cuo, 2000L);
            }

            @Override
            public void notNet(String msg) {
                super.notNet(msg);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showShort(mContext, "网络连接失败，请检查网络");
            }
        });
    }

    // 判断是否已登录
    private boolean isLogin() {
        // Reads the IS_LOGIN preference. When it is false, a tip dialog offers to dismiss or go to
        // the password login screen, and false is returned at once, so callers stop without
        // waiting for the user's choice.
        boolean isLogin = SPUtil.getShareBooleanData("IS_LOGIN");

        if (!isLogin) {
            new DialogFactory.TipDialogBuilder(mContext)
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
                    })
                    .build()
                    .create();
        }
        return isLogin;
    }

    /**
     * Hides the list and shows the empty panel. State 0 means no courses and hides the retry
     * button; 1 means a load failure and 2 means no network, and both show the retry button. Any
     * other value only swaps visibility and keeps the previous image and text.
     */
    private void setEmpty(int state) {
        mRecyclerView.setVisibility(View.GONE);
        mLlEmpty.setVisibility(View.VISIBLE);

        if (state == 2) {
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mImgEmpty.setImageResource(R.mipmap.icon_default_nonet);
            mTvEmpty.setText("手机网络不佳，请稍后重试");
        } else if (state == 0) {
            mTvEmptyBtn.setVisibility(View.GONE);
            mImgEmpty.setImageResource(R.mipmap.icon_default_nocourse);
            mTvEmpty.setText("暂无课程");
        } else if (state == 1) {
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mImgEmpty.setImageResource(R.mipmap.icon_default_error);
            mTvEmpty.setText("加载失败，请稍后重试");
        }
    }
}
