/*
 * Shows a course's teachers in a RecyclerView, with an empty-state panel that takes the list's
 * place. Data arrives either through setTeacherData, which installs a new CourseTeacherAdapter and
 * shows the list, or through getTeacherData, which posts mId as custom_id to the teacher-info
 * endpoint and picks list or panel from the outcome. Both paths use views and helpers prepared in
 * initViewsAndEvents, so they must run after it. setEmpty is the single place that fills the
 * panel's image, text and retry button.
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
import com.pelnorio.hengzhen.adapter.CourseTeacherAdapter;
import com.pelnorio.hengzhen.bean.CourseDetailBean;
import com.pelnorio.hengzhen.bean.TeacherBean;
import com.pelnorio.hengzhen.utils.http.HttpServiceUtil;
import com.pelnorio.hengzhen.utils.http.netutils.OnHttpServiceListener;
import com.pelnorio.hengzhen.utils.toast.CustomDialogUtil;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseTeacherFragment extends BaseFragment {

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
    /**
     * Course id sent as custom_id by getTeacherData; it is set through setId before a request.
     */
    private String mId;
    private CustomDialogUtil mCustomDialogUtil;
    /**
     * Holds the most recent list passed to setTeacherData.
     */
    public List<CourseDetailBean.TeacherInfoBean> teacherInfos;

    public CourseTeacherFragment() {
    }

    public void setId(String id) {
        mId = id;
    }

    /**
     * Needs the views to be bound first, because mRecyclerView is dereferenced directly and would
     * throw NullPointerException otherwise.
     */
    public void setTeacherData(List<CourseDetailBean.TeacherInfoBean> teacherData) {
        teacherInfos = teacherData;
        mRecyclerView.setAdapter(new CourseTeacherAdapter(mContext, teacherInfos));
        mRecyclerView.setVisibility(View.VISIBLE);
        mLlEmpty.setVisibility(View.GONE);
    }

    @Override
    protected void lazyLoadGetData() {
    }

    @Override
    protected void initViewsAndEvents(View view) {
        // getTeacherData depends on this dialog helper, so no request can be made before this
        // method has run.
        mCustomDialogUtil = new CustomDialogUtil();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_course_teacher;
    }

    @OnClick(R.id.tvEmptyBtn)
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    private void getTeacherData() {
        // A progress dialog is shown here, and each of the three callbacks dismisses it as its
        // first step.
        mCustomDialogUtil.showDialog(mContext);
        Map<String, Object> map = new HashMap<>();
        map.put("custom_id", mId);
        HttpServiceUtil.getDataReturnArray(map, "/yishi/Custom/getTeacherInfo", TeacherBean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object result) {
                mCustomDialogUtil.dismissDialog();
                List<TeacherBean> beanList = (List<TeacherBean>) result;
                // A null or empty result falls to the no-teacher panel (type 0) with no retry
                // button; one or more items show the list.
                if (beanList != null && beanList.size() >= 1) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mLlEmpty.setVisibility(View.GONE);
                } else {
                    setEmpty(0);
                }
            }

            @Override
            public void error(String errorMsg) {
                super.error(errorMsg);
                mCustomDialogUtil.dismissDialog();
                // A NOMOREDATA error leaves the views as they are and shows no toast; any other
                // message is toasted and switches to the load-error panel (type 1).
                if (!errorMsg.equals(HttpServiceUtil.NOMOREDATA)) {
                    ToastUtil.showToast(mContext, errorMsg, R.mipmap.cuo, 2000);
                    setEmpty(1);
                }
            }

            @Override public void notNet(String notNetString) {
                super.notNet(notNetString);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showShort(mContext, "网络连接失败，请检查网络");
                setEmpty(2);
            }
        });
    }

    /**
     * Type 0 shows no data without a retry button, 1 shows a load error with retry, and 2 shows no
     * network with retry. Any other value only hides the list and shows the panel, leaving its
     * previous image and text in place.
     */
    private void setEmpty(int type) {
        mRecyclerView.setVisibility(View.GONE);
        mLlEmpty.setVisibility(View.VISIBLE);
        if (type==2) {
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mImgEmpty.setImageResource(R.mipmap.icon_default_nonet);
            mTvEmpty.setText("手机网络不佳，请稍后重试");
        } else if (type == 0) {
            mTvEmptyBtn.setVisibility(View.GONE);
            mImgEmpty.setImageResource(R.mipmap.icon_default_nocourse);
            mTvEmpty.setText("暂无讲师介绍");
        } else if (type == 1) {
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mImgEmpty.setImageResource(R.mipmap.icon_default_error);
            mTvEmpty.setText("加载失败，请稍后重试");
        }
    }

}
