/*
 * Shows a course introduction as a vertical list of image entries, with the same kind of
 * empty-state panel as the catalog page. initViewsAndEvents creates the layout manager, the item
 * spacing and an initially empty CourseIndroAdapter. The host then feeds image strings through
 * setCourseIndroData, which updates that same adapter. setId stores the id that getImageData sends
 * as custom_id. getImageData shows a loading dialog and chooses between the list and the panel
 * from the adapter's current item count; it toasts errors and uses setEmpty type 1 for server
 * errors and 2 for no network.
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
import com.pelnorio.hengzhen.adapter.CourseIndroAdapter;
import com.pelnorio.hengzhen.bean.RecommendInfoBean;
import com.pelnorio.hengzhen.utils.DensityUtil;
import com.pelnorio.hengzhen.utils.SpacesItemDecoration;
import com.pelnorio.hengzhen.utils.http.HttpServiceUtil;
import com.pelnorio.hengzhen.utils.http.netutils.OnHttpServiceListener;
import com.pelnorio.hengzhen.utils.toast.CustomDialogUtil;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseIndroFragment extends BaseFragment {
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
    private CustomDialogUtil mCustomDialogUtil;
    /**
     * The last list passed to setCourseIndroData; it is null until that call.
     */
    private List<String> imagesDatas;
    private CourseIndroAdapter mAdapter;
    private String mId;

    public void setId(String id) {
        mId = id;
    }

    /**
     * mAdapter is created in initViewsAndEvents, so this must not be called before the fragment's
     * views are set up.
     */
    public void setCourseIndroData(List<String> imagesData) {
        imagesDatas = imagesData;
        mAdapter.update(imagesDatas);
    }

    /**
     * Does nothing; content arrives through setCourseIndroData rather than on first visibility.
     */
    @Override
    protected void lazyLoadGetData() {

    }

    @Override
    protected void initViewsAndEvents(View view) {
        mCustomDialogUtil = new CustomDialogUtil();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Item spacing of 17, 14, 14 and 17 dp, converted to pixels; which side each value applies
        // to is set by SpacesItemDecoration's argument order.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtil.dp2px(mContext, 17), DensityUtil.dp2px(mContext, 14), DensityUtil.dp2px(mContext, 14), DensityUtil.dp2px(mContext, 17)));
        // Starts with a null list, so later data only needs an update call on this one adapter.
        mAdapter = new CourseIndroAdapter(mContext, null);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_course_indro;
    }

    @OnClick(R.id.tvEmptyBtn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvEmptyBtn:
                break;
            default:
                break;
        }
    }

    private void getImageData() {
        mCustomDialogUtil.showDialog(mContext);
        Map<String, Object> map = new HashMap<>();
        map.put("custom_id", mId);
        HttpServiceUtil.getDataReturnObject(map, "/yishi/Custom/getDetail", RecommendInfoBean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object data) {
                mCustomDialogUtil.dismissDialog();
                RecommendInfoBean bean = (RecommendInfoBean) data;
                // The choice rests on the adapter's item count, which comes from
                // setCourseIndroData, not from the returned bean. For example, after three images
                // have been set the list is shown; with none, the no-introduction panel (type 0)
                // appears.
                if (mAdapter.getItemCount() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mLlEmpty.setVisibility(View.GONE);
                } else {
                    setEmpty(0);
                }
            }

            @Override
            public void error(String errMsg) {
                super.error(errMsg);
                mCustomDialogUtil.dismissDialog();
                // Every error message, including NOMOREDATA, is toasted here and leads to the
                // load-failure panel.
                ToastUtil.showToast(mContext, errMsg, R.mipmap.cuo, 2000);
                setEmpty(1);
            }

            @Override
            public void notNet(String noNetTip) {
                super.notNet(noNetTip);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showShort(mContext, "网络连接失败，请检查网络");
                setEmpty(2);
            }
        });
    }
    /**
     * Hides the list and shows the panel. 2 is no network with retry, 0 is no introduction without
     * retry, 1 is load failure with retry; other values keep the panel's previous image and text.
     */
    private void setEmpty(int type) {
        mRecyclerView.setVisibility(View.GONE);
        mLlEmpty.setVisibility(View.VISIBLE);
        if (type == 2) {
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mImgEmpty.setImageResource(R.mipmap.icon_default_nonet);
            mTvEmpty.setText("手机网络不佳，请稍后重试");
        } else if (type == 0) {
            mTvEmptyBtn.setVisibility(View.GONE);
            mImgEmpty.setImageResource(R.mipmap.icon_default_nocourse);
            mTvEmpty.setText("暂无课程简介");
        } else if (type == 1) {
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mImgEmpty.setImageResource(R.mipmap.icon_default_error);
            mTvEmpty.setText("加载失败，请稍后重试");
        }
    }
}
