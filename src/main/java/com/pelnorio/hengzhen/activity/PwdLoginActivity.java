/*
 * Runs the password login screen. It checks that the agreement box is ticked, that the phone
 * number is valid and that the password is 6 to 16 characters, then posts mobile and pwd to the
 * login endpoint. On success it stores the returned User, sets the IS_LOGIN preference, flags
 * three fragments to reload and closes. One TextWatcher on both fields enables the login button
 * and shows each field's clear icon. It also records a one-time analytics event per field.
 */
package com.pelnorio.hengzhen.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.bean.User;
import com.pelnorio.hengzhen.fragment.CommunityFragment;
import com.pelnorio.hengzhen.fragment.PaperFragment;
import com.pelnorio.hengzhen.fragment.RecyclerViewFragment;
import com.pelnorio.hengzhen.utils.ClickAbleChangeUtil;
import com.pelnorio.hengzhen.utils.InputFilterUtil;
import com.pelnorio.hengzhen.utils.RegularUtil;
import com.pelnorio.hengzhen.utils.SPUtil;
import com.pelnorio.hengzhen.utils.http.HttpServiceUtil;
import com.pelnorio.hengzhen.utils.http.netutils.OnHttpServiceListener;
import com.pelnorio.hengzhen.utils.toast.CustomDialogUtil;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe:密码登录
 */

public class PwdLoginActivity extends BaseActivity {
    @BindView(R.id.checkbox)
    CheckBox mCheckBox;
    @BindView(R.id.btnLogin)
    Button mBtnLogin;
    @BindView(R.id.etPhone)
    EditText mEtPhone;
    @BindView(R.id.etPwd)
    EditText mEtPwd;

    @BindView(R.id.tvTitle)
    TextView mTvTitle;

    @BindView(R.id.tvRight)
    TextView mTvRight;

    @BindView(R.id.imgPhone) ImageView mImgPhone;

    @BindView(R.id.imgPwd) ImageView mImgPwd;


    /**
     * Mirrors the agreement checkbox and is written only by the listener set in initView; it
     * starts false, so pwdLogin refuses to send until the user ticks the box.
     */
    private boolean mAgree;
    private CustomDialogUtil mCustomDialogUtil;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_pwd_login);
        ButterKnife.bind(this);
        mTvTitle.setText("密码登录");
        mTvRight.setVisibility(View.VISIBLE);
        // The button starts unclickable; btnLoginClick enables it once both fields hold non-blank
        // text.
        mBtnLogin.setClickable(false);
        mCustomDialogUtil = new CustomDialogUtil();
        //统计
        MobclickAgent.onEvent(this, "Login");
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mAgree = isChecked;
            }
        });
    }


    /**
     * imgPhone and imgPwd clear their field, which fires mTextWatcher and so hides the icon and
     * disables the button again.
     */
    @OnClick({R.id.imgBack, R.id.btnLogin, R.id.tvUserPolice, R.id.tvPrivacePolice, R.id.tvVCode, R.id.tvForgetPwd, R.id.tvRight,R.id.imgPhone,R.id.imgPwd})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.imgPhone:
                mEtPhone.setText("");
                break;
            case R.id.btnLogin:
                //统计
                MobclickAgent.onEvent(this, "login_Button");
                //统计
                pwdLogin();
                break;
            case R.id.tvForgetPwd:
                skip("type",2,ChangePwdActivity.class,false);
                break;
            case R.id.imgPwd:
                mEtPwd.setText("");
                break;
            case R.id.tvVCode:
                //统计
                MobclickAgent.onEvent(this, "Verification_Code_Login");
                //统计
                skip(CodeLoginActivity.class, false);
                break;
            case R.id.tvUserPolice:
            // Both policy links fall through to the same policy screen.
            case R.id.tvPrivacePolice:
                skip(PtivacePoliceActivity.class,false);
                break;
            case R.id.tvRight:
                //统计
                MobclickAgent.onEvent(this, "Sign_Up");
                skip("type",1,ChangePwdActivity.class,false);
                break;
        }
    }

    @Override
    protected void setListener() {
        super.setListener();

        mEtPhone.addTextChangedListener(mTextWatcher);
        mEtPwd.addTextChangedListener(mTextWatcher);

        // Only the phone field gets InputFilterUtil's no-emoji filter, called with 11; the
        // password field is left unfiltered.
        InputFilterUtil.editNoEmoji(this, mEtPhone, 11);
    }


    /**
     * The checks run in order: agreement, then phone format, then password length after trim. The
     * first failure shows a toast and stops, before any dialog or request. For example, "  abc123
     * " trims to 6 characters and passes.
     */
    private void pwdLogin() {
        if (!mAgree) {
            ToastUtil.showShort(this, "请阅读并勾选页面协议");
        } else {
            String phone = mEtPhone.getText().toString().trim();
            if (!RegularUtil.isMobileNO(phone)) {
                ToastUtil.showShort(this, "手机号无效");
            } else {
                String pwd = mEtPwd.getText().toString().trim();
                if (pwd.length() < 6 || pwd.length() > 16) {
                    ToastUtil.showShort(this, "密码长度为6-16位");
                } else {
                    // The progress dialog opens only after every check passes, and each of the
                    // three callbacks below dismisses it.
                    mCustomDialogUtil.showDialog(this);
                    Map<String, Object> map = new HashMap<>();
                    map.put("mobile", phone);
                    map.put("pwd", pwd);
                    HttpServiceUtil.getDataReturnObject(map, "/yishi/user/userLogin", User.class, new OnHttpServiceListener() {
                        @Override
                        public void result(Object object) {
                            mCustomDialogUtil.dismissDialog();
                            // The cast holds because User.class was passed as the expected result
                            // type.
                            User user = (User) object;
                            User.setUser(user);
                            SPUtil.setShareBooleanData("IS_LOGIN", true);
                            ToastUtil.showToast(PwdLoginActivity.this, "登录成功", R.mipmap.dui, 2000);
                            // These static flags tell the three fragments to reload their data the
                            // next time they check them.
                            RecyclerViewFragment.updataData = true;
                            PaperFragment.refreshData = true;
                            CommunityFragment.updateData = true;
                            PwdLoginActivity.this.finish();
                        }

                        @Override
                        public void error(String errMsg) {
                            super.error(errMsg);
                            mCustomDialogUtil.dismissDialog();
                            // A failed or offline attempt explicitly records the user as logged
                            // out.
                            SPUtil.setShareBooleanData("IS_LOGIN", false);
                            ToastUtil.showToast(PwdLoginActivity.this, errMsg, R.mipmap.cuo, 2000);
                        }

                        @Override
                        public void notNet(String noNetTip) {
                            super.notNet(noNetTip);
                            mCustomDialogUtil.dismissDialog();
                            SPUtil.setShareBooleanData("IS_LOGIN", false);
                            ToastUtil.showShort(PwdLoginActivity.this, "网络连接失败，请检查网络");
                        }
                    });
                }
            }
        }
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            btnLoginClick();
        }
    };


    /**
     * These flags keep each input event to one per activity instance. They are only set in the
     * branch where at least one field is blank.
     */
    private boolean mHasPhoneEvent = false;
    private boolean mHasPwdEvent = false;
    private void btnLoginClick() {
        String phone = mEtPhone.getText().toString().trim();
        String pwd = mEtPwd.getText().toString().trim();

        // Both fields must be non-blank after trim before the button becomes clickable; each clear
        // icon otherwise tracks its own field.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd)) {
            ClickAbleChangeUtil.setButtonClick(true, mBtnLogin);
            mImgPhone.setVisibility(View.VISIBLE);
            mImgPwd.setVisibility(View.VISIBLE);
        } else {
            ClickAbleChangeUtil.setButtonClick(false, mBtnLogin);
            if (TextUtils.isEmpty(phone)) {
                mImgPhone.setVisibility(View.GONE);
            } else {
                mImgPhone.setVisibility(View.VISIBLE);
                if (!mHasPhoneEvent){
                    mHasPhoneEvent = true;
                    MobclickAgent.onEvent(this, "Input_Account");//统计
                }
            }
            if (TextUtils.isEmpty(pwd)){
                mImgPwd.setVisibility(View.GONE);
            } else {
                mImgPwd.setVisibility(View.VISIBLE);
                if (!mHasPwdEvent){
                    mHasPwdEvent = true;
                    MobclickAgent.onEvent(this, "Input_Password");//统计
                }
            }
        }
    }
}
