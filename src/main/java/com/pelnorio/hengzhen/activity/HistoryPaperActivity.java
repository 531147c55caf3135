/*
 * Lists exam papers for the user's class as a paged, pull-to-refresh list and opens a chosen paper
 * in the answering screen. A resume, a pull-down refresh or a tap on the empty-view retry button
 * resets mPage to 0 and calls getData; load-more calls it with the current mPage. The response
 * callback either replaces or appends rows, and moves mPage on only when the page had rows. It
 * also stores the last-answered record that drives the continue button. A row tap and the continue
 * button both go through getPaperData, which for logged-out users enforces a limit of three papers
 * per category using counters in shared preferences.
 */
package com.pelnorio.hengzhen.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.adapter.HistoryPaperAdapter;
import com.pelnorio.hengzhen.bean.ExamBean;
import com.pelnorio.hengzhen.bean.HistoryBean;
import com.pelnorio.hengzhen.bean.HistoryTotalbean;
import com.pelnorio.hengzhen.bean.User;
import com.pelnorio.hengzhen.presenter.PaperPresenter;
import com.pelnorio.hengzhen.utils.RefreshHandler;
import com.pelnorio.hengzhen.utils.SPUtil;
import com.pelnorio.hengzhen.utils.http.HttpServiceUtil;
import com.pelnorio.hengzhen.utils.http.netutils.OnHttpServiceListener;
import com.pelnorio.hengzhen.utils.toast.CustomDialogUtil;
import com.pelnorio.hengzhen.utils.toast.DialogFactory;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;
import com.pelnorio.hengzhen.view.SuperSwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 历史试卷， 参数：name：顶部名称，type：2历年真题，3模拟真题
 */

public class HistoryPaperActivity extends BaseActivity implements RefreshHandler.OnActionListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Created with no data; rows arrive only through replaceData/addData in the getData callback.
     */
    private HistoryPaperAdapter mAdapter;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.llEmpty)
    LinearLayout mLlEmpty;
    @BindView(R.id.tvContinueAnswer)
    TextView mTvContinue;

    /**
     * One loading dialog shared by both requests; every callback path of each request dismisses
     * it.
     */
    private CustomDialogUtil mCustomDialogUtil;
    private int mType;//2历年真题，3模拟真题
    private String mName;
    /**
     * Index of the next page to request. It is reset to 0 before any full reload and advanced
     * after a non-empty page.
     */
    private int mPage = 0;
    private HistoryTotalbean.RecordBean mRecordBean;//继续答题
    @BindView(R.id.imgEmpty)
    ImageView mImgEmpty;
    @BindView(R.id.tvEmpty)
    TextView mTvEmpty;
    @BindView(R.id.tvEmptyBtn)
    TextView mTvEmptyBtn;

    @BindView(R.id.refreshLayout)
    SuperSwipeRefreshLayout mRefreshLayout;
    private RefreshHandler mRefreshHandler;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_history_paper);
        ButterKnife.bind(this);
        mCustomDialogUtil = new CustomDialogUtil();
        // Falls back to 2 when the caller passes no type.
        mType = getIntent().getIntExtra("type", 2);
        mName = getIntent().getStringExtra("name");
        mTvTitle.setText(mName);

        mRefreshHandler = new RefreshHandler(mRefreshLayout);
        mRefreshHandler.setOnActionListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HistoryPaperAdapter(null, this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(new HistoryPaperAdapter.HistoryPaperListener() {
            @Override
            public void clickItem(HistoryBean historyBean, boolean isLock) {
                if (mType == 2) {
                    MobclickAgent.onEvent(HistoryPaperActivity.this, "Start_Practice");
                } else {
                    MobclickAgent.onEvent(HistoryPaperActivity.this, "Start_Practice_1");
                }
                //是否已经购买，只有免费试卷可以使用
                if (isLock) {
                    ToastUtil.showShort(HistoryPaperActivity.this, "只有VIP学员可以使用学习");
                } else {
                    getPaperData(historyBean.pid, historyBean.tips, historyBean.ptitle);
                }
            }
        });
    }

    @OnClick({R.id.imgBack, R.id.tvContinueAnswer, R.id.tvEmptyBtn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.tvContinueAnswer:
                //友盟自定义事件统计
                if (mType == 2) {
                    MobclickAgent.onEvent(this, "Start_Practice");
                } else {
                    MobclickAgent.onEvent(this, "Start_Practice_1");
                }
                // The record is null until the first getData response has arrived, and it can stay
                // null afterwards; in that case the tap only logs the event.
                if (mRecordBean != null) {
                    getPaperData(mRecordBean.pid, mRecordBean.tips, mRecordBean.ptitle);
                }
                break;
            case R.id.tvEmptyBtn:
                mPage = 0;
                getData();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPage = 0;
        getData();
    }


    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once, and the loading dialog that getData opens shows
        // progress instead.
        mRefreshLayout.setRefreshing(false);
        mPage = 0;
        getData();
    }

    @Override
    public void onLoadMore() {
        // mPage is not reset here, so the request fetches the page after the last non-empty one.
        mRefreshLayout.setLoadMore(false);
        getData();
    }


    /**
     * 获取试卷数据
     */
    private void getData() {
        mCustomDialogUtil.showDialog(this);
        Map<String, Object> params = new HashMap<>();
        //User中classid为空时，从SP中重新获取
        String cid = User.getInstance().getClassid();
        if (TextUtils.isEmpty(cid)) {
            cid = SPUtil.getShareStringData("USER_CID");
        }
        params.put("cid", cid);
        params.put("type", mType);
        params.put("page", mPage);
        HttpServiceUtil.getDataReturnObject(params, "/yishi/exam/getPaperList", HistoryTotalbean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object result) {
                mCustomDialogUtil.dismissDialog();
                HistoryTotalbean bean = (HistoryTotalbean) result;
                if (bean != null) {
                    List<HistoryBean> mList = bean.paper;
                    // Page 0 replaces the list so a refresh drops stale rows; later pages are
                    // appended.
                    if (mPage == 0) {
                        mAdapter.replaceData(mList);
                    } else {
                        mAdapter.addData(mList);
                    }
                    // With an empty page mPage stays the same, so another load-more asks for that
                    // page again. Example: 10 rows on page 0 set mPage to 1; an empty page 1
                    // leaves it at 1.
                    if (mList != null && mList.size() > 0) {
                        mPage++;
                    }
                    mRecordBean = bean.record;
                    if (mRecordBean != null && !TextUtils.isEmpty(mRecordBean.ptitle)) {
                        mTvContinue.setVisibility(View.VISIBLE);
                        mTvContinue.setText("继续答题  " + mRecordBean.ptitle);
                    } else {
                        mTvContinue.setVisibility(View.GONE);
                    }
                }

                // This is checked even when the bean is null, so a failed first load with no
                // earlier rows still shows the empty view.
                if (mAdapter.getItemCount() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mLlEmpty.setVisibility(View.GONE);
                } else {
                    setEmpty(0);
                }
            }

            @Override
            public void error(String msg) {
                super.error(msg);
                mCustomDialogUtil.dismissDialog();
                // An empty message, any message containing EMPTY, or the no-more-data marker
                // counts as "no papers". Only on page 0 does it replace the list with the empty
                // view, so reaching the end during load-more keeps the loaded rows.
                if (TextUtils.isEmpty(msg) || msg.contains("EMPTY") || HttpServiceUtil.NOMOREDATA.equals(msg)) {
                    //空界面提示
                    if (mPage == 0) setEmpty(0);
                } else {
                    // Other errors show the retry layout only on a first-page load, and they
                    // always show the server message as a toast.
                    if (mPage == 0) setEmpty(1);
                    ToastUtil.showToast(HistoryPaperActivity.this, msg, R.mipmap.cuo, 2000L);
                }
            }

            @Override
            public void notNet(String msg) {
                super.notNet(msg);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showShort(HistoryPaperActivity.this, "网络连接失败，请检查网络");
                if (mPage == 0) setEmpty(2);
            }
        });
    }

    /**
     * 获取试卷内容
     */
    private void getPaperData(String pid, String tips, String name) {
        //未登陆，历年真题，调整真题的使用次数限制校验
        boolean logined = SPUtil.getShareBooleanData("IS_LOGIN");
        String countName = null;
        // While logged in, countName stays null and count stays 0, and neither is used.
        int count = 0;
        if (!logined) {
            // The counter is chosen by the title text, not by mType. Any title other than this one
            // uses the mock-exam counter.
            if ("历年真题".equals(mName)) {//历年真题
                countName = "QUESTION_YEAR_EXAM";
                count = SPUtil.getShareIntData("QUESTION_YEAR_EXAM");
            } else {//模拟真题
                countName = "QUESTION_ANALOG_EXAM";
                count = SPUtil.getShareIntData("QUESTION_ANALOG_EXAM");
            }

            // Example: a logged-out user who opened 3 papers in this category gets the login
            // prompt and no request is sent.
            if (count >= 3) {
                loginOutTip();
                return;
            }
        }
        mCustomDialogUtil.showDialog(this);
        //请求试卷内容
        Map<String, Object> map = new HashMap<>();
        // Sends "0" when tips is null or empty.
        if (TextUtils.isEmpty(tips)) {
            map.put("tips", "0");
        } else {
            map.put("tips", tips);
        }
        map.put("pid", pid);
        // These are copied into locals the anonymous callback can capture. finalCount is the value
        // to store once the paper opens; a count of 2 becomes 3.
        String finalCountName = countName;
        int finalCount = count + 1;
        HttpServiceUtil.getDataReturnObject(map, "/yishi/Exam/getPaperInfo", ExamBean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object result) {
                mCustomDialogUtil.dismissDialog();
                ExamBean examBean = (ExamBean) result;
                if (examBean == null) {
                    ToastUtil.showToast(HistoryPaperActivity.this, "暂无试题", R.mipmap.cuo, 2000L);
                    return;
                }
                PaperPresenter.getTestQuestionData(examBean);
                // Labels that the answering screen receives inside the bean.
                examBean.typeName = mName;
                examBean.recordName = name;
                examBean.recordId = pid;
                // Stays 0 when the paper has no saved record. With a record, the elapsed time and
                // the saved position are carried over.
                int useTime = 0;
                if (examBean != null && examBean.record != null) {
                    useTime = examBean.record.use_time;
                    examBean.pos = examBean.record.pos;
                }
                skip(new String[]{"type", "examBean", "pid", "typeName", "useTime"}, new Serializable[]{0, examBean, pid, mName, useTime}, AnswerQuestionActivity.class, false);
                //跳转到答题页面后，累加未登录时的试卷使用次数
                if (!logined) {
                    // The counter is saved only after the paper opens successfully, so failed or
                    // empty requests do not use up one of the three tries.
                    SPUtil.setShareIntData(finalCountName, finalCount);
                }
            }

            @Override
            public void error(String msg) {
                super.error(msg);
                mCustomDialogUtil.dismissDialog();

                // Both empty codes become the same friendly text; any other message is shown as it
                // is.
                if ("QUESTION_EMPTY".equals(msg) || "EMPTY".equals(msg)) {
                    msg = "暂无试题";
                }
                ToastUtil.showToast(HistoryPaperActivity.this, msg, R.mipmap.cuo, 2000L);
            }

            @Override
            public void notNet(String msg) {
                super.notNet(msg);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showShort(HistoryPaperActivity.this, "网络连接失败，请检查网络");
            }
        });
    }

    //请登陆提示框
    private void loginOutTip() {
        // Builds the tip dialog. Its positive button opens the password login screen, and its
        // negative button only dismisses the dialog.
        DialogFactory.TipDialogBuilder mTipDialogBuilder = new DialogFactory.TipDialogBuilder(this);
        mTipDialogBuilder.message("还没有登录")
                .message2("登录后使用完整功能")
                .showCloseIcon(true)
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
                        HistoryPaperActivity.this.skip(PwdLoginActivity.class, false);
                    }
                }).build().create();
    }

    /**
     * 设置空布局
     *
     * @param type 0：暂无数据 1 ：加载失败，点击重试 2：网络错误
     */
    private void setEmpty(int type) {
        // The list is hidden for every type, including values other than 0, 1 or 2. Those leave
        // the image, text and button as they were.
        mRecyclerView.setVisibility(View.GONE);
        mLlEmpty.setVisibility(View.VISIBLE);
        if (type == 2) { //网络问题
            // Types 1 and 2 show the retry button, which reloads from page 0 through onClick; type
            // 0 hides it because there is nothing to retry.
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mImgEmpty.setImageResource(R.mipmap.icon_default_nonet);
            mTvEmpty.setText("手机网络不佳，请稍后重试");
        } else if (type == 0) {
            mTvEmptyBtn.setVisibility(View.GONE);
            mImgEmpty.setImageResource(R.mipmap.icon_empty_nopaper);
            mTvEmpty.setText("暂无试卷");
        } else if (type == 1) {
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mImgEmpty.setImageResource(R.mipmap.icon_default_error);
            mTvEmpty.setText("加载失败，请稍后重试");
        }
    }
}
