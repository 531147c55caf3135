/*
 * Asks for a nickname before entering a live class. getIntentInfo stores the room details from the
 * launching Intent. Typing a non-blank name makes the live button clickable and shows the clear
 * icon. Pressing the button shows a confirmation dialog with the trimmed name, and its positive
 * button passes that name and the stored room details to GeeseeHelper.turnToLiveClass.
 */
package com.pelnorio.hengzhen.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.pelnorio.hengzhen.utils.ClickAbleChangeUtil;
import com.pelnorio.hengzhen.utils.InputFilterUtil;
import com.pelnorio.hengzhen.utils.SPUtil;
import com.pelnorio.hengzhen.utils.toast.DialogFactory;
import com.pelnorio.hengzhen.zshd_live.GeeseeHelper;

public class EditLiveNiceNameActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.imgName)
    ImageView mImgName;
    @BindView(R.id.etNiceName)
    EditText mEtNiceName;
    @BindView(R.id.btnLive)
    Button mBtnLive;

    //标识跳转是开始来学习还是直接进入到
    private String mWhichEnter;

    private String mNiceName;
    private String mLivename;
    private String mPassword;
    private String mRoomid;
    private String mBeanid;
    /**
     * The value is -1 when the launching Intent carries no whereOpenMeTag extra.
     */
    private int mWhereOpenMeTag;
    private boolean mIsOld;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_edit_live_nice_name);
        ButterKnife.bind(this);
        mTvTitle.setText("昵称");
        // Stays unclickable until afterTextChanged sees a non-blank name.
        mBtnLive.setClickable(false);
        InputFilterUtil.editNoEmoji(this, mEtNiceName, 12);
    }

    @OnClick({R.id.imgBack, R.id.btnLive, R.id.imgName})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.imgName:
                mEtNiceName.setText("");
                break;
            // 跳转到直播间
            case R.id.btnLive:
                liveGeesee();
                break;
        }
    }

    /**
     * 来直播间
     */
    private void liveGeesee() {
        // 直播间昵称
        mNiceName = mEtNiceName.getText().toString().trim();

        // Both branches call niceNameTip, so the IS_LOGIN flag does not change what happens here.
        if (SPUtil.getShareBooleanData("IS_LOGIN")) {
            niceNameTip();
        } else {
            niceNameTip();
        }
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        Intent intent = getIntent();
        mLivename = intent.getStringExtra("livename");
        mPassword = intent.getStringExtra("password");
        mRoomid = intent.getStringExtra("roomid");
        mBeanid = intent.getStringExtra("beanid");
        mWhichEnter = intent.getStringExtra("which_enter");
        mWhereOpenMeTag = intent.getIntExtra("whereOpenMeTag", -1);
        // Read from the lowercase key "isold"; the default is false when the extra is absent.
        mIsOld = intent.getBooleanExtra("isold", false);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mEtNiceName.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String name = mEtNiceName.getText().toString().trim();
        // The text is trimmed first, so a name made only of spaces keeps the button unclickable
        // and hides the clear icon.
        if (!TextUtils.isEmpty(name)) {
            ClickAbleChangeUtil.setButtonClick(true, mBtnLive);
            mImgName.setVisibility(View.VISIBLE);
        } else {
            ClickAbleChangeUtil.setButtonClick(false, mBtnLive);
            mImgName.setVisibility(View.GONE);
        }
    }

    /**
     * mNiceName is captured when the live button is pressed, so later edits to the field do not
     * change the name shown or sent.
     */
    private void niceNameTip() {
        new DialogFactory.TipDialogBuilder(this)
                .message("您的昵称是")
                .message2(mNiceName)
                .positiveButton("记住了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before navigating, so it is not left attached to
                        // this screen.
                        dialog.dismiss();
                        GeeseeHelper.turnToLiveClass(EditLiveNiceNameActivity.this, false, mNiceName,
                                mLivename, mPassword, mRoomid, mBeanid, mWhichEnter, mWhereOpenMeTag, mIsOld);
                    }
                })
                .build()
                .create();
    }
}
