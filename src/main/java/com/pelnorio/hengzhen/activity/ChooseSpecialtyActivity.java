/*
 * Shows the specialty list fetched from /yishi/Exam/getClassList and records the user's pick.
 * Every pick is saved to shared preferences under USER_CID and USER_CNAME. A logged-out user then
 * leaves at once. A logged-in user's pick is also posted to upProfession and copied into the
 * stored User before leaving. Neither the back arrow nor the back key can leave while no specialty
 * is recorded: that is, an empty User classid when logged in, or an empty USER_CID when not. Load
 * failures replace the list with an empty-state panel whose retry button reloads it.
 */
package com.pelnorio.hengzhen.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnorio.hengzhen.MainActivity;
import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.adapter.ChooseSpecialtyAdapter;
import com.pelnorio.hengzhen.bean.SpecialtyBean;
import com.pelnorio.hengzhen.bean.User;
import com.pelnorio.hengzhen.utils.DensityUtil;
import com.pelnorio.hengzhen.utils.SPUtil;
import com.pelnorio.hengzhen.utils.SpacesItemDecoration;
import com.pelnorio.hengzhen.utils.http.HttpServiceUtil;
import com.pelnorio.hengzhen.utils.http.netutils.OnHttpServiceListener;
import com.pelnorio.hengzhen.utils.toast.CustomDialogUtil;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 选择专业界面
 */

public class ChooseSpecialtyActivity extends BaseActivity {

    @BindView(R.id.imgBack)
    ImageView mImgBack;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.imgEmpty)
    ImageView mImgEmpty;
    @BindView(R.id.tvEmpty)
    TextView mTvEmpty;
    @BindView(R.id.tvEmptyBtn)
    TextView mTvEmptyBtn;
    @BindView(R.id.llEmpty)
    LinearLayout mLlEmpty;
    private CustomDialogUtil mCustomDialogUtil;
    private ChooseSpecialtyAdapter mAdapter;
    /**
     * Decides where a successful profile update goes: 1 opens MainActivity, and any other value,
     * including the default 0, just finishes.
     */
    private int mType;// 1（从欢迎页进入），2（从侧边栏进入）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_specialty);
        ButterKnife.bind(this);

        mTvTitle.setText("选择专业");

        // 1（从欢迎页进入），2（从侧边栏进入）
        mType = getIntent().getIntExtra("type", 0);

        // Hides the back arrow when no specialty is recorded yet, using the same test as outTip;
        // the test is made only here, at creation.
        if ((SPUtil.getShareBooleanData("IS_LOGIN") && TextUtils.isEmpty(User.getInstance().getClassid()))
                || (!SPUtil.getShareBooleanData("IS_LOGIN") && TextUtils.isEmpty(SPUtil.getShareStringData("USER_CID")))) {
            mImgBack.setVisibility(View.GONE);
        }

        mCustomDialogUtil = new CustomDialogUtil();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Item spacing is given in dp and converted to pixels for this device.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtil.dp2px(this, 15),
                DensityUtil.dp2px(this, 10)));
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts with no data; updateSpecialty fills it when getClassList returns.
        mAdapter = new ChooseSpecialtyAdapter(null, this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(new ChooseSpecialtyAdapter.SpecialtyChooseListener() {
            @Override
            public void chooseSpecialty(SpecialtyBean specialty) {
                // Saved before the login check, so a logged-out pick satisfies outTip's USER_CID
                // test. For logged-in users this write stays even if upProfession later fails.
                SPUtil.setShareStringData("USER_CID", specialty.cid);
                SPUtil.setShareStringData("USER_CNAME", specialty.cname);

                if (SPUtil.getShareBooleanData("IS_LOGIN")) {// 已登录
                    upMajor(specialty);
                } else {
                    finish();
                }
            }
        });

        getClassList();
    }

    @Override
    @OnClick({R.id.imgBack, R.id.tvEmptyBtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                outTip();
                break;
            case R.id.tvEmptyBtn:
                getClassList();
                break;
        }
    }

    /**
     * Consumes the back key so leaving goes through outTip's check; other keys return false, which
     * reports them as unhandled.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            outTip();
            return true;
        }
        return false;
    }

    /**
     * Blocks leaving with a toast while no specialty is recorded. IS_LOGIN decides whether the
     * User's classid or the USER_CID preference is tested.
     */
    private void outTip(){
        if ((SPUtil.getShareBooleanData("IS_LOGIN") && TextUtils.isEmpty(User.getInstance().getClassid()))
                || (!SPUtil.getShareBooleanData("IS_LOGIN") && TextUtils.isEmpty(SPUtil.getShareStringData
                ("USER_CID")))) {
            ToastUtil.showShort(ChooseSpecialtyActivity.this, "为了您有更好的使用体验，请选择专业");
        } else {
            finish();
        }
    }

    // 获取专业科目(对应后台类别)
    private void getClassList() {
        mCustomDialogUtil.showDialog(this);
        Map<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("tid", 10);

        HttpServiceUtil.getDataReturnArray(parameterMap, "/yishi/Exam/getClassList", SpecialtyBean.class, new
                OnHttpServiceListener() {
                    @Override
                    public void result(Object data) {
                        mCustomDialogUtil.dismissDialog();
                        // The adapter is updated before the check, so a null or empty list still
                        // reaches it; the panel then shows the no-data state (type 0) without a
                        // retry button.
                        List<SpecialtyBean> specialtyBeanList = (List<SpecialtyBean>) data;
                        mAdapter.updateSpecialty(specialtyBeanList);
                        if (specialtyBeanList != null && specialtyBeanList.size() > 0) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mLlEmpty.setVisibility(View.GONE);
                        } else {
                            setEmpty(0);
                        }
                    }

                    @Override
                    public void error(String errorMsg) {
                        super.error(errorMsg);
                        mCustomDialogUtil.dismissDialog();
                        // An error equal to NOMOREDATA only closes the dialog and leaves the list
                        // and panel as they were. Any other error shows a toast and the retryable
                        // failure state (type 1).
                        if (!errorMsg.equals(HttpServiceUtil.NOMOREDATA)) {
                            ToastUtil.showToast(ChooseSpecialtyActivity.this, errorMsg, R.mipmap.cuo, 2000L);
                            setEmpty(1);
                        }
                    }

                    @Override
                    public void notNet(String notNet) {
                        super.notNet(notNet);
                        mCustomDialogUtil.dismissDialog();
                        ToastUtil.snakeBarToast(ChooseSpecialtyActivity.this, "网络连接失败，请检查网络");
                        // No network: a snackbar message plus the retryable no-network state (type
                        // 2).
                        setEmpty(2);
                    }
                });
    }

    // 修改个人专业
    private void upMajor(final SpecialtyBean specialty) {
        mCustomDialogUtil.showDialog(this);
        Map<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("typeid", "10");
        parameterMap.put("classid", specialty.cid);
        parameterMap.put("major", specialty.cname);

        HttpServiceUtil.getDataReturnData(parameterMap, "/yishi/user/upProfession", new OnHttpServiceListener() {
            @Override
            public void result(Object data) {
                mCustomDialogUtil.dismissDialog();
                // The singleton is updated and stored through User.setUser, so later classid
                // checks such as outTip's see the new specialty.
                User user = User.getInstance(ChooseSpecialtyActivity.this);
                user.setMajor(specialty.cname);
                user.setClassid(specialty.cid);
                User.setUser(user);
                ToastUtil.showToast(ChooseSpecialtyActivity.this, "专业切换成功", R.mipmap.dui, 1000L);
                // The task runs on the Timer's own thread 1000 ms later, the same length as the
                // success toast.
                TimerTask timeTask = new TimerTask() {
                    @Override
                    public void run() {
                        if (mType == 1) {
                            skip(MainActivity.class, true);
                        } else {
                            finish();
                        }
                    }
                };

                Timer timer = new Timer();
                timer.schedule(timeTask, 1000);
            }

            @Override
            public void error(String errorMsg) {
                super.error(errorMsg);
                mCustomDialogUtil.dismissDialog();
                // On failure the screen stays open, while the pick remains saved in preferences
                // from chooseSpecialty.
                ToastUtil.showToast(ChooseSpecialtyActivity.this, errorMsg, R.mipmap.cuo, 2000L);
            }

            @Override
            public void notNet(String notNet) {
                super.notNet(notNet);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showShort(ChooseSpecialtyActivity.this, "网络连接失败，请检查网络");
            }
        });
    }

    /**
     * Types: 0 is loaded but empty (no retry), 1 is a server error, and 2 is no network. Types 1
     * and 2 both show tvEmptyBtn, which calls getClassList again. Any other value only hides the
     * list and shows the panel with its previous contents.
     */
    private void setEmpty(int type) {
        mRecyclerView.setVisibility(View.GONE);
        mLlEmpty.setVisibility(View.VISIBLE);
        if (type == 2) {// 网络失败情况
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mImgEmpty.setImageResource(R.mipmap.icon_default_nonet);
            mTvEmpty.setText("手机网络不佳，请稍后重试");
        } else if (type == 0) {// 网络成功，但是没有数据
            mTvEmptyBtn.setVisibility(View.GONE);
            mImgEmpty.setImageResource(R.mipmap.icon_empty_nopaper);
            mTvEmpty.setText("暂无专业");
        } else if (type == 1) {
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mImgEmpty.setImageResource(R.mipmap.icon_default_error);
            mTvEmpty.setText("加载失败，请稍后重试");
        }
    }
}
