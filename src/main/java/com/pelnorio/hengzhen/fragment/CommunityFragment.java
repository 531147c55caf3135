/*
 * Shows a paged community feed in a pull-to-refresh list, with an empty page or retry page when
 * nothing loads. initViewsAndEvents sets up the list and sends the first request. getCommunityData
 * sends the last loaded id as "pid", and setData replaces the list when that cursor is 0 or
 * appends to it otherwise. onRefresh, and onResume when updateData is set, reset the cursor to 0;
 * onLoadMore keeps it. Public static fields carry state across screens: DianZan records "post"
 * like changes in isChange and the current* fields, and onResume applies them to one row.
 */
package com.pelnorio.hengzhen.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.pelnorio.hengzhen.MainActivity;
import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.activity.CommunityDetail;
import com.pelnorio.hengzhen.activity.PwdLoginActivity;
import com.pelnorio.hengzhen.activity.ReleaseCommunity;
import com.pelnorio.hengzhen.adapter.CommunityAdapter;
import com.pelnorio.hengzhen.bean.CommunityBean;
import com.pelnorio.hengzhen.utils.RefreshHandler;
import com.pelnorio.hengzhen.utils.SPUtil;
import com.pelnorio.hengzhen.utils.StatusBarUtil;
import com.pelnorio.hengzhen.utils.http.HttpServiceUtil;
import com.pelnorio.hengzhen.utils.http.netutils.OnHttpServiceListener;
import com.pelnorio.hengzhen.utils.toast.CustomDialogUtil;
import com.pelnorio.hengzhen.utils.toast.DialogFactory;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;
import com.pelnorio.hengzhen.view.SuperSwipeRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityFragment extends BaseFragment implements RefreshHandler.OnActionListener {
    /**
     * 社区列表有数据时显示
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * 社区列表空页面
     */
    @BindView(R.id.llEmpty)
    LinearLayout mLlEmpty;
    /**
     * 空页面配图
     */
    @BindView(R.id.imgEmpty)
    ImageView mImgEmpty;
    /**
     * 空页面文字
     */
    @BindView(R.id.tvEmpty)
    TextView mTvEmpty;
    /**
     * 空页面按钮/重试
     */
    @BindView(R.id.tvEmptyBtn)
    TextView mTvEmptyBtn;

    @BindView(R.id.refreshLayout)
    SuperSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.imgCustom)
    ImageView imgCustom;
    @BindView(R.id.llTitle)
    LinearLayout mLlTitle;
    @BindView(R.id.Iv_release_community)
    ImageView IvReleaseCommunity;
    /**
     * Takes this fragment as its OnActionListener, which is how pull and load-more gestures reach
     * onRefresh and onLoadMore.
     */
    private RefreshHandler mRefreshHandler;

    private CustomDialogUtil mCustomDialogUtil;
    private CommunityAdapter mCommunityAdapter;
    Unbinder unbinder;

    private MainActivity.MainCallback mMainCallback;
    private static final int REQUEST_CODE_CHOOSE_COURSE = 1;

    /**
     * Paging cursor. 0 means start from the top and replace the list; any other value is the id of
     * the last loaded item, sent as pid. Example: if the last page ended with id "57", the next
     * request sends pid 57 and its rows are appended.
     */
    private int mCommunityEndID = 0;
    /**
     * Set only by setEmpty; the empty-page button posts when this is 0 and retries the request
     * when it is 1 or 2.
     */
    int emptyType = 0;/**空页面类型：0：无数据时点击“发个动态”跳转到发布页**/

    /**
     * When true at onResume, the feed reloads from the top and the flag is cleared.
     */
    public static boolean updateData = false;


    /**
     * Like state to apply to row currentItemPostion: 1 is liked, 0 is unliked, -1 is reset after
     * use.
     */
    public static int currentZan = -1;
    public static int currentItemPostion;
    public static int currentZans;
    public static int currentComments;

    /**
     * Set by DianZan for "post" likes; updateCommentAndZanCount applies the current* values once
     * and then clears it.
     */
    public static boolean isChange = false;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_community;
    }

    @Override
    protected void initViewsAndEvents(View view) {

        // Top padding equal to the status bar height keeps the title row below the status bar.
        mLlTitle.setPadding(0, StatusBarUtil.getStatusBarHeight(getActivity()), 0, 0);

        mCustomDialogUtil = new CustomDialogUtil();
        mRefreshHandler = new RefreshHandler(mRefreshLayout);
        mRefreshHandler.setOnActionListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setNestedScrollingEnabled(false);
        //先创建一个空的adapter
        mCommunityAdapter = new CommunityAdapter(mContext, null);
        mRecyclerView.setAdapter(mCommunityAdapter);

        //让recyclerView不获取焦点
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.setFocusable(false);

        mCommunityAdapter.setListener(new CommunityAdapter.CommunityItemClickListener() {
            @Override
            public void CommunityItemClick(CommunityBean communityBean, int position) {


                // Remembered so that a later updateCommentAndZanCount knows which row to change.
                currentItemPostion = position;

                Intent intent = new Intent();
                intent.setClass(mContext, CommunityDetail.class);
                Bundle bundle = new Bundle();
                // The whole bean goes to the detail screen as a Serializable under the key
                // "CommunityData".
                bundle.putSerializable("CommunityData", communityBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void DianZanClick(TextView tView, View zanVview, CommunityBean communityBean, int position) {

            }
        });

        getCommunityData();
    }

    @Override
    protected void lazyLoadGetData() {
    }

    /**
     * Shows a loading dialog and requests one page after mCommunityEndID; each callback branch
     * dismisses the dialog.
     */
    private void getCommunityData() {
        mCustomDialogUtil.showDialog(mContext);

        Map<String, Object> map = new HashMap<>();
        map.put("pid", mCommunityEndID);

        HttpServiceUtil.getDataReturnArray(map, "/yishi/Community/index", CommunityBean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object object) {
                List<CommunityBean> list = (List<CommunityBean>) object;

                mCustomDialogUtil.dismissDialog();
                if (list != null && list.size() > 0) {

                    setData(list);

                    // The cursor moves only after setData, because setData decides between replace
                    // and append from the old value. Example: on refresh the cursor is 0, so the
                    // list is replaced, and only then does the cursor become the last id. parseInt
                    // throws if that id is not numeric.
                    mCommunityEndID = Integer.parseInt(list.get(list.size() - 1).getId());
                } else if (mCommunityAdapter.getItemCount() > 0) {
                    ToastUtil.showToast(mContext, "没有更多数据了", R.mipmap.cuo, 2000);
                }

            }

            @Override
            public void error(String errMsg) {
                super.error(errMsg);
                mCustomDialogUtil.dismissDialog();
                // NOMOREDATA shows the "no posts" page only when the list is empty, and stays
                // silent otherwise; any other error is shown as a toast.
                if (errMsg.equals(HttpServiceUtil.NOMOREDATA)) {
                    if (mCommunityAdapter.getItemCount() <= 0) {
                        setEmpty(0);
                    }
                } else {
                    ToastUtil.showToast(mContext, errMsg, R.mipmap.cuo, 2000);
                }
            }
            @Override
            public void notNet(String noNetTip) {
                super.notNet(noNetTip);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showShort(mContext,"网络连接失败，请检查网络");
            }
        });
    }

    /**
     * 点赞
     */
    public static void DianZan(final TextView tView, final View zanVview, final Context context, String pid, final String type) {

        // Sends pid and type. On code "200" it flips the like state shown by zanVview and adjusts
        // the count in tView by one. Example: text "12" with the liked tag becomes "11" with the
        // unliked icon. For "post" the new count and state are also stored in the static fields.
        Map<String, Object> map = new HashMap<>();
        map.put("pid", pid);// 点赞对象的主键ID
        map.put("type", type);// 点赞类型（post->帖子）

        HttpServiceUtil.getDataReturnResult(map, "/yishi/Community/addZans", new OnHttpServiceListener() {
            @Override
            public void result(Object object) {

                // The result is parsed as JSON from its string form; code "204" shows the server
                // message, and other codes give no feedback.
                String resultS = object.toString();
                JSONObject resultObjs = JSONObject.parseObject(resultS);

                if (resultObjs.get("code").toString().equals("200")) {

                    // The tag is the current state and must already hold an Integer drawable id; a
                    // null tag or a non-Integer tag fails here.
                    if ((int) zanVview.getTag() == R.mipmap.dianzan) {//已点赞那就是取消
                        if (type.equals("post")) {
                            isChange = true;
                            // Computed from the text before it changes, so currentZans equals the
                            // value displayed after the next line.
                            currentZans = Integer.parseInt(tView.getText().toString()) - 1;
                            currentZan = 0;
                        }
                        tView.setText("" + (Integer.parseInt(tView.getText().toString()) - 1));
                        zanVview.setBackground(context.getResources().getDrawable(R.mipmap.icon_dianzan_uncheck));
                        // The tag is updated together with the icon so the next tap reads the new
                        // state.
                        zanVview.setTag(R.mipmap.icon_dianzan_uncheck);

                    } else {//未点赞那就是点赞

                        if (type.equals("post")) {
                            isChange = true;
                            currentZans = Integer.parseInt(tView.getText().toString()) + 1;
                            currentZan = 1;
                        }
                        tView.setText("" + (Integer.parseInt(tView.getText().toString()) + 1));
                        zanVview.setBackground(context.getResources().getDrawable(R.mipmap.dianzan));
                        zanVview.setTag(R.mipmap.dianzan);

                    }

                } else if (resultObjs.get("code").toString().equals("204")) {
                    ToastUtil.showToast(context, "" + resultObjs.get("message"), R.mipmap.cuo, 2000);
                }
            }

            @Override
            public void error(String errMsg) {
                super.error(errMsg);
                ToastUtil.showToast(context, errMsg, R.mipmap.cuo, 2000);
            }
        });

    }

    /**
     * 放置数据
     */
    private void setData(List<CommunityBean> list) {
        // A cursor of 0 means first page, so the adapter content is replaced; otherwise the rows
        // are appended. This depends on the call coming before the cursor advances.
        if (mCommunityEndID == 0) {
            mCommunityAdapter.update(list);
        } else {
            mCommunityAdapter.addDate(list);
        }

        // Shows the list or the empty page depending on the adapter's total row count after the
        // update.
        if (mCommunityAdapter.getItemCount() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mLlEmpty.setVisibility(View.GONE);
        } else {
            setEmpty(0);
        }
    }


    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once; the loading dialog shows progress instead.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Resetting the cursor makes the next response replace the list.
        mCommunityEndID = 0;
        getCommunityData();
    }

    @Override
    public void onLoadMore() {
        // Ends the load-more indicator; the cursor is kept, so the next page is appended.
        mRefreshLayout.setLoadMore(false);
        getCommunityData();
    }

    @OnClick({R.id.tvEmptyBtn, R.id.Iv_release_community})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.Iv_release_community:
                if (SPUtil.getShareBooleanData("IS_LOGIN"))
                    skip(ReleaseCommunity.class, false);
                else
                    loginOutTip();
                break;
            case R.id.tvEmptyBtn:
                // Type 0 is the empty feed, so the button offers posting; types 1 and 2 retry with
                // the current cursor.
                if (emptyType == 0) {
                    if (SPUtil.getShareBooleanData("IS_LOGIN"))
                        skip(ReleaseCommunity.class, false);
                    else
                        loginOutTip();
                } else {
                    getCommunityData();
                }
                break;
            default:
                break;
        }

    }


    @Override
    public void onResume() {
        super.onResume();

        Log.e("RecyclerViewFragment", "------------------onResume" + updateData);

        if (updateData) {
            Log.e("RecyclerViewFragment", "------------------onResume---更新社区数据");
            mCommunityEndID = 0;
            getCommunityData();
            // Cleared right after the request starts, so one setting of the flag triggers one
            // reload.
            updateData = false;
        }

        // Runs on every resume, whether or not a reload was started.
        updateCommentAndZanCount();
    }

    /**
     * Applies the stored values to row currentItemPostion once, then resets currentZan to -1 and
     * currentComments to 0; currentZans and the position keep their values.
     */
    private void updateCommentAndZanCount() {
        if (isChange) {
            mCommunityAdapter.updateItem(currentItemPostion, currentZan, currentZans, currentComments);
            isChange = false;
            currentZan = -1;
            currentComments = 0;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields and click handlers through CommunityFragment_ViewBinding; the
        // returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    public void setCallBack(MainActivity.MainCallback callBack) {
        this.mMainCallback = callBack;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK asks the main activity, if a callback was set, to
        // switch to position 1.
        if (requestCode == REQUEST_CODE_CHOOSE_COURSE
                && resultCode == Activity.RESULT_OK) {
            if (mMainCallback != null) {
                mMainCallback.toPosition(1);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field, so they must not be used afterwards; a second unbind
        // throws.
        unbinder.unbind();
    }

    /**
     * 显示空页面或者重新加载页面
     *
     * @param type 0：无数据空页面 1：加载异常 2：网络错误
     */
    private void setEmpty(int type) {

        // Each call hides the list and shows the empty page; a type other than 0, 1 or 2 leaves
        // the texts and emptyType as they were.
        mRecyclerView.setVisibility(View.GONE);
        mLlEmpty.setVisibility(View.VISIBLE);
        if (type == 2) {
            emptyType = 2;
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mTvEmptyBtn.setText("重试");
            mImgEmpty.setImageResource(R.mipmap.icon_default_nonet);
            mTvEmpty.setText("手机网络不佳，请稍后重试");
        } else if (type == 0) {
            emptyType = 0;
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mTvEmptyBtn.setText("发个动态");
            mImgEmpty.setImageResource(R.mipmap.icon_default_nocourse);
            mTvEmpty.setText("社区动态空空如也～");
        } else if (type == 1) {
            emptyType = 1;
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mTvEmptyBtn.setText("重试");
            mImgEmpty.setImageResource(R.mipmap.icon_default_error);
            mTvEmpty.setText("加载失败，请稍后重试");
        }
    }

    /**
     *
     * 提示 登录
     */
    private void loginOutTip(){
        // The positive button dismisses the dialog and opens password login; the negative button
        // only dismisses it.
        DialogFactory.TipDialogBuilder builder = new DialogFactory.TipDialogBuilder(mContext);
        builder.message("还没有登录")
                .message2("登录后使用完整功能")
                .negativeButton("暂时不用", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .positiveButton("登录", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        skip(PwdLoginActivity.class, false);
                    }
                })
                .build().create();
    }
}
