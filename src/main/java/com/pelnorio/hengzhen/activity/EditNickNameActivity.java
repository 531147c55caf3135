/*
 * Lets the user change their nickname. initView fills the field with the cached nickname from the
 * User singleton. Tapping the right title button runs submitNickName, which checks the text and
 * posts it to the server. On success the cached User is updated, a toast is shown, and the screen
 * closes one second later through mHandler. onDestroy clears any pending close message.
 */
package com.pelnorio.hengzhen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.bean.User;
import com.pelnorio.hengzhen.utils.InputFilterUtil;
import com.pelnorio.hengzhen.utils.RegularUtil;
import com.pelnorio.hengzhen.utils.http.HttpServiceUtil;
import com.pelnorio.hengzhen.utils.http.netutils.OnHttpServiceListener;
import com.pelnorio.hengzhen.utils.toast.CustomDialogUtil;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class EditNickNameActivity extends BaseActivity {

    @BindView(R.id.etNickName)
    EditText mEtNickName;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvRight)
    TextView mTvRight;
    private CustomDialogUtil mCustomDialogUtil;
    private int mType;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_edit_nick_name);
        ButterKnife.bind(this);
        mTvTitle.setText("个人信息");
        mTvRight.setVisibility(View.VISIBLE);
        InputFilterUtil.editNoEmoji(this, mEtNickName, 10);
        mCustomDialogUtil = new CustomDialogUtil();
        mEtNickName.setText(User.getInstance().getUser_nicename());
        // Defaults to 0 when the intent has no "type" extra; only the value 1 matters, and it adds
        // an analytics event on a successful save.
        mType = getIntent().getIntExtra("type", 0);
    }

    @OnClick({R.id.imgBack, R.id.tvRight})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.tvRight:
                submitNickName();
                break;
        }
    }

    private void submitNickName() {
        String name = mEtNickName.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShort(this, "请输入昵称");
            return;
        }

        // The length is counted in UTF-16 chars after trimming, so "ab" passes while "a" or an
        // 11-char name is rejected with a toast.
        if (name.length() < 2 || name.length() > 10) {
            ToastUtil.showShort(this, "昵称只能为2-10个字符");
            return;
        }

        if (!RegularUtil.isNickName(name)) {
            ToastUtil.showShort(this, "昵称仅包含汉字、字母和数字");
            return;
        }

        // An unchanged nickname closes the screen without a server request.
        if (name.equals(User.getInstance().getUser_nicename())) {
            finish();
            return;
        }

        // Each of the three callbacks below dismisses this dialog, so it cannot stay open whatever
        // the outcome.
        mCustomDialogUtil.showDialog(this);

        // The endpoint takes a field name plus its new value rather than a whole profile.
        Map<String, Object> map = new HashMap<>();
        map.put("fieldname", "user_nicename");
        map.put("val", name);

        HttpServiceUtil.getDataReturnData(map, "/yishi/user/upMbrInfo", new OnHttpServiceListener() {
            @Override
            public void result(Object o) {
                mCustomDialogUtil.dismissDialog();

                if (mType == 1) {
                    MobclickAgent.onEvent(EditNickNameActivity.this, "Set_A_Nickname");
                }

                // The cached user is updated locally only after the server accepts the change, so
                // a failed request leaves the old nickname in place.
                User user = User.getInstance(EditNickNameActivity.this);
                user.setUser_nicename(name);
                User.setUser(user);

                ToastUtil.showToast(EditNickNameActivity.this, "修改成功", R.mipmap.dui, 1000);
                // The close is delayed by the same 1000 ms the success toast is shown for, so the
                // user sees it before the screen goes away.
                mHandler.sendEmptyMessageDelayed(MSG_TYPE_FINISH, 1000);
            }

            @Override
            public void error(String errMsg) {
                super.error(errMsg);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showToast(EditNickNameActivity.this, errMsg, R.mipmap.cuo, 2000);
            }

            @Override
            public void notNet(String noNetTip) {
                super.notNet(noNetTip);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showShort(EditNickNameActivity.this, "网络连接失败，请检查网络");
            }
        });
    }

    private static final int MSG_TYPE_FINISH = 0;

    /**
     * The Handler is created while the activity is being built, so it binds to that thread's
     * looper and finish() runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_FINISH:
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Passing null removes every pending message, so a delayed close cannot fire after the
            // activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
