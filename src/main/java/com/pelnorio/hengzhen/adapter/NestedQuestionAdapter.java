/*
 * Lists the answer options of one exam question, stores the user's picks as option indices in the
 * question's selfAnswer, and colors each row as unselected, right or wrong. update copies the
 * options and keeps the question; onBindViewHolder renders the option text as HTML and then calls
 * setOption, which works out a state code that setOPtionState turns into colors, icons and
 * backgrounds. A question with more than one right answer is multi-choice, otherwise
 * single-choice. mExamType sets the mode: 2 and 4 are read-only review showing the right answers,
 * 0 styles every pick as right without checking, and other modes reveal correctness once the
 * question's isPlay is set.
 */
package com.pelnorio.hengzhen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.bean.ExamBean;
import com.pelnorio.hengzhen.utils.HtmlFromUtils;
import com.pelnorio.hengzhen.utils.ImageGetterUtil;
import com.pelnorio.hengzhen.utils.QuestionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NestedQuestionAdapter extends RecyclerView.Adapter<NestedQuestionAdapter.ViewHolder> {
    private Context mContext;
    /**
     * 0, 1 and 2 give text sizes 15, 17 and 18 sp; any other value leaves the row's current size.
     */
    private int mTextSizeType = 0;
    /**
     * Copy of the question's options, one row each; null until the first update, which counts as
     * zero rows.
     */
    private List<String> mDatas;
    private ExamBean.QuestionBean mQuestionBean;
    private NestedSelectListener mNestedSelectListener;
    private int mExamType;

    public NestedQuestionAdapter(Context context, int examType) {
        mContext = context;
        mExamType = examType;
    }

    public void setLenster(NestedSelectListener listener) {
        mNestedSelectListener = listener;
    }

    /**
     * A null question or null options leave no rows, so the bind and click code, which dereference
     * mQuestionBean, never run for it.
     */
    public void update(int textSizeType, ExamBean.QuestionBean questionBean) {
        if (mDatas != null) {
            mDatas.clear();
        } else {
            mDatas = new ArrayList<>();
        }
        if (questionBean != null) {
            if (questionBean.options != null) {
                mDatas.addAll(questionBean.options);
            }
        }
        mTextSizeType = textSizeType;
        mQuestionBean = questionBean;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_question_alternative_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.position = position;
        // Row text is the label QuestionUtil gives for the index, four spaces, then the option,
        // passed through HtmlFromUtils and parsed as HTML with an ImageGetterUtil as the image
        // getter for tvContent.
        String questionContent = QuestionUtil.getQuestionSelect(position) + "    " + mDatas.get(position);
        holder.tvContent.setText(Html.fromHtml(HtmlFromUtils.translation(questionContent), new ImageGetterUtil(mContext, holder.tvContent), null));
        if (mTextSizeType == 0) {
            holder.tvContent.setTextSize(15);
        } else if (mTextSizeType == 1) {
            holder.tvContent.setTextSize(17);
        } else if (mTextSizeType == 2) {
            holder.tvContent.setTextSize(18);
        }
        // Must run on every bind, since a recycled holder still shows the previous row's state.
        setOption(holder, position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Updated on each bind so the click handler acts on the option the row shows now.
         */
        int position;
        ImageView imgQIcon;
        TextView tvContent;
        ImageView imgState;
        LinearLayout llAlternative;

        public ViewHolder(View itemView) {
            super(itemView);
            llAlternative = (LinearLayout) itemView.findViewById(R.id.llAlternative);
            imgQIcon = (ImageView) itemView.findViewById(R.id.imgQIcon);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            imgState = (ImageView) itemView.findViewById(R.id.imgState);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Review modes 2 and 4 ignore taps, and every other mode except 0 freezes the
                    // answer once isPlay is set.
                    if (mExamType == 2 || mExamType == 4) {
                        return;
                    }
                    if (mQuestionBean.isPlay && mExamType != 0) {
                        return;
                    }

                    if (mQuestionBean.selfAnswer == null) {
                        mQuestionBean.selfAnswer = new ArrayList<>();
                    }

                    // Boxed so contains and remove match by value; remove(int) would instead drop
                    // by index. E.g. with picks [2, 0], tapping option 0 leaves [2], while
                    // remove(0) by index would leave [0].
                    Integer integer = position;
                    //多选
                    if (mQuestionBean.rightAnswer != null && mQuestionBean.rightAnswer.length > 1) {

                        // Multi-choice toggles the tapped index in or out of the picks.
                        if (mQuestionBean.selfAnswer.contains(integer)) {
                            mQuestionBean.selfAnswer.remove(integer);
                        } else {
                            mQuestionBean.selfAnswer.add(integer);
                        }

                        // Outside mode 0 the question counts as done once any option is picked;
                        // removing the last pick leaves the flag as it was.
                        if (mExamType != 0 && mQuestionBean.selfAnswer.size() > 0) {
                            mQuestionBean.isFinish = true;
                        }

                        // In mode 0 a multi-choice question is left unfinished after every tap.
                        if (mExamType == 0 && mQuestionBean.isFinish) {
                            mQuestionBean.isFinish = false;
                        }

                        // Redraws all rows because a tap can change other rows' states; the
                        // listener is told only afterwards.
                        notifyDataSetChanged();

                        if (mNestedSelectListener != null) {
                            mNestedSelectListener.select(position);
                        }

                    } else {//单选
                        //已经选择，则返回
                        if (mQuestionBean.selfAnswer.contains(integer)) {
                            // Re-tapping the current single pick returns before any redraw or
                            // callback.
                            return;
                        }
                        // Replaces any earlier pick, so a single-choice question holds one index
                        // and counts as done.
                        mQuestionBean.selfAnswer.clear();
                        mQuestionBean.selfAnswer.add(integer);

                        mQuestionBean.isFinish = true;

                        notifyDataSetChanged();
                        if (mNestedSelectListener != null) {
                            mNestedSelectListener.select(position);
                        }
                    }
                }
            });
        }
    }

    /**
     * State codes: 0 and 1 are unselected multi and single, 2 and 3 right single and multi, 4 and
     * 5 wrong single and multi; starting from questionType yields the matching unselected code.
     */
    private void setOption(ViewHolder holder, int position) {
        int questionType;
        if (mQuestionBean.rightAnswer != null && mQuestionBean.rightAnswer.length > 1) {
            questionType = 0;//多选
        } else {
            questionType = 1;//单选
        }
        //未选
        int optionState = questionType;
        // rightAnswer holds indices as decimal strings, so the index is compared as text, e.g. 2
        // as "2".
        Integer integer = position;
        if (mExamType != 4 && mExamType != 2) {
            // With no picks at all every row stays unselected, even when isPlay is set.
            if (mQuestionBean.selfAnswer != null && mQuestionBean.selfAnswer.size() > 0) {//有选择答案
                if (mQuestionBean.selfAnswer.contains(integer)) {
                    // A pick is styled right in mode 0, before isPlay is set, or when its index is
                    // in rightAnswer, and wrong otherwise. E.g. multi-choice in mode 1 with
                    // isPlay, rightAnswer {"0","2"} and picks [0, 1]: row 0 gets 3, row 1 gets 5,
                    // row 2 is unpicked but right and gets 3, row 3 stays 0.
                    if (mExamType == 0 || !mQuestionBean.isPlay || (mQuestionBean.rightAnswer != null && Arrays.asList(mQuestionBean.rightAnswer).contains("" + integer))) {
                        //选择的是对的
                        if (questionType == 0) {//多选
                            optionState = 3;
                        } else {
                            optionState = 2;
                        }
                    } else {
                        //选择是错的
                        if (questionType == 0) {//多选
                            optionState = 5;
                        } else {
                            optionState = 4;
                        }
                    }
                } else if (mExamType != 0 && mQuestionBean.isPlay && mQuestionBean.rightAnswer != null && Arrays.asList(mQuestionBean.rightAnswer).contains("" + integer)) {
                    //没有选择这个,但是这是个正确选项。
                    if (questionType == 0) {//多选
                        optionState = 3;
                    } else {
                        optionState = 2;
                    }
                }
            }
        } else {
            // In review, right answers are always styled right, and a pick outside them is styled
            // wrong, whether or not anything was picked.
            if (mExamType == 4 || mExamType == 2) {
                if (mQuestionBean.rightAnswer != null && Arrays.asList(mQuestionBean.rightAnswer).contains("" + integer)) {
                    //题目答案
                    if (questionType == 0) {//多选
                        optionState = 3;
                    } else {
                        optionState = 2;
                    }
                } else {//self
                    if (mQuestionBean.selfAnswer != null && mQuestionBean.selfAnswer.contains(integer)) {
                        if (questionType == 0) {//多选
                            optionState = 5;
                        } else {
                            optionState = 4;
                        }
                    }
                }
            }
        }
        setOPtionState(holder, optionState);
    }

    /**
     * Sets text color, leading icon, result marker and background together for a code from
     * setOption; an unknown code changes nothing and leaves the recycled row's look.
     */
    private void setOPtionState(ViewHolder holder, int state) {
        switch (state) {
            case 0://多选 未选
                holder.tvContent.setTextColor(mContext.getResources().getColor(R.color.color_Q54));
                holder.imgQIcon.setImageResource(R.mipmap.icon_m_unselect);
                holder.imgState.setVisibility(View.GONE);
                holder.llAlternative.setBackgroundResource(R.drawable.shape_question_unselect_bg);
                break;
            case 1://单选 未选
                holder.tvContent.setTextColor(mContext.getResources().getColor(R.color.color_Q54));
                holder.imgQIcon.setImageResource(R.mipmap.icon_unselect);
                holder.imgState.setVisibility(View.GONE);
                holder.llAlternative.setBackgroundResource(R.drawable.shape_question_unselect_bg);
                break;
            case 2://对的 选择→ 单选
                holder.tvContent.setTextColor(mContext.getResources().getColor(R.color.color_Q2B97E0));
                holder.imgQIcon.setImageResource(R.mipmap.icon_select_right);
                holder.imgState.setVisibility(View.VISIBLE);
                holder.imgState.setImageResource(R.mipmap.icon_question_right);
                holder.llAlternative.setBackgroundResource(R.drawable.shape_question_right_bg);
                break;
            case 3://对的 选择→ 多选
                holder.tvContent.setTextColor(mContext.getResources().getColor(R.color.color_Q2B97E0));
                holder.imgQIcon.setImageResource(R.mipmap.icon_m_select);
                holder.imgState.setVisibility(View.VISIBLE);
                holder.imgState.setImageResource(R.mipmap.icon_question_right);
                holder.llAlternative.setBackgroundResource(R.drawable.shape_question_right_bg);
                break;
            case 4://答错了 选择→ 单选
                holder.tvContent.setTextColor(mContext.getResources().getColor(R.color.color_QF03E00));
                holder.imgQIcon.setImageResource(R.mipmap.icon_select_wrong);
                holder.imgState.setVisibility(View.VISIBLE);
                holder.imgState.setImageResource(R.mipmap.icon_question_wrong);
                holder.llAlternative.setBackgroundResource(R.drawable.shape_question_wrong_bg);
                break;
            case 5://答错了 选择→ 多选
                holder.tvContent.setTextColor(mContext.getResources().getColor(R.color.color_QF03E00));
                holder.imgQIcon.setImageResource(R.mipmap.icon_m_select_wrong);
                holder.imgState.setVisibility(View.VISIBLE);
                holder.imgState.setImageResource(R.mipmap.icon_question_wrong);
                holder.llAlternative.setBackgroundResource(R.drawable.shape_question_wrong_bg);
                break;
            default:
                break;
        }
    }

    /**
     * Gets the tapped index after selfAnswer and the rows are updated; ignored taps send nothing.
     */
    public interface NestedSelectListener {
        public void select(int postion);
    }
}
