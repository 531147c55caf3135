/*
 * Shows a paged list of the user's chapter-practice or exam records and opens a chosen record
 * either as a report or to continue answering. The value given to setType picks the source. When
 * the shared-preference login flag is set, type 0 loads practice records and flattens their nested
 * chapters into ExamRecordBean rows, and any other type loads exam records directly. When the flag
 * is not set, records are read from a local JSON file. Refresh, retry and a return with
 * RESULT_BACK reset mPage to 1, and a non-empty server page advances it. Each load either fills
 * the adapter or switches to the placeholder panel through setEmpty.
 */
package com.pelnorio.hengzhen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import com.alibaba.fastjson.JSON;
import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.activity.AnswerQuestionActivity;
import com.pelnorio.hengzhen.activity.AnswerReportActivity;
import com.pelnorio.hengzhen.adapter.ExamRecordAdpater;
import com.pelnorio.hengzhen.bean.ExamBean;
import com.pelnorio.hengzhen.bean.ExamRecordBean;
import com.pelnorio.hengzhen.bean.PracticeRecordBean;
import com.pelnorio.hengzhen.bean.QuestionReportBean;
import com.pelnorio.hengzhen.bean.User;
import com.pelnorio.hengzhen.presenter.AnswerQuestionPresenter;
import com.pelnorio.hengzhen.presenter.PaperPresenter;
import com.pelnorio.hengzhen.utils.DataConversionUtil;
import com.pelnorio.hengzhen.utils.FileUtil;
import com.pelnorio.hengzhen.utils.RefreshHandler;
import com.pelnorio.hengzhen.utils.SPUtil;
import com.pelnorio.hengzhen.utils.http.HttpServiceUtil;
import com.pelnorio.hengzhen.utils.http.netutils.OnHttpServiceListener;
import com.pelnorio.hengzhen.utils.toast.CustomDialogUtil;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;
import com.pelnorio.hengzhen.view.SuperSwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the refresh handler's listener, so pull-to-refresh and load-more arrive in onRefresh and
 * onLoadMore.
 */
public class QuestionRecordFragment extends BaseFragment implements RefreshHandler.OnActionListener {

    @BindView(R.id.llEmpty)
    LinearLayout mLlEmpty;
    @BindView(R.id.imgEmpty)
    ImageView mImgEmpty;
    @BindView(R.id.tvEmpty)
    TextView mTvEmpty;
    @BindView(R.id.tvEmptyBtn)
    TextView mTvEmptyBtn;
    @BindView(R.id.refreshLayout)
    SuperSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * End-of-list label: shown when a server page reports no more data while rows are already
     * listed, and hidden again by onRefresh.
     */
    @BindView(R.id.NoMore)
    TextView NoMore;
    private ExamRecordAdpater mAdpater;
    private RefreshHandler mRefreshHandler;
    /**
     * Next server page to request, starting at 1. It advances only after a page that produced at
     * least one row, so an empty load-more asks for the same page again next time.
     */
    private int mPage = 1;
    /**
     * Besides choosing the source, mType + 1 is sent as the server's type parameter, so 0 requests
     * type 1 and 1 requests type 2.
     */
    private int mType; // 0：章节练习， 1：考试记录
    private CustomDialogUtil mCustomDialogUtil;
    /**
     * Request code for both the report and the answer screens; onActivityResult reloads on it
     * whatever the result code.
     */
    private static final int RESULT_BACK = 1;
    Unbinder unbinder;
    /**
     * Records parsed from the local file; the click handler for old rows reads this list at the
     * clicked adapter position.
     */
    private List<ExamBean> mExamBeanList;

    /**
     * Must be called before any load, since lazyLoadGetData and every reload read mType; it does
     * not reload by itself.
     */
    public void setType(int type) {
        mType = type;
    }

    @Override
    protected void lazyLoadGetData() {
        if (SPUtil.getShareBooleanData("IS_LOGIN")) {
            if (mType == 0) {
                getPracticeRecord();
            } else {
                getData();
            }
        } else {
            getLocalData();
        }

    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        mCustomDialogUtil = new CustomDialogUtil();
        mRefreshHandler = new RefreshHandler(mRefreshLayout);
        mRefreshHandler.setOnActionListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setNestedScrollingEnabled(false);
        // The adapter starts with no rows; updata and addData fill it once a load completes.
        mAdpater = new ExamRecordAdpater(mContext, null);
        mRecyclerView.setAdapter(mAdpater);
        // A row click branches on bean.isOld: rows with isOld false fetch their questions again
        // through getChapterInfo, and old rows open straight from mExamBeanList without a network
        // call.
        mAdpater.setListener(new ExamRecordAdpater.ExamRecordListener() {
            @Override
            public void examRecordClick(ExamRecordBean bean, int position) {
                MobclickAgent.onEvent(mContext, "Start_Practice_2");
                if (!bean.isOld) {
                    // type stays 0 for exam rows and becomes 1 for practice rows. Example: a
                    // practice row sends type 1 with its chapter id under key chid, and an exam
                    // row sends type 0 with its id under key pid.
                    int type = 0;
                    String typeName;
                    String id;
                    String idName;
                    if (mType == 0) {
                        type = 1;
                        typeName = "章节练习";
                        idName = "chid";
                        id = bean.chid;
                    } else {
                        idName = "pid";
                        // bean.type 1 uses the record's cid as the id, while 2 and every other
                        // value use pid and differ only in the label.
                        if (bean.type == 1) {
                            typeName = "智能组卷";
                            id = bean.cid;
                        } else if (bean.type == 2) {
                            id = bean.pid;
                            typeName = "历年真题";
                        } else {
                            id = bean.pid;
                            typeName = "模拟试卷";
                        }
                    }
                    // bean.condition holds the saved answers keyed by question id; getChapterInfo
                    // shows a toast and stops when it is null or empty.
                    getChapterInfo(bean.condition, bean.pos, type, bean.name, typeName, idName, id, bean.use_time, bean.is_set, bean);
                } else {
                    String idName;
                    if (mType == 0) {
                        idName = "chid";
                    } else {
                        idName = "pid";
                    }
                    ExamBean exambean = mExamBeanList.get(position);
                    // is_set 0 opens the report screen with "--" in place of the scores. Any other
                    // value resumes answering with the saved time.
                    if (exambean.is_set == 0) {
                        QuestionReportBean reportBean = new QuestionReportBean();
                        reportBean.typeName = exambean.typeName;
                        reportBean.userTime = exambean.userTime;
                        // Scales submitTime by 1000, for example 90 becomes 90000.
                        reportBean.submitTime = exambean.submitTime * 1000L;
                        reportBean.trueNum = exambean.trueNum;
                        reportBean.name = exambean.recordName;
                        reportBean.trueList = exambean.trueList;
                        reportBean.m_score = "--";
                        reportBean.a_score = "--";
                        reportBean.rate = "--";
                        reportBean.type = exambean.recorType;
                        // Unlike the other branches, this one launches through skip rather than
                        // skipForResult with RESULT_BACK. pid is taken from the row bean.
                        skip(new String[]{"bean", "data", "pid"}, new Serializable[]{reportBean, exambean,
                                bean.pid}, AnswerReportActivity.class, true);
                    } else {
                        PaperPresenter.localExamRecord(exambean);
                        // Keys and values pair by index, so both arrays must keep the same length
                        // and order. The id key is chid or pid depending on mType.
                        String[] kays = new String[]{"type", "examBean", "name", idName, "typeName", "useTime"};
                        Serializable[] values = new Serializable[]{exambean.recorType, exambean, exambean.recordName,
                                exambean.recordId, exambean.typeName, DataConversionUtil.parseInteger(exambean.userTime + "")};
                        skipForResult(kays, values, AnswerQuestionActivity.class, false, RESULT_BACK);
                    }
                }
            }
        });
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_question_record;
    }

    @OnClick({R.id.tvEmptyBtn})
    public void onClick(View view) {
        // Retry from the placeholder panel: reloads from page 1 with the same source choice as a
        // first load.
        switch (view.getId()) {
            case R.id.tvEmptyBtn:
                mPage = 1;
                if (SPUtil.getShareBooleanData("IS_LOGIN")) {
                    if (mType == 0) {
                        getPracticeRecord();
                    } else {
                        getData();
                    }
                } else {
                    getLocalData();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Stops the swipe spinner at once instead of when data arrives; the dialog opened by the
        // request shows progress instead.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        mPage = 1;
        // Hides the end-of-list label so a fresh first page does not keep it.
        NoMore.setVisibility(View.GONE);
        if (SPUtil.getShareBooleanData("IS_LOGIN")) {
            if (mType == 0) {
                getPracticeRecord();
            } else {
                getData();
            }
        } else {
            getLocalData();
        }
    }

    @Override
    public void onLoadMore() {
        // Clears the load-more state at once. mPage is not reset, so the server request asks for
        // the page after the last one that produced rows. Without login, the whole local file is
        // reloaded instead.
        mRefreshLayout.setLoadMore(false);
        if (SPUtil.getShareBooleanData("IS_LOGIN")) {
            if (mType == 0) {
                getPracticeRecord();
            } else {
                getData();
            }
        } else {
            getLocalData();
        }
    }

    /**
     * Requests one page of exam records for the user's class; page 1 replaces the adapter's rows
     * and later pages are appended.
     */
    private void getData() {
        mCustomDialogUtil.showDialog(mContext);
        String cid = User.getInstance().getClassid();
        Map<String, Object> map = new HashMap<>();
        map.put("cid", cid);
        map.put("type", mType + 1);
        map.put("page", mPage);
        HttpServiceUtil.getDataReturnArray(map, "/yishi/Exam/recordList", ExamRecordBean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object result) {
                mCustomDialogUtil.dismissDialog();

                List<ExamRecordBean> list = (List<ExamRecordBean>) result;
                if (mPage == 1) {
                    mAdpater.updata(list);
                } else {
                    mAdpater.addData(list);
                }
                // Example: after pages 1 and 2 both return rows, mPage is 3 and the next load-more
                // asks for page 3.
                if (list != null && list.size() > 0) {
                    mPage++;
                }
                // Checks the adapter's total rather than this page, so an empty later page keeps
                // earlier rows on screen.
                if (mAdpater.getItemCount() > 0) {
                    //显示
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

                // NOMOREDATA shows the empty panel when nothing is listed yet and the end-of-list
                // label otherwise. Other messages that contain EMPTY, or blank messages, count as
                // no data. Any other message shows the error panel with its retry button and a
                // toast.
                if (errMsg.equals(HttpServiceUtil.NOMOREDATA)) {
                    if (mAdpater.getItemCount() <= 0) {
                        setEmpty(0);
                    } else {
                        NoMore.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (!TextUtils.isEmpty(errMsg)) {
                        if (errMsg.contains("EMPTY")) {
                            setEmpty(0);
                        } else {
                            setEmpty(1);
                            ToastUtil.showToast(mContext, errMsg, R.mipmap.cuo, 2000L);
                        }
                    } else {
                        setEmpty(0);
                    }
                }
            }

            @Override
            public void notNet(String noNetTip) {
                super.notNet(noNetTip);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showShort(mContext, "网络连接失败，请检查网络");
                // State 2 shows the no-network image with the retry button.
                setEmpty(2);
            }
        });
    }

    /**
     * Same request, paging and error handling as getData, but parses PracticeRecordBean and
     * flattens each record into chapter rows before they reach the adapter. Since it is only
     * called for mType 0, it always sends type 1.
     */
    private void getPracticeRecord() {
        mCustomDialogUtil.showDialog(mContext);
        String cid = User.getInstance().getClassid();

        Map<String, Object> map = new HashMap<>();
        map.put("cid", cid);
        map.put("type", mType + 1);
        map.put("page", mPage);
        HttpServiceUtil.getDataReturnArray(map, "/yishi/Exam/recordList", PracticeRecordBean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object result) {
                mCustomDialogUtil.dismissDialog();
                List<PracticeRecordBean> PractiList = (List<PracticeRecordBean>) result;
                List<ExamRecordBean> list = PraseToExamRecord(PractiList);
                if (mPage == 1) {
                    mAdpater.updata(list);
                } else {
                    mAdpater.addData(list);
                }
                // mPage advances on the flattened rows, so a page whose records contain no
                // innermost entries counts as empty and is asked for again.
                if (list != null && list.size() > 0) {
                    mPage++;
                }
                if (mAdpater.getItemCount() > 0) {
                    //显示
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

                if (errMsg.equals(HttpServiceUtil.NOMOREDATA)) {
                    if (mAdpater.getItemCount() <= 0) {
                        setEmpty(0);
                    } else {
                        NoMore.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (!TextUtils.isEmpty(errMsg)) {
                        if (errMsg.contains("EMPTY")) {
                            setEmpty(0);
                        } else {
                            setEmpty(1);
                            ToastUtil.showToast(mContext, errMsg, R.mipmap.cuo, 2000L);
                        }
                    } else {
                        setEmpty(0);
                    }
                }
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
     * Flattens the three-level tree into one row per innermost (sanji) entry. The row name is the
     * entry's own chname, and chname is taken from its chapter. is_set and pos are parsed with
     * DataConversionUtil.parseInteger. Example: 2 records, each with 3 second-level groups of 2
     * entries, give 12 rows.
     */
    private List<ExamRecordBean> PraseToExamRecord(List<PracticeRecordBean> PractiList) {
        List<ExamRecordBean> list = new ArrayList<>();
        for (PracticeRecordBean practiceRecordBean : PractiList) {
            for (PracticeRecordBean.ErjiBean erjiBean : practiceRecordBean.erji) {
                for (PracticeRecordBean.ErjiBean.SanjiBean sanjiBean : erjiBean.sanji) {
                    ExamRecordBean examRecordBean = new ExamRecordBean();
                    examRecordBean.chid = sanjiBean.chid;
                    examRecordBean.chname = sanjiBean.chapter.chname;
                    examRecordBean.name = sanjiBean.chname;
                    examRecordBean.use_time = sanjiBean.use_time;
                    examRecordBean.start_time = sanjiBean.start_time;
                    examRecordBean.condition = sanjiBean.condition;
                    examRecordBean.true_count = sanjiBean.true_count;
                    examRecordBean.total_count = sanjiBean.total_count;
                    examRecordBean.end_time = sanjiBean.end_time;
                    examRecordBean.is_set = DataConversionUtil.parseInteger(sanjiBean.is_set);
                    examRecordBean.pos = DataConversionUtil.parseInteger(sanjiBean.pos);
                    list.add(examRecordBean);
                }
            }
        }
        return list;
    }

    /**
     * Fetches the questions whose ids are the keys of listMap and builds an ExamBean with the
     * saved answers matched in. It then opens the report when is_set is 0 and the answer screen
     * otherwise.
     */
    private void getChapterInfo(final Map<String, List<Integer>> listMap, final int pos, final int type, final String name, final
    String typeName, final String idName, final String id, final String useTime, final int is_set, final ExamRecordBean bean) {
        if (listMap != null && listMap.size() >= 1) {
            mCustomDialogUtil.showDialog(mContext);
            Map<String, Object> map = new HashMap<>();
            List<String> stringList = new ArrayList<>(listMap.keySet());
            // Sorts the ids as strings, not numbers: keys {"3","12"} are sent as ["12","3"].
            Collections.sort(stringList);
            map.put("qids", stringList);
            HttpServiceUtil.getDataReturnArray(map, "/yishi/Exam/questionsInfo", ExamBean.QuestionBean
                    .class, new OnHttpServiceListener() {
                @Override
                public void result(Object result) {
                    mCustomDialogUtil.dismissDialog();
                    List<ExamBean.QuestionBean> questionBeanList = (List<ExamBean.QuestionBean>) result;
                    if (questionBeanList != null && questionBeanList.size() > 0) {
                        ExamBean examBean = new ExamBean();
                        // The total comes from the questions the server returned, not from the
                        // size of the answer map.
                        examBean.mTotalNum = questionBeanList.size();
                        examBean.recordName = name;
                        examBean.typeName = typeName;
                        // 考试结果中的试题答案和服务器的试题答案进行匹配
                        AnswerQuestionPresenter.recordContinueAnswer(examBean, questionBeanList, listMap);
                        examBean.mAnswerMap = listMap;
                        examBean.pos = pos;

                        if (is_set == 0) {
                            QuestionReportBean reportBean = new QuestionReportBean();
                            reportBean.typeName = typeName;
                            reportBean.userTime = DataConversionUtil.parseCourseInteger(bean.use_time);
                            // end_time is parsed to a long and scaled by 1000, so 90 becomes
                            // 90000.
                            reportBean.submitTime = DataConversionUtil.parseLong(bean.end_time) * 1000L;
                            reportBean.trueNum = DataConversionUtil.parseCourseInteger(bean.true_count);
                            reportBean.name = name;
                            // trueList is read from examBean after the matching step has run on
                            // it.
                            reportBean.trueList = examBean.trueList;
                            // Scores are copied only when the record carries a report; otherwise
                            // the report bean keeps its own defaults.
                            if (bean.report != null) {
                                reportBean.m_score = bean.report.m_score;
                                reportBean.a_score = bean.report.a_score;
                                reportBean.rate = bean.report.rate;
                            }
                            reportBean.z_num = examBean.mTotalNum + "";
                            reportBean.chapter = bean.chapter;
                            reportBean.type = type;
                            // Server records pass an empty pid to the report screen.
                            skipForResult(new String[]{"bean", "data", "pid"}, new Serializable[]{reportBean, examBean, ""},
                                    AnswerReportActivity.class, false, RESULT_BACK);
                        } else {
                            String[] kays = new String[]{"type", "examBean", "name", idName, "typeName", "useTime"};
                            Serializable[] values = new Serializable[]{type, examBean, name, id, typeName, is_set == 0 ? 0 :
                                    DataConversionUtil.parseInteger(useTime)};
                            skipForResult(kays, values, AnswerQuestionActivity.class, false, RESULT_BACK);
                        }
                    } else {
                        // The ids were sent but no questions came back, so nothing opens.
                        ToastUtil.showToast(mContext, "暂无试卷", R.mipmap.cuo, 2000L);
                    }
                }

                @Override
                public void error(String errMsg) {
                    super.error(errMsg);
                    mCustomDialogUtil.dismissDialog();

                    // Failures here leave the list as it is and report only through the
                    // end-of-list label or a toast.
                    if (errMsg.equals(HttpServiceUtil.NOMOREDATA)) {
                        NoMore.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.showToast(mContext, errMsg, R.mipmap.cuo, 2000L);
                    }
                }

                @Override
                public void notNet(String noNetTip) {
                    super.notNet(noNetTip);
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showShort(mContext, "网络连接失败，请检查网络");
                }
            });
        } else {
            ToastUtil.showShort(mContext, "暂无试卷");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every return from a screen opened with RESULT_BACK reloads from page 1, whatever the
        // result code.
        if (requestCode == RESULT_BACK) {
            mPage = 1;
            if (SPUtil.getShareBooleanData("IS_LOGIN")) {
                if (mType == 0) {
                    getPracticeRecord();
                } else {
                    getData();
                }
            } else {
                getLocalData();
            }
        }
    }

    /**
     * The path used when not logged in: it reads the whole record list from a file chosen by mType
     * and replaces the adapter's rows without paging. An empty file, or a parse failure (only
     * logged), leaves mExamBeanList holding whatever it held before.
     */
    private void getLocalData() {
        String fileName;
        if (mType == 0) //0：章节练习， 1：考试记录
        {
            fileName = "QUESTION_CHAPTER_RECOD_FILE";
        } else {
            fileName = "QUESTION_EXAM_RECORD_FILE";
        }
        String json = FileUtil.getJsonFromSD(fileName);
        if (!TextUtils.isEmpty(json)) {
            try {
                mExamBeanList = JSON.parseArray(json, ExamBean.class);
            } catch (Exception e) {
                e.getMessage();
                Log.e("---", "--异常--" + e.getMessage());
            }
        }
        // AnswerQuestionPresenter converts the stored exam beans into the row type the adapter
        // shows.
        List<ExamRecordBean> recordBeanList = AnswerQuestionPresenter.examTurnExamRecordBean(mExamBeanList);
        mAdpater.updata(recordBeanList);
        if (mAdpater.getItemCount() < 1) {
            setEmpty(0);
        }
    }

    /**
     * Hides the list and shows the placeholder panel. States 1 and 2 show the retry button, which
     * reloads page 1 through onClick, and state 0 hides it. Any other value only swaps the list
     * for the panel and keeps the previous image and text.
     */
    private void setEmpty(int type) { //0未加载到数据  1异常  2网络错误
        mRecyclerView.setVisibility(View.GONE);
        mLlEmpty.setVisibility(View.VISIBLE);
        if (type == 2) {
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mImgEmpty.setImageResource(R.mipmap.icon_default_nonet);
            mTvEmpty.setText("手机网络不佳，请稍后重试");
        } else if (type == 0) {
            mTvEmptyBtn.setVisibility(View.GONE);
            mImgEmpty.setImageResource(R.mipmap.icon_empty_nocollect);
            mTvEmpty.setText("暂无练习记录");
        } else if (type == 1) {
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mImgEmpty.setImageResource(R.mipmap.icon_default_error);
            mTvEmpty.setText("加载失败，请稍后重试");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to the inflated view; the unbinder
        // is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and the retry listener when the view goes away.
        unbinder.unbind();
    }
}
