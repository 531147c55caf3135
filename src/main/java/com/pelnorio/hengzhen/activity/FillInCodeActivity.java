/*
 * Second step of phone verification: shows the phone number from the intent, runs a 60-second
 * countdown before a new code may be requested, and checks the entered code once the code view
 * reports it is complete. Type 0 and 2 use the forgot-password endpoints and lead to
 * ResetPwdActivity. Type 1 uses the registration endpoints and leads to SetPwdActivity, passing on
 * type, phone and code. mCountdownTimer is shared by resetCountDown, timeFinished and onDestroy;
 * each of the last two cancels it and sets it to null. Back presses show a "please wait" dialog
 * until the fourth, which jumps to CodeLoginActivity.
 */
package com.pelnorio.hengzhen.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.YISHIApplication;
import com.pelnorio.hengzhen.utils.http.HttpServiceUtil;
import com.pelnorio.hengzhen.utils.http.netutils.OnHttpServiceListener;
import com.pelnorio.hengzhen.utils.toast.CustomDialogUtil;
import com.pelnorio.hengzhen.utils.toast.DialogFactory;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;
import com.pelnorio.hengzhen.view.VerificationCodeView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class FillInCodeActivity extends BaseActivity{

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.verification)
    VerificationCodeView mVerificationCodeView;
    @BindView(R.id.tvContent)
    TextView mTvContent;
    @BindView(R.id.tvGetCodeAgmain)
    TextView mTvAgain;
    @BindView(R.id.llCountdown)
    LinearLayout mLlCountdown;
    @BindView(R.id.tvCountDown)
    TextView mTvCountDown;
    private int mType;
    private String mPhone;
    private CustomDialogUtil mCustomDialogUtil;
    //验证码倒计时
    private int mTestTime = 60;
    /**
     * Start of the current countdown in whole seconds since the epoch, compared with the clock on
     * each tick.
     */
    private long mStartTime;
    private Timer mCountdownTimer;

    /**
     * Counts back presses, whether from the toolbar icon or the hardware key, for the whole life
     * of the screen; it is never reset.
     */
    private int mBackTimes = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_fill_in_code);
        ButterKnife.bind(this);
        mType = getIntent().getIntExtra("type",0);
        mPhone = getIntent().getStringExtra("phone");

        mTvTitle.setText("验证手机号");

        mTvContent.setText("短信验证码我们已经发送到 " + mPhone + " 请注意查看并在下面输入");

        mCustomDialogUtil = new CustomDialogUtil();

        mVerificationCodeView.layoutTextView();

        mVerificationCodeView.setonCompleteListener(new VerificationCodeView.onCompleteListener() {

            @Override
            public void complete() {
                String url = null;
                // Types 0 and 2 share the forgot-password check; type 1 uses the registration
                // check.
                if(mType == 0 || mType == 2){
                    url = "/yishi/user/forgetCheckVCode";
                }else if(mType == 1){
                    url = "/yishi/user/checkRegisterCode";
                }

                mCustomDialogUtil.showDialog(FillInCodeActivity.this);
                final String vcode = mVerificationCodeView.getContent();
                Map<String ,Object> map = new HashMap<String ,Object>();
                map.put("vcode",vcode);
                map.put("mobile",mPhone);

                HttpServiceUtil.getDataReturnData(map, url, new OnHttpServiceListener() {
                    @Override
                    public void result(Object o) {
                        mCustomDialogUtil.dismissDialog();
                        // Keys and values are matched by index, so the order of the two arrays
                        // must stay in step.
                        String keys[] = {"type","phone","vcode"};
                        Serializable values[] = {mType,mPhone,mVerificationCodeView.getContent()};
                        if(mType == 0 || mType == 2){
                            skip(keys,values,ResetPwdActivity.class,true);
                        }else if(mType == 1){
                            skip(keys,values,SetPwdActivity.class,true);
                        }
                    }

                    @Override
                    public void error(String errMsg) {
                        super.error(errMsg);
                        mCustomDialogUtil.dismissDialog();
                        ToastUtil.showToast(FillInCodeActivity.this,errMsg, R.mipmap.cuo,2000);
                    }

                    @Override
                    public void notNet(String noNetTip) {
                        super.notNet(noNetTip);
                        mCustomDialogUtil.dismissDialog();
                        ToastUtil.showShort(FillInCodeActivity.this,"网络连接失败，请检查网络");
                    }
                });

            }
        });

        // The text-change analytics event is attached only for type 1.
        if(mType == 1){
            mVerificationCodeView.setUmeng(new VerificationCodeView.CodeTextChangeListener() {
                @Override
                public void textChange() {
                    MobclickAgent.onEvent(FillInCodeActivity.this, "Insert_Code");
                }
            });
        }

    }

    @Override
    protected void initData() {
        super.initData();
        mCountdownTimer = new Timer();
        resetCountDown();
    }

    private void resetCountDown(){
        // Remaining time comes from elapsed wall-clock seconds, not from counting ticks, so late
        // ticks still show the right value. If started at 1000 s and a tick runs at 1013 s, it
        // shows 60 - 13 = 47.
        mStartTime = new Date().getTime() / 1000;

        // timeFinished sets the timer to null after cancelling it; a cancelled Timer cannot
        // schedule again, so a new one is made when a code is resent.
        if(mCountdownTimer == null){
            mCountdownTimer = new Timer();
        }

        // First run has no delay, then one every 1000 ms, so the label shows 60s at once.
        mCountdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                final long currentTime = new Date().getTime() / 1000;
                final int remainTime = mTestTime - (int)(currentTime - mStartTime);
                // TimerTask runs on the timer's background thread, so the view updates are posted
                // to the UI thread.
                YISHIApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // At zero or below the label shows 00s and the timer is stopped, which
                        // reveals the resend text.
                        if(remainTime <= 0){
                            updateTitle(0);
                            timeFinished();
                        }else{
                            updateTitle(remainTime);
                        }
                    }
                });
            }
        },0,1000);
    }

    public void timeFinished(){
        if (mCountdownTimer != null){
            mCountdownTimer.cancel();
            // purge drops the cancelled tasks from the timer's queue.
            mCountdownTimer.purge();
            mCountdownTimer = null;
        }
        mTvAgain.setVisibility(View.VISIBLE);
        mLlCountdown.setVisibility(View.GONE);
    }

    private void updateTitle(int remainTime){
        String countText;
        // Single digits are zero-padded: 7 shows as "07s", 12 as "12s".
        if(remainTime >= 10){
            countText = remainTime + "s";
        }else{
            countText = "0" + remainTime + "s";
        }
        mTvCountDown.setText(countText);
    }

    @Override
    @OnClick({R.id.imgBack, R.id.tvGetCodeAgmain})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imgBack:
                clickBack();
                break;
            case R.id.tvGetCodeAgmain:
                //获取验证码
                getVCode();
                break;
        }
    }

    /**
     *  获取验证码
     */
    private void getVCode() {
        String url = null;
        // Same type-to-endpoint mapping as the code check: 0 or 2 for forgot-password, 1 for
        // registration.
        if(mType == 0 || mType == 2){
            url = "/yishi/user/forgetPwdSendMessage";
        }else if(mType == 1){
            url = "/yishi/user/registerSendMessage";
        }
        mCustomDialogUtil.showDialog(this);
        Map<String ,Object> map = new HashMap<String ,Object>();
        map.put("mobile",mPhone);

        HttpServiceUtil.getDataReturnData(map, url, new OnHttpServiceListener() {
            @Override
            public void result(Object o) {
                mCustomDialogUtil.dismissDialog();
                // Only after the server confirms a new code does the countdown restart and the
                // resend text give way to the countdown row again.
                resetCountDown();
                mTvAgain.setVisibility(View.GONE);
                mLlCountdown.setVisibility(View.VISIBLE);
            }

            @Override
            public void error(String errMsg) {
                super.error(errMsg);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showToast(FillInCodeActivity.this,errMsg, R.mipmap.cuo,2000);
            }

            @Override
            public void notNet(String noNetTip) {
                super.notNet(noNetTip);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showShort(FillInCodeActivity.this,"网络连接失败，请检查网络");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so they no longer post updates to the views of a destroyed screen.
        if (mCountdownTimer != null){
            mCountdownTimer.cancel();
            mCountdownTimer.purge();
            mCountdownTimer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through the same counted logic as the toolbar back icon and
        // is consumed.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            clickBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void clickBack(){
        mBackTimes++;
        // The first three presses show the dialog; on the fourth mBackTimes becomes 4 and the user
        // is sent to CodeLoginActivity.
        if(mBackTimes > 3){
            skip(CodeLoginActivity.class, true);
        }else{
            DialogFactory.TipDialogBuilder tipDialog = new DialogFactory.TipDialogBuilder(this)
                    .message("短信可能会有延迟，请稍等一下")
                    .positiveButton("再等一下", new DialogInterface.OnClickListener() {
                        // "Wait a bit" only closes the dialog and keeps the countdown running.
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).negativeButton("返回", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // "Back" closes this screen.
                            finish();
                        }
                    });
            tipDialog.build().create();
        }
    }
}
