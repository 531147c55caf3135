/*
 * Adds a course outline to the replay player. It builds an expandable list from the static
 * YISHIApplication.mCourseList, opens the first group, and plays the lesson whose history video id
 * matches the playingId extra. Taps in the list are routed by videoState to a replay, a live class
 * through GeeseeHelper, or a toast. mSource is set to 2 for the viewing record sent on destroy.
 */
package com.pelnorio.hengzhen.cc_play;

import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.YISHIApplication;
import com.pelnorio.hengzhen.adapter.CourseListAdapter;
import com.pelnorio.hengzhen.bean.PayClassBean;
import com.pelnorio.hengzhen.bean.User;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;
import com.pelnorio.hengzhen.zshd_live.GeeseeHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程目录 + 回放播放
 */
public class CourseListPlayActivity extends SpeedIjkMediaPlayActivity {

    @BindView(R.id.expandableListView)
    ExpandableListView mExpandableListView;

    private CourseListAdapter mAdapter;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_course_list_play;
    }

    @Override
    protected void initPlayData() {
        // Binding works here because the parent's initView has already called setContentView with
        // this class's layout before it calls initPlayData.
        ButterKnife.bind(this);
        mSource = 2;
        mId = getIntent().getStringExtra("id");
        mIsOld = getIntent().getBooleanExtra("isOld", false);
        mTitle = getIntent().getStringExtra("title");
        String playingId = getIntent().getStringExtra("playingId");

        List<String> groups = new ArrayList<>();
        // Holds one entry per group. Each section is a single-entry map from a child's a_name to
        // its catalog, and the catalog may be null.
        List<List<Map<String, List<PayClassBean.PayCourseBean>>>> total = new ArrayList<>();
        PayClassBean.PayCourseBean playing = null;
        for (PayClassBean course : YISHIApplication.mCourseList) {
            groups.add(course.a_name);
            List<Map<String, List<PayClassBean.PayCourseBean>>> sections = new ArrayList<>();
            if (course.data != null) {
                for (PayClassBean.ChildCourseBean child : course.data) {
                    Map<String, List<PayClassBean.PayCourseBean>> map = new HashMap<>();
                    map.put(child.a_name, child.catalog);
                    sections.add(map);
                    if (child.catalog == null) {
                        continue;
                    }
                    for (PayClassBean.PayCourseBean lesson : child.catalog) {
                        // playingId is dereferenced here, so it must be non-null whenever a lesson
                        // has history info. If several lessons match, the last one visited is the
                        // one played.
                        if (lesson.video_history_info != null && playingId.equals(lesson.video_history_info.cc_videoid)) {
                            playing = lesson;
                        }
                    }
                }
            }
            total.add(sections);
        }

        mAdapter = new CourseListAdapter(this, groups, total, 1);
        mExpandableListView.setAdapter(mAdapter);
        if (mAdapter.getGroupCount() > 0) {
            mExpandableListView.expandGroup(0);
        }
        mAdapter.setListener(new CourseListAdapter.CallBackListener() {
            @Override
            public void CallClickTrySee(PayClassBean.PayCourseBean bean, int videoState) {
                // Old courses always take the replay branch, whatever the state. A replay plays
                // only if history info exists and type_video is "0"; otherwise a replay-data-error
                // toast shows. State 0 toasts that the live has not started, and state 3 toasts
                // that it has ended. State 1 opens the live class from video_live_info, which must
                // be non-null.
                if (mIsOld || videoState == 2) {
                    if (bean.video_history_info != null && "0".equals(bean.video_history_info.type_video)) {
                        playLesson(bean);
                    } else {
                        ToastUtil.showToast(CourseListPlayActivity.this, "回放数据错误", R.mipmap.cuo, 1000);
                    }
                } else if (videoState == 0) {
                    ToastUtil.showToast(CourseListPlayActivity.this, "亲，直播未开始", R.mipmap.cuo, 1000);
                } else if (videoState == 1) {
                    PayClassBean.VideoLiveInfo info = bean.video_live_info;
                    GeeseeHelper.turnToLiveClass(CourseListPlayActivity.this, false, User.getInstance().getUser_nicename(),
                            bean.title, info.studentClientToken, info.number, bean.id, "1", 2, mIsOld);
                } else if (videoState == 3) {
                    ToastUtil.showToast(CourseListPlayActivity.this, "直播已结束", R.mipmap.cuo, 1000);
                }
            }
        });
        if (playing != null) {
            playLesson(playing);
        }
    }

    /**
     * Both callers ensure video_history_info is non-null. The adapter marks the lesson as playing
     * before the player fetches its address.
     */
    private void playLesson(PayClassBean.PayCourseBean bean) {
        mAdapter.setIsplayingId(bean.video_history_info.cc_videoid);
        playVideo(bean.video_history_info.cc_videoid, bean.title);
    }
}
