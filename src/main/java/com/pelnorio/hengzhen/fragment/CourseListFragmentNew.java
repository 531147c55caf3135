/*
 * Shows a course directory in a vertical RecyclerView through CourseDirectoryAdapter. The
 * directory comes from the caller through SetCourseListData rather than from a request made here.
 * Tapping a lesson opens AliPlayVideoActivity with the course id and the tapped section and
 * position, but only when the purchase flag passed with the data is true. Otherwise it shows a
 * toast.
 */
package com.pelnorio.hengzhen.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.activity.AliPlayVideoActivity;
import com.pelnorio.hengzhen.adapter.CourseDirectoryAdapter;
import com.pelnorio.hengzhen.bean.CourseDetailBean;
import com.pelnorio.hengzhen.bean.PayClassBean;
import com.pelnorio.hengzhen.utils.toast.CustomDialogUtil;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的上课 - 课程列表页面
 */

public class CourseListFragmentNew extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.llEmpty)
    LinearLayout mLlEmpty;
    @BindView(R.id.tvEmptyBtn)
    TextView mTvEmptyBtn;
    @BindView(R.id.tvEmpty)
    TextView mTvEmpty;
    @BindView(R.id.imgEmpty)
    ImageView mImgEmpty;

    private CourseDirectoryAdapter mAdapter;
    private String mId; // 课程ID
    private CustomDialogUtil mCustomDialogUtil;
    private boolean mIsOld = true;
    /**
     * The same list the adapter displays. Tap indexes are resolved against it.
     */
    private ArrayList<CourseDetailBean.ClassInfoBean.CourseBean> mCourseBean;
    private String mName;

    public CourseListFragmentNew() {}

    public void setId(String id) {
        this.mId = id;
    }

    /**
     * Set only by SetCourseListData and false until then, so taps before that call always show the
     * purchase toast.
     */
    private Boolean user_is_buy=false;

    public void SetCourseListData(List<CourseDetailBean.ClassInfoBean.CourseBean> courseBean, boolean isbuy) {
        this.user_is_buy=isbuy;
        // The list must actually be an ArrayList, since it is cast rather than copied.
        this.mCourseBean = (ArrayList<CourseDetailBean.ClassInfoBean.CourseBean>) courseBean;
        // Pushes the data to the adapter immediately, so the view must already be created and
        // mAdapter non-null.
        mAdapter.setData(mCourseBean,-1,-1);
    }

    public void setLiveName(String name) {
        this.mName = name;
    }

   

    @Override
    protected void lazyLoadGetData() {

    }

    @Override
    protected void initViewsAndEvents(View rootView) {

        mAdapter = new CourseDirectoryAdapter(mContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Applies whatever list is stored when the view is created, which is null if no data has
        // been set.
        mAdapter.setData(mCourseBean,-1,-1);
        mAdapter.setOnItemClick(new CourseDirectoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int section, int position) {
                // The section indexes mCourseBean and the position indexes that section's getSon
                // list. The picked lesson is kept in clickSonBean.
                clickSonBean = mCourseBean.get(section).getSon().get(position);
                if (user_is_buy) {
                    String[] names = new String[]{"id", "section", "position"};
                    // Only the course id and the two indexes travel as extras, paired with their
                    // names by position.
                    skip(names, new Serializable[]{mId, section, position},
                            AliPlayVideoActivity.class, false);
                }
                else{
                    ToastUtil.showToast(mContext,"购买后学习课程.", R.mipmap.cuo, 1000);
                }
            }
        });

    }

    private CourseDetailBean.ClassInfoBean.CourseBean.SonBean clickSonBean;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_course_list;
    }  

    @OnClick(R.id.tvEmptyBtn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvEmptyBtn:
                break;
        }
    }

    /**
     * Same panel states as the other course list: 0 means no catalogue without retry, 1 means load
     * failure with retry, and 2 means network failure with retry.
     */
    private void setEmpty(int flag) {
        mRecyclerView.setVisibility(View.GONE);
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

    public interface CourseListListener {
        void loadDataFinish(PayClassBean.VideoLiveInfo bean);
    }
}
