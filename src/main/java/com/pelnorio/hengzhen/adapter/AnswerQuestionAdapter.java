/*
 * Shows an exam as one scrolling list that mixes section-header rows (beans with isType set) and
 * question rows. Each question row holds a nested option list (NestedQuestionAdapter), optional
 * material that collapses when tall, and an answer panel with the analysis and statistics. It also
 * has one button whose label decides whether a click reveals the answer or submits a multi-answer
 * choice. Night mode and text size are read from SPUtil at construction and can be refreshed
 * later. Results reach the host through QuestionListener.selectFinish, called from the button or
 * from the nested list. setListener must run before holders are created, or the feedback link is
 * never wired.
 */
package com.pelnorio.hengzhen.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qzb.richeditor.RichEditor;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.bean.ExamBean;
import com.pelnorio.hengzhen.presenter.AnswerQuestionPresenter;
import com.pelnorio.hengzhen.utils.DensityUtil;
import com.pelnorio.hengzhen.utils.HtmlFromUtils;
import com.pelnorio.hengzhen.utils.ImageGetterUtil;
import com.pelnorio.hengzhen.utils.SPUtil;
import com.pelnorio.hengzhen.utils.SpacesItemDecoration;
import com.pelnorio.hengzhen.utils.URLTagHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class AnswerQuestionAdapter extends RecyclerView.Adapter<AnswerQuestionAdapter.ViewHolder> {

    /**
     * View type for section-header rows; getItemViewType returns it when the bean's isType is
     * true.
     */
    private final static int MSG_TYPE_QTYPE = 0;
    /**
     * View type for question rows, used for every bean whose isType is false.
     */
    private final static int MSG_TYPE_QUESTION = 1;
    private Context mContext;
    private List<ExamBean.QuestionBean> mDatas;
    private boolean mIsNightMode = false; // 是否是夜间模式
    private int mTextSizeType = 0; // 字体大小
    /**
     * Controls the answer flow in onBindViewHolder: 2 and 4 show the answer panel at once, 1 and 3
     * show it after the "查看答案" button, and 0 uses the "确定" button only for questions with more
     * than one right option.
     */
    private int mExamType; // 练习类型
    private QuestionListener mQuestionListener;
    /**
     * Denominator of the "n / total" counter on each question row; updataTotal changes it and
     * rebinds.
     */
    private int mTotal;
    /**
     * Adapter positions of header rows, expected in ascending order because getCurrentPos stops at
     * the first entry greater than the position.
     */
    private List<Integer> mGrouPos;
    private String mTypeName;

    public AnswerQuestionAdapter(Context context, List<ExamBean.QuestionBean> datas, int examType,
                                 int total, List<Integer> grouPos, String typeName) {
        mContext = context;
        mDatas = datas;
        // Read once here; updateIsNightMode rereads it but does not rebind, so the caller must
        // refresh the list afterwards.
        mIsNightMode = SPUtil.getShareBooleanData("IS_NIGHT_MODE");
        mTextSizeType = SPUtil.getInt(mContext, "TEXT_SIZE_TYPE", 0);
        mExamType = examType;
        mTotal = total;
        mGrouPos = grouPos;
        mTypeName = typeName;
    }

    public interface QuestionListener {
        void feedbackListener();
        void selectFinish(int position, boolean isRight, List<Integer> selfAnswer);
    }

    public void setListener(QuestionListener listener) {
        this.mQuestionListener = listener;
    }

    public void updateIsNightMode() {
        mIsNightMode = SPUtil.getShareBooleanData("IS_NIGHT_MODE");
    }

    public void updateTextSizeType(int textSizeType) {
        mTextSizeType = textSizeType;
        notifyDataSetChanged();
    }

    public void updataTotal(int total) {
        mTotal = total;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType also goes to the holder, which looks up only the views of that layout;
        // header holders keep every question field null.
        return viewType == MSG_TYPE_QUESTION ? new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_question_list_item, parent, false), viewType)
                : new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_answer_question_type, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ExamBean.QuestionBean bean = mDatas.get(position);
        // Stored so the nested select callback, created once per holder, always acts on the row
        // currently bound to it.
        holder.position = position;
        if (getItemViewType(position) == MSG_TYPE_QUESTION) {

            // 夜间模式
            if (mIsNightMode) {
                holder.btnAnswer.setBackgroundResource(R.drawable.shape_night_bg);
            } else {
                holder.btnAnswer.setBackgroundResource(R.mipmap.icon_buttom_small);
            }

            // 设置字体偏好
            if (mTextSizeType == 0) {
                setTextSize(holder, 12, 15, 16);
            } else if (mTextSizeType == 1) {
                setTextSize(holder, 16, 17, 16);
            } else if (mTextSizeType == 2) {
                setTextSize(holder, 16, 18, 16);
            }

            // Recomputed from the raw answer on every bind so that setAnswerData and both click
            // handlers compare against a current rightAnswer.
            bean.rightAnswer = AnswerQuestionPresenter.getRightOPtion(bean.answer);

            holder.tvQTitle.setText(Html.fromHtml(HtmlFromUtils.translation(bean.qtitle), new ImageGetterUtil(mContext, holder.tvQTitle),
                    new URLTagHandler(mContext)));
            holder.tvQTitle.setMovementMethod(LinkMovementMethod.getInstance());

            // The number skips header rows. With mGrouPos [0, 5] and position 6, getCurrentPos
            // returns 4, so the row reads "5 / total".
            holder.tvNum.setText((getCurrentPos(position) + 1) + " / " + mTotal);

            holder.tvType.setText(bean.qtype);

            holder.setQuestionData(bean);

            if (TextUtils.isEmpty(bean.material)) {
                holder.llMaterial.setVisibility(View.GONE);
            } else {
                // Writing the converted text back into the bean makes later binds find no '\n'
                // left, so the replacement happens only once per bean.
                bean.material = bean.material.replace("\n", "<br>");
                holder.llMaterial.setVisibility(View.VISIBLE);
                HtmlFromUtils.setTextFromHtml((Activity)mContext, holder.tvMaterial, bean.material, new HtmlFromUtils.HtmlFinishListener() {
                    @Override
                    public void finish() {
                        // The 100 ms delay lets layout measure the rendered HTML before its height
                        // is read; reading it right away could give a stale or zero height.
                        holder.llHeight.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                int height = holder.llHeight.getMeasuredHeight();
                                Log.e("----", "------" + height);
                                // Material taller than 131dp is clipped to that height, and the
                                // arrow image toggles between the clipped and wrap-content
                                // heights.
                                if (height > DensityUtil.dp2px(mContext, 131)) {
                                    holder.mImgM.setVisibility(View.VISIBLE);
                                    RelativeLayout.LayoutParams lp =
                                            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(mContext, 131));
                                    holder.llHeight.setLayoutParams(lp);
                                    holder.mImgM.setImageResource(R.mipmap.icon_text_down);
                                    // Reset on every bind because holders are recycled and may
                                    // carry the expanded state of another question.
                                    holder.mIsExpanded = false;
                                    holder.mImgM.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (holder.mIsExpanded) {
                                                RelativeLayout.LayoutParams lp =
                                                        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(mContext, 131));
                                                holder.llHeight.setLayoutParams(lp);
                                                holder.mImgM.setImageResource(R.mipmap.icon_text_down);
                                            } else {
                                                RelativeLayout.LayoutParams lp =
                                                        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                holder.llHeight.setLayoutParams(lp);
                                                holder.mImgM.setImageResource(R.mipmap.icon_text_up);
                                            }
                                            holder.mIsExpanded = !holder.mIsExpanded;
                                        }
                                    });
                                } else {
                                    holder.mImgM.setVisibility(View.GONE);
                                }
                            }
                        }, 100);
                    }
                });
            }

            // 根据练习类型决定答案区域和按钮的显示
            if (mExamType == 4 || mExamType == 2) {
                holder.llAnswer.setVisibility(View.VISIBLE);
                holder.btnAnswer.setVisibility(View.GONE);
                setAnswerData(bean, holder);
            } else {
                // With no selection yet, both the button and the panel stay hidden, whatever the
                // type (except 2 and 4 above).
                if (bean.selfAnswer != null && bean.selfAnswer.size() > 0) {
                    // 是否是多选
                    if (mExamType == 0 && ((bean.rightAnswer != null) && (bean.rightAnswer.length > 1))) {
                        if (holder.btnAnswer.getVisibility() == View.GONE) {
                            holder.btnAnswer.setVisibility(View.VISIBLE);
                        }
                        holder.btnAnswer.setText("确定");
                    } else if (mExamType != 0) {
                        if (holder.btnAnswer.getVisibility() == View.GONE) {
                            holder.btnAnswer.setVisibility(View.VISIBLE);
                        }
                        holder.btnAnswer.setText("查看答案");
                    } else {
                        holder.btnAnswer.setVisibility(View.GONE);
                    }
                    // isPlay is set by the button click, so for types 1 and 3 the panel stays open
                    // when the row is rebound after the answer was revealed.
                    if (bean.isPlay && (mExamType == 1 || mExamType == 3)) {
                        holder.llAnswer.setVisibility(View.VISIBLE);
                        setAnswerData(bean, holder);
                    } else {
                        holder.llAnswer.setVisibility(View.GONE);
                    }
                } else {
                    holder.llAnswer.setVisibility(View.GONE);
                    holder.btnAnswer.setVisibility(View.GONE);
                }
            }

            // 选择完按钮监听
            holder.btnAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Both flags are set before anything else. setAnswerData shows the user's own
                    // answer for type 0 only once isFinish is true, and later binds read isPlay to
                    // keep the panel open.
                    bean.isFinish = true;
                    bean.isPlay = true;
                    // The action is chosen by the button label, so the texts set earlier in
                    // onBindViewHolder must match these literals exactly.
                    if ("查看答案".equals(holder.btnAnswer.getText().toString())) {

                        // 友盟统计
                        if ("每日一练".equals(mTypeName)) {
                            MobclickAgent.onEvent(mContext, "Answer");
                        } else if ("章节练习".equals(mTypeName)) {
                            MobclickAgent.onEvent(mContext, "Answer_1");
                        } else if ("错题本".equals(mTypeName)) {
                            MobclickAgent.onEvent(mContext, "Answer_2");
                        }

                        // 更新状态
                        if (bean.selfAnswer != null && bean.selfAnswer.size() > 0) {
                            // Rebinds the nested option rows so they redraw with the flags just
                            // set.
                            holder.adapter.notifyDataSetChanged();
                        }
                        holder.llAnswer.setVisibility(View.VISIBLE);
                        setAnswerData(bean, holder);
                    } else {
                        // This is the "确定" path. It refreshes the options, stores the correctness
                        // in isResult and reports it with the selected answer.
                        holder.adapter.notifyDataSetChanged();
                        if (mQuestionListener != null) {
                            ExamBean.QuestionBean questionBean = mDatas.get(position);
                            boolean answerIsRight = AnswerQuestionPresenter.answerIsRight(questionBean.selfAnswer, questionBean.rightAnswer);
                            questionBean.isResult = answerIsRight;
                            mQuestionListener.selectFinish(position, answerIsRight, questionBean.selfAnswer);
                        }
                    }
                }
            });
        } else if (getItemViewType(position) == MSG_TYPE_QTYPE) {
            // Header rows show only the type name and its tip; the other question fields are null
            // in these holders.
            holder.tvQType.setText(bean.qtype);
            holder.tvQTypeInfo.setText(bean.typeTip);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so getItemViewType and onBindViewHolder are never called
        // against it.
        return null == mDatas ? 0 : mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mDatas.get(position).isType ? MSG_TYPE_QTYPE : MSG_TYPE_QUESTION;
    }

    /**
     * Fills the answer panel. It shows the right and chosen options, the rendered analysis,
     * personal and site-wide statistics, the chapter, and the source when one is present.
     */
    private void setAnswerData(ExamBean.QuestionBean bean, ViewHolder holder) {

        // 选择答案
        List<Integer> myAnswer = null;
        // In type 0 the user's answer is shown only after isFinish; before that myAnswer stays
        // null and is passed that way to the presenter.
        if (mExamType != 0 || bean.isFinish) {
            myAnswer = bean.selfAnswer;
        }
        String answerM;
        // The "我的答案" text is blue when answerIsRight accepts the pair and red otherwise; the right
        // answer is always blue.
        if (AnswerQuestionPresenter.answerIsRight(myAnswer, bean.rightAnswer)) {
            answerM = "正确答案:<font color='#2B97E0'>" + AnswerQuestionPresenter.setAnswerOption(bean.rightAnswer)
                    + "</font>&nbsp;&nbsp;我的答案:<font color='#2B97E0'>" + AnswerQuestionPresenter.setAnswerOption(myAnswer);
        } else {
            answerM = "正确答案:<font color='#2B97E0'>" + AnswerQuestionPresenter.setAnswerOption(bean.rightAnswer)
                    + "</font>&nbsp;&nbsp;我的答案:<font color='#F03E00'>" + AnswerQuestionPresenter.setAnswerOption(myAnswer);
        }
        holder.tvMyAnswer.setText(Html.fromHtml(answerM));

        holder.tvAnalysis.setText(Html.fromHtml(HtmlFromUtils.translation(bean.analy), new ImageGetterUtil(mContext, holder.tvAnalysis),
                new URLTagHandler(mContext)));
        holder.tvAnalysis.setMovementMethod(LinkMovementMethod.getInstance());

        String per = "个人：本题作答 <font color='#181818'>" + bean.user_num
                + " </font>次, 做错 <font color='#181818'>" + bean.mis_num + "</font> 次";
        holder.tvPersonal.setText(Html.fromHtml(per));

        String tol = "全站：本题作答 <font color='#181818'>" + bean.total_count
                + "</font> 次, 正确率 <font color='#003800'>" + bean.ratio
                + "</font>, 易错项 <font color='#003800'>" + bean.fall + "</font>";
        holder.tvTotal.setText(Html.fromHtml(tol));

        holder.tvExamPoint.setText(bean.chapter);
        // The source text and its label are hidden or shown together, so an empty source leaves no
        // dangling label.
        if (TextUtils.isEmpty(bean.source)) {
            holder.tvFrom.setVisibility(View.GONE);
            holder.tvFromT.setVisibility(View.GONE);
        } else {
            holder.tvFrom.setVisibility(View.VISIBLE);
            holder.tvFromT.setVisibility(View.VISIBLE);
            holder.tvFrom.setText(bean.source);
        }
    }

    /**
     * textSize1 goes to the small labels (type, number, exam point) and textSize2 to body text;
     * sizes are in sp.
     */
    private void setTextSize(ViewHolder holder, int textSize1, int textSize2, int textSize3) {
        holder.tvType.setTextSize(textSize1);
        holder.tvNum.setTextSize(textSize1);
        holder.tvMaterial.setTextSize(textSize2);
        holder.tvQTitle.setTextSize(textSize2);
        holder.tvMyAnswer.setTextSize(textSize2);
        holder.tvAnalysis.setTextSize(textSize2);
        holder.tvPersonal.setTextSize(textSize2);
        holder.tvTotal.setTextSize(textSize2);
        holder.tvExamPoint.setTextSize(textSize1);
        holder.tvFrom.setTextSize(textSize2);
    }

    /**
     * Which fields are filled depends on viewType. Header holders set only tvQType and
     * tvQTypeInfo, so question fields must be touched only for question rows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvType;
        RecyclerView recyclerView;
        TextView tvNum;
        RelativeLayout llMaterial;
        TextView tvMaterial;
        TextView tvQTitle;
        RichEditor richEd;
        TextView tvMyAnswer;
        LinearLayout llAnswer;
        TextView tvAnalysis;
        TextView tvFeed;
        TextView tvPersonal;
        TextView tvTotal;
        TextView tvExamPoint;
        TextView tvFrom;
        TextView tvFromT;

        TextView tvQType;
        TextView tvQTypeInfo;
        Button btnAnswer;
        /**
         * Updated on each bind and read by the nested select callback to find the bean.
         */
        int position;

        LinearLayout llHeight;
        ImageView mImgM;
        /**
         * Expansion state of the clipped material; it is meaningful only while the arrow is
         * visible.
         */
        boolean mIsExpanded = false;

        /**
         * One nested adapter per holder, created once and refilled on each bind through
         * setQuestionData.
         */
        NestedQuestionAdapter adapter;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == MSG_TYPE_QTYPE) {
                tvQType = (TextView) itemView.findViewById(R.id.tvType);
                tvQTypeInfo = (TextView) itemView.findViewById(R.id.tvTypeInfo);
            } else {
                tvType = (TextView) itemView.findViewById(R.id.tvType);
                recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
                tvNum = (TextView) itemView.findViewById(R.id.tvNum);
                llMaterial = (RelativeLayout) itemView.findViewById(R.id.llMaterial);
                tvMaterial = (TextView) itemView.findViewById(R.id.tvMaterial);
                llHeight = (LinearLayout) itemView.findViewById(R.id.llHeight);
                mImgM = (ImageView) itemView.findViewById(R.id.imgMaterial);
                richEd = (RichEditor) itemView.findViewById(R.id.richEd);
                tvMyAnswer = (TextView) itemView.findViewById(R.id.tvMyAnswer);
                llAnswer = (LinearLayout) itemView.findViewById(R.id.llAnswer);
                tvAnalysis = (TextView) itemView.findViewById(R.id.tvAnalysis);
                tvFeed = (TextView) itemView.findViewById(R.id.tvFeed);
                tvPersonal = (TextView) itemView.findViewById(R.id.tvPersonal);
                tvTotal = (TextView) itemView.findViewById(R.id.tvTotal);
                tvExamPoint = (TextView) itemView.findViewById(R.id.tvExamPoint);
                tvFrom = (TextView) itemView.findViewById(R.id.tvFrom);
                tvFromT = (TextView) itemView.findViewById(R.id.tvFromT);
                tvQTitle = (TextView) itemView.findViewById(R.id.tvQTitle);
                btnAnswer = (Button) itemView.findViewById(R.id.btnAnswer);

                // 适配器
                adapter = new NestedQuestionAdapter(mContext, mExamType);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                // Nested scrolling is off so the option list grows to full height and the outer
                // list does the scrolling.
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtil.dp2px(mContext, 5)));
                recyclerView.setAdapter(adapter);
                // Each option pick rebinds the whole row so the button and panel reflect the new
                // selection. The pick is reported only when the bean is already marked finished.
                adapter.setLenster(new NestedQuestionAdapter.NestedSelectListener() {
                    @Override
                    public void select(int value) {
                        notifyItemChanged(position);
                        if (mQuestionListener != null) {
                            ExamBean.QuestionBean questionBean = mDatas.get(position);
                            if (questionBean.isFinish) {
                                boolean answerIsRight = AnswerQuestionPresenter.answerIsRight(questionBean.selfAnswer, questionBean.rightAnswer);
                                mQuestionListener.selectFinish(position, answerIsRight, questionBean.selfAnswer);
                            }
                        }
                    }
                });

                // Checked once at holder creation; a listener set later never reaches holders that
                // already exist.
                if (mQuestionListener != null) {
                    tvFeed.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mQuestionListener.feedbackListener();
                        }
                    });
                }
            }
        }

        public void setQuestionData(ExamBean.QuestionBean bean) {
            // Passes the current size tier as well as the bean, so the options follow
            // updateTextSizeType after a rebind.
            adapter.update(mTextSizeType, bean);
        }
    }

    // 题号不计入位于该位置之前的题型标题
    private int getCurrentPos(int position) {
        // With no header positions, the adapter position is already the question index.
        if (mGrouPos == null || mGrouPos.size() < 1) {
            return position;
        }
        int pos = 0;
        // Counts the header positions at or before the given one and subtracts them. With [0, 5],
        // position 3 counts one header and returns 2.
        for (int i = 0; i < mGrouPos.size(); i++) {
            if (position >= mGrouPos.get(i)) {
                pos++;
            } else {
                return position - pos;
            }
        }

        return position - pos;
    }
}
