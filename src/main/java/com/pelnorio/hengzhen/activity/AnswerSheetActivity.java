/*
 * Shows the answer sheet for an exam passed in by intent, and lets the user either jump back to a
 * question or hand the paper in. initView reads the exam and its context from extras and picks a
 * header label from the exam's type. It then fills the list from
 * AnswerQuestionPresenter.getAnswerResult, and a tapped row is returned to the caller as the "pos"
 * result. The submit button leads to outTip, which asks for confirmation when not every question
 * has a result. After that, submitPaper logs an analytics event and sends the paper through the
 * presenter. On success it opens AnswerReportActivity and asks ActivityCollector to finish
 * AnswerQuestionActivity. In analyze mode the tip row and submit button are hidden, so nothing can
 * be submitted.
 */
package com.pelnorio.hengzhen.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.adapter.AnswerSheetListAdapter;
import com.pelnorio.hengzhen.bean.ExamBean;
import com.pelnorio.hengzhen.bean.QuestionReportBean;
import com.pelnorio.hengzhen.presenter.AnswerQuestionPresenter;
import com.pelnorio.hengzhen.utils.ActivityCollector;
import com.pelnorio.hengzhen.utils.http.netutils.OnHttpServiceListener;
import com.pelnorio.hengzhen.utils.toast.CustomDialogUtil;
import com.pelnorio.hengzhen.utils.toast.DialogFactory;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnswerSheetActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.llTip)
    LinearLayout mLlTip;

    private CustomDialogUtil mCustomDialogUtil;
    private ExamBean mExamBean;
    private int mExamType;
    private String mName;
    private String mPid;
    private String mChlld;
    private long mStartTime;
    private int mUseTime;
    /**
     * Header label passed to the presenter. It stays null when the exam's typeName matches none of
     * the three cases in initView, and that also decides whether ClickItem shifts the returned
     * position.
     */
    private String mTypeName = null;
    /**
     * Type name supplied by the caller through the "typeName" extra, separate from the bean's own
     * typeName; submitPaper uses it to choose the analytics event and passes it on with the paper.
     */
    private String mTName;
    private AnswerSheetListAdapter mAdapter;
    @BindView(R.id.tvSubmit)
    TextView mTvSubmit;

    @Override
    protected void initView( Bundle savedInstanceState ) {
        super.initView( savedInstanceState );
        setContentView( R.layout.activity_answer_sheet );
        ButterKnife.bind( this );
        mTvTitle.setText( "答题卡" );
        Intent intent = getIntent();
        mExamType = intent.getIntExtra( "type", 0 );
        mExamBean = (ExamBean) intent.getSerializableExtra( "data" );
        mName = intent.getStringExtra( "name" );
        mPid = intent.getStringExtra( "pid" );
        mChlld = intent.getStringExtra( "chid" );
        mStartTime = intent.getLongExtra( "startTime", 0 );
        mUseTime = intent.getIntExtra( "useTime", 0 );
        mTName = intent.getStringExtra( "typeName" );
        mCustomDialogUtil = new CustomDialogUtil();
        mRecyclerView.setLayoutManager( new LinearLayoutManager( this ) );
        // Only three type names get a label; for example typeName "章节练习" with mName "A" gives
        // "章节练习(A)", while any other typeName leaves mTypeName null.
        if ( "每日一练".equals( mExamBean.typeName ) ) {
            mTypeName = "每日一练";
        } else if ( "章节练习".equals( mExamBean.typeName ) ) {
            mTypeName = "章节练习(" + mName + ")";
        } else if ( "智能组卷".equals( mExamBean.typeName ) ) {
            mTypeName = "智能组卷";
        }
        boolean isAnswer = false;
        boolean isType = false;
        // Analyze mode shows the sheet without a way to submit, and passes isAnswer and isType as
        // true to the adapter and the presenter.
        if ( mExamType == AnswerQuestionActivity.ANALYZE_TYPE ) {
            mLlTip.setVisibility( View.GONE );
            mTvSubmit.setVisibility( View.GONE );
            isAnswer = true;
            isType = true;
        }
        mAdapter = new AnswerSheetListAdapter( this, AnswerQuestionPresenter.getAnswerResult( mExamBean, mTypeName, isType ), isAnswer, mExamBean.typeName );
        mRecyclerView.setAdapter( mAdapter );
        mRecyclerView.setNestedScrollingEnabled( false );
        mAdapter.setListener( new AnswerSheetListAdapter.AnswerSheetListener() {
            @Override
            public void ClickItem( int pos ) {
                Intent intent = new Intent();
                // With a header label set, the returned index is one less than the tapped row, so
                // row 3 returns 2; with no label, row 3 returns 3.
                intent.putExtra( "pos", TextUtils.isEmpty( mTypeName ) ? pos : pos - 1 );
                setResult( RESULT_OK, intent );
                finish();
            }
        } );
        // With no recorded results the submit button is greyed and made unclickable, so outTip
        // cannot be reached from it.
        if ( mExamBean == null || mExamBean.mResultMap == null || mExamBean.mResultMap.size() < 1 ) {
            mTvSubmit.setBackgroundResource( R.mipmap.icon_buttom_gray );
            mTvSubmit.setClickable( false );
        }
    }

    @Override
    @OnClick({R.id.imgBack, R.id.tvSubmit})
    public void onClick( View v ) {
        switch ( v.getId() ) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.tvSubmit:
                outTip();
                break;
        }
    }

    private List<String> getTestData() {
        List<String> list = new ArrayList<>();
        for ( int i = 0; i < 6; i++ ) {
            list.add( "类型" + i );
        }
        return list;
    }

    /**
     * 交卷提示弹窗
     */
    private void outTip() {
        // With no exam bean, tapping submit does nothing.
        if ( mExamBean != null ) {
            Log.e( "-----", "---答題卡--" + mExamBean.mResultMap );
            // Submits at once only when the number of results equals mTotalNum; for example 18
            // results out of 20 shows the confirm dialog first, and choosing cancel leaves the
            // sheet open.
            if ( mExamBean.mResultMap != null && mExamBean.mResultMap.size() == mExamBean.mTotalNum ) {
                submitPaper();
            } else {
                new DialogFactory.TipDialogBuilder( this )
                        .message( "还有题目未做完，确定要交卷吗？" )
                        .negativeButton( "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick( DialogInterface dialogInterface, int whichButton ) {
                                dialogInterface.dismiss();
                            }
                        } )
                        .positiveButton( "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick( DialogInterface dialog, int which ) {
                                dialog.dismiss();
                                submitPaper();
                            }
                        } )
                        .build().create();
            }
        }
    }

    /**
     * 交卷
     **/
    private void submitPaper() {
        // mTName selects the analytics event; a name outside these five sends no event, but the
        // paper is still submitted.
        if ( "每日一练".equals( mTName ) ) {
            MobclickAgent.onEvent( AnswerSheetActivity.this, "hand_in_an_examination_ paper" );
        } else if ( "历年真题".equals( mTName ) ) {
            MobclickAgent.onEvent( AnswerSheetActivity.this, "hand_in_an_examination_ paper_1" );
        } else if ( "模拟试卷".equals( mTName ) ) {
            MobclickAgent.onEvent( AnswerSheetActivity.this, "hand_in_an_examination_ paper_2" );
        } else if ( "章节练习".equals( mTName ) ) {
            MobclickAgent.onEvent( AnswerSheetActivity.this, "hand_in_an_examination_ paper_3" );
        } else if ( "智能组卷".equals( mTName ) ) {
            MobclickAgent.onEvent( AnswerSheetActivity.this, "hand_in_an_examination_ paper_4" );
        }
        // The progress dialog stays up until one of the three callbacks below dismisses it, so
        // each of them must call dismissDialog.
        mCustomDialogUtil.showDialog( this, "交卷中..." );
        // Start time, use time, chapter and paper ids all come from the intent extras read in
        // initView.
        AnswerQuestionPresenter.submitPaper( mExamBean, mChlld, mPid, mStartTime, mUseTime, 0, mTName, mName, mExamType, new OnHttpServiceListener() {
            @Override
            public void error( String errMsg ) {
                super.error( errMsg );
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showToast( AnswerSheetActivity.this, errMsg, R.mipmap.cuo, 2000 );
            }

            @Override
            public void notNet( String noNetTip ) {
                super.notNet( noNetTip );
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showShort( AnswerSheetActivity.this, "网络连接失败，请检查网络" );
            }

            @Override
            public void result( Object o ) {
                mCustomDialogUtil.dismissDialog();
                // A successful result is cast to QuestionReportBean and passed with the exam and
                // pid to AnswerReportActivity; the question screen is then finished through
                // ActivityCollector.
                QuestionReportBean bean = (QuestionReportBean) o;
                skip( new String[]{"bean", "data", "pid"}, new Serializable[]{bean, mExamBean, mPid}, AnswerReportActivity.class, true );
                ActivityCollector.finish( AnswerQuestionActivity.class );
            }
        } );
    }
}
