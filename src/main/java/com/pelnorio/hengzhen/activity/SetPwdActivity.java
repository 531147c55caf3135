/*
 * Final step of sign-up: takes the phone number and verification code passed in the starting
 * Intent, and lets the user type and confirm a password. The register button starts disabled. One
 * text watcher, shared by both fields, turns it on only when both are non-empty and shows each
 * field's clear-icon while it has text. Pressing register checks the two entries and posts mobile,
 * password and code to the register endpoint under a progress dialog. On success it stores the
 * returned user, marks the session as logged in, flags three list fragments to reload, and after
 * two seconds closes the earlier login and password screens along with itself.
 */
package com.pelnorio.hengzhen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.bean.User;
import com.pelnorio.hengzhen.fragment.CommunityFragment;
import com.pelnorio.hengzhen.fragment.PaperFragment;
import com.pelnorio.hengzhen.fragment.RecyclerViewFragment;
import com.pelnorio.hengzhen.utils.ActivityCollector;
import com.pelnorio.hengzhen.utils.ClickAbleChangeUtil;
import com.pelnorio.hengzhen.utils.InputFilterUtil;
import com.pelnorio.hengzhen.utils.SPUtil;
import com.pelnorio.hengzhen.utils.http.HttpServiceUtil;
import com.pelnorio.hengzhen.utils.http.netapi.URLConstant;
import com.pelnorio.hengzhen.utils.http.netutils.OnHttpServiceListener;
import com.pelnorio.hengzhen.utils.toast.CustomDialogUtil;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册 - 设置密码
 */
public class SetPwdActivity extends BaseActivity implements TextWatcher {

    /**
     * Button, fields and icons are looked up in initView, which has to run before setListener and
     * before any text or click event.
     */
    private Button mBtnRegister;
    private EditText mEtPwd;
    private EditText mEtPwdTwo;
    private ImageView mImgPwd;
    private ImageView mImgPwdTwo;
    /**
     * Verification code and phone come from the Intent extras "vcode" and "phone". Either is null
     * if the caller didn't supply it, and is sent to the server as is.
     */
    private String mVcode;
    private String mPhone;
    private CustomDialogUtil mCustomDialogUtil;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_set_pwd);
        ((TextView) findViewById(R.id.tvTitle)).setText("设置密码");
        mBtnRegister = (Button) findViewById(R.id.btnRegister);
        mEtPwd = (EditText) findViewById(R.id.etPwd);
        mEtPwdTwo = (EditText) findViewById(R.id.etPwdTwo);
        mImgPwd = (ImageView) findViewById(R.id.imgPwd);
        mImgPwdTwo = (ImageView) findViewById(R.id.imgPwdTwo);
        mPhone = getIntent().getStringExtra("phone");
        mVcode = getIntent().getStringExtra("vcode");
        // Both fields are capped at 16 characters here, so the over-16 branch in register cannot
        // normally be hit from typing.
        InputFilterUtil.editNoEmojiChinsesLength(this, mEtPwd, 16);//不允许输入表情，不允许输入汉字,限制16字符
        InputFilterUtil.editNoEmojiChinsesLength(this, mEtPwdTwo, 16);
        // Disabled until afterTextChanged sees text in both fields.
        ClickAbleChangeUtil.setButtonClick(false, mBtnRegister);
        mCustomDialogUtil = new CustomDialogUtil();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The activity itself is the click listener for all four views, and onClick tells them
        // apart by id.
        findViewById(R.id.imgBack).setOnClickListener(this);
        mImgPwd.setOnClickListener(this);
        mImgPwdTwo.setOnClickListener(this);
        mBtnRegister.setOnClickListener(this);
        // The same watcher is added to both fields, so afterTextChanged runs for either one and
        // re-reads both.
        mEtPwd.addTextChangedListener(this);
        mEtPwdTwo.addTextChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.imgPwd:
                // The clear-icons empty their field. The text watcher then hides the icon and
                // disables register again.
                mEtPwd.setText("");
                break;
            case R.id.imgPwdTwo:
                mEtPwdTwo.setText("");
                break;
            case R.id.btnRegister:
                register();
                break;
        }
    }

    /**
     * Validation order matters: emptiness first, then equality, then length. For example "abc12"
     * typed twice passes the first two checks and fails on length 5 < 6. Both values are trimmed,
     * so surrounding spaces are neither compared nor sent.
     */
    private void register() {
        String pwd = mEtPwd.getText().toString().trim();
        String pwdTwo = mEtPwdTwo.getText().toString().trim();
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwdTwo)) {
            ToastUtil.showShort(this, "密码不能为空");
        } else if (!pwd.equals(pwdTwo)) {
            ToastUtil.showShort(this, "两次输入密码不一致，请重新确认");
        } else if (pwd.length() < 6 || pwd.length() > 16) {
            ToastUtil.showShort(this, "密码长度为6-16位");
        } else {
            // Dialog is shown before the request. Each of the three callbacks below dismisses it,
            // so it doesn't stay up on any outcome.
            mCustomDialogUtil.showDialog(this);
            Map<String, Object> map = new HashMap<>();
            map.put("mobile", mPhone);
            map.put("user_pass", pwd);
            map.put("vcode", mVcode);
            HttpServiceUtil.getDataReturnObject(map, URLConstant.URL_REGISTER, User.class, new OnHttpServiceListener() {
                @Override
                public void result(Object o) {
                    mCustomDialogUtil.dismissDialog();
                    // The response is cast to User because User.class was passed as the result
                    // type.
                    User.setUser((User) o);
                    SPUtil.setShareBooleanData("IS_LOGIN", true);
                    // Static flags tell the recommendation, paper and community fragments to
                    // refresh, since their data was loaded for a logged-out user.
                    RecyclerViewFragment.updataData = true;
                    PaperFragment.refreshData = true;
                    CommunityFragment.updateData = true;
                    ToastUtil.showToast(SetPwdActivity.this, "注册成功", R.mipmap.dui, 2000);
                    // The two-second delay matches the toast duration, so the success message is
                    // seen before the screens close.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Closes the other screens in the login flow so the user returns to
                            // whatever was open before logging in.
                            ActivityCollector.finish(ChangePwdActivity.class);
                            ActivityCollector.finish(CodeLoginActivity.class);
                            ActivityCollector.finish(PwdLoginActivity.class);
                            finish();
                        }
                    }, 2000);
                }

                @Override
                public void error(String errMsg) {
                    super.error(errMsg);
                    mCustomDialogUtil.dismissDialog();
                    // Server-side failures show the server's message with the error icon. The
                    // password fields keep their text for another try.
                    ToastUtil.showToast(SetPwdActivity.this, errMsg, R.mipmap.cuo, 2000);
                }

                @Override
                public void notNet(String noNetTip) {
                    super.notNet(noNetTip);
                    mCustomDialogUtil.dismissDialog();
                    // A network failure shows a fixed message instead of noTNetTip.
                    ToastUtil.showShort(SetPwdActivity.this, "网络连接失败，请检查网络");
                }
            });
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String pwd = mEtPwd.getText().toString().trim();
        String pwdTwo = mEtPwdTwo.getText().toString().trim();
        // Recomputed from both fields on every edit. Example: "abc" in the first field and an
        // empty second field enables nothing but shows only the first clear-icon.
        ClickAbleChangeUtil.setButtonClick(!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(pwdTwo), mBtnRegister);
        mImgPwd.setVisibility(TextUtils.isEmpty(pwd) ? View.GONE : View.VISIBLE);
        mImgPwdTwo.setVisibility(TextUtils.isEmpty(pwdTwo) ? View.GONE : View.VISIBLE);
    }
}
