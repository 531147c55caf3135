/*
 * A delivery-address form. On start it fetches the saved address and prefills the fields, and on
 * submit it sends either an add or an update request. The name, phone and detail fields report
 * edits through this class as a TextWatcher, and AreaPickHelper fills the area through onChoose.
 * Both paths recompute whether the submit button is clickable from the three trimmed texts plus
 * mIsSelectAddress. addressSubmit checks the input again before sending. On success it queues a
 * delayed message on mHandler that closes the screen once the toast has shown.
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
import com.pelnorio.hengzhen.bean.AddressBean;
import com.pelnorio.hengzhen.utils.ClickAbleChangeUtil;
import com.pelnorio.hengzhen.utils.InputFilterUtil;
import com.pelnorio.hengzhen.utils.RegularUtil;
import com.pelnorio.hengzhen.utils.address.AreaPickHelper;
import com.pelnorio.hengzhen.utils.http.HttpServiceUtil;
import com.pelnorio.hengzhen.utils.http.netutils.OnHttpServiceListener;
import com.pelnorio.hengzhen.utils.toast.CustomDialogUtil;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class EditAddressActivity extends BaseActivity implements AreaPickHelper.CallBack, TextWatcher {

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.imgName)
    ImageView mImgName;
    @BindView(R.id.etName)
    EditText mEtName;
    @BindView(R.id.imgPhone)
    ImageView mImgPhone;
    @BindView(R.id.etPhone)
    EditText mEtPhone;
    @BindView(R.id.tvAddress)
    TextView mTvAddress;
    @BindView(R.id.imgDetail)
    ImageView mImgDetail;
    @BindView(R.id.etDetail)
    EditText mEtDetail;
    @BindView(R.id.btnSubmit)
    Button mBtnSubmit;

    private AreaPickHelper mAreaPickHelper;
    private CustomDialogUtil mCustomDialogUtil;
    /**
     * Set only when the fetch returns a non-empty area; its a_id decides between the add and
     * update URLs.
     */
    private AddressBean mAddressBean;

    /**
     * Becomes true once an area comes from the server or the picker, and is never reset.
     */
    private boolean mIsSelectAddress = false;
    /**
     * Affects only the success toast text: it turns false when the fetched address already has an
     * area.
     */
    private boolean mIsAdd = true;
    /**
     * 1 添加地址
     */
    private int mType;

    /**
     * Any message closes the screen; the success path posts one with a delay so the toast is seen
     * first.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            finish();
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        ButterKnife.bind(this);
        mTvTitle.setText("地址信息");
        mType = getIntent().getIntExtra("type", 0);
        mAreaPickHelper = new AreaPickHelper(this);
        mAreaPickHelper.setCallBack(this);
        // The limit of 11 matches the 11-digit mobile check in addressSubmit.
        InputFilterUtil.editNoEmojiChinsesLength(this, mEtPhone, 11);
        InputFilterUtil.editNoEmoji(this, mEtName, 10);

        // Submit starts unclickable; afterTextChanged and onChoose toggle it later as the fields
        // fill in.
        mBtnSubmit.setClickable(false);
        mCustomDialogUtil = new CustomDialogUtil();

        // 初始化获取地址信息
        getAddress();
    }

    @OnClick({R.id.imgBack, R.id.imgName, R.id.tvAddress, R.id.imgDetail, R.id.btnSubmit, R.id.imgPhone, R.id.imgTurn})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.imgPhone:
                mEtPhone.setText("");
                break;
            case R.id.imgName:
                mEtName.setText("");
                break;
            case R.id.imgDetail:
                mEtDetail.setText("");
                break;
            // The area text and the arrow next to it both open the area picker.
            case R.id.tvAddress:
            case R.id.imgTurn:
                mAreaPickHelper.show();
                break;
            case R.id.btnSubmit:
                addressSubmit();
                break;
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        mEtName.addTextChangedListener(this);
        mEtPhone.addTextChangedListener(this);
        mEtDetail.addTextChangedListener(this);
    }

    /**
     * 提交地址
     */
    private void addressSubmit() {
        // The checks run in the order name, phone, area, detail; the first failure shows a toast
        // and returns before any dialog or network call.
        final String name = mEtName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShort(this, "请填写收货人");
            return;
        }
        final String phone = mEtPhone.getText().toString().trim();
        if (!RegularUtil.isMobileNO(phone)) {
            ToastUtil.showShort(this, "请正确填写11位手机号");
            return;
        }
        // The area is read from the TextView itself, which either the fetch or the picker fills.
        String address = mTvAddress.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            ToastUtil.showShort(this, "请选择所在地区");
            return;
        }
        final String detail = mEtDetail.getText().toString().trim();
        if (TextUtils.isEmpty(detail)) {
            ToastUtil.showShort(this, "填写详细地址");
            return;
        }
        // The loading dialog shown here is dismissed in every callback: result, error and notNet.
        mCustomDialogUtil.showDialog(this);
        Map<String, Object> map = new HashMap<>();
        String url = "/yishi/user/addAddress";
        // An update is sent only when the fetched bean has a non-empty a_id, and it adds that id.
        // For example, if the fetch returned a bean with an empty area, mAddressBean stays null
        // and the add URL is used.
        if (mAddressBean != null && !TextUtils.isEmpty(mAddressBean.a_id)) {
            url = "/yishi/user/updateAddress";
            map.put("id", mAddressBean.a_id);
        }
        map.put("uname", name);
        map.put("uphone", phone);
        map.put("uarea", address);
        map.put("uaddress", detail);
        // Every submit sends udefault as "1".
        map.put("udefault", "1");
        HttpServiceUtil.getDataReturnData(map, url, new OnHttpServiceListener() {
            @Override
            public void result(Object o) {
                mCustomDialogUtil.dismissDialog();
                if (mType == 1) {
                    MobclickAgent.onEvent(EditAddressActivity.this, "Add_Address");
                }
                String add = "添加成功";
                if (!mIsAdd) {
                    add = "修改成功";
                }
                ToastUtil.showToast(EditAddressActivity.this, add, R.mipmap.dui, 2000);
                // The 2000 ms delay matches the toast duration, so the screen closes as the toast
                // ends; onDestroy drops this message if the screen goes away first.
                mHandler.sendEmptyMessageDelayed(0, 2000);
            }

            @Override
            public void error(String errMsg) {
                super.error(errMsg);
                // On failure the form stays open with its input intact, so the user can retry.
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showToast(EditAddressActivity.this, errMsg, R.mipmap.cuo, 2000);
            }

            @Override
            public void notNet(String noNetTip) {
                super.notNet(noNetTip);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showShort(EditAddressActivity.this, "网络连接失败，请检查网络");
            }
        });
    }

    /**
     * 获取之前设置的地址信息
     */
    private void getAddress() {

        mCustomDialogUtil.showDialog(this);
        // No parameters are sent; the listener receives the response as an AddressBean, or null.
        HttpServiceUtil.getDataReturnObject(null, "/yishi/user/getAddressList", AddressBean.class, new
                OnHttpServiceListener() {
            @Override
            public void result(Object o) {
                mCustomDialogUtil.dismissDialog();
                AddressBean bean = (AddressBean) o;
                if (bean != null) {
                    // With an empty area the placeholder is shown and the bean is not kept, so
                    // mIsAdd stays true and a later submit takes the add URL.
                    if (TextUtils.isEmpty(bean.u_area)) {
                        mTvAddress.setText("所在省市（请选择）");
                    } else {
                        mAddressBean = bean;
                        mTvAddress.setText(bean.u_area);
                        mIsSelectAddress = true;
                        mIsAdd = false;
                    }
                    // Name, phone and detail are copied whether or not an area was found. If the
                    // text watchers are already attached, each setText triggers afterTextChanged.
                    mEtName.setText(bean.u_name);
                    mEtPhone.setText(bean.u_phone);
                    mEtDetail.setText(bean.u_address);
                }
            }

            @Override
            public void error(String errMsg) {
                super.error(errMsg);
                mCustomDialogUtil.dismissDialog();
            }

            @Override
            public void notNet(String noNetTip) {
                super.notNet(noNetTip);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showShort(EditAddressActivity.this, "网络连接失败，请检查网络");
            }
        });
    }

    @Override
    public void onChoose(String provice, String city, String part) {
        mTvAddress.setText(provice + city + part);
        mIsSelectAddress = true;
        String name = mEtName.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        String detail = mEtDetail.getText().toString().trim();
        // mIsSelectAddress was just set, so the outcome here depends only on the three text
        // fields.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(detail) && mIsSelectAddress) {
            ClickAbleChangeUtil.setButtomClick(true, mBtnSubmit);
        } else {
            ClickAbleChangeUtil.setButtomClick(false, mBtnSubmit);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages are removed so the delayed close does not call finish on a destroyed
        // screen.
        mAreaPickHelper.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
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
        // All three fields are re-read on every change, because this one watcher serves all three
        // EditTexts and cannot tell which one changed.
        String name = mEtName.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        String detail = mEtDetail.getText().toString().trim();
        // Each field's clear icon shows only while that field has trimmed text.
        setEtImage(name, mImgName);
        setEtImage(phone, mImgPhone);
        setEtImage(detail, mImgDetail);
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(detail) && mIsSelectAddress) {
            ClickAbleChangeUtil.setButtomClick(true, mBtnSubmit);
        } else {
            ClickAbleChangeUtil.setButtomClick(false, mBtnSubmit);
        }
    }

    private void setEtImage(String str, ImageView img) {
        if (TextUtils.isEmpty(str)) {
            img.setVisibility(View.GONE);
        } else {
            img.setVisibility(View.VISIBLE);
        }
    }
}
