/*
 * Lists a class's bookmarked questions (mType 0) or mistaken questions (mType 1) in an expandable
 * list, and opens a tapped question in AnswerQuestionActivity. getData sends the class id from
 * User to one of two endpoints; a successful reply goes to resultData and a failure goes to
 * setEmpty. A child tap fetches that question's details, builds an ExamBean and starts the
 * answering screen for a result, and the list reloads when it returns. setType must be called
 * before the first load, since mType otherwise stays 0. The retry button also calls getData.
 */
package com.pelnorio.hengzhen.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.activity.AnswerQuestionActivity;
import com.pelnorio.hengzhen.adapter.ExamCollectAdapter;
import com.pelnorio.hengzhen.bean.ExamBean;
import com.pelnorio.hengzhen.bean.ExamCollectBean;
import com.pelnorio.hengzhen.bean.User;
import com.pelnorio.hengzhen.presenter.PaperPresenter;
import com.pelnorio.hengzhen.utils.http.HttpServiceUtil;
import com.pelnorio.hengzhen.utils.http.netutils.OnHttpServiceListener;
import com.pelnorio.hengzhen.utils.toast.CustomDialogUtil;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExamCollectFragment extends BaseFragment {

    @BindView(R.id.expandableListView)
    ExpandableListView mExpandableListView;
    @BindView(R.id.llEmpty)
    LinearLayout mLlEmpty;
    @BindView(R.id.imgEmpty)
    ImageView mImgEmpty;
    @BindView(R.id.tvEmpty)
    TextView mTvEmpty;
    @BindView(R.id.tvEmptyBtn)
    TextView mTvEmptyBtn;
    private CustomDialogUtil mCustomDialogUtil;
    private ExamCollectAdapter mAdapter;
    /**
     * 0 selects collections and 1 selects mistakes. getData fetches nothing for any other value,
     * while childClick, getExamInfo and setEmpty treat every non-zero value as the mistake mode.
     */
    private int mType;
    /**
     * Request code used to start AnswerQuestionActivity; onActivityResult reloads on this code
     * whatever the resultCode.
     */
    private static final int RESULT_BACK = 1;

    public ExamCollectFragment() {
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    protected void lazyLoadGetData() {
        // The first fetch happens in the lazy-load hook rather than at view creation.
        getData();
    }

    @Override
    protected void initViewsAndEvents(View view) {
        mCustomDialogUtil = new CustomDialogUtil();

        // Gives the panel the collection image and text before any load; setEmpty later chooses
        // them by mType.
        mImgEmpty.setImageResource(R.mipmap.icon_empty_nocollect);
        mTvEmpty.setText("还没有收藏试题");

        // The adapter starts with no data and is filled through update() in resultData or the
        // mistake-list error path.
        mAdapter = new ExamCollectAdapter(mContext, null);
        mExpandableListView.setAdapter(mAdapter);
        // Acts as an accordion: expanding a group collapses every other index. For example, with
        // groups 0 to 3, expanding 2 collapses 0, 1 and 3, so at most one group stays open.
        mExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int p) {
                for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                    if (p != i) {
                        mExpandableListView.collapseGroup(i);
                    }
                }
            }
        });

        mAdapter.setListener(new ExamCollectAdapter.ExamCollectListener() {
            @Override
            public void childClick(int groupPosition, int childPosition) {
                // The analytics event name depends on the mode: collections log one event and
                // mistakes log another.
                if (mType==0) {
                    MobclickAgent.onEvent(mContext,"Start_Practice_3");
                } else {
                    MobclickAgent.onEvent(mContext,"Start_Practice4");
                }
                // The clicked child is cast to CollectBean; its qid drives the detail request, and
                // its qtitle and qid are passed on to the answering screen.
                ExamCollectBean.CollectBean bean = (ExamCollectBean.CollectBean) mAdapter.getChild(groupPosition, childPosition);
                getExamInfo(bean);
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_exam_collect;
    }

    @OnClick(R.id.tvEmptyBtn)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvEmptyBtn:
                getData();
                break;
        }
    }

    private void getCollectList() {
        mCustomDialogUtil.showDialog(mContext);
        String cid = User.getInstance().getClassid();
        Map<String, Object> map = new HashMap<>();
        map.put("cid", cid);
        // Both list requests send the same class id and type "2"; they differ only in the
        // endpoint.
        map.put("type", "2");
        HttpServiceUtil.getDataReturnArray(map, "/yishi/Exam/collectList", ExamCollectBean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object result) {
                mCustomDialogUtil.dismissDialog();
                resultData(result);
            }

            @Override
            public void error(String errorMsg) {
                super.error(errorMsg);
                mCustomDialogUtil.dismissDialog();
                // For collections, NOMOREDATA goes straight to the no-data panel with no toast,
                // and the adapter's previous rows stay loaded behind the hidden list.
                if (errorMsg.equals(HttpServiceUtil.NOMOREDATA)) {
                    setEmpty(0);
                } else {
                    // A blank message, or one containing "EMPTY", counts as no data: it is
                    // replaced by a friendlier text and shows panel 0. Other messages show the
                    // retry panel 1. The toast appears in both cases.
                    if (TextUtils.isEmpty(errorMsg) || errorMsg.contains("EMPTY")) {
                        errorMsg = "暂无收藏试题";
                        setEmpty(0);
                    } else {
                        setEmpty(1);
                    }
                    ToastUtil.showToast(mContext, errorMsg, R.mipmap.cuo, 2000);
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

    private void getErrorList() {
        mCustomDialogUtil.showDialog(mContext);
        String cid = User.getInstance().getClassid();
        Map<String, Object> map = new HashMap<>();
        map.put("cid", cid);
        map.put("type", "2");
        HttpServiceUtil.getDataReturnArray(map, "/yishi/Exam/mistakeList", ExamCollectBean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object result) {
                mCustomDialogUtil.dismissDialog();
                resultData(result);
            }

            @Override
            public void error(String errorMsg) {
                super.error(errorMsg);
                mCustomDialogUtil.dismissDialog();
                if (errorMsg.equals(HttpServiceUtil.NOMOREDATA)) {
                    // Unlike the collection path, a NOMOREDATA reply first clears the adapter with
                    // an empty list. The panel is shown only if the adapter then reports no
                    // groups.
                    mAdapter.update(new ArrayList<ExamCollectBean>());
                    if (mAdapter.getGroupCount() <= 0) {
                        setEmpty(0);
                    }
                } else {
                    if (TextUtils.isEmpty(errorMsg) || errorMsg.contains("EMPTY")) {
                        errorMsg = "暂无错题";
                        setEmpty(0);
                    } else {
                        setEmpty(1);
                    }
                    ToastUtil.showToast(mContext, errorMsg, R.mipmap.cuo, 2000);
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
     * Routes by mode; an mType other than 0 or 1 issues no request and leaves the views unchanged.
     */
    private void getData() {
        if (mType == 0) {
            getCollectList();
        } else if (mType == 1) {
            getErrorList();
        }
    }

    private void resultData(Object result) {
        // The adapter is updated before the size check, so an empty or null reply still reaches it
        // before the panel decision.
        List<ExamCollectBean> beanList = (List<ExamCollectBean>) result;
        mAdapter.update(beanList);
        if (beanList != null && beanList.size() >= 1) {
            mExpandableListView.setVisibility(View.VISIBLE);
            mLlEmpty.setVisibility(View.GONE);
        } else {
            setEmpty(0);
        }
    }

    private void getExamInfo(final ExamCollectBean.CollectBean bean) {
        mCustomDialogUtil.showDialog(mContext);
        Map<String, Object> map = new HashMap<>();
        List<String> list = new ArrayList<>();
        // The endpoint takes a list of ids under "qids"; here it always holds exactly the one
        // tapped qid.
        list.add(bean.qid);
        map.put("qids",list);
        HttpServiceUtil.getDataReturnArray(map, "/yishi/Exam/questionsInfo", ExamBean.QuestionBean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object result) {
                mCustomDialogUtil.dismissDialog();
                List<ExamBean.QuestionBean> questionBeanList = (List<ExamBean.QuestionBean>) result;
                if (questionBeanList!=null && questionBeanList.size()>0) {
                    ExamBean examBean = new ExamBean();
                    // The total equals the number of returned questions, and the answer map starts
                    // empty for the new session.
                    examBean.mTotalNum = questionBeanList.size();
                    examBean.mAnswerMap = new HashMap<>();
                    // Keys and values pair by position: type→type, examBean→examBean,
                    // name→bean.qtitle, pid→bean.qid, typeName→typeName.
                    String[] kays = new String[]{"type", "examBean", "name", "pid", "typeName"};
                    int type = 2;
                    String typeName = "";
                    // Collections use type 2 and hand the list to PaperPresenter.collectExam.
                    // Mistakes use type 3 and store the list directly, along with its own
                    // typeName.
                    if (mType==0) {
                        typeName = "试题收藏";
                        type = 2;
                        PaperPresenter.collectExam(examBean, questionBeanList);
                    } else {
                        typeName = "错题本";
                        type = 3;
                        examBean.mQuestionList = questionBeanList;
                        examBean.typeName = "错题本";
                    }
                    Serializable[] values = new Serializable[]{type, examBean, bean.qtitle, bean.qid, typeName};
                    // Started with RESULT_BACK, so onActivityResult refreshes the list after the
                    // answering screen closes.
                    skipForResult(kays, values, AnswerQuestionActivity.class, false, RESULT_BACK);
                } else {
                    // An empty or null detail reply only shows a toast; nothing is opened.
                    ToastUtil.showToast(mContext, "暂无试卷", R.mipmap.cuo, 2000);
                }
            }

            @Override
            public void error(String errorMsg) {
                super.error(errorMsg);
                mCustomDialogUtil.dismissDialog();
                // Detail-request failures only show a toast, and not for NOMOREDATA; the list and
                // panel stay as they were.
                if (!errorMsg.equals(HttpServiceUtil.NOMOREDATA)) {
                    ToastUtil.showToast(mContext, errorMsg, R.mipmap.cuo, 2000);
                }
            }

            @Override public void notNet(String notNetString) {
                super.notNet(notNetString);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showShort(mContext, "网络连接失败，请检查网络");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloading on return lets changes made while answering, such as removed bookmarks or
        // cleared mistakes, appear in the list.
        if (requestCode == RESULT_BACK) {
            getData();
        }
    }

    /**
     * Types 0, 1 and 2 match CourseTeacherFragment's panel, except that type 0 here picks its text
     * and image by mType; the mistake mode uses icon_default_collect.
     */
    private void setEmpty(int type) {
        mExpandableListView.setVisibility(View.GONE);
        mLlEmpty.setVisibility(View.VISIBLE);
        if (type==2) {
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mImgEmpty.setImageResource(R.mipmap.icon_default_nonet);
            mTvEmpty.setText("手机网络不佳，请稍后重试");
        } else if (type == 0) {
            mTvEmptyBtn.setVisibility(View.GONE);
            if (mType==0) {
                mTvEmpty.setText("暂无收藏试题");
                mImgEmpty.setImageResource(R.mipmap.icon_empty_nocollect);
            } else {
                mTvEmpty.setText("暂无错题");
                mImgEmpty.setImageResource(R.mipmap.icon_default_collect);
            }
        } else if (type == 1) {
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mImgEmpty.setImageResource(R.mipmap.icon_default_error);
            mTvEmpty.setText("加载失败，请稍后重试");
        }
    }
}
