/*
 * Presents a three-level course list inside a two-level ExpandableListView. Group titles come from
 * mGroups, and each group's entry in mTotal is a list of maps whose keys are chapter titles and
 * whose values are that chapter's courses. getmChilds flattens this into mChilds, one list per
 * group that mixes chapter title Strings with PayCourseBean entries; only the chapter named
 * currentChildTitle inside group currentGroupPos has its courses inserted after its title.
 * getChildView tells the two kinds apart by type and draws either a chapter row with an arrow or a
 * course row. Tapping a chapter row changes the open chapter and group and rebuilds mChilds, while
 * course rows can report taps with a computed video state to the CallBackListener.
 */
package com.pelnorio.hengzhen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.bean.PayClassBean;
import com.pelnorio.hengzhen.utils.DataConversionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CourseListAdapter extends BaseExpandableListAdapter {
    /**
     * Title of the single chapter whose courses are shown; an empty string means no chapter is
     * open.
     */
    public String currentChildTitle = "";
    /**
     * The group in which chapter expansion applies; every other group lists only its chapter
     * titles.
     */
    public int currentGroupPos = 0;
    private Context mContext;
    private List<String> mGroups;
    /**
     * Flattened per-group rows rebuilt by getmChilds; each element is either a chapter title
     * String or a PayCourseBean.
     */
    private List<List<Object>> mChilds;
    private List<List<Map<String, List<PayClassBean.PayCourseBean>>>> mTotal;
    /**
     * When 1, course rows get a click handler that reports the video state; any other value leaves
     * course rows without one.
     */
    private int mType;
    private CallBackListener mCallBackListener;
    private String mPlayingId;
    /**
     * Set when a playing id is given at construction, so the first matching course row to be bound
     * triggers one automatic callback.
     */
    private boolean mIsFirst;
    private CoursePlayListener mCoursePlayListener;

    public CourseListAdapter(Context context, List<String> group, List<List<Map<String, List<PayClassBean.PayCourseBean>>>> alllist, int type) {
        this.mContext = context;
        this.mGroups = group;
        this.mTotal = alllist;
        this.mType = type;


        // Opens the first chapter of the first group at the start, using whichever key the first
        // map's key set yields first.
        if (alllist != null && alllist.size() > 0 && alllist.get(0) != null && alllist.get(0).size() > 0) {
            if (alllist.get(0).get(0) != null) {
                ArrayList<String> arrayList = new ArrayList<>(alllist.get(0).get(0).keySet());
                currentChildTitle = arrayList.get(0);
            }

        }

        getmChilds();
    }

    /**
     * Works like the other constructor, but a non-empty playingId also highlights that video and
     * arms the one-time callback through mIsFirst.
     */
    public CourseListAdapter(Context context, List<String> group, List<List<Map<String, List<PayClassBean.PayCourseBean>>>> alllist, int type, String playingId) {
        this.mContext = context;
        this.mGroups = group;
        this.mTotal = alllist;
        this.mType = type;

        if (!TextUtils.isEmpty(playingId)) {
            this.mIsFirst = true;
            this.mPlayingId = playingId;
        }
        if (alllist != null && alllist.size() > 0 && alllist.get(0) != null && alllist.get(0).size() > 0) {
            if (alllist.get(0).get(0) != null) {
                ArrayList<String> arrayList = new ArrayList<>(alllist.get(0).get(0).keySet());
                currentChildTitle = arrayList.get(0);
            }
        }
        getmChilds();
    }


    /**
     * Moves the highlight to another video id; mIsFirst is not changed here, so no automatic
     * callback follows.
     */
    public void setIsplayingId(String id) {
        this.mPlayingId = id;
        notifyDataSetChanged();
    }

    public void setListener(CallBackListener listener) {
        this.mCallBackListener = listener;
    }

    public void setPlayLostener(CoursePlayListener listener) {
        this.mCoursePlayListener = listener;
    }

    /**
     * Empties and refills the existing group and data lists in place, so lists handed to the
     * constructor are changed too. currentChildTitle is reset to the first chapter only when total
     * has data, and currentGroupPos keeps its value.
     */
    public void update(List<String> listTitle, List<List<Map<String, List<PayClassBean.PayCourseBean>>>> total) {
        if (mGroups == null) {
            mGroups = new ArrayList<>();
        } else {
            mGroups.clear();
        }
        mGroups.addAll(listTitle);

        if (mTotal == null) {
            mTotal = new ArrayList<>();
        } else {
            mTotal.clear();
        }
        mTotal.addAll(total);

        if (total != null && total.size() > 0 && total.get(0) != null && total.get(0).size() > 0) {
            if (total.get(0).get(0) != null) {
                ArrayList<String> arrayList = new ArrayList<>(total.get(0).get(0).keySet());
                currentChildTitle = arrayList.get(0);
            }
        }

        getmChilds();
        notifyDataSetChanged();
    }


    /**
     * Expects mTotal to have at least as many entries as mGroups, because index i of mGroups is
     * used to read mTotal. Example: if group 0 holds a map with chapters "A" and "B",
     * currentGroupPos is 0 and currentChildTitle is "B", then group 0's rows become A, B, followed
     * by B's courses.
     */
    private void getmChilds() {
        /**
         * 几个大标题，就有几条子项的集合
         * 当前分组的集合中含有所有子标题和展开的子标题下的所有三级标题
         */
        if (mChilds == null) {
            mChilds = new ArrayList<>();
        } else {
            mChilds.clear();
        }
        if (mGroups == null || mTotal == null) {
            return;
        }
        for (int i = 0; i < mGroups.size(); i++) {
            List<Object> childList = new ArrayList<>();
            // A null group entry yields an empty row list, so the indices of mChilds still line up
            // with mGroups.
            if (mTotal.get(i) != null) {
                for (int j = 0; j < mTotal.get(i).size(); j++) {

                    if (mTotal.get(i).get(j) != null) {

                        if (currentGroupPos != i) {//大分组展开改变时清空所有二级展开状态
                            childList.addAll(mTotal.get(i).get(j).keySet());
                        } else {
                            for (String key : mTotal.get(i).get(j).keySet()) {
                                childList.add(key);//先加入子项名字
                                if (key.equals(currentChildTitle)) {
                                    childList.addAll(mTotal.get(i).get(j).get(key));//再加入子项
                                }

                            }


                        }
                    }
                }
            }
            // One row list is added per group, even when it is empty.
            mChilds.add(childList);
        }
        Log.e("------", mChilds.toString());
    }


    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    /**
     * Counts the flattened rows, so an open chapter adds its courses to the group's count.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        int size = 0;
        if (mChilds != null && mChilds.size() > groupPosition) {
            if (mChilds.get(groupPosition) != null) {
                size = mChilds.get(groupPosition).size();
            }
        }
        Log.e("-----", "----个数--" + size);
        return size;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChilds.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positional only and hasStableIds reports false, so ids shift whenever rows move
        // after a chapter is toggled.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder hodler = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_course_list_item, parent, false);
            hodler = new GroupViewHolder();

            hodler.tvName = convertView.findViewById(R.id.tvName);
            hodler.imgIcon = convertView.findViewById(R.id.imgIcon);
            convertView.setTag(hodler);
        } else {
            hodler = (GroupViewHolder) convertView.getTag();
        }

        // The arrow reflects the list view's own group expansion, which is separate from the
        // chapter expansion tracked in currentChildTitle.
        if (isExpanded) {
            hodler.imgIcon.setImageResource(R.mipmap.icon_more_up);
        } else {
            hodler.imgIcon.setImageResource(R.mipmap.icon_course_down);
        }

        hodler.tvName.setText(mGroups.get(groupPosition));


        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder hodler = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_course_list_child_item, parent, false);
            hodler = new ChildViewHolder();
            hodler.tvLastName = convertView.findViewById(R.id.tvLastName);
            hodler.tvNextName = convertView.findViewById(R.id.tvNextName);
            hodler.imgLast = convertView.findViewById(R.id.imgLast);
            hodler.llLast = convertView.findViewById(R.id.llLast);

            convertView.setTag(hodler);

        } else {
            hodler = (ChildViewHolder) convertView.getTag();
        }
        // Handles a recycled view that carries no holder tag by inflating a new row.
        if (hodler == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_course_list_child_item, parent, false);
            hodler = new ChildViewHolder();
            hodler.tvLastName = convertView.findViewById(R.id.tvLastName);
            hodler.tvNextName = convertView.findViewById(R.id.tvNextName);
            hodler.imgLast = convertView.findViewById(R.id.imgLast);
            hodler.llLast = convertView.findViewById(R.id.llLast);

            convertView.setTag(hodler);
        }
        String title = "";


        Object clickTitle = mChilds.get(groupPosition).get(childPosition);
        // Chapter title rows show the llLast block and hide the course text; the arrow points up
        // only for the open chapter.
        if (clickTitle instanceof String) {
            title = (String) clickTitle;
            hodler.llLast.setVisibility(View.VISIBLE);
            hodler.tvNextName.setVisibility(View.GONE);
            hodler.tvLastName.setText(title);
            if (title.equals(currentChildTitle)) {
                hodler.imgLast.setImageResource(R.mipmap.icon_more_up);
            } else {
                hodler.imgLast.setImageResource(R.mipmap.icon_course_down);
            }
        } else {
            // Any row that is not a String is treated as a PayCourseBean.
            final PayClassBean.PayCourseBean payCourseBean = (PayClassBean.PayCourseBean) clickTitle;
            title = payCourseBean.title;
            hodler.llLast.setVisibility(View.GONE);
            hodler.tvNextName.setVisibility(View.VISIBLE);
            hodler.tvNextName.setText(payCourseBean.title);
            String currentVideoId = null;
            if (payCourseBean.video_history_info != null) {
                currentVideoId = payCourseBean.video_history_info.cc_videoid;
            }

            // Highlights the row whose replay video id matches the playing id. If mIsFirst is set,
            // the first such row bound calls CallClickTrySee with state 2 once and then clears the
            // flag.
            if (!TextUtils.isEmpty(mPlayingId) && mPlayingId.equals(currentVideoId)) {
                hodler.tvNextName.setTextColor(mContext.getResources().getColor(R.color.color_2B9AFB));
                if (mIsFirst) {
                    Log.e("-----", "----播放000--");
                    mCallBackListener.CallClickTrySee(payCourseBean, 2);
                    mIsFirst = false;
                }
            } else {
                hodler.tvNextName.setTextColor(mContext.getResources().getColor(R.color.color_333));
            }


            // The click handler is attached only if a CallBackListener is already set when the row
            // is bound.
            if (mType == 1) {//每个条目可以直接点
                if (mCallBackListener != null) {
                    hodler.tvNextName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Start, end and the current time are compared in seconds. Example:
                            // with start 1000 and end 2000, now 900 gives state 0, now 1500 gives
                            // 1, and now 2500 gives 2 if a replay id exists, otherwise 3.
                            long start = DataConversionUtil.parseInteger(payCourseBean.video_start_time);
                            long end = DataConversionUtil.parseInteger(payCourseBean.video_end_time);
                            long time = System.currentTimeMillis() / 1000;

                            int videoState = 0;
                            if (time < start) {//未开始  0
                                videoState = 0;
                            } else {
                                if (time < end) {//直播中  1
                                    videoState = 1;
                                } else {
                                    if (payCourseBean.video_history_info != null && !TextUtils.isEmpty(payCourseBean.video_history_info.cc_videoid)) {//有回放  2
                                        videoState = 2;
                                    } else {//无回放  3
                                        videoState = 3;
                                    }
                                }
                            }
                            mCallBackListener.CallClickTrySee(payCourseBean, videoState);
                        }
                    });
                }
            }

        }


        // The row's title is copied to a final local so the click handler can compare it later;
        // course rows get a handler too, but their llLast is hidden.
        final String temp = title;
        hodler.llLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the open chapter closes it by clearing the title, while tapping another
                // chapter opens it and moves expansion to this group. The rows are then rebuilt
                // before the redraw.
                if (temp.equals(currentChildTitle)) {
                    currentChildTitle = "";
                } else {
                    currentChildTitle = temp;
                }
                currentGroupPos = groupPosition;
                getmChilds();
                notifyDataSetChanged();
            }
        });

        return convertView;

    }


    /**
     * Rows are not selectable as list items; taps are handled by listeners on their inner views
     * instead.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }


    class GroupViewHolder {
        TextView tvName;
        ImageView imgIcon;
    }

    class ChildViewHolder {
        LinearLayout llLast;
        TextView tvLastName, tvNextName;
        ImageView imgLast;
    }


    /*******************************
     ** 自定义接口，用于回调条目点击事件 *
     ************************************/

    public interface CallBackListener {
        public abstract void CallClickTrySee(PayClassBean.PayCourseBean payCourseBean, int videoState);
    }

    public interface CoursePlayListener {
        public abstract void playBean(PayClassBean.PayCourseBean payCourseBean, int videoState);
    }
}
