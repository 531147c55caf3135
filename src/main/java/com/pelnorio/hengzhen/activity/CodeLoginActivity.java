/*
 * Runs the SMS-code login screen: the user enters a phone number, requests a code, types the code
 * and submits both to the login endpoint. A single TextWatcher serves both fields and recomputes,
 * from the current text of both, which buttons are clickable and which clear icons show. The flag
 * mVCodeClicable is shared by the code request, the countdown callback and the watcher, so typing
 * cannot re-enable the code button while a request or countdown is running. A successful login
 * stores the user, sets the login flag in shared preferences, raises refresh flags on three
 * fragments, and closes both this screen and PwdLoginActivity.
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
import com.pelnorio.hengzhen.utils.ActivityCollector;
import com.pelnorio.hengzhen.utils.ClickAbleChangeUtil;
import com.pelnorio.hengzhen.utils.InputFilterUtil;
import com.pelnorio.hengzhen.utils.RegularUtil;
import com.pelnorio.hengzhen.utils.SPUtil;
import com.pelnorio.hengzhen.utils.http.HttpServiceUtil;
import com.pelnorio.hengzhen.utils.http.netutils.OnHttpServiceListener;
import com.pelnorio.hengzhen.utils.toast.CustomDialogUtil;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;
import com.pelnorio.hengzhen.view.TimerButton;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证码登陆
 */
public class CodeLoginActivity extends BaseActivity implements TextWatcher, TimerButton.OnTimerLisenter {


    @BindView(R.id.etPhone)
    EditText mEtPhone;
    @BindView(R.id.etCode)
    EditText mEtCode;
    @BindView(R.id.checkbox)
    CheckBox mCheckBox;
    @BindView(R.id.btnLogin)
    Button mBtnLogin;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvRight)
    TextView mTvRight;
    @BindView(R.id.timrButton)
    TimerButton mTimerButton;
    @BindView(R.id.imgPhone)
    ImageView mImgPhone;
    @BindView(R.id.imgCode)
    ImageView mImgCode;
    /**
     * While false, afterTextChanged leaves the code button's clickable state alone; getVCode
     * clears it before its request, and getVCodeE or onTimeCountFinish set it back.
     */
    private boolean mVCodeClicable = true;
    /**
     * Each of these two flags makes its analytics event fire at most once per screen instance,
     * whichever branch of afterTextChanged first sees text in its field.
     */
    private boolean mHasPhoneEvent = false;
    private boolean mHasCodeEvent = false;

    /**
     * Mirrors the agreement checkbox; it starts false, so codeLogin refuses to proceed until the
     * box is ticked.
     */
    private boolean mAgree;

    private CustomDialogUtil mCustomDialogUtil;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_code_login);
        ButterKnife.bind(this);

        mTvTitle.setText("短信验证登录");
        mTvRight.setVisibility(View.VISIBLE);
        // Both fields start empty, so both buttons begin unclickable; afterTextChanged enables
        // them as text arrives.
        mTimerButton.setClickable(false);
        mBtnLogin.setClickable(false);
        mCustomDialogUtil = new CustomDialogUtil();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Both fields share this activity as their watcher, which is why afterTextChanged rereads
        // both fields instead of using the Editable it receives.
        mEtPhone.addTextChangedListener(this);
        mEtCode.addTextChangedListener(this);
        InputFilterUtil.editNoEmoji(this, mEtPhone, 11);
        InputFilterUtil.editNoEmoji(this, mEtCode, 4);

        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mAgree = b;
            }
        });

    }

    @OnClick({R.id.imgBack, R.id.tvUserPolice, R.id.tvPrivacePolice, R.id.btnLogin, R.id.tvPwd, R.id.tvForgetPwd,
            R.id.tvRight, R.id.imgPhone, R.id.imgCode, R.id.timrButton})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.imgPhone:
                // Clearing a field fires afterTextChanged, which then hides this clear icon and
                // disables the buttons that need that text.
                mEtPhone.setText("");
                break;
            case R.id.imgCode:
                mEtCode.setText("");
                break;
            case R.id.timrButton:
                MobclickAgent.onEvent(this, "Security_Code");
                getVCode();
                break;
            case R.id.btnLogin:
                MobclickAgent.onEvent(this, "login_Button_1");
                codeLogin();
                break;
            case R.id.tvPwd:
                MobclickAgent.onEvent(this, "Password_Login");
                // Only closes this screen, returning to whatever activity lies below it in the
                // stack.
                finish();
                break;
            case R.id.tvForgetPwd:
                // The same ChangePwdActivity is opened with type 2 here and with type 1 from
                // tvRight.
                skip("type", 2, ChangePwdActivity.class, false);
                break;
            case R.id.tvUserPolice:
            case R.id.tvPrivacePolice:
                skip(PtivacePoliceActivity.class, false);
                break;
            case R.id.tvRight:
                MobclickAgent.onEvent(this, "Sign_Up");
                skip("type", 1, ChangePwdActivity.class, false);
                break;
            default:
                break;
        }
    }

    /**
     * 验证码登录
     */
    private void codeLogin() {
        // The agreement check runs before field validation, so an unticked box is reported even
        // when the phone number is also invalid.
        if (!mAgree) {
            ToastUtil.showShort(this, "请阅读并勾选页面协议");
            return;
        }
        final String phone = mEtPhone.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();
        // The login button becomes clickable as soon as both fields are non-empty, so the real
        // format checks happen here; only the first failing check is reported.
        if (!RegularUtil.isMobileNO(phone)) {
            ToastUtil.showShort(this, "手机号无效");
        } else if (!RegularUtil.isVCode(code)) {
            ToastUtil.showShort(this, "验证码错误");
        } else {

            mCustomDialogUtil.showDialog(this);
            Map map = new HashMap();
            map.put("mobile", phone);
            map.put("vcode", code);

            // User.class tells the helper what to parse the response into, and result casts data
            // back to User.
            HttpServiceUtil.getDataReturnObject(map, "/yishi/user/vcodeLogin", User.class, new OnHttpServiceListener() {
                @Override
                public void result(Object data) {
                    mCustomDialogUtil.dismissDialog();

                    User user = (User) data;
                    User.setUser(user);
                    SPUtil.setShareBooleanData("IS_LOGIN", true);

                    // Raises static refresh flags on three fragments; this screen never resets
                    // them.
                    RecyclerViewFragment.updataData = true;
                    PaperFragment.refreshData = true;
                    CommunityFragment.updateData = true;
                    ToastUtil.showToast(CodeLoginActivity.this, "登录成功", R.mipmap.dui, 2000);
                    // Closes PwdLoginActivity as well, so that screen does not stay beneath this
                    // one after login.
                    ActivityCollector.finish(PwdLoginActivity.class);
                    finish();
                }

                @Override
                public void error(String errMsg) {
                    super.error(errMsg);
                    mCustomDialogUtil.dismissDialog();
                    // Both failure paths write the login flag as false, so a failed attempt also
                    // clears any earlier true value.
                    SPUtil.setShareBooleanData("IS_LOGIN", false);
                    ToastUtil.showToast(CodeLoginActivity.this, errMsg, R.mipmap.cuo, 2000);
                }

                @Override
                public void notNet(String tip) {
                    super.notNet(tip);
                    mCustomDialogUtil.dismissDialog();
                    SPUtil.setShareBooleanData("IS_LOGIN", false);
                    ToastUtil.showShort(CodeLoginActivity.this, "网络连接失败，请检查网络");
                }
            });
        }
    }

    //获取验证码
    private void getVCode() {
        final String phone = mEtPhone.getText().toString().trim();
        if (!RegularUtil.isMobileNO(phone)) {
            ToastUtil.showShort(this, "手机号无效");
        } else {

            mCustomDialogUtil.showDialog(this);
            // Locking the button and clearing mVCodeClicable before the request blocks a second
            // tap and stops afterTextChanged from re-enabling the button while the request is
            // pending.
            mTimerButton.lock();
            mVCodeClicable = false;

            Map map = new HashMap();
            map.put("mobile", phone);
            // is_login is sent as the string "false", not as a boolean.
            map.put("is_login", "false");
            HttpServiceUtil.getDataReturnData(map, "/yishi/user/message", new OnHttpServiceListener() {
                @Override
                public void result(Object data) {
                    mCustomDialogUtil.dismissDialog();
                    // On success mVCodeClicable stays false until onTimeCountFinish fires at the
                    // end of the countdown.
                    getVCodeS();
                }

                @Override
                public void error(String errMsg) {
                    super.error(errMsg);
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showToast(CodeLoginActivity.this, errMsg, R.mipmap.cuo, 2000);
                    // A failure unlocks the button at once, so the user can retry without waiting
                    // for a countdown.
                    getVCodeE();
                }

                @Override
                public void notNet(String tip) {
                    super.notNet(tip);
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showShort(CodeLoginActivity.this, "网络连接失败，请检查网络");
                    getVCodeE();
                }
            });

        }
    }

    /**
     * Starts the countdown and moves focus onto the code button, away from the text fields; the
     * button must be focusable in touch mode, or requestFocus would fail while the screen is in
     * touch mode.
     */
    private void getVCodeS() {
        mTimerButton.run();
        mTimerButton.setFocusable(true);
        mTimerButton.setFocusableInTouchMode(true);
        mTimerButton.requestFocus();
    }

    /**
     * Undoes the lock from getVCode after a failed request.
     */
    private void getVCodeE() {
        mTimerButton.unLock();
        mVCodeClicable = true;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String phone = mEtPhone.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();
        // With both fields filled, the login button and both clear icons are shown; the code
        // button depends only on whether the phone text is non-empty and on mVCodeClicable, and
        // the phone format is not checked here.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
            ClickAbleChangeUtil.setButtonClick(true, mBtnLogin);
            if (mVCodeClicable) {
                ClickAbleChangeUtil.setButtonSmallClick(true, mTimerButton);
            }
            mImgPhone.setVisibility(View.VISIBLE);
            mImgCode.setVisibility(View.VISIBLE);
            if (!mHasPhoneEvent) {
                mHasPhoneEvent = true;
                MobclickAgent.onEvent(this, "Account");
            }
            if (!mHasCodeEvent) {
                mHasCodeEvent = true;
                MobclickAgent.onEvent(this, "Insert_Code_1");
            }
        } else {
            // Example: phone "138" with an empty code lands here. The login button is disabled,
            // the code button is enabled if mVCodeClicable is true, the phone clear icon is shown,
            // the code clear icon is hidden, and the Account event is sent if it has not been sent
            // yet.
            ClickAbleChangeUtil.setButtonClick(false, mBtnLogin);
            if (TextUtils.isEmpty(phone)) {
                if (mVCodeClicable) {
                    ClickAbleChangeUtil.setButtonSmallClick(false, mTimerButton);
                }
                mImgPhone.setVisibility(View.GONE);

            } else {
                if (mVCodeClicable) {
                    ClickAbleChangeUtil.setButtonSmallClick(true, mTimerButton);
                }
                mImgPhone.setVisibility(View.VISIBLE);
                if (!mHasPhoneEvent) {
                    mHasPhoneEvent = true;
                    MobclickAgent.onEvent(this, "Account");
                }
            }
            if (TextUtils.isEmpty(code)) {
                mImgCode.setVisibility(View.GONE);
            } else {
                mImgCode.setVisibility(View.VISIBLE);
                if (!mHasCodeEvent) {
                    mHasCodeEvent = true;
                    MobclickAgent.onEvent(this, "Insert_Code_1");
                }
            }

        }

    }

    /**
     * Per-tick callback from TimerButton; nothing on this screen uses the remaining time.
     */
    @Override
    public void run(int remainTime) {

    }

    @Override
    public void onTimeCountFinish() {
        // Lets afterTextChanged manage the code button again; this method itself does not change
        // the button.
        mVCodeClicable = true;
    }
}
