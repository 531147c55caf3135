/*
 * Runs the checkout screen for buying a course or an exam paper. It reads the item and the entry
 * mode from the launching intent, reloads the delivery address on every resume, and lets the user
 * pick Alipay or WeChat. Paying needs an address and calls a server endpoint for a new order or an
 * existing unpaid one. An Alipay response goes to PayTask on a worker thread and comes back
 * through mHandler; a WeChat response becomes a PayReq whose outcome onResume reads from
 * YISHIApplication.wxCode. Success opens a countdown dialog that leads to the user's courses or
 * orders.
 */
package com.pelnorio.hengzhen.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.YISHIApplication;
import com.pelnorio.hengzhen.bean.AddressBean;
import com.pelnorio.hengzhen.bean.AliPayNewOrderResult;
import com.pelnorio.hengzhen.bean.AliPayOldOrderResult;
import com.pelnorio.hengzhen.bean.PayResult;
import com.pelnorio.hengzhen.bean.User;
import com.pelnorio.hengzhen.fragment.PaperFragment;
import com.pelnorio.hengzhen.fragment.RecyclerViewFragment;
import com.pelnorio.hengzhen.utils.SPUtil;
import com.pelnorio.hengzhen.utils.http.HttpServiceUtil;
import com.pelnorio.hengzhen.utils.http.netutils.OnHttpServiceListener;
import com.pelnorio.hengzhen.utils.toast.CustomDialogUtil;
import com.pelnorio.hengzhen.utils.toast.DialogFactory;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//确认订单
public class OrderDetailActivity extends BaseActivity {
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvCourseName)
    TextView mTvCourseName;
    @BindView(R.id.tvPrice)
    TextView mTvPrice;
    @BindView(R.id.tvName)
    TextView mTvName;
    @BindView(R.id.tvPhone)
    TextView mTvPhone;
    @BindView(R.id.tvAddress)
    TextView mTvAddress;
    @BindView(R.id.tvAdd)
    TextView mTvAdd;
    @BindView(R.id.llAddress)
    LinearLayout mLLAddress;
    @BindView(R.id.imgAlipay)
    ImageView mImgAlipay;
    @BindView(R.id.imgWX)
    ImageView mImgWX;
    @BindView(R.id.tvPayB)
    TextView mTvPayB;
    /**
     * The default is "NewOrder", but initView overwrites it with the intent extra, which is null
     * when the extra is missing. Only the exact value "OldOrder" sends payment through
     * ToPayOldOrder.
     */
    private String OrderStatus = "NewOrder";
    /**
     * 课程名称
     */
    private String mName;
    /**
     * 课程价格
     */
    private String mPrice;
    /**
     * The loading dialog is shown before each network call and dismissed in every callback branch
     * and in onDestroy.
     */
    private CustomDialogUtil mCustomDialogUtil;
    /**
     * Holds the latest result of getAddress. Null, or an empty u_name, means there is no address;
     * onClick then blocks payment, which is why toPay and ToPayOldOrder can read a_id without a
     * null check.
     */
    private AddressBean mAddressBean;
    /**
     * Created and registered in initView, then used for the install check and for sending the pay
     * request.
     */
    private IWXAPI api;
    /**
     * In course mode (tag 0) this is the "id" extra, otherwise the "chId" extra. ToPayOldOrder
     * sends it as order_id.
     */
    private String mId;
    /**
     * tag=0代表课程列表进去的
     * tag=1代表试卷列表进去的
     */
    private int mTag;
    private String mMoreParams;
    private String mProfessional;
    /**
     * -1 means no method is chosen and blocks both pay paths; 0 is Alipay and 1 is WeChat, set by
     * the two icon clicks.
     */
    private int mPayType = -1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        mCustomDialogUtil = new CustomDialogUtil();
        mTvTitle.setText("订单详情");
        // The same app id is registered straight away, so wxpay and isWeChatAppInstalled work with
        // a ready handle.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        Intent intent = getIntent();
        OrderStatus = intent.getStringExtra("OrderStatus");
        mName = intent.getStringExtra("name");
        mPrice = intent.getStringExtra("price");
        // A missing tag falls back to 0, so the screen defaults to course mode and reads id,
        // more_params and professional.
        mTag = intent.getIntExtra("tag", 0);
        if (mTag == 0) {
            mId = intent.getStringExtra("id");
            mMoreParams = intent.getStringExtra("more_params");
            mProfessional = intent.getStringExtra("professional");
        } else {
            mId = intent.getStringExtra("chId");
        }
        mTvCourseName.setText(mName);
        // The price text is shown as received after the yuan sign, so "9.90" shows as "¥9.90". The
        // same text later decides whether the item is free.
        mTvPrice.setText("¥" + mPrice);
        mTvPayB.setText("¥" + mPrice);
    }


    /**
     * These are the what codes for mHandler. Only MSG_PAY_ALIPAY_RESULT and MSG_PAY_ERROR have a
     * case in handleMessage.
     */
    public final int MSG_PAY_ALIPAY_RESULT = 0;
    public final int MAG_PAY_WX_S = 1;
    public final int MSG_PAY_ERROR = 2;

    @OnClick({R.id.imgBack, R.id.tvPay, R.id.tvAdd,
            R.id.llAddress, R.id.imgAlipay, R.id.imgWX})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.tvPay:
                MobclickAgent.onEvent(this, "Immediate_Payment");
                // This is the same emptiness test that getAddress uses to switch between the add
                // button and the address block.
                if (mAddressBean == null || TextUtils.isEmpty(mAddressBean.u_name)) {
                    ToastUtil.showShort(this, "请添加收货地址");
                    return;
                }
                // A null OrderStatus goes to toPay, so only an explicit "OldOrder" extra reuses an
                // existing order.
                if (OrderStatus != null && OrderStatus.equals("OldOrder")) {
                    ToPayOldOrder();
                } else {
                    toPay();
                }
                break;
            case R.id.tvAdd:
                // Type 1 opens the editor from the add button, while the address block below
                // passes 0. Either way, onResume reloads the address when the user returns.
                skip("type", 1, EditAddressActivity.class, false);
                break;
            case R.id.llAddress:
                skip("type", 0, EditAddressActivity.class, false);
                break;
            case R.id.imgAlipay:
                // Choosing a method only swaps the two icons and sets mPayType. Nothing is sent
                // until tvPay is tapped.
                mImgAlipay.setImageResource(R.mipmap.icon_select_right);
                mImgWX.setImageResource(R.mipmap.icon_unselect);
                mPayType = 0;
                break;
            case R.id.imgWX:
                mImgWX.setImageResource(R.mipmap.icon_select_right);
                mImgAlipay.setImageResource(R.mipmap.icon_unselect);
                mPayType = 1;
                break;
        }
    }

    /**
     * 处理Handler
     */
    private Handler mHandler = new Handler() {
        // The Handler is created while the activity is constructed on the main thread. Messages
        // posted from the Alipay worker thread therefore run here, where dialogs and toasts are
        // allowed.
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY_ALIPAY_RESULT: {
                    // msg.obj is the string returned by PayTask.pay, or an empty string when the
                    // server sent no pay parameters.
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    String memo = payResult.getMemo();
                    // Any other status, including one from an empty result, gets the failure
                    // toast. A success goes straight to the countdown dialog.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showZeroSucessDialog();
                    } else {
                        ToastUtil.showToast(OrderDetailActivity.this, "支付失败，再试试吧", R.mipmap.cuo, 1000);
                    }
                    break;
                }
                // Posted one second after any payment callback receives the server's unpaid-order
                // message. It opens the prompt that offers to show the order list.
                case MSG_PAY_ERROR:
                    payTwoTip();
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        //微信支付成功
        if (YISHIApplication.wxCode == 0) {
            YISHIApplication.wxCode = -1000;
            showZeroSucessDialog();
        }
        //微信支付失败
        if (YISHIApplication.wxCode != -1000) {
            YISHIApplication.wxCode = -1000;
            ToastUtil.showToast(OrderDetailActivity.this, "支付失败，再试试吧", R.mipmap.cuo, 1000);
        }
        // Running this on every resume picks up an address just added or edited in
        // EditAddressActivity.
        getAddress();
    }

    private void toPay() {
        if (mPayType == -1) {
            ToastUtil.snakeBarToast(context, "请选择支付方式");
            return;
        }
        mCustomDialogUtil.showDialog(this, "正在生成订单");
        Map<String, Object> map = new HashMap<>();
        String url = "";
        // A course pays by its own id. A paper pays by chapter id plus the user's class id.
        if (mTag == 0) {//课程
            url = "/yishi/order/classPay";
            map.put("cid", mId);
        } else {
            String cid = User.getInstance().getClassid();
            if (TextUtils.isEmpty(cid)) {
                // Falls back to the class id saved in shared preferences when the User singleton
                // has none.
                cid = SPUtil.getShareStringData("USER_CID");
            }
            map.put("cid", cid);
            map.put("chId", mId);
            url = "/yishi/order/examPay";//试卷
        }
        map.put("gateway", "app");
        // Safe to read only because onClick rejects a null address before calling here.
        map.put("a_id", mAddressBean.a_id);
        if (mPayType == 0) {//支付宝
            map.put("pay_type", "1");
            // orderType 1 makes payAlipay parse the reply as AliPayNewOrderResult.
            payAlipay(map, url, 1);
        } else {//微信支付
            map.put("pay_type", "2");
            wxpay(map, url);
        }
    }


    private void ToPayOldOrder() {
        if (mPayType == -1) {
            ToastUtil.snakeBarToast(context, "请选择支付方式");
            return;
        }
        mCustomDialogUtil.showDialog(this, "正在获取订单");
        String url = "/yishi/order/payOrder";
        Map<String, Object> map = new HashMap<>();
        // For an existing order, mId is sent as the order number, whatever the tag is.
        map.put("order_id", mId);
        map.put("gateway", "app");
        map.put("a_id", mAddressBean.a_id);
        if (mPayType == 0) {//支付宝
            map.put("pay_type", "1");
            // orderType 0 makes payAlipay parse the reply as AliPayOldOrderResult.
            payAlipay(map, url, 0);
        } else {//微信支付
            map.put("pay_type", "2");
            wxpay(map, url);
        }
    }


    /**
     * Both branches do the same thing and differ only in the result class the response is parsed
     * into: 0 gives the old-order class and any other value the new-order class.
     */
    private void payAlipay(Map<String, Object> map, String url, int orderType) {
        if (orderType == 0) {//待支付的订单
            HttpServiceUtil.getDataReturnObject(map, url, AliPayOldOrderResult.class, new OnHttpServiceListener() {
                @Override
                public void result(Object o) {
                    mCustomDialogUtil.dismissDialog();
                    // Free means an exact string match on three spellings only. For example,
                    // "0.000" or "0.10" falls through to the Alipay flow. A free course shows the
                    // countdown dialog; a free paper sets the refresh flags, toasts and closes the
                    // screen.
                    if (mPrice.equals("0") || mPrice.equals("0.0") || mPrice.equals("0.00")) {
                        if (mTag == 0) {
                            showZeroSucessDialog();
                        } else {
                            RecyclerViewFragment.updataData = true;//刷新试卷列表
                            PaperFragment.refreshData = true;
                            ToastUtil.showToast(OrderDetailActivity.this, "下单成功", R.mipmap.dui, 1000);
                            finish();
                        }
                    } else {
                        final AliPayOldOrderResult aliPayResult = (AliPayOldOrderResult) o;
                        try {
                            // PayTask.pay blocks until the user leaves the Alipay screen, so it
                            // runs on a new thread. The result reaches the UI only through
                            // mHandler.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // 构造PayTask 对象
                                    PayTask alipay = new PayTask(OrderDetailActivity.this);
                                    Log.e("-------", "----阿里支付参数88888----" + (aliPayResult != null ? aliPayResult.getParameters() : null));
                                    // 调用支付接口，获取支付结果
                                    String result = "";
                                    // Without parameters, pay is not called, but the empty result
                                    // is still posted so the handler always answers the tap.
                                    if (aliPayResult != null && aliPayResult.getParameters() != null) {
                                        result = alipay.pay(aliPayResult.getParameters(), true);
                                    }
                                    Log.e("-------", "----支付回调的接口----" + result);
                                    Message message = mHandler.obtainMessage(MSG_PAY_ALIPAY_RESULT);
                                    message.obj = result;
                                    mHandler.sendMessage(message);
                                }
                            };

                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("------", "-------" + e.getMessage());
                            ToastUtil.showToast(OrderDetailActivity.this, "数据异常，支付失败", R.mipmap.cuo, 1000);

                        }
                    }
                }

                @Override
                public void error(String errMsg) {
                    super.error(errMsg);
                    mCustomDialogUtil.dismissDialog();
                    // Matched by exact text. Any other server message is shown as a failure toast.
                    if ("您有尚未支付的订单,前去支付".equals(errMsg)) {
                        mHandler.sendEmptyMessageDelayed(MSG_PAY_ERROR, 1000);
                    } else {
                        ToastUtil.showToast(OrderDetailActivity.this, errMsg, R.mipmap.cuo, 1000);
                    }
                }

                @Override
                public void notNet(String noNetTip) {
                    super.notNet(noNetTip);
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showToast(OrderDetailActivity.this, "网络连接失败，请检查网络", R.mipmap.cuo, 1000);
                }
            });
        } else {//新订单
            // This is the new-order variant. Apart from the result type, it mirrors the branch
            // above step by step.
            HttpServiceUtil.getDataReturnObject(map, url, AliPayNewOrderResult.class, new OnHttpServiceListener() {
                @Override
                public void result(Object o) {
                    mCustomDialogUtil.dismissDialog();
                    if (mPrice.equals("0") || mPrice.equals("0.0") || mPrice.equals("0.00")) {
                        if (mTag == 0) {
                            showZeroSucessDialog();
                        } else {
                            RecyclerViewFragment.updataData = true;//刷新试卷列表
                            PaperFragment.refreshData = true;
                            ToastUtil.showToast(OrderDetailActivity.this, "下单成功", R.mipmap.dui, 1000);
                            finish();
                        }
                    } else {
                        final AliPayNewOrderResult aliPayResult = (AliPayNewOrderResult) o;
                        try {
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // 构造PayTask 对象
                                    PayTask alipay = new PayTask(OrderDetailActivity.this);
                                    Log.e("-------", "----阿里支付参数----" + (aliPayResult != null ? aliPayResult.getParameters() : null));
                                    // 调用支付接口，获取支付结果
                                    String result = "";
                                    if (aliPayResult != null && aliPayResult.getParameters() != null) {
                                        result = alipay.pay(aliPayResult.getParameters(), true);
                                    }
                                    Log.e("-------", "----支付回调的接口----" + result);
                                    Message message = mHandler.obtainMessage(MSG_PAY_ALIPAY_RESULT);
                                    message.obj = result;
                                    mHandler.sendMessage(message);
                                }
                            };

                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("------", "-------" + e.getMessage());
                            ToastUtil.showToast(OrderDetailActivity.this, "数据异常，支付失败", R.mipmap.cuo, 1000);
                        }
                    }
                }

                @Override
                public void error(String errMsg) {
                    super.error(errMsg);
                    mCustomDialogUtil.dismissDialog();
                    if ("您有尚未支付的订单,前去支付".equals(errMsg)) {
                        mHandler.sendEmptyMessageDelayed(MSG_PAY_ERROR, 1000);
                    } else {
                        ToastUtil.showToast(OrderDetailActivity.this, errMsg, R.mipmap.cuo, 1000);
                    }
                }

                @Override
                public void notNet(String noNetTip) {
                    super.notNet(noNetTip);
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showToast(OrderDetailActivity.this, "网络连接失败，请检查网络", R.mipmap.cuo, 1000);
                }
            });
        }


    }


    /**
     * Unlike payAlipay, this asks for the raw response string and parses the JSON itself.
     */
    private void wxpay(Map<String, Object> map, String url) {
        HttpServiceUtil.getDataReturnData(map, url, new OnHttpServiceListener<String>() {
            @Override
            public void result(String o) {
                mCustomDialogUtil.dismissDialog();
                // Unlike the Alipay free path, the paper branch here also closes the open course
                // detail screen and toasts 购买成功 instead of 下单成功.
                if (mPrice.equals("0") || mPrice.equals("0.0") || mPrice.equals("0.00")) {
                    if (mTag == 0) {
                        showZeroSucessDialog();
                    } else {
                        RecyclerViewFragment.updataData = true;//刷新试卷列表
                        PaperFragment.refreshData = true;
                        if (CourseDetailActivity.instence != null) {
                            CourseDetailActivity.instence.finish();//销毁课程详情界面
                            CourseDetailActivity.instence = null;
                        }
                        ToastUtil.showToast(OrderDetailActivity.this, "购买成功", R.mipmap.dui, 1000);
                        finish();
                    }
                } else {
                    try {
                        JSONObject object = new JSONObject(o);
                        // "parameters" holds a JSON string that has to be parsed a second time,
                        // for example {"parameters":"{\"appid\":\"...\"}"}. optString gives "" for
                        // missing keys, so absent fields reach PayReq empty, while malformed JSON
                        // lands in the catch.
                        JSONObject jsonObject = new JSONObject(object.optString("parameters"));
                        String appid = jsonObject.optString("appid");
                        String nonce_str = jsonObject.optString("noncestr");
                        String prepay_id = jsonObject.optString("prepayid");
                        String sign = jsonObject.optString("sign");
                        String timestamp = jsonObject.optString("timestamp");
                        String partnerid = jsonObject.optString("partnerid");
                        String packageStr = jsonObject.optString("package");
                        // The check runs after parsing, so a malformed response shows the data
                        // error even when WeChat is missing.
                        if (!isWeChatAppInstalled()) {
                            ToastUtil.showShort(OrderDetailActivity.this, "您未安装最新版本微信，不支持微信支付，请安装或升级微信版本");
                        } else {
                            PayReq payReq = new PayReq();
                            payReq.appId = appid;
                            payReq.partnerId = partnerid;
                            payReq.prepayId = prepay_id;
                            payReq.nonceStr = nonce_str;
                            payReq.timeStamp = timestamp;
                            payReq.packageValue = packageStr;
                            payReq.sign = sign;
                            // sendReq only hands the request to WeChat and does not wait. The
                            // outcome returns later through YISHIApplication.wxCode, which
                            // onResume reads.
                            api.sendReq(payReq);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("OrderDetailActivity", "微信支付异常" + e.getMessage());
                        ToastUtil.showToast(OrderDetailActivity.this, "数据异常，支付失败", R.mipmap.cuo, 1000);
                    }
                }
            }

            @Override
            public void error(String errMsg) {
                super.error(errMsg);
                mCustomDialogUtil.dismissDialog();
                // Replacing an empty message first keeps the equals calls below off a null value.
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = "请求数据异常，请稍后再试!";
                }
                if ("您有尚未支付的订单,前去支付".equals(errMsg)) {
                    mHandler.sendEmptyMessageDelayed(MSG_PAY_ERROR, 1000);
                } else if (errMsg.equals("已购买无需再次购买")) {
                    // An already-purchased reply gets the tick icon rather than the error icon.
                    ToastUtil.showToast(OrderDetailActivity.this, errMsg, R.mipmap.dui, 1000);
                } else {
                    ToastUtil.showToast(OrderDetailActivity.this, errMsg, R.mipmap.cuo, 1000);
                }
            }

            @Override
            public void notNet(String noNetTip) {
                super.notNet(noNetTip);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showShort(OrderDetailActivity.this, "网络连接失败，请检查网络");
            }
        });
    }

    public boolean isWeChatAppInstalled() {
        // Both conditions must hold: WeChat installed and an API level at or above the SDK's
        // pay-support level. An old WeChat fails the same way as a missing one.
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
    }

    /**
     * 获取收货地址
     */
    private void getAddress() {
        mCustomDialogUtil.showDialog(this);
        // Sends no parameters and parses the reply into a single AddressBean, which replaces the
        // previous one.
        HttpServiceUtil.getDataReturnObject(null, "/yishi/user/getAddressList", AddressBean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object o) {
                mCustomDialogUtil.dismissDialog();
                mAddressBean = (AddressBean) o;
                if (mAddressBean == null || TextUtils.isEmpty(mAddressBean.u_name)) {
                    mTvAdd.setVisibility(View.VISIBLE);
                    mLLAddress.setVisibility(View.GONE);
                } else {
                    mTvAdd.setVisibility(View.GONE);
                    mLLAddress.setVisibility(View.VISIBLE);
                    mTvName.setText(mAddressBean.u_name);
                    mTvPhone.setText(mAddressBean.u_phone);
                    mTvAddress.setText(mAddressBean.u_area + mAddressBean.u_address);
                }

            }

            @Override
            public void error(String errMsg) {
                super.error(errMsg);
                mCustomDialogUtil.dismissDialog();
                // On failure the add button is shown, but mAddressBean keeps the value set by an
                // earlier successful call.
                mTvAdd.setVisibility(View.VISIBLE);
                mLLAddress.setVisibility(View.GONE);
                ToastUtil.showToast(OrderDetailActivity.this, errMsg, R.mipmap.cuo, 2000);
            }

            @Override
            public void notNet(String noNetTip) {
                super.notNet(noNetTip);
                mCustomDialogUtil.dismissDialog();
                mTvAdd.setVisibility(View.VISIBLE);
                mLLAddress.setVisibility(View.GONE);
                ToastUtil.showShort(OrderDetailActivity.this, "网络连接失败，请检查网络");
            }
        });
    }

    private void payTwoTip() {
        // Built when the server says an unpaid order exists. The positive button leads to the
        // order list, where that order can be paid.
        new DialogFactory.TipDialogBuilder(this)
                .message("还有尚未支付的订单，是否去查看").negativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).positiveButton("去查看", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                skip(MyOrderActivity.class, false);
            }
        }).build().create();
    }

    /**
     * Chooses its message by tag. The course branch also closes the course detail screen and sets
     * both refresh flags before opening MyCourseActivity.
     */
    private void paySuccess() {
        if (mTag == 0) {
            new DialogFactory.TipDialogBuilder(this)
                    .message("购买成功，去看看课程吧").positiveButton("好的", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (CourseDetailActivity.instence != null) {
                        CourseDetailActivity.instence.finish();//销毁课程详情界面
                        CourseDetailActivity.instence = null;
                    }
                    RecyclerViewFragment.updataData = true;//刷新列表
                    PaperFragment.refreshData = true;
                    skip(MyCourseActivity.class, true);
                }
            }).build().create();
        } else {
            new DialogFactory.TipDialogBuilder(this)
                    .message("购买成功，去首页做试题吧").positiveButton("好的", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    skip(MyOrderActivity.class, true);
                }
            }).build().create();
        }
    }

    private void showZeroSucessDialog() {
        // Used both after a confirmed payment and after a free order. The tvBuyCount label is made
        // visible so the countdown can write into it.
        AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetailActivity.this, R.style.Theme_Dialog);
        View view = getLayoutInflater().inflate(R.layout.layout_zreo_buy_dialog, null);
        final TextView tvS = (TextView) view.findViewById(R.id.tvBuyCount);
        tvS.setVisibility(View.VISIBLE);
        builder.setView(view, 0, 0, 0, 0);
        AlertDialog dialog = builder.show();
        // Not cancelable, so only tvOk or the timer's onFinish closes it.
        dialog.setCancelable(false);
        view.findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the flag makes the still-running timer's onFinish return early, so the
                // screen does not navigate twice.
                autoSkip = false;
                if (dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Course mode closes the course detail screen and opens my courses. Paper mode
                // flags the paper list for refresh and opens my orders.
                if (mTag == 0) {
                    if (CourseDetailActivity.instence != null) {
                        CourseDetailActivity.instence.finish();//销毁课程详情界面
                        CourseDetailActivity.instence = null;
                    }
                    RecyclerViewFragment.updataData = true;//刷新列表
                    skip(MyCourseActivity.class, true);
                } else {
                    PaperFragment.refreshData = true;
                    skip(MyOrderActivity.class, true);
                }
            }
        });


        // Runs for 5000 ms with a tick about every 1000 ms, and navigates on its own unless tvOk
        // or onDestroy clears autoSkip.
        CountDownTimer timer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left minus one. For example, 4500 ms gives 4500 / 1000 = 4, then 4
                // - 1 = 3, shown as "3s". A tick that would show 0 is skipped, so "0s" is written
                // only in onFinish.
                if (millisUntilFinished / 1000 - 1 > 0) {
                    if (mTag == 0) {
                        tvS.setText(millisUntilFinished / 1000 - 1 + "s后进入我的课程");
                    } else {
                        tvS.setText(millisUntilFinished / 1000 - 1 + "s后进入我的订单");
                    }
                }
            }

            @Override
            public void onFinish() {
                // Returns when the user already tapped tvOk or the activity was destroyed, since
                // the timer itself is never cancelled.
                if (!autoSkip) {
                    return;
                }
                if (mTag == 0) {
                    tvS.setText("0s后进入我的课程");
                } else {
                    tvS.setText("0s后进入我的订单");
                }
                if (dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (mTag == 0) {
                    if (CourseDetailActivity.instence != null) {
                        CourseDetailActivity.instence.finish();//销毁课程详情界面
                        CourseDetailActivity.instence = null;
                    }
                    RecyclerViewFragment.updataData = true;//刷新列表
                    skip(MyCourseActivity.class, true);
                } else {
                    PaperFragment.refreshData = true;
                    skip(MyOrderActivity.class, true);
                }
            }
        };
        timer.start();
    }

    /**
     * Starts true, and tvOk and onDestroy are the only places that set it false. It is read only
     * by the countdown's onFinish.
     */
    private boolean autoSkip = true;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer keeps running after destroy, so this flag is what stops onFinish from opening
        // a screen afterwards.
        autoSkip = false;
        mCustomDialogUtil.dismissDialog();
    }
}
