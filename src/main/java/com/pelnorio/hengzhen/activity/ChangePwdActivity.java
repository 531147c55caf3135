/*
 * Serves three flows on one screen, chosen by the intent's "type" extra: 1 registers by phone, 2
 * recovers a forgotten password, and any other value changes the login password. initView sets the
 * title, hint and agreement row for the flow and fills the phone field from the stored User. The
 * TextWatcher keeps the code button and clear icon in step with the typed number. Pressing the
 * code button checks the number and posts it to an SMS endpoint for the flow; on success it opens
 * FillInCodeActivity with the type and phone. In the change flow a "not registered" error can
 * switch this same screen to registration by resetting mType.
 */
package com.pelnorio.hengzhen.activity;

import android.content.DialogInterface;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.bean.User;
import com.pelnorio.hengzhen.utils.ClickAbleChangeUtil;
import com.pelnorio.hengzhen.utils.InputFilterUtil;
import com.pelnorio.hengzhen.utils.RegularUtil;
import com.pelnorio.hengzhen.utils.http.HttpServiceUtil;
import com.pelnorio.hengzhen.utils.http.netutils.OnHttpServiceListener;
import com.pelnorio.hengzhen.utils.toast.CustomDialogUtil;
import com.pelnorio.hengzhen.utils.toast.DialogFactory;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码+找回密码界面
 */

public class ChangePwdActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.etPhone)
    EditText mEtPhone;
    @BindView(R.id.btnGetCode)
    Button mBtnCode;
    @BindView(R.id.imgPhone)
    ImageView mImgPhone;
    @BindView(R.id.llPolice)
    LinearLayout mLlPolice;
    @BindView(R.id.checkbox)
    CheckBox mCheckBox;

    /**
     * One progress dialog shared by every request; each HTTP callback dismisses it.
     */
    private CustomDialogUtil mCustomDialogUtil;
    /**
     * Read from the intent with default 0, which takes the change-password branch. phoneNoRegi may
     * later rewrite it to 1, and getCode reads it again on each press.
     */
    private int mType;//1(注册)  2(找回)
    /**
     * Mirrors the agreement checkbox; only the registration flow (mType 1) requires it before a
     * code is sent.
     */
    private boolean mAgree;
    private boolean mHasPhoneEvent = false;// 增加友盟Mobile_Phone点击事件

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        ButterKnife.bind(this);

        User user = User.getInstance(this);

        mType = getIntent().getIntExtra("type", 0);

        if (mType == 1) {
            mTvTitle.setText("手机号注册");
            mLlPolice.setVisibility(View.VISIBLE);
        } else if (mType == 2) {
            mTvTitle.setText("找回登录密码");
            mEtPhone.setHint("请输入要找回密码的手机号");
            mLlPolice.setVisibility(View.GONE);
        } else {
            mTvTitle.setText("修改登录密码");
            mEtPhone.setFocusable(false);
            mLlPolice.setVisibility(View.GONE);
        }
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mAgree = isChecked;
            }
        });

        mBtnCode.setClickable(false);
        //禁止输入表情符号
        InputFilterUtil.editNoEmoji(this, mEtPhone, 11);

        mCustomDialogUtil = new CustomDialogUtil();
        // A stored mobile fills the field, puts the cursor at its end and enables the code button;
        // otherwise the button stays disabled until afterTextChanged sees input.
        if (user.getMobile() != null) {
            mEtPhone.setText(user.getMobile());
            mEtPhone.setSelection(user.getMobile().length());
            ClickAbleChangeUtil.setButtonClick(true, mBtnCode);
        } else {
            ClickAbleChangeUtil.setButtonClick(false, mBtnCode);
        }
    }

    @Override
    @OnClick({R.id.imgBack, R.id.imgPhone, R.id.btnGetCode, R.id.tvUserPolice, R.id.tvPrivacePolice})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.imgPhone://清除手机号
                mEtPhone.setText("");
                break;
            case R.id.btnGetCode://获取验证码
                getCode();
                break;
            case R.id.tvUserPolice:
            case R.id.tvPrivacePolice:
                // 查看用户协议+隐私政策
                skip(PtivacePoliceActivity.class, false);
                break;
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        mEtPhone.addTextChangedListener(this);
    }

    private void getCode() {
        // The analytics event is logged before the agreement check, so presses blocked by an
        // unticked box are counted too.
        if (mType == 1) {// 注册
            MobclickAgent.onEvent(ChangePwdActivity.this, "SMS_Verification_Code");
            if (!mAgree) {
                ToastUtil.showShort(ChangePwdActivity.this, "请阅读并勾选页面协议");
                return;
            }
        }

        // The trimmed text is what gets validated and sent; an invalid number stops here with a
        // toast and no request.
        final String phone = mEtPhone.getText().toString().trim();
        if (!RegularUtil.isMobileNO(phone)) {
            ToastUtil.showShort(ChangePwdActivity.this, "手机号无效");
            return;
        }

        String url;
        // Registration has its own endpoint; recovery and change share forgetPwdSendMessage.
        if (mType == 1) {
            url = "/yishi/user/registerSendMessage";
        } else if (mType == 2) {
            url = "/yishi/user/forgetPwdSendMessage";
        } else {// 修改登录密码
            url = "/yishi/user/forgetPwdSendMessage";
        }
        mCustomDialogUtil.showDialog(this);
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);

        HttpServiceUtil.getDataReturnData(map, url, new OnHttpServiceListener() {
            @Override
            public void result(Object data) {
                mCustomDialogUtil.dismissDialog();
                // Passes the current flow type (1 if phoneNoRegi switched it) and the validated
                // phone on to the code-entry screen.
                String[] keys = new String[]{"type", "phone"};
                Serializable[] values = new Serializable[]{mType, phone};
                skip(keys, values, FillInCodeActivity.class, false);
            }

            @Override
            public void error(String errorMsg) {
                super.error(errorMsg);
                mCustomDialogUtil.dismissDialog();
                // Only the change flow treats the exact message 手机号未注册 specially, by offering
                // registration; every other error is toasted with the error icon for 2000 ms.
                if (mType == 1 || mType == 2) {
                    ToastUtil.showToast(ChangePwdActivity.this, errorMsg, R.mipmap.cuo, 2000L);
                } else {
                    if ("手机号未注册".equals(errorMsg)) {
                        phoneNoRegi(phone);
                    } else {
                        ToastUtil.showToast(ChangePwdActivity.this, errorMsg, R.mipmap.cuo, 2000L);
                    }
                }
            }

            @Override
            public void notNet(String notNet) {
                super.notNet(notNet);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showShort(ChangePwdActivity.this, "网络连接失败，请检查网络");
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The flag makes the Mobile_Phone event fire at most once per screen instance, on the
        // first text change, and only if the flow is registration at that moment.
        if (!mHasPhoneEvent) {
            mHasPhoneEvent = true;
            if (mType == 1) {// 注册
                MobclickAgent.onEvent(ChangePwdActivity.this, "Mobile_Phone");// 输入手机号
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button follows the trimmed text, not validity: "   " counts as empty, so the button
        // is disabled and the clear icon hidden. The number itself is checked later in getCode.
        String phone = mEtPhone.getText().toString().trim();
        if (!TextUtils.isEmpty(phone)) {
            ClickAbleChangeUtil.setButtonClick(true, mBtnCode);
            mImgPhone.setVisibility(View.VISIBLE);
        } else {
            ClickAbleChangeUtil.setButtonClick(false, mBtnCode);
            mImgPhone.setVisibility(View.GONE);
        }
    }

    //弹出该手机号未注册提示框
    private void phoneNoRegi(final String phone) {
        // Cancel only closes the dialog; 注册 switches this screen to the registration flow in
        // place.
        DialogFactory.TipDialogBuilder tipDialogBuilder = new DialogFactory.TipDialogBuilder(this);
        tipDialogBuilder.message("该手机号未注册过，是否现在注册？")
                .negativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).positiveButton("注册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // With mType set to 1, the next getCode call requires the agreement checkbox and
                // uses the register endpoint. The agreement row is shown here so the box can be
                // ticked.
                mType = 1;
                mEtPhone.setText(phone);
                mTvTitle.setText("手机号注册");
                mLlPolice.setVisibility(View.VISIBLE);
            }
        }).build().create();
    }
}
