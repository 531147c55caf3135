/*
 * Runs a question-answering screen that pages horizontally through the questions of an ExamBean
 * taken from the launching Intent. Answers are recorded in the bean's result map, keyed by
 * question id. A single java.util.Timer drives an elapsed-time counter and, for timed papers, a
 * countdown; both run on the timer thread and share volatile pause flags with the UI thread.
 * Toolbar clicks go through onClick to an AnswerQuestionPresenter for collecting, deleting,
 * feedback and submission. Leaving goes through outTip, which may submit the paper before the
 * screen finishes.
 */
package com.pelnorio.hengzhen.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.YISHIApplication;
import com.pelnorio.hengzhen.adapter.AnswerQuestionAdapter;
import com.pelnorio.hengzhen.bean.ExamBean;
import com.pelnorio.hengzhen.bean.QuestionReportBean;
import com.pelnorio.hengzhen.presenter.AnswerQuestionPresenter;
import com.pelnorio.hengzhen.utils.ClickAbleChangeUtil;
import com.pelnorio.hengzhen.utils.InputFilterUtil;
import com.pelnorio.hengzhen.utils.SPUtil;
import com.pelnorio.hengzhen.utils.http.netutils.OnHttpServiceListener;
import com.pelnorio.hengzhen.utils.toast.CustomDialogUtil;
import com.pelnorio.hengzhen.utils.toast.DialogFactory;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;
import com.pelnorio.hengzhen.view.pop.CommonPopupWindow;
import com.pelnorio.hengzhen.view.recyclerviewpager.RecyclerViewPager;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 答题界面
 */
public class AnswerQuestionActivity extends BaseActivity {

    /**
     * The what value of Handler messages that open the rest overlay; it is sent when either timer
     * label is tapped.
     */
    private static final int MSG_TYPE_REST = 0;

    /**
     * Mode constants carried in the "type" extra. setQuestionType, outTip and the more popup
     * branch on them, and the same value is forwarded to the adapter, the presenter and the answer
     * sheet.
     */
    public static final int EXAM_TYPE = 0;
    public static final int PRACTICE_TYPE = 1;
    public static final int COLLECT_TYPE = 2;        //收藏
    public static final int ERROR_TYPE = 3;          // 错题
    public static final int ANALYZE_TYPE = 4;        // 解析

    @BindView(R.id.recyclerViewPager)
    RecyclerViewPager mRecyclerViewPager;
    @BindView(R.id.tvTime)
    TextView mTvTime;        //  文字 计时器
    @BindView(R.id.imgStart)
    ImageView mImgStart;   //  收藏
    @BindView(R.id.imgDelete)
    ImageView mImgDelete;  //  删除
    @BindView(R.id.imgBack)
    ImageView mImgBack;
    @BindView(R.id.tvUsedTime)
    TextView mTvUsedTime;
    @BindView(R.id.tvQuestionSatte)
    TextView mTvQuestionState;
    @BindView(R.id.imgAnswerSheet) //  答题卡
            ImageView mImgAnswerSheet;
    @BindView(R.id.imgMore)        // 更多
            ImageView mImgMore;
    @BindView(R.id.llRest)              // 休息一下弹出层
            LinearLayout mLLRest;
    @BindView(R.id.llFeedBack)
    LinearLayout mLLFeedback;
    @BindView(R.id.viewClose)           // 关闭反馈布局
            View mViewClose;
    @BindView(R.id.etFeedback)          // 反馈内容
            EditText mEtFeedback;
    @BindView(R.id.btnSubmit)
    Button mBtnSubmit;
    @BindView(R.id.tvTag1)              // 反馈类型
            TextView mTvTag1;
    @BindView(R.id.tvTag2)
    TextView mTvTag2;
    @BindView(R.id.tvTag3)
    TextView mTvTag3;
    @BindView(R.id.tvTag4)
    TextView mTvTag4;
    @BindView(R.id.tvTag5)
    TextView mTvTag5;
    @BindView(R.id.tvFeedbackNum)
    TextView mTvFeedbackNum;
    @BindView(R.id.testCountdown)
    TextView mtestCountdown;  // 模拟答卷倒计时

    private AnswerQuestionAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Loaded from the "examBean" extra and mutated in place: the result map, pos and per-question
     * chapter are all written to it. Questions, total count and paper timing all come from it.
     */
    private ExamBean mExamBean;
    private int mExamType;
    /**
     * Index of the first visible page, refreshed on every scroll. The star, delete, feedback and
     * more-popup actions all act on the question at this index.
     */
    private int mCurrentPos;

    private AnswerQuestionPresenter mQuestionPresenter;

    /**
     * Both the elapsed and countdown tasks are scheduled on this one Timer, so they share a single
     * background thread. onStop cancels and nulls it, and both starters recreate it when null.
     */
    private Timer mCountdownTimer;
    /**
     * Set only by timeFinished; once true, startCountTime returns without scheduling.
     */
    private boolean mFinished = false;
    /**
     * Elapsed seconds, incremented on the timer thread and read on the UI thread, hence volatile;
     * the -1 holds only until initView assigns it.
     */
    private volatile int mTestTime = -1;
    /**
     * Seconds left on a timed paper: paper minutes times 60, less the elapsed seconds already
     * used.
     */
    private volatile int mTesttvCountdownTime = 0;
    /**
     * Epoch seconds captured in initData; passed to the answer sheet and sent with submission.
     */
    private long mStartTime;
    private long mEndTime;

    private String mPid;              // 考试ID
    private String mChild;
    private String mName;             // 试卷名字
    private String mTypeName;         // 试卷类型名字

    /**
     * Page to open first, taken from the bean's saved pos so re-entry resumes at the last viewed
     * question.
     */
    private int mPos = 0;             // 进入的题目index

    private CustomDialogUtil mCustomDialogUtil;

    /**
     * Runs on the main thread, so it can change views; click handlers post MSG_TYPE_REST here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_REST:
                    mLLRest.setVisibility(View.VISIBLE);
                    // Formats elapsed seconds as HH:MM:SS; e.g. 3725 gives h 1, m 2, s 5, shown as
                    // "01:02:05".
                    int remainTime = mTestTime;
                    int h = remainTime / 3600;
                    int m = remainTime % 3600 / 60;
                    int s = remainTime % 3600 % 60;
                    String time = String.format("%02d:%02d:%02d", h, m, s);
                    mTvUsedTime.setText("已用时" + time + ",休息一下");
                    // Unanswered count is the total minus the answered entries; with 50 questions
                    // and 12 map entries it reports 38 left.
                    mTvQuestionState.setText("共" + mExamBean.mTotalNum + "题，还有" + (mExamBean.mTotalNum - mExamBean.mResultMap.size()) + "题未答");
                    // Raising both flags pauses both timer tasks. The elapsed counter stops adding
                    // and the countdown stops subtracting until the overlay is tapped.
                    mIsStop = true;
                    mCountdownStop = true;
                    break;
            }
        }
    };

    /**
     * -1 means no feedback category is chosen, and 0 to 4 match tvTag1 to tvTag5; submit stays
     * disabled while it is -1.
     */
    private int mFeedbackType = -1;
    /**
     * Pause flag for the elapsed counter, read on the timer thread.
     */
    private volatile boolean mIsStop = false;
    /**
     * Pause flag for the countdown. It is also raised when the countdown reaches zero, so later
     * ticks skip the time-up branch.
     */
    private volatile Boolean mCountdownStop = false;

    //专项练习考试专有章节
    private void initZJLXChapter() {
        // Only for this type name does every question receive the paper-level chapter; other types
        // leave the questions unchanged.
        if ("章节练习".equals(mTypeName)) {
            for (int i = 0; i < mExamBean.mQuestionList.size(); i++) {
                mExamBean.mQuestionList.get(i).chapter = mExamBean.chapter;
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Pan mode lifts the feedback input above the soft keyboard instead of resizing the pager.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN); // 软件盘顶起布局

        setContentView(R.layout.activity_answer_question);
        ButterKnife.bind(this);

        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewPager.setLayoutManager(mLinearLayoutManager);
        // Read from Intent extras; "type" falls back to PRACTICE_TYPE when absent.
        mExamBean = (ExamBean) getIntent().getSerializableExtra("examBean");
        mExamType = getIntent().getIntExtra("type", PRACTICE_TYPE);
        mPid = getIntent().getStringExtra("pid");
        mChild = getIntent().getStringExtra("chid");
        mName = getIntent().getStringExtra("name");
        mTypeName = getIntent().getStringExtra("typeName");

        // Must run after mTypeName and mExamBean are read, since it uses both.
        initZJLXChapter();

        if (mExamBean != null) {
            mPos = mExamBean.pos;
        }

        mAdapter = new AnswerQuestionAdapter(this, mExamBean.mQuestionList, mExamType, mExamBean.mTotalNum, mExamBean.mGroupPos, mExamBean.typeName);
        mRecyclerViewPager.setAdapter(mAdapter);
        // Jumps to the saved page before the scroll listener is attached.
        mRecyclerViewPager.scrollToPosition(mPos);

        //模拟考试倒计时用
        if (YISHIApplication.mTestTime == -1) {
            // A global value of -1 means no time was carried over, so elapsed time comes from the
            // "useTime" extra, which defaults to 0.
            mTestTime = getIntent().getIntExtra("useTime", 0);
            if(mExamBean.paper_info!=null&&mExamBean.paper_info.ptime!=null) {
                // Countdown equals paper minutes in seconds minus time used; ptime "90" with 600
                // seconds used leaves 5400 - 600 = 4800. If the paper has no ptime, this is
                // skipped and the countdown stays at 0.
                mTesttvCountdownTime = Integer.parseInt(mExamBean.paper_info.ptime) * 60 - mTestTime;
            }
        } else {
            // Resumes the elapsed seconds that the popup stored in the application field when
            // day/night mode was switched.
            mTestTime = YISHIApplication.mTestTime;
            if(mExamBean.paper_info!=null&&mExamBean.paper_info.ptime!=null) {
                mTesttvCountdownTime = Integer.parseInt(mExamBean.paper_info.ptime) * 60 - mTestTime;
            }
        }

        // Created after mExamType, mPid and mTypeName are read, because it is built from them.
        mQuestionPresenter = new AnswerQuestionPresenter(this, mExamType, mPid, mTypeName);
        setNightState();
        setQuestionType();

        // Filters emoji and caps input at 500 characters, matching the counter's "/500".
        InputFilterUtil.editNoEmoji(this, mEtFeedback, 500); // 输入过虑
        // Submit starts disabled until both text and a category are present.
        mBtnSubmit.setClickable(false);

        mAdapter.setListener(new AnswerQuestionAdapter.QuestionListener() {

            @Override
            public void feedbackListener() {
                //友盟统计
                if ("每日一练".equals(mTypeName)) {
                    // Logs an analytics event whose name depends on the paper type name; a type
                    // name that matches none of the branches logs nothing.
                    MobclickAgent.onEvent(AnswerQuestionActivity.this, "Report_A_Problem");
                } else if ("历年真题".equals(mTypeName)) {
                    MobclickAgent.onEvent(AnswerQuestionActivity.this, "Report_A_Problem_1");
                } else if ("模拟试卷".equals(mTypeName)) {
                    MobclickAgent.onEvent(AnswerQuestionActivity.this, "Report_A_Problem_2");
                } else if ("章节练习".equals(mTypeName)) {
                    MobclickAgent.onEvent(AnswerQuestionActivity.this, "Report_A_Problem_3");
                } else if ("智能组卷".equals(mTypeName)) {
                    MobclickAgent.onEvent(AnswerQuestionActivity.this, "Report_A_Problem_4");
                }
                //初始化反馈类型选择状态
                mFeedbackType = -1;
                // Resets all five tags to the unselected look. Clearing the text below then fires
                // afterTextChanged, which leaves submit disabled and resets the counter.
                mTvTag1.setBackgroundResource(R.color.white);
                mTvTag1.setTextColor(getResources().getColor(R.color.color_2095FA));
                mTvTag2.setBackgroundResource(R.color.white);
                mTvTag2.setTextColor(getResources().getColor(R.color.color_2095FA));
                mTvTag3.setBackgroundResource(R.color.white);
                mTvTag3.setTextColor(getResources().getColor(R.color.color_2095FA));
                mTvTag4.setBackgroundResource(R.color.white);
                mTvTag4.setTextColor(getResources().getColor(R.color.color_2095FA));
                mTvTag5.setBackgroundResource(R.color.white);
                mTvTag5.setTextColor(getResources().getColor(R.color.color_2095FA));
                mEtFeedback.setText("");
                mLLFeedback.setVisibility(View.VISIBLE);
            }

            @Override
            public void selectFinish(int position, boolean answer, List<Integer> answerRight) {
                // Keyed by qid, so re-answering a question overwrites its entry. The map size
                // therefore counts distinct answered questions, which outTip compares with the
                // total.
                mExamBean.mResultMap.put(mExamBean.mQuestionList.get(position).qid, answer);
                // In exam mode the pager advances after each answer, except on the last question.
                if (mExamType == EXAM_TYPE && position < mExamBean.mQuestionList.size() - 1) {
                    mRecyclerViewPager.scrollToPosition(position + 1);
                }
            }

        });

        mViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing only hides the panel; the text and category are cleared the next time
                // the panel opens.
                mLLFeedback.setVisibility(View.GONE);
            }
        });

        mEtFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the trimmed text, so whitespace-only input counts as empty and the counter
                // ignores leading and trailing spaces.
                String str = mEtFeedback.getText().toString().trim();
                if (TextUtils.isEmpty(str) || mFeedbackType == -1) {
                    ClickAbleChangeUtil.setButtonClick(false, mBtnSubmit);
                } else {
                    ClickAbleChangeUtil.setButtonClick(true, mBtnSubmit);
                }
                mTvFeedbackNum.setText(str.length() + "/" + 500);
            }
        });

        //上下切换题目
        mRecyclerViewPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The first visible item becomes the current question; partway through a swipe
                // this can still be the page being left.
                mCurrentPos = mLinearLayoutManager.findFirstVisibleItemPosition();
                // The bounds check skips -1 (no visible item) and positions past the end of a list
                // shortened by a delete.
                if (mExamBean.mQuestionList != null && mCurrentPos >= 0 && mCurrentPos < mExamBean.mQuestionList.size()) {
                    // Passing false refreshes the star icon for the new question without toggling
                    // its collected state.
                    mQuestionPresenter.setCollect(mImgStart, mExamBean.mQuestionList.get(mCurrentPos), false);
                    // Stored in the bean so the position travels with it to the answer sheet and
                    // back.
                    mExamBean.pos = mLinearLayoutManager.findFirstVisibleItemPosition();
                    // In analysis mode the star is hidden for questions whose isType flag is set.
                    if(mExamType==ANALYZE_TYPE){
                        if(mExamBean.mQuestionList.get(mCurrentPos).isType){
                            mImgStart.setVisibility(View.GONE);
                        }else{
                            mImgStart.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Exam and practice hide the star and delete icons. Collect, error and analysis hide the
     * timer, countdown and used-time labels; collect also hides the answer sheet and delete, error
     * hides the answer sheet, and analysis hides delete.
     */
    private void setQuestionType() {
        switch (mExamType) {
            case EXAM_TYPE:
            case PRACTICE_TYPE:
                mImgStart.setVisibility(View.GONE);
                mImgDelete.setVisibility(View.GONE);
                break;
            case COLLECT_TYPE:
                mTvTime.setVisibility(View.INVISIBLE);
                mtestCountdown.setVisibility(View.GONE);
                mTvUsedTime.setVisibility(View.GONE);
                mImgAnswerSheet.setVisibility(View.GONE);
                mImgDelete.setVisibility(View.GONE);
                break;
            case ERROR_TYPE:
                mTvTime.setVisibility(View.INVISIBLE);
                mtestCountdown.setVisibility(View.GONE);
                mTvUsedTime.setVisibility(View.GONE);
                mImgAnswerSheet.setVisibility(View.GONE);
                break;
            case ANALYZE_TYPE:
                mTvTime.setVisibility(View.INVISIBLE);
                mtestCountdown.setVisibility(View.GONE);
                mTvUsedTime.setVisibility(View.GONE);
                mImgDelete.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Only swaps icons in night mode; the day icons come from the layout.
     */
    private void setNightState() {
        if (SPUtil.getShareBooleanData("IS_NIGHT_MODE")) {
            mImgBack.setImageResource(R.mipmap.icon_title_back_white);
            mImgAnswerSheet.setImageResource(R.mipmap.icon_answer_sheet_night);
            mImgMore.setImageResource(R.mipmap.icon_question_more_night);
        }
    }

    @Nullable
    @OnClick({R.id.imgBack, R.id.tvTime, R.id.testCountdown, R.id.imgStart, R.id.imgAnswerSheet, R.id.imgMore,
            R.id.btnSubmit, R.id.tvTag1, R.id.tvTag2, R.id.tvTag3, R.id.tvTag4, R.id.tvTag5, R.id.llRest, R.id.imgDelete})
    @Override
    public void onClick(View view) {
        // Tapping either timer label opens the rest overlay, which pauses timing.
        switch (view.getId()) {
            case R.id.imgBack:
                outTip();
                break;
            case R.id.tvTime:
                mHandler.sendEmptyMessage(MSG_TYPE_REST);
                break;
            case R.id.testCountdown:
                mHandler.sendEmptyMessage(MSG_TYPE_REST);
                break;
            case R.id.imgStart:
                // Passing true toggles the collected state of the current question.
                mQuestionPresenter.setCollect(mImgStart, mExamBean.mQuestionList.get(mCurrentPos), true);
                break;
            case R.id.imgDelete:
                mQuestionPresenter.setDelete(mExamBean, mCurrentPos, mAdapter, mRecyclerViewPager);
                break;
            case R.id.imgAnswerSheet:
                //友盟统计
                if ("每日一练".equals(mTypeName)) {
                    MobclickAgent.onEvent(this, "Scantron");
                } else if ("历年真题".equals(mTypeName)) {
                    MobclickAgent.onEvent(this, "Scantron_1");
                } else if ("模拟试卷".equals(mTypeName)) {
                    MobclickAgent.onEvent(this, "Scantron_2");
                } else if ("章节练习".equals(mTypeName)) {
                    MobclickAgent.onEvent(this, "Scantron_3");
                } else if ("智能组卷".equals(mTypeName)) {
                    MobclickAgent.onEvent(this, "Scantron_4");
                }
                // keys and values are parallel arrays, so a new extra needs an entry at the same
                // index in both. Start and elapsed time are passed along with the bean.
                String[] keys = new String[]{"type", "data", "name", "pid", "chid", "startTime", "useTime", "typeName"};
                Serializable[] values = new Serializable[]{mExamType, mExamBean, mName, mPid, mChild, mStartTime, mTestTime, mTypeName};
                // The result comes back in onActivityResult under RESULT_ANSWER_SHEET.
                skipForResult(keys, values, AnswerSheetActivity.class, RESULT_ANSWER_SHEET);
                break;
            case R.id.imgMore:
                shiwMorePop();
                break;
            case R.id.btnSubmit:
                submitFeedback();
                break;
            case R.id.tvTag1:
                // The index passed here becomes the feedback type sent with the report.
                setFeedbacTag(mTvTag1, 0);
                break;
            case R.id.tvTag2:
                setFeedbacTag(mTvTag2, 1);
                break;
            case R.id.tvTag3:
                setFeedbacTag(mTvTag3, 2);
                break;
            case R.id.tvTag4:
                setFeedbacTag(mTvTag4, 3);
                break;
            case R.id.tvTag5:
                setFeedbacTag(mTvTag5, 4);
                break;
            // Hides the overlay and clears both pause flags, so the timers resume counting on
            // their next tick.
            case R.id.llRest:
                mLLRest.setVisibility(View.GONE);
                mIsStop = false;
                mCountdownStop = false;

                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is routed through outTip so an exam or practice in progress gets a confirmation;
        // returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            outTip();
            return true;
        }
        return false;
    }

    // 提交反馈信息
    private void submitFeedback() {
        if ("每日一练".equals(mTypeName)) {
            MobclickAgent.onEvent(this, "Submit_To");
        } else if ("历年真题".equals(mTypeName)) {
            MobclickAgent.onEvent(this, "Submit_To_1");
        } else if ("模拟试卷".equals(mTypeName)) {
            MobclickAgent.onEvent(this, "Submit_To_2");
        } else if ("章节练习".equals(mTypeName)) {
            MobclickAgent.onEvent(this, "Submit_To_3");
        } else if ("智能组卷".equals(mTypeName)) {
            MobclickAgent.onEvent(this, "Submit_To_4");
        }
        String feedStr = mEtFeedback.getText().toString().trim();
        // At least five characters are required after trimming. The button enables at one
        // character, so shorter text reaches this toast.
        if (feedStr.length() < 5) {
            ToastUtil.showShort(this, "输入文字过少，描述不清晰");
            return;
        }
        // The feedback is attached to the question currently shown.
        ExamBean.QuestionBean bean = mExamBean.mQuestionList.get(mCurrentPos);
        mQuestionPresenter.feedback(bean.qid, feedStr, mFeedbackType, mLLFeedback);
    }

    private void setFeedbacTag(TextView textView, int type) {
        // Re-tapping the selected tag does nothing; a tag can be replaced but not deselected.
        if (mFeedbackType != type) {
            mFeedbackType = type;
            mTvTag1.setBackgroundResource(R.color.white);
            mTvTag1.setTextColor(getResources().getColor(R.color.color_2095FA));
            mTvTag2.setBackgroundResource(R.color.white);
            mTvTag2.setTextColor(getResources().getColor(R.color.color_2095FA));
            mTvTag3.setBackgroundResource(R.color.white);
            mTvTag3.setTextColor(getResources().getColor(R.color.color_2095FA));
            mTvTag4.setBackgroundResource(R.color.white);
            mTvTag4.setTextColor(getResources().getColor(R.color.color_2095FA));
            mTvTag5.setBackgroundResource(R.color.white);
            mTvTag5.setTextColor(getResources().getColor(R.color.color_2095FA));
            // After all five tags are reset, only the chosen one is highlighted.
            textView.setBackgroundResource(R.mipmap.icon_buttom_small);
            textView.setTextColor(getResources().getColor(R.color.white));
            // Enables submit if text already exists; when text is typed after the tag, the
            // TextWatcher enables it instead.
            if (!TextUtils.isEmpty(mEtFeedback.getText().toString().trim())) {
                ClickAbleChangeUtil.setButtonClick(true, mBtnSubmit);
            }
        }
    }

    //倒计时管理
    @Override
    protected void initData() {
        super.initData();
        // Start time in epoch seconds.
        mStartTime = new Date().getTime() / 1000;
        // Created here. onStop nulls it, and both timer starters recreate it when null.
        mCountdownTimer = new Timer();
    }

    // 启动 倒计时
    @Override
    protected void onStart() {
        super.onStart();
        // Only these two type names with a ptime get the countdown, shown in place of the elapsed
        // label. The elapsed counter starts in both branches, so mTestTime keeps growing for
        // submission.
        if (("历年真题".equals(mTypeName) || "模拟试卷".equals(mTypeName)) && mExamBean.paper_info != null && mExamBean.paper_info.ptime != null) {
            mtestCountdown.setVisibility(View.VISIBLE);
            mTvTime.setVisibility(View.GONE);
            // Runs on every onStart. Because onStop cancelled the old timer, returning to the
            // screen schedules fresh tasks that continue from the current counter values.
            starttvCountdownTime();
            startCountTime();
        } else {
            startCountTime();
        }
    }

    /**
     * 计时器
     **/
    private void startCountTime() {
        // After timeFinished, no new counting starts.
        if (mFinished) {
            return;
        }
        if (mCountdownTimer == null) {
            mCountdownTimer = new Timer();
        }
        // The first tick runs at once and then every 1000 ms. Each tick adds a second unless
        // paused, then posts the label update to the UI thread, since views cannot be touched from
        // the timer thread.
        mCountdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!mIsStop) {
                    mTestTime++;
                }
                YISHIApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateTitle(mTestTime);
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * 模拟开始倒计时
     **/
    private void starttvCountdownTime() {
        // Unlike startCountTime, this is not gated by mFinished.
        if (mCountdownTimer == null) {
            mCountdownTimer = new Timer();
        }
        mCountdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // When not paused, a value at or below zero pauses both counters and raises the
                // time-up dialog; otherwise one second is taken off. With mCountdownStop now true,
                // later ticks skip this block, so the dialog appears once unless the flag is
                // cleared.
                if (!mCountdownStop) {
                    if (mTesttvCountdownTime <= 0) {
                        mCountdownStop = true;
                        mIsStop = true;
                        TestTimeArrived();
                    } else
                        mTesttvCountdownTime--;
                }

                // The label is refreshed on every tick, whether paused or not.
                YISHIApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateCountdown(mTesttvCountdownTime);
                    }
                });
            }
        }, 0, 1000);
    }

    //更新题目 倒数计时
    private void updateCountdown(int remainTime) {
        // Hours are not wrapped, and %02d sets only a minimum width, so 360000 seconds shows
        // "100:00:00".
        int h = remainTime / 3600;
        int m = remainTime % 3600 / 60;
        int s = remainTime % 3600 % 60;
        String title = String.format("%02d:%02d:%02d", h, m, s);
        mtestCountdown.setText(title);
    }

    //更新 顶部计时
    private void updateTitle(int remainTime) {
        // Same HH:MM:SS split as updateCountdown, applied to the elapsed label.
        int h = remainTime / 3600;
        int m = remainTime % 3600 / 60;
        int s = remainTime % 3600 % 60;
        String title = String.format("%02d:%02d:%02d", h, m, s);
        mTvTime.setText(title);
    }

    /**
     * Sets mFinished and cancels the shared timer, which ends both tasks. It then records the end
     * time in epoch seconds and zeroes the label.
     */
    public void timeFinished() {
        mFinished = true;
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }
        mEndTime = System.currentTimeMillis() / 1000;
        mTvTime.setText("00:00:00");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // purge drops the cancelled tasks. Nulling matters because a cancelled java.util.Timer
        // cannot schedule again, and onStart recreates the timer only when it is null.
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer.purge();
            mCountdownTimer = null;
        }
    }

    // 显示更多 弹出框
    private void shiwMorePop() {
        // The builder's view callback is empty, so the inflated view is wired by
        // setPopViewListener before the popup is shown below mImgMore.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_question_more, null);
        CommonPopupWindow popupWindow = new CommonPopupWindow.Builder(this)
                .setView(view)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.AnimHorizontal)
                .setBackGroundLevel(1.0f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {

                    }
                })
                .setOutsideTouchable(true)
                .create();
        setPopViewListener(view);
        popupWindow.showAsDropDown(mImgMore);
    }
    /**
     * Sets the popup's initial states and handles its collect, text-size and day/night clicks.
     */
    private void setPopViewListener(View view){
        final TextView tvCollect = (TextView) view.findViewById(R.id.tvCollect);
        View viewCollect = view.findViewById(R.id.viewCollect);
        // The collect entry is shown only in exam or practice mode, and only for questions whose
        // isType is false.
        if((mExamType!=EXAM_TYPE&&mExamType!=PRACTICE_TYPE)||mExamBean.mQuestionList.get(mCurrentPos).isType){
            tvCollect.setVisibility(View.GONE);
            viewCollect.setVisibility(View.GONE);
        }

        final ImageView imgText1 = (ImageView) view.findViewById(R.id.imgText1);
        final ImageView imgText2 = (ImageView) view.findViewById(R.id.imgText2);
        final ImageView imgText3 = (ImageView) view.findViewById(R.id.imgText3);
        final TextView tvNight = (TextView) view.findViewById(R.id.tvNight);
        final TextView tvDay = (TextView) view.findViewById(R.id.tvDay);

        // In night mode the day/night segments swap styling; the day styling is the layout's
        // default.
        if (SPUtil.getShareBooleanData("IS_NIGHT_MODE")) { //设置日夜间开始状态
            tvDay.setBackgroundResource(R.drawable.shape_right_gray_line);
            tvDay.setTextColor(getResources().getColor(R.color.color_Q97));
            tvNight.setBackgroundResource(R.drawable.shape_left_white_bg);
            tvNight.setTextColor(getResources().getColor(R.color.color_Q4E));
        }
        //设置字体大小
        int type = SPUtil.getInt(AnswerQuestionActivity.this, "TEXT_SIZE_TYPE", 0);
        // Type 0 keeps the layout's images; types 1 and 2 mark the middle or large icon as
        // selected.
        if (type == 1) {
            imgText1.setImageResource(R.mipmap.icon_text_1);
            imgText2.setImageResource(R.mipmap.icon_text_2_s);
            imgText3.setImageResource(R.mipmap.icon_text_3);
        } else if (type == 2) {
            imgText1.setImageResource(R.mipmap.icon_text_1);
            imgText2.setImageResource(R.mipmap.icon_text_2);
            imgText3.setImageResource(R.mipmap.icon_text_3_s);
        }
        // Shows the current question's collected state on the text entry without toggling it.
        mQuestionPresenter.setCollect(tvCollect, mExamBean.mQuestionList.get(mCurrentPos), false);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tvCollect:
                        mQuestionPresenter.setCollect(tvCollect, mExamBean.mQuestionList.get(mCurrentPos), true);
                        break;
                    case R.id.imgText1:
                        // Each size button writes the preference only when the size changes, then
                        // updates the three icons and tells the adapter to render text at that
                        // size.
                        if (SPUtil.getShareIntData("TEXT_SIZE_TYPE") != 0) {
                            SPUtil.setShareIntData("TEXT_SIZE_TYPE", 0);
                            imgText1.setImageResource(R.mipmap.icon_text_1_s);
                            imgText2.setImageResource(R.mipmap.icon_text_2);
                            imgText3.setImageResource(R.mipmap.icon_text_3);
                            mAdapter.updateTextSizeType(0);
                        }
                        break;
                    case R.id.imgText2:
                        if (SPUtil.getShareIntData("TEXT_SIZE_TYPE") != 1) {
                            SPUtil.setShareIntData("TEXT_SIZE_TYPE", 1);
                            imgText1.setImageResource(R.mipmap.icon_text_1);
                            imgText2.setImageResource(R.mipmap.icon_text_2_s);
                            imgText3.setImageResource(R.mipmap.icon_text_3);
                            mAdapter.updateTextSizeType(1);
                        }
                        break;
                    case R.id.imgText3:
                        if (SPUtil.getShareIntData("TEXT_SIZE_TYPE") != 2) {
                            SPUtil.setShareIntData("TEXT_SIZE_TYPE", 2);
                            imgText1.setImageResource(R.mipmap.icon_text_1);
                            imgText2.setImageResource(R.mipmap.icon_text_2);
                            imgText3.setImageResource(R.mipmap.icon_text_3_s);
                            mAdapter.updateTextSizeType(2);
                        }
                        break;
                    case R.id.tvNight:
                        // Does nothing if night mode is already on. The elapsed seconds are stored
                        // in the application field, which initView reads in preference to the
                        // "useTime" extra.
                        if (!SPUtil.getShareBooleanData("IS_NIGHT_MODE")) {
                            SPUtil.setShareBooleanData("IS_NIGHT_MODE", true);
                            setEnableNightMode(true);
                            tvDay.setBackgroundResource(R.drawable.shape_right_gray_line);
                            tvDay.setTextColor(getResources().getColor(R.color.color_Q97));
                            tvNight.setBackgroundResource(R.drawable.shape_left_white_bg);
                            tvNight.setTextColor(getResources().getColor(R.color.color_Q4E));
                            YISHIApplication.mTestTime = mTestTime;
                        }
                        break;
                    case R.id.tvDay:
                        // Mirror of the night branch: does nothing if day mode is already on, and
                        // stores elapsed time the same way.
                        if (SPUtil.getShareBooleanData("IS_NIGHT_MODE")) {
                            SPUtil.setShareBooleanData("IS_NIGHT_MODE", false);
                            setEnableNightMode(false);
                            tvDay.setBackgroundResource(R.drawable.shape_right_white_bg);
                            tvDay.setTextColor(getResources().getColor(R.color.color_Q4E));
                            tvNight.setBackgroundResource(R.drawable.shape_left_corner_gray_line);
                            tvNight.setTextColor(getResources().getColor(R.color.color_Q97));
                            YISHIApplication.mTestTime = mTestTime;
                        }
                        break;
                }
            }
        };
        tvCollect.setOnClickListener(listener);
        imgText1.setOnClickListener(listener);
        imgText2.setOnClickListener(listener);
        imgText3.setOnClickListener(listener);
        tvNight.setOnClickListener(listener);
        tvDay.setOnClickListener(listener);
    }


    /**
     * Returning from the answer sheet clears both pause flags whatever the result. With RESULT_OK
     * and data, the pager jumps to the returned "pos", defaulting to the current page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_ANSWER_SHEET) {
            mIsStop = false;
            mCountdownStop = false;
            if (resultCode == RESULT_OK && data != null) {
                mRecyclerViewPager.scrollToPosition(data.getIntExtra("pos", mCurrentPos));
            }
        }
    }

    /**
     * Request code used for the answer sheet.
     */
    private static final int RESULT_ANSWER_SHEET = 0;

    // 退出提示
    private void outTip() {
        //练习和考试根据答题卡判断是否做完了
        if ((mExamType == PRACTICE_TYPE || mExamType == EXAM_TYPE)) {
            // Only exam and practice with at least one answer get a dialog. Otherwise the
            // carried-over time is reset to -1 and the screen closes.
            if (mExamBean != null && mExamBean.mResultMap != null && mExamBean.mResultMap.size() > 0) {
                // If every question is answered, the dialog offers final submission (is_set 0);
                // partial progress offers save-and-exit (is_set 1). Cancel only dismisses.
                if (mExamBean.mResultMap.size() == mExamBean.mTotalNum) {
                    new DialogFactory.TipDialogBuilder(this)
                            .message("确定要交卷吗？")
                            .message2("真的不需要在检查一下吗")
                            .negativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .positiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    submitPaper(0);
                                }
                            })
                            .build()
                            .create();
                } else {
                    new DialogFactory.TipDialogBuilder(this)
                            .message("确定要退出吗？")
                            .message2("退出后将为您保存做题记录")
                            .negativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .positiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    submitPaper(1);
                                }
                            })
                            .build()
                            .create();
                }
            } else {
                // Resetting to -1 keeps the next launch from resuming this session's elapsed time.
                YISHIApplication.mTestTime = -1;
                finish();
            }
        } else {
            YISHIApplication.mTestTime = -1;
            finish();
        }
    }

    /**
     * Called from the timer thread, so the dialog is built on the UI thread. It cannot be
     * dismissed by the user and has only a confirm button, which submits the paper.
     */
    private void TestTimeArrived() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new DialogFactory.TipDialogBuilder(AnswerQuestionActivity.this)
                        .message("确认交卷")
                        .message2("考试时间已到,请提交试卷.")
                        .autoDissmiss(false)
                        .positiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                submitPaper(0);
                            }
                        })
                        .build()
                        .create(false);
            }
        });


    }

    //提交试卷
    private void submitPaper(final int is_set) {

        // The dialog helper is created on first use and reused for later submissions.
        if (mCustomDialogUtil == null) {
            mCustomDialogUtil = new CustomDialogUtil();
        }
        // is_set 0 is final submission with a "submitting" message. is_set 1 is save-and-exit,
        // with the default dialog and a quit analytics event.
        if (is_set == 0) { //交卷中...
            mCustomDialogUtil.showDialog(this, "交卷中...");
        } else {
            mCustomDialogUtil.showDialog(this);
            if ("每日一练".equals(mTypeName)) {
                MobclickAgent.onEvent(this, "Quit");
            } else if ("历年真题".equals(mTypeName)) {
                MobclickAgent.onEvent(this, "Quit_1");
            } else if ("模拟试卷".equals(mTypeName)) {
                MobclickAgent.onEvent(this, "Quit_2");
            } else if ("章节练习".equals(mTypeName)) {
                MobclickAgent.onEvent(this, "Quit_3");
            } else if ("智能组卷".equals(mTypeName)) {
                MobclickAgent.onEvent(this, "Quit_4");
            }
        }

        // Sends the bean, ids, start time and elapsed seconds. Every handler below dismisses the
        // loading dialog first.
        AnswerQuestionPresenter.submitPaper(mExamBean, mChild, mPid, mStartTime, mTestTime,
                is_set, mTypeName, mName, mExamType,
                new OnHttpServiceListener() {
                    @Override
                    public void result(Object object) {
                        mCustomDialogUtil.dismissDialog(); //交卷中...
                        // On success the carried-over time is cleared. Save-and-exit closes the
                        // screen; final submission casts the result to QuestionReportBean and
                        // opens the report with it.
                        YISHIApplication.mTestTime = -1;
                        if (is_set == 1) {
                            finish();
                        } else {
                            QuestionReportBean bean = (QuestionReportBean) object;
                            String[] keys = new String[]{"bean", "data", "pid"};
                            Serializable[] values = new Serializable[]{bean, mExamBean, mPid};
                            skip(keys, values, AnswerReportActivity.class, true);
                        }
                    }

                    @Override
                    public void error(String errMsg) {
                        // On a server error the screen stays open and shows the returned message.
                        super.error(errMsg);
                        mCustomDialogUtil.dismissDialog(); //交卷中...完了
                        ToastUtil.showToast(AnswerQuestionActivity.this, errMsg, R.mipmap.cuo, 2000);
                    }

                    @Override
                    public void notNet(String noNetTip) {
                        // Without a network the screen also stays open, with a fixed message.
                        super.notNet(noNetTip);
                        mCustomDialogUtil.dismissDialog(); //交卷中...完了
                        ToastUtil.showShort(AnswerQuestionActivity.this, "网络连接失败，请检查网络");
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the views after the base onCreate; initView binds them as well.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
