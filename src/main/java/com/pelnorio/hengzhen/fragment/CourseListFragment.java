/*
 * Shows a course catalogue as an expandable list of chapters, where each chapter's children are
 * sections and each section maps its name to its lessons. Lesson taps go to replay or live
 * playback. Callers set the id, the type/isOld mode, the name and the listener before the view is
 * built. lazyLoadGetData fetches the catalogue only when type is non-zero, and the retry button
 * calls the same fetch. In old mode, crmData keeps only the chapter whose id equals mId and hands
 * that chapter's live info to the listener. Each load shows a dialog, dismisses it on every
 * outcome, and switches between the list and the empty panel.
 */
package com.pelnorio.hengzhen.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.YISHIApplication;
import com.pelnorio.hengzhen.adapter.CourseListAdapter;
import com.pelnorio.hengzhen.bean.CourseDetailBean;
import com.pelnorio.hengzhen.bean.PayClassBean;
import com.pelnorio.hengzhen.bean.User;
import com.pelnorio.hengzhen.cc_play.CourseListPlayActivity;
import com.pelnorio.hengzhen.utils.http.HttpServiceUtil;
import com.pelnorio.hengzhen.utils.http.netutils.OnHttpServiceListener;
import com.pelnorio.hengzhen.utils.toast.CustomDialogUtil;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;
import com.pelnorio.hengzhen.zshd_live.GeeseeHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的上课 - 课程列表页面
 */

public class CourseListFragment extends BaseFragment {

    @BindView(R.id.expandableListView)
    ExpandableListView mExpandableListView;
    @BindView(R.id.llEmpty)
    LinearLayout mLlEmpty;
    @BindView(R.id.tvEmptyBtn)
    TextView mTvEmptyBtn;
    @BindView(R.id.tvEmpty)
    TextView mTvEmpty;
    @BindView(R.id.imgEmpty)
    ImageView mImgEmpty;

    private CourseListAdapter mAdapter;
    /**
     * The catalogue currently shown. The tap handler publishes it through
     * YISHIApplication.mCourseList for the play screen.
     */
    private List<PayClassBean> mData;
    private String mId; // 课程ID
    private int mType = 0; // 0 - 不加载目录;  其他 - 加载我的课程目录
    private CustomDialogUtil mCustomDialogUtil;
    /**
     * Selects the catalogue endpoint and whether crmData filters the response. It also decides
     * whether every tap goes to replay or the video state decides.
     */
    private boolean mIsOld = true;
    private List<CourseDetailBean.ClassInfoBean.CourseBean> mCourseBean;
    private String mName;
    /**
     * Receives the chapter's live info, from crmData when the catalogue carries it or from
     * getLiveData otherwise.
     */
    private CourseListListener mCourseListListener;

    public CourseListFragment() {}

    public void setId(String id) {
        this.mId = id;
    }

    /**
     * 设置课程类型以及是否走旧逻辑
     * @param type 0 - 不加载目录; 其他 - 加载我的课程目录
     * @param isOld true - 旧逻辑; false - 新逻辑
     */
    public void setType(int type, boolean isOld) {
        // The adapter is built with mType in initViewsAndEvents, so this must be called before the
        // view is created for the type to reach the adapter.
        this.mType = type;
        this.mIsOld = isOld;
    }


    public void SetCourseListData(List<CourseDetailBean.ClassInfoBean.CourseBean> courseBean) {
        this.mCourseBean = courseBean;
    }

    public void setLiveName(String name) {
        this.mName = name;
    }

    public void setListener(CourseListListener courseListListener) {
        this.mCourseListListener = courseListListener;
    }

    @Override
    protected void lazyLoadGetData() {
        // With type 0 no request is made, and the list keeps the adapter's initial null data.
        if (mType != 0) {
            getMyCourseCateList();
        }
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        mCustomDialogUtil = new CustomDialogUtil();

        // The adapter starts with null groups and children until a response replaces them through
        // update.
        mAdapter = new CourseListAdapter(mContext, null, null, mType);
        mExpandableListView.setAdapter(mAdapter);

        // 保证只有一个大纲可以展开
        mExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every group except the one just expanded. The reset of
                // currentChildTitle and currentGroupPos sits inside the loop, so it runs once per
                // group and clears the adapter's current lesson on any expansion.
                for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        mExpandableListView.collapseGroup(i);
                    }

                    mAdapter.currentChildTitle = "";
                    mAdapter.currentGroupPos = -1;
                }
            }
        });

        // 播放点击回调
        mAdapter.setListener(new CourseListAdapter.CallBackListener() {
            @Override
            public void CallClickTrySee(final PayClassBean.PayCourseBean payCourseBean, final int videoState) {
                // In old mode every tap replays whatever the state. In new mode state 2 replays, 0
                // and 3 only show a toast, and 1 opens the live class. For example, new mode with
                // state 3 shows "直播已结束".
                if (mIsOld || videoState == 2) {
                    MobclickAgent.onEvent(mContext, "Live_Playback");
                    // Replay needs history info whose type_video is exactly "0". A null history,
                    // an empty type or any other value shows the replay error toast instead.
                    if (payCourseBean.video_history_info != null && !TextUtils.isEmpty(payCourseBean.video_history_info.type_video) && payCourseBean.video_history_info.type_video.equals("0")) {
                        String[] names = new String[]{"id", "isOld", "playingId", "title"};
                        // The full catalogue is placed in the application's static field for
                        // CourseListPlayActivity, and only ids and flags travel as extras.
                        YISHIApplication.mCourseList = mData;
                        // Names and values pair by index: id with mId, isOld with mIsOld,
                        // playingId with the lesson's cc_videoid, and title with mName.
                        skip(names, new Serializable[]{mId, mIsOld, payCourseBean.video_history_info.cc_videoid, mName},
                                CourseListPlayActivity.class, false);

                    } else {
                        ToastUtil.showToast(mContext, "回放数据错误", R.mipmap.cuo, 1000);
                    }

                } else {
                    if (videoState == 0) {
                        ToastUtil.showToast(mContext, "亲，直播未开始", R.mipmap.cuo, 1000);
                    } else if (videoState == 1) {
                        MobclickAgent.onEvent(mContext, "Live_Video");
                        // This is the lesson's own live-info object, so overwriting livename and
                        // id changes it in the adapter's data too. The id becomes the lesson id
                        // here.
                        PayClassBean.VideoLiveInfo bean = payCourseBean.video_live_info;
                        bean.livename = payCourseBean.title; // 赋值课程标题
                        bean.id = payCourseBean.id;
                        // Passes the user's nickname with the lesson's title, token, number and
                        // id. The constant arguments are passed as written.
                        GeeseeHelper.turnToLiveClass(mContext, false, User.getInstance().getUser_nicename(),
                                bean.livename, bean.studentClientToken, bean.number, bean.id, "1", 2, mIsOld);
                    } else if (videoState == 3) {
                        ToastUtil.showToast(mContext, "直播已结束", R.mipmap.cuo, 1000);
                    }

                }
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_course_list;
    }  

    @OnClick(R.id.tvEmptyBtn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvEmptyBtn: // 重新加载
                // Retry refetches only in catalogue mode, and with type 0 the button does nothing.
                if (mType != 0) {
                    getMyCourseCateList();
                }
                break;
        }
    }

    /**
     * Returns one name per chapter in response order, aligned by index with getChildLast. Null or
     * empty input gives an empty list, so the adapter ends with zero groups and the caller shows
     * the "no catalogue" panel.
     */
    private List<String> getGroupNames(List<PayClassBean> beans) {
        List<String> list = new ArrayList<>();
        if (beans != null && beans.size() > 0) {
            for (int i = 0; i < beans.size(); i ++) {
                list.add(beans.get(i).a_name);
            }
        }
        return list;
    }

    private List<String> getTestChild() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            list.add("2017执业药师药事管理与法规-大纲解析班" + i);
        }
        return list;
    }

    /**
     * For each chapter at index i, builds a list holding one single-entry map per section, keyed
     * by section name with that section's lessons as value. For example, chapters [C1 with
     * sections A, B; C2 with none] give [[{A: lessons of A}, {B: lessons of B}], []]. A chapter
     * with null or empty data still adds an empty list, so indexes stay aligned with the group
     * names.
     */
    private List<List<Map<String, List<PayClassBean.PayCourseBean>>>> getChildLast(List<PayClassBean> beans) {
        List<List<Map<String, List<PayClassBean.PayCourseBean>>>> list = new ArrayList<>();
        if (beans != null && beans.size() > 0) {
            for (int i = 0; i < beans.size(); i++) {
                List<Map<String, List<PayClassBean.PayCourseBean>>> clist = new ArrayList<>();

                List<PayClassBean.ChildCourseBean> childCourseBeanList = beans.get(i).data;
                if (childCourseBeanList != null && childCourseBeanList.size() > 0) {
                    for (int j = 0; j < childCourseBeanList.size(); j ++) {
                        // 创建小节的Map
                        Map<String, List<PayClassBean.PayCourseBean>> cMap = new HashMap<>();
                        // A new map per section keeps sections with the same name apart, and a
                        // null catalog is stored as the value unchanged.
                        cMap.put(childCourseBeanList.get(j).a_name, childCourseBeanList.get(j).catalog);
                        clist.add(cMap);
                    }
                }
                list.add(clist);
            }
        }
        return list;
    }

    /**
     * 获取课程列表的接口
     */
    private void getCourseList() {
        // Requests getCourse by custom_id and shows the result like the new-mode branch below,
        // except that mData is left unchanged.
        mCustomDialogUtil.showDialog(mContext);
        // 构造请求参数
        Map<String, Object> params = new HashMap<>();
        params.put("custom_id", mId);

        HttpServiceUtil.getDataReturnArray(params, "/yishi/Custom/getCourse", PayClassBean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object obj) {
                List<PayClassBean> beans = (List<PayClassBean>) obj;

                mAdapter.update(getGroupNames(beans), getChildLast(beans));
                if (mAdapter.getGroupCount() > 0) {
                    // Expanding the first group also fires the expand listener, which clears the
                    // adapter's current lesson.
                    mExpandableListView.expandGroup(0);
                }
                
                mCustomDialogUtil.dismissDialog();

                if (mAdapter.getGroupCount() > 0) {
                    mExpandableListView.setVisibility(View.VISIBLE);
                    mLlEmpty.setVisibility(View.GONE);
                } else {
                    setEmpty(0);
                }
            }

            @Override
            public void error(String message) {
                super.error(message);
                mCustomDialogUtil.dismissDialog();

                // A NOMOREDATA error only dismisses the dialog and leaves the list or panel as it
                // was. Any other message is shown and the failure panel with retry appears.
                if (!message.equals(HttpServiceUtil.NOMOREDATA)) {
                    ToastUtil.showToast(mContext, message, R.mipmap.cuo, 2000);
                    setEmpty(1);
                }
            }

            @Override
            public void notNet(String notNet) {
                super.notNet(notNet);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showShort(mContext, "网络连接失败，请检查网络");
                setEmpty(2);
            }
        });
    }
    
    private void getMyCourseCateList() {
        mCustomDialogUtil.showDialog(mContext);
        String url;
        // Old mode reads getMyCourse, and new mode reads myCourse. Both send the same custom_id.
        if (mIsOld) {
            url = "/yishi/Custom/getMyCourse";
        } else {
            url = "/yishi/Custom/myCourse";
        }
        // 构造请求参数
        Map<String, Object> params = new HashMap<>();
        params.put("custom_id", mId);

        HttpServiceUtil.getDataReturnArray(params, url, PayClassBean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object obj) {
                List<PayClassBean> beans = (List<PayClassBean>) obj;

                // 整理数据
                if (mIsOld) {
                    // crmData sets mData, updates the adapter and expands the first group itself.
                    // The check below then sees the filtered group count.
                    crmData(beans);
                } else {
                    mData = beans;
                    mAdapter.update(getGroupNames(beans), getChildLast(beans));
                    if (mAdapter.getGroupCount() > 0) {
                        mExpandableListView.expandGroup(0);
                    }
                }

                mCustomDialogUtil.dismissDialog();

                // In old mode, if no chapter id equals mId, the group count is 0 and the "no
                // catalogue" panel shows even though the server returned chapters.
                if (mAdapter.getGroupCount() > 0) {
                    mExpandableListView.setVisibility(View.VISIBLE);
                    mLlEmpty.setVisibility(View.GONE);
                } else {
                    setEmpty(0);
                }
            }

            @Override
            public void error(String message) {
                super.error(message);
                mCustomDialogUtil.dismissDialog();

                if (!message.equals(HttpServiceUtil.NOMOREDATA)) {
                    ToastUtil.showToast(mContext, message, R.mipmap.cuo, 2000);
                    setEmpty(1);
                }
            }

            @Override
            public void notNet(String notNet) {
                super.notNet(notNet);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showShort(mContext, "网络连接失败，请检查网络");
                setEmpty(2);
            }
        });
    }

    /**
     * 获取直播数据的接口
     */
    private void getLiveData() {
        mCustomDialogUtil.showDialog(mContext);
        // 构造请求参数
        Map<String, Object> params = new HashMap<>();
        // The course id is sent under live_id, and the response is parsed as a list of live-info
        // objects.
        params.put("live_id", mId);

        HttpServiceUtil.getDataReturnArray(params, "/yishi/Custom/getMyCourseLive", PayClassBean.VideoLiveInfo.class, new OnHttpServiceListener() {
            @Override
            public void result(Object obj) {
                mCustomDialogUtil.dismissDialog();
                // The first element of the returned array is taken as the live info and forwarded
                // to the listener if one is set.
                PayClassBean.VideoLiveInfo bean = ((List<PayClassBean.VideoLiveInfo>) obj).get(0);
                if (mCourseListListener != null) {
                    mCourseListListener.loadDataFinish(bean);
                }
            }

            @Override
            public void error(String message) {
                super.error(message);
                mCustomDialogUtil.dismissDialog();

                // On failure the listener is not called, so whoever waits on loadDataFinish gets
                // no callback.
                if (!message.equals(HttpServiceUtil.NOMOREDATA)) {
                    ToastUtil.showToast(mContext, message, R.mipmap.cuo, 2000);
                }
            }

            @Override
            public void notNet(String notNet) {
                super.notNet(notNet);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showShort(mContext, "网络连接失败，请检查网络");
            }
        });
    }

    /**
     * 老用户加载：只保留当前课程的数据
     */
    private void crmData(List<PayClassBean> beans) {

        if (mIsOld) {
            List<PayClassBean> list = new ArrayList<>();
            PayClassBean.VideoLiveInfo bean = null;
            if (beans != null && beans.size() > 0) {
                for (int i = 0; i < beans.size(); i++) {
                    // Matches only a non-empty mId equal to the chapter id. The break stops at the
                    // first match, so at most one chapter is kept.
                    if (!TextUtils.isEmpty(mId) && mId.equals(beans.get(i).id)) {
                        list.add(beans.get(i));
                        // 拿到第一个子章下的直播数据
                        PayClassBean parentBean = beans.get(i);
                        // Each link is checked in turn before reading the first section's first
                        // lesson. A break anywhere leaves bean null.
                        if (parentBean != null && parentBean.data != null && parentBean.data.size() > 0 && parentBean.data.get(0).catalog != null && parentBean.data.get(0).catalog.size() > 0 && parentBean.data.get(0).catalog.get(0).video_live_info != null) {
                            // 取出第一个子张下第一个小节上的直播数据，用于播放
                            bean = parentBean.data.get(0).catalog.get(0).video_live_info;
                            // Unlike the tap path, which stores the lesson id, this names the live
                            // info after the lesson but gives it the chapter id.
                            bean.livename = parentBean.data.get(0).catalog.get(0).title;
                            bean.id = parentBean.id;
                        }
                        break;
                    }
                }
            }
            mData = list;
            mAdapter.update(getGroupNames(list), getChildLast(list));
            if (mAdapter.getGroupCount() > 0) {
                mExpandableListView.expandGroup(0);
            }
            // 如果没有直播数据返回,再去取直播数据
            if (bean == null) {
                // Without live info in the catalogue, the live data is requested separately.
                // Otherwise it goes straight to the listener.
                getLiveData();
            } else if (mCourseListListener != null) {
                mCourseListListener.loadDataFinish(bean);
            }
        }
    }

    /**
     * Hides the list and shows the panel. Flag 0 means "no catalogue" without retry, 1 means load
     * failure with retry, and 2 means network failure with retry. Any other value keeps the
     * panel's previous image and text.
     */
    private void setEmpty(int flag) {
        mExpandableListView.setVisibility(View.GONE);
        mLlEmpty.setVisibility(View.VISIBLE);
        if (flag == 2) {
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mImgEmpty.setImageResource(R.mipmap.icon_default_nonet);
            mTvEmpty.setText("手机网络不佳，请稍后重试");
        } else if (flag == 0) { // 暂无课程目录
            mTvEmptyBtn.setVisibility(View.GONE);
            mImgEmpty.setImageResource(R.mipmap.icon_default_nocourse);
            mTvEmpty.setText("暂无课程目录");
        } else if (flag == 1) { // 加载失败，请稍后重试
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mImgEmpty.setImageResource(R.mipmap.icon_default_error);
            mTvEmpty.setText("加载失败，请稍后重试");
        }
    }

    /**
     * Implemented by the host to receive the chapter's live info once crmData or getLiveData
     * obtains it.
     */
    public interface CourseListListener {
        void loadDataFinish(PayClassBean.VideoLiveInfo bean);
    }
}
