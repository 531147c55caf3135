/*
 * Lets the user set a new password after a verification step, sending it with the phone number and
 * code passed in the launching Intent. One TextWatcher serves both password fields: it enables the
 * reset button and shows each clear icon only while there is text. The button's handler checks the
 * pair and posts the request. On success it stores the returned user and marks the session as
 * logged in. Two seconds later a Handler message closes this screen and the password pages behind
 * it.
 */
package com.pelnorio.hengzhen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.bean.User;
import com.pelnorio.hengzhen.utils.ActivityCollector;
import com.pelnorio.hengzhen.utils.ClickAbleChangeUtil;
import com.pelnorio.hengzhen.utils.InputFilterUtil;
import com.pelnorio.hengzhen.utils.SPUtil;
import com.pelnorio.hengzhen.utils.http.HttpServiceUtil;
import com.pelnorio.hengzhen.utils.http.netutils.OnHttpServiceListener;
import com.pelnorio.hengzhen.utils.toast.CustomDialogUtil;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class ResetPwdActivity extends BaseActivity implements TextWatcher{

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.btnReset)
    Button mBtnReset;
    @BindView(R.id.etPwd)
    EditText mEtPwd;
    @BindView(R.id.etPwdTwo)
    EditText mEtPwdTwo;
    @BindView(R.id.imgPwd)
    ImageView mImgPwd;
    @BindView(R.id.imgPwdTwo)
    ImageView mImgPwdTwo;
    /**
     * Verification code and phone number from the Intent. Both are sent unchanged with the reset
     * request, and each is null if its extra is absent.
     */
    private String mVcode;
    private String mPhone;
    /**
     * Read from the "type" extra, defaulting to 0. Only the value 2 also closes PwdLoginActivity
     * after a successful reset.
     */
    private int mType;
    private CustomDialogUtil mCustomDialogUtil;
    /**
     * Receives the delayed message posted after a successful reset, so the screens close only
     * after the success toast has shown. The message's what value is not read.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ActivityCollector.finish(ChangePwdActivity.class);//关闭修改密码页
            if (mType==2){
                ActivityCollector.finish(PwdLoginActivity.class);//关闭密码登录页
            }
            ResetPwdActivity.this.finish();
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        ButterKnife.bind(this);
        mType = getIntent().getIntExtra("type",0);
        mPhone = getIntent().getStringExtra("phone");
        mVcode= getIntent().getStringExtra("vcode");
        mTvTitle.setText("重置密码");
        InputFilterUtil.editNoEmojiChinsesLength(this,mEtPwd,16);//不允许输入表情，不允许输入汉字,限制16字符
        InputFilterUtil.editNoEmojiChinsesLength(this,mEtPwdTwo,16);//不允许输入表情，不允许输入汉字,限制16字符
        // The button starts disabled because both fields start empty; afterTextChanged enables it
        // later.
        ClickAbleChangeUtil.setButtonClick(false,mBtnReset);
        mCustomDialogUtil = new CustomDialogUtil();
    }

    @OnClick({R.id.imgBack,R.id.imgPwd,R.id.imgPwdTwo,R.id.btnReset})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imgBack:
                finish();
                break;
            case R.id.imgPwd://清除密码
                mEtPwd.setText("");
                break;
            case R.id.imgPwdTwo://清除密码2
                mEtPwdTwo.setText("");
                break;
            case R.id.btnReset://重置密码
                resetPwd();
                break;
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The activity itself watches both fields, so afterTextChanged runs on an edit to either
        // one and always rereads both.
        mEtPwd.addTextChangedListener(this);
        mEtPwdTwo.addTextChangedListener(this);
    }

    //重置密码
    private void resetPwd(){
        //判断密码是否一致
        String pwd = mEtPwd.getText().toString().trim();
        String pwdTwo = mEtPwdTwo.getText().toString().trim();
        // Checks run in order: both trimmed values non-empty, then equal, then a pwd length of 6
        // to 16. The first failure shows a toast and sends nothing. An enabled button only
        // guarantees non-empty fields, so a mismatch is still caught here. Length is measured
        // after trim, so " abc12 " has length 5 and is rejected.
        if (!TextUtils.isEmpty(pwd)&&!TextUtils.isEmpty(pwdTwo)){
            if (!pwd.equals(pwdTwo)){
                ToastUtil.showShort(this,"两次输入密码不一致，请重新确认");
            }else {
                //密码是6-16位
                if (pwd.length()<6||pwd.length()>16){
                    ToastUtil.showShort(this,"密码长度为6-16位");
                }else {
                    // The progress dialog is dismissed in each of the three callbacks: result,
                    // error and notNet.
                    mCustomDialogUtil.showDialog(this);
                    Map<String,Object> map = new HashMap<>();
                    map.put("mobile",mPhone);
                    map.put("user_pass",pwd);
                    map.put("vcode",mVcode);
                    String url = "/yishi/user/forgetResetPwd";
                    HttpServiceUtil.getDataReturnObject(map, url, User.class, new OnHttpServiceListener() {
                        @Override
                        public void result(Object o) {
                            mCustomDialogUtil.dismissDialog();
                            User user = (User) o;
                            // Makes the returned user the current one. Together with the IS_LOGIN
                            // flag, this leaves the app logged in without visiting a login page.
                            User.setUser(user);
                            SPUtil.setShareBooleanData("IS_LOGIN",true);//成功登录后改变登录状态为true
                            ToastUtil.showToast(ResetPwdActivity.this, "重置密码成功", R.mipmap.dui, 2000);
                            // The 2000 ms delay matches the toast duration above, so the screens
                            // close as the toast ends.
                            mHandler.sendEmptyMessageDelayed(0,2000);
                        }

                        @Override
                        public void error(String errMsg) {
                            super.error(errMsg);
                            mCustomDialogUtil.dismissDialog();
                            ToastUtil.showToast(ResetPwdActivity.this, errMsg, R.mipmap.cuo, 2000);
                        }

                        @Override
                        public void notNet(String noNetTip) {
                            super.notNet(noNetTip);
                            mCustomDialogUtil.dismissDialog();
                            ToastUtil.showShort(ResetPwdActivity.this,"网络连接失败，请检查网络");
                        }
                    });
                }
            }
        }else {
            ToastUtil.showShort(this,"密码不能为空");
        }
    }
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String pwd = mEtPwd.getText().toString().trim();
        String pwdTwo = mEtPwdTwo.getText().toString().trim();
        // With both fields filled, the button is on and both clear icons show. Otherwise the
        // button is off and each icon follows its own field; for example, "abc" in the first field
        // and an empty second field shows only mImgPwd.
        if (!TextUtils.isEmpty(pwd)&&!TextUtils.isEmpty(pwdTwo)){
            ClickAbleChangeUtil.setButtonClick(true,mBtnReset);
            mImgPwdTwo.setVisibility(View.VISIBLE);
            mImgPwd.setVisibility(View.VISIBLE);
        }else {
            ClickAbleChangeUtil.setButtonClick(false,mBtnReset);
            if (TextUtils.isEmpty(pwd)){
                mImgPwd.setVisibility(View.GONE);
            }else {
                mImgPwd.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(pwdTwo)){
                mImgPwdTwo.setVisibility(View.GONE);
            }else {
                mImgPwdTwo.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler!=null){
            // Drops the pending close message so handleMessage does not run for an activity that
            // has already been destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
