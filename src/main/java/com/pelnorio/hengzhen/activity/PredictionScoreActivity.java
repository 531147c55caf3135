/*
 * Shows a data report built from a PredictionScoreBean passed in the "data" extra. The ring shows
 * the score as a percent of 150, and text views show the highest and average scores, the ranks,
 * question counts, accuracy, days, time used and practice count. If the extra is absent, the views
 * keep their layout defaults.
 */
package com.pelnorio.hengzhen.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.bean.PredictionScoreBean;
import com.pelnorio.hengzhen.utils.DataConversionUtil;
import com.pelnorio.hengzhen.utils.TimeUtils;
import com.pelnorio.hengzhen.view.CirclePercentBar;
import com.pelnorio.hengzhen.view.CompletedView;

public class PredictionScoreActivity extends BaseActivity {
    @BindView(R.id.tvLastTime)
    TextView mTvLastTime;
    @BindView(R.id.completedView)
    CompletedView mCompletedView;
    @BindView(R.id.tvHignScore)
    TextView mTvHignScore;
    @BindView(R.id.tvAvaScore)
    TextView mTvAvaScore;
    @BindView(R.id.tvRanking)
    TextView mTvRanking;
    @BindView(R.id.tvRankingTotal)
    TextView mTvRankingTotal;
    @BindView(R.id.tvHignQuestion)
    TextView mTvHignQuestion;
    @BindView(R.id.tvMyQuestion)
    TextView mTvMyQuestion;
    @BindView(R.id.tvAccuracy)
    TextView mTvAccuracy;
    @BindView(R.id.tvAnswerRanking)
    TextView mTvAnswerRanking;
    @BindView(R.id.tvDayNum)
    TextView mTvDayNum;
    @BindView(R.id.tvUseTime)
    TextView mTvUseTime;
    @BindView(R.id.tvPracticeNum)
    TextView mTvPracticeNum;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvAnswerRankingT)
    TextView mTvAnswerRankingT;
    @BindView(R.id.circlePercentBar)
    CirclePercentBar mCirclePercentBar;
    private PredictionScoreBean mBean;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_answer_report);
        ButterKnife.bind(this);
        mTvTitle.setText("数据报告");
        // Returns null when the extra is missing or not set, and in that case the whole fill-in
        // block is skipped.
        mBean = (PredictionScoreBean) getIntent().getSerializableExtra("data");
        if (mBean!=null){
            // Resets the bar to 0 before the real value is set.
            mCirclePercentBar.setPercentData((float) 0,"0", new DecelerateInterpolator());
            // The float cast before the division keeps the fraction: a score of "120" parses to
            // 120, and 120 / 150 * 100 gives 80.0.
            mCirclePercentBar.setPercentData((float) (DataConversionUtil.parseCourseInteger(mBean.score))/150*100,
                    mBean.score+"", new DecelerateInterpolator());

            // r_time is formatted by TimeUtils.getQuestionTime before the "latest report time"
            // label is added.
            mTvLastTime.setText("最近生成报告时间："+ TimeUtils.getQuestionTime(mBean.r_time));
            mTvHignScore.setText(mBean.m_score);
            mTvAvaScore.setText(mBean.a_score);
            mTvRanking.setText(mBean.score_rank);
            // Both rank totals here and at the answer rank use z_num as the denominator, shown
            // with a leading "/".
            mTvRankingTotal.setText("/" +mBean.z_num);
            mTvHignQuestion.setText(mBean.m_num);
            mTvMyQuestion.setText(mBean.q_num);
            mTvAccuracy.setText(mBean.true_ratio);
            mTvAnswerRanking.setText(mBean.exam_rank);
            mTvAnswerRankingT.setText("/" +mBean.z_num);
            mTvDayNum.setText(mBean.r_day);
            // use_time is formatted by TimeUtils.getPreTime, while the other fields are shown as
            // received.
            mTvUseTime.setText(TimeUtils.getPreTime(mBean.use_time));
            mTvPracticeNum.setText(mBean.exam_num);
        }

    }

    @OnClick(R.id.imgBack)
    public void OnClick(View view) {
        // Only the back image is bound, so every other id is ignored.
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            default:
                break;
        }
    }
}
