/*
 * Shows the result report for a finished question set. It reads the exam, the report and a pid
 * from the intent, then derives accuracy and the average time per question from the report's
 * correct count and time against the exam's question total. Past and mock papers get the exam
 * layout with high, average and beat figures; other types get the chapter layout. The buttons
 * reopen AnswerQuestionActivity in analysis mode (type 4) with only wrong questions or all of
 * them, or continue practising. When the report has chapter statistics, the chapters are flattened
 * into TreePoint nodes with generated ids, sorted into tree order, and shown by two adapters that
 * share the same list.
 */
package com.pelnorio.hengzhen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.YISHIApplication;
import com.pelnorio.hengzhen.adapter.AnswerSheetListAdapter;
import com.pelnorio.hengzhen.adapter.PaperChapterAdapter;
import com.pelnorio.hengzhen.adapter.QuestionChangeAdapter;
import com.pelnorio.hengzhen.adapter.ReportChapterAdapter;
import com.pelnorio.hengzhen.bean.ExamBean;
import com.pelnorio.hengzhen.bean.QuestionChapterBean;
import com.pelnorio.hengzhen.bean.QuestionReportBean;
import com.pelnorio.hengzhen.bean.TreePoint;
import com.pelnorio.hengzhen.presenter.AnswerQuestionPresenter;
import com.pelnorio.hengzhen.utils.SPUtil;
import com.pelnorio.hengzhen.utils.ShareUtil;
import com.pelnorio.hengzhen.utils.StatusBarUtil;
import com.pelnorio.hengzhen.utils.TimeUtils;
import com.pelnorio.hengzhen.utils.TreeUtils;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class AnswerReportActivity extends BaseActivity {

    @BindView(R.id.imgBack)
    ImageView mImgBack;
    @BindView(R.id.imgRight)
    ImageView mImgRight;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvType)
    TextView mTvType;
    @BindView(R.id.tvTime)
    TextView mTvTime;
    @BindView(R.id.tvWrong)
    TextView mTvWrong;
    @BindView(R.id.tvGetScore)
    TextView mTvGetScore;
    @BindView(R.id.tvUseTime)
    TextView mTvUseTime;
    @BindView(R.id.tvTrueTip)
    TextView mTvTrueTip;
    @BindView(R.id.tvTotleScore)
    TextView mTvTotleScore;
    @BindView(R.id.llExam)
    LinearLayout mLlExam;//考试
    @BindView(R.id.llChapter)
    LinearLayout mLlChapter;//章节
    @BindView(R.id.tvHignScore)
    TextView mTvHignScore;//最高分
    @BindView(R.id.tvAveScore)
    TextView mTvAveScore;//平均分
    @BindView(R.id.tvBeat)
    TextView mTvBeat;//打败
    @BindView(R.id.tvAccuracy)
    TextView mTvAccuracy;//准确率
    @BindView(R.id.tvContinue)
    TextView mTvContinue;
    @BindView(R.id.viewContinue)
    View mViewContinue;
    @BindView(R.id.tvTotalNum)
    TextView mTvTotalNum;//总数
    @BindView(R.id.tvRate)
    TextView mTvRate;//准确率
    @BindView(R.id.tvUTime)
    TextView mTvUTime;//用时
    @BindView(R.id.tvK)
    TextView mTvK;//科学知识点
    @BindView(R.id.tvN)
    TextView mTvN;//不足的知识点
    @BindView(R.id.recyclerViewK)
    RecyclerView mRecyclerViewK;
    @BindView(R.id.recyclerViewN)
    RecyclerView mRecyclerViewN;
    @BindView(R.id.viewLineK)
    View mViewLineK;
    @BindView(R.id.viewLineN)
    View mViewLineN;
    @BindView(R.id.recyclerViewSheet)
    RecyclerView mRecyclerViewSheet;


    private ExamBean mExamBean;
    private QuestionReportBean mReportBean;
    /**
     * The report's userTime divided by the exam's question total, using integer division. For
     * example, 125 / 20 = 6. It stays 0 when the total is 0 and is handed to ReportChapterAdapter.
     */
    private int mATime=0;//答题平均用时
    /**
     * The pid from the intent, forwarded unchanged to both analysis screens.
     */
    private String mPid;
    private ReportChapterAdapter mAdapter;//章节统计


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_answer_report2);
        StatusBarUtil.transparencyBar(this);
        ButterKnife.bind(this);
        mImgRight.setVisibility(View.GONE);
        Intent intent = getIntent();
        mExamBean = (ExamBean) intent.getSerializableExtra("data");
        mReportBean = (QuestionReportBean) intent.getSerializableExtra("bean");
        mPid=intent.getStringExtra("pid");
        // Defaults to 0 when no exam bean arrived, and the check below then skips both divisions.
        int totalNum=0;
        if (mExamBean!=null){
            totalNum=mExamBean.mTotalNum;
        }
        if (mReportBean!=null){
            String tname = mReportBean.typeName;
            if ("每日一练".equals(tname)) {
                mTvType.setText("答题类型：" + tname);
            } else if ("智能组卷".equals(tname)) {
                // For smart papers, the label is built from the USER_CNAME value in shared
                // preferences plus a suffix instead of the type name.
                mTvType.setText("答题类型：" + SPUtil.getShareStringData("USER_CNAME") + "组卷");
            } else {
                mTvType.setText("答题类型：" + tname);
            }
            mTvTime.setText("交卷时间：" + TimeUtils.getQuestionTime(mReportBean.submitTime));
            int rate = 0;
            if (totalNum != 0) {
                // Integer percentage that truncates, e.g. 7 correct of 30 gives 700 / 30 = 23.
                rate = mReportBean.trueNum * 100 / totalNum;
                mATime=mReportBean.userTime / totalNum;
            }
            String useTime = TimeUtils.getCountDownTime(mReportBean.userTime);
            mTvGetScore.setText(""+mReportBean.trueNum);
            // When every question is correct, or the total is 0, the wrong-question button is
            // greyed out and made unclickable.
            if (mReportBean.trueNum >= totalNum) {
                mTvWrong.setBackgroundResource(R.mipmap.icon_buttom_gray);
                mTvWrong.setClickable(false);
            }
            // Past papers and mock papers get the exam layout. tname is then cleared to "", so the
            // smart-paper check below cannot match, and getAnswerResult further down receives ""
            // for these types.
            if ("历年真题".equals(tname)||"模拟试卷".equals(tname)) {
                mTvUseTime.setText("答题用时：" + useTime);
                mTvTotleScore.setText("/" + totalNum + "分");
                mLlChapter.setVisibility(View.GONE);
                mLlExam.setVisibility(View.VISIBLE);
                mTvHignScore.setText(mReportBean.m_score);
                if (mReportBean.a_score!=null){
                    double aScore = Double.parseDouble(mReportBean.a_score);
                    // Truncates to two decimals. For example, "87.456" becomes 8745.6, then int
                    // 8745, then 87.45.
                    mTvAveScore.setText(""+(int)(aScore*100)/100.0);
                }
                mTvBeat.setText(mReportBean.rate);
                mTvAccuracy.setText(rate + "%");
                mTvContinue.setVisibility(View.GONE);
                mViewContinue.setVisibility(View.GONE);
                tname = "";
            } else {
                mTvUseTime.setVisibility(View.GONE);
                mTvTrueTip.setVisibility(View.VISIBLE);
                mTvTotleScore.setText("题");
                mLlChapter.setVisibility(View.VISIBLE);
                mLlExam.setVisibility(View.GONE);
                mTvTotalNum.setText("" + totalNum);
                mTvRate.setText(rate + "%");
                mTvUTime.setText(useTime);
            }
            // Only non-exam types reach this with their name intact, so smart papers lose the
            // continue button while chapter and daily practice keep it.
            if ("智能组卷".equals(tname)) {
                mTvContinue.setVisibility(View.GONE);
                mViewContinue.setVisibility(View.GONE);
            }
            // Chapter statistics need a non-empty first-level list. Without one, both
            // knowledge-point sections and their divider lines are hidden.
            if(mReportBean.chapter!=null&&mReportBean.chapter.yiji!=null&&mReportBean.chapter.yiji.size()>0){
                setChapterData();
            }else{
                mTvK.setVisibility(View.GONE);
                mRecyclerViewK.setVisibility(View.GONE);
                mViewLineK.setVisibility(View.GONE);
                mTvN.setVisibility(View.GONE);
                mRecyclerViewN.setVisibility(View.GONE);
                mViewLineN.setVisibility(View.GONE);
            }
            mRecyclerViewSheet.setLayoutManager(new LinearLayoutManager(this));
            // The answer sheet comes from the presenter, using the possibly cleared tname and the
            // flag true. The adapter still gets the exam's own type name.
            mRecyclerViewSheet.setAdapter(new AnswerSheetListAdapter(this, AnswerQuestionPresenter.getAnswerResult(mExamBean,tname,true), mExamBean.typeName));
            mRecyclerViewSheet.setNestedScrollingEnabled(false);
        }

    }

    @Override
    protected boolean getDoBar() {
        return true;
    }

    @OnClick({R.id.imgBack, R.id.tvWrong, R.id.tvAll, R.id.imgRight,R.id.tvContinue})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.imgRight:
                ShareUtil.showShare(this, null);
                break;
            case R.id.tvWrong:
                // The analytics event name depends on the exam's type. Unlisted types send no
                // event, and the navigation below runs either way.
                String tname = mExamBean.typeName;
                if ("每日一练".equals(tname)) {
                    MobclickAgent.onEvent(this, "Error_Analysis");
                } else if ("历年真题".equals(tname)) {
                    MobclickAgent.onEvent(this, "Error_Analysis_1");
                } else if ("模拟试卷".equals(tname)) {
                    MobclickAgent.onEvent(this, "Error_Analysis_2");
                } else if ("章节练习".equals(tname)) {
                    MobclickAgent.onEvent(this, "Error_Analysis_3");
                }else if ("智能组卷".equals(tname)){
                    MobclickAgent.onEvent(this, "Error_Analysis_4");
                }
                // Wrong questions are picked out using the report's trueList. An empty result
                // shows a short toast and stops before any navigation.
                List<ExamBean.QuestionBean> beanList = AnswerQuestionPresenter.getErrorQuestion(mExamBean, mReportBean.trueList);
                if (beanList.size()<1){
                    ToastUtil.showShort(this,"无错题");
                    return;
                }
                // A new exam bean holds only the wrong questions plus the original group
                // positions. Its total is the original total minus the correct count, e.g. 20 − 7
                // = 13.
                ExamBean eb = new ExamBean();
                eb.mQuestionList = new ArrayList<ExamBean.QuestionBean>();
                eb.mQuestionList.addAll(beanList);
                eb.mGroupPos.addAll(mExamBean.mGroupPos);
                eb.mTotalNum = mExamBean.mTotalNum - mReportBean.trueNum;
                eb.typeName = mExamBean.typeName;
                String[] keys = {"type", "examBean", "typeName","name","pid"};
                // Type 4 is used by both analysis buttons; only the typeName label differs between
                // the wrong-only view and the full view.
                Serializable[] values = {4, eb, "错题解析",mReportBean.name,mPid};
                skip(keys,values, AnswerQuestionActivity.class,false);
                break;
            case R.id.tvAll:
                tname = mExamBean.typeName;
                if ("每日一练".equals(tname)) {
                    MobclickAgent.onEvent(this, "Analysis_All");
                } else if ("历年真题".equals(tname)) {
                    MobclickAgent.onEvent(this, "Analysis_All_1");
                } else if ("模拟试卷".equals(tname)) {
                    MobclickAgent.onEvent(this, "Analysis_All_2");
                } else if ("章节练习".equals(tname)) {
                    MobclickAgent.onEvent(this, "Analysis_All_3");
                }else if ("智能组卷".equals(tname)) {
                    MobclickAgent.onEvent(this, "Analysis_All_4");
                }
                // Resets the position on the shared exam bean itself, so the full analysis starts
                // at the first question.
                mExamBean.pos = 0;
                String[] kaysALl = {"type", "examBean", "typeName","name","pid"};
                Serializable[] valuesALl = {4, mExamBean, "全部解析",mReportBean.name,mPid};
                skip(kaysALl,valuesALl, AnswerQuestionActivity.class,false);
                break;
            case R.id.tvContinue://继续做题
                String mTypeName = mExamBean.typeName;
                if ("每日一练".equals(mTypeName)) {
                    MobclickAgent.onEvent(this, "Continue_Practicing");
                } else if ("章节练习".equals(mTypeName)) {
                    MobclickAgent.onEvent(this, "Continue_Practicing_1");
                }
                // The presenter's clearExamBean result is passed on together with the report's
                // type, chid, pid and type name. This skip passes true where the analysis skips
                // pass false.
                ExamBean examBean= AnswerQuestionPresenter.clearExamBean(mExamBean);
                String[] keysC = {"type", "examBean", "name","chid","pid","typeName"};
                Serializable[] valuesC = {mReportBean.type,examBean,mReportBean.name,mReportBean.chid,mReportBean.pid,mReportBean.typeName};
                skip(keysC,valuesC, AnswerQuestionActivity.class,true);
                break;
        }
    }

    /**
     * These two collections are handed to ReportChapterAdapter before they are filled. The map
     * resolves a node id to its node so that TreeUtils can find levels and parents during sorting.
     */
    private List<TreePoint> reasonPointList = new ArrayList<>();
    private HashMap<Integer, TreePoint> reasonMap = new HashMap<>();
    private void setChapterData() {
        mRecyclerViewK.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewK.setNestedScrollingEnabled(false);
        mRecyclerViewN.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewN.setNestedScrollingEnabled(false);
        mAdapter = new ReportChapterAdapter(context, reasonPointList, reasonMap,mATime);
        mRecyclerViewK.setAdapter(mAdapter);
        // Expand clicks are forwarded to the adapter's onItemClick; item clicks do nothing here.
        mAdapter.setListener(new PaperChapterAdapter.PaperChapterListener() {
            @Override
            public void expandClick(int position) {
                mAdapter.onItemClick(position);
            }

            @Override
            public void clickItem(TreePoint treePoint) {

            }
        });

        // Tree building is handed to YISHIApplication.runOnUiThread, and the adapter refreshes it
        // triggers go through the same helper.
        YISHIApplication.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initChapterData(mReportBean.chapter.yiji);
            }
        });

    }

    /**
     * Ids come from one counter that starts at 1000 and is incremented before each node, so ids
     * are unique in depth-first order. For example, chapter A with children x and y gives A=1001,
     * x=1002, y=1003, and the next chapter gets 1004. Top-level nodes use parent 0. The last
     * constructor argument is the index among siblings and later drives the sort.
     */
    private void initChapterData(List<QuestionChapterBean> list) {
        reasonPointList.clear();
        int onelevelSection = 1000;
        int twolevelSection = 0;
        if (list != null && list.size() >= 1) {
            int listSize = list.size();
            for (int i = 0; i < listSize; i++) {
                onelevelSection++;
                QuestionChapterBean chapterBean=list.get(i);
                // top-level nodes have no parent
                TreePoint oneTree = new TreePoint(onelevelSection, "分类" + i, chapterBean.chid,chapterBean.chname, chapterBean.z_num, chapterBean.t_num,chapterBean.rate, 0, "0", i);
                // A chapter with no second level is marked last and gets no children.
                if (chapterBean.erji==null||chapterBean.erji.size()<1){
                    oneTree.setLast(true);
                    reasonPointList.add(oneTree);
                    continue;
                }
                reasonPointList.add(oneTree);
                for (int j = 0; j < chapterBean.erji.size(); j++) {
                    if (j == 0) {
                        // Captured before the counter moves on, so it holds the current top-level
                        // node's id, which is the parent of every second-level node in this
                        // chapter.
                        twolevelSection = onelevelSection;
                    }
                    onelevelSection++;
                    QuestionChapterBean.ErjiBean questionTwoBean=chapterBean.erji.get(j);
                    TreePoint twoTree = new TreePoint(onelevelSection, "分类" + i + "_" + j,questionTwoBean.chid,
                            questionTwoBean.chname, questionTwoBean.z_num, questionTwoBean.t_num,questionTwoBean.rate,twolevelSection, "0", j);
                    // The last second-level sibling is marked last.
                    if (j == chapterBean.erji.size() - 1) {
                        twoTree.setLast(true);
                    }
                    if (questionTwoBean.sanji==null||questionTwoBean.sanji.size()<1){
                        // A second-level node without third-level children is marked as having no
                        // next level.
                        twoTree.setHasNext(false);
                        reasonPointList.add(twoTree);
                        continue;
                    }
                    reasonPointList.add(twoTree);
                    int threeSection=0;
                    for (int k = 0; k < questionTwoBean.sanji.size(); k++) {
                        if (k == 0) {
                            // Holds the current second-level node's id, which is the parent for
                            // all of its third-level children.
                            threeSection = onelevelSection;
                        }
                        onelevelSection++;
                        QuestionChapterBean.ErjiBean.SanjiBean questionThreeBean=questionTwoBean.sanji.get(k);
                        TreePoint treeTree = new TreePoint(onelevelSection, "分类" + i + "_" + j + "_" + k, questionThreeBean.chid,
                                questionThreeBean.chname, questionThreeBean.z_num, questionThreeBean.t_num,questionThreeBean.rate, threeSection, "1", k);
                        // A third-level node is marked last only when it closes the whole chapter,
                        // meaning it is the last child of the last second-level node.
                        if (k == questionTwoBean.sanji.size() - 1 && j == chapterBean.erji.size() - 1) {
                            treeTree.setLast(true);
                        }
                        // Sets the connector flags: the first child has an end line only if
                        // siblings follow, the last child has a top line, and middle children have
                        // both. A single child has neither.
                        if (k == 0) {
                            if (k != questionTwoBean.sanji.size() - 1) {
                                treeTree.hasEndLine = true;
                            }
                        } else if (k == questionTwoBean.sanji.size() - 1) {
                            treeTree.hasTopLine = true;

                        } else {
                            treeTree.hasTopLine = true;
                            treeTree.hasEndLine = true;
                        }
                        reasonPointList.add(treeTree);
                    }

                }
            }
            // The list is shuffled here, and the order the adapters see is set by the sort in
            // updateData.
            Collections.shuffle(reasonPointList);
            updateData();
        }else{
            // Even with no nodes, the chapter adapter is refreshed and an empty
            // QuestionChangeAdapter is attached to the second list.
            YISHIApplication.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.updataData();
                    QuestionChangeAdapter questionChangeAdapter = new QuestionChangeAdapter(AnswerReportActivity.this, reasonPointList, new QuestionChangeAdapter.QuestionChageListener() {
                        @Override
                        public void emptyLitener() {
                            mTvN.setVisibility(View.GONE);
                            mRecyclerViewN.setVisibility(View.GONE);
                            mViewLineN.setVisibility(View.GONE);
                        }
                    });
                    mRecyclerViewN.setAdapter(questionChangeAdapter);
                }
            });

        }
    }

    private void updateData() {
        // The map must be filled before sorting, because the comparator looks up parents by id.
        for (TreePoint reasonTreePoint : reasonPointList) {
            reasonMap.put(reasonTreePoint.getID(), reasonTreePoint);
        }
        // Orders nodes depth-first. Siblings are ordered by display index. Nodes at the same level
        // with different parents compare their parents. A parent precedes its children. Otherwise
        // the deeper node is replaced by its parent and compared again. For example, 1002 (child
        // of 1001) against 1004 (top level, index 1) becomes 1001 against 1004, where index 0 is
        // below 1, so 1002 goes first.
        Collections.sort(reasonPointList, new Comparator<TreePoint>() {
            @Override
            public int compare(TreePoint lhs, TreePoint rhs) {
                int res = 0;
                int llevel = TreeUtils.getLevel(lhs, reasonMap);
                int rlevel = TreeUtils.getLevel(rhs, reasonMap);
                if (llevel == rlevel) {
                    if (lhs.getPARENTID() == rhs.getPARENTID()) {
                        // Equal display indexes still return −1, so this comparator never reports
                        // two nodes as equal.
                        if (lhs.getDISPLAY_ORDER() <= rhs.getDISPLAY_ORDER()) {
                            res = -1;
                        } else {
                            res = 1;
                        }
                    } else {
                        TreePoint lreasonTreePoint = TreeUtils.getTreePoint(lhs.getPARENTID(), reasonMap);
                        TreePoint rreasonTreePoint = TreeUtils.getTreePoint(rhs.getPARENTID(), reasonMap);
                        res = this.compare(lreasonTreePoint, rreasonTreePoint);
                    }
                } else if (llevel > rlevel) {
                    if (lhs.getPARENTID() != rhs.getID()) {
                        TreePoint lreasonTreePoint = TreeUtils.getTreePoint(lhs.getPARENTID(), reasonMap);
                        res = compare(lreasonTreePoint, rhs);
                    } else {
                        res = 1;
                    }
                } else {
                    if (rhs.getPARENTID() == lhs.getID()) {
                        res = -1;
                    } else {
                        TreePoint rreasonTreePoint = TreeUtils.getTreePoint(rhs.getPARENTID(), reasonMap);
                        res = compare(lhs, rreasonTreePoint);
                    }
                }
                return res;
            }
        });
        // After sorting, the chapter adapter is refreshed over the same list, and
        // QuestionChangeAdapter is built over it for the second section. Its empty callback hides
        // the weak-knowledge-point title, list and divider.
        YISHIApplication.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.updataData();
                QuestionChangeAdapter questionChangeAdapter = new QuestionChangeAdapter(AnswerReportActivity.this, reasonPointList, new QuestionChangeAdapter.QuestionChageListener() {
                    @Override
                    public void emptyLitener() {
                        mTvN.setVisibility(View.GONE);
                        mRecyclerViewN.setVisibility(View.GONE);
                        mViewLineN.setVisibility(View.GONE);
                    }
                });
                mRecyclerViewN.setAdapter(questionChangeAdapter);
            }
        });

    }

}
