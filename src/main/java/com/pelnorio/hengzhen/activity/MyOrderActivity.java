/*
 * Lists orders page by page under two tabs, which set goods_type to 1 or 10 and reload from page
 * 1. getOrderData posts the page number and goods_type, replaces or appends adapter rows, and
 * advances mPage after each non-empty page. So onLoadMore fetches the next page, while onRefresh,
 * the tabs, the retry button and a finished cancel or delete all start over at page 1. While rows
 * are present, a Handler message loop rebinds the adapter once per second, and onDestroy clears
 * it. Cancel and delete first ask for confirmation in a tip dialog, then call cancelOrDelOrder,
 * whose success triggers a full reload.
 */
package com.pelnorio.hengzhen.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.adapter.MyOrderAdapter;
import com.pelnorio.hengzhen.bean.OrderBean;
import com.pelnorio.hengzhen.utils.RefreshHandler;
import com.pelnorio.hengzhen.utils.http.HttpServiceUtil;
import com.pelnorio.hengzhen.utils.http.netutils.OnHttpServiceListener;
import com.pelnorio.hengzhen.utils.toast.CustomDialogUtil;
import com.pelnorio.hengzhen.utils.toast.DialogFactory;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;
import com.pelnorio.hengzhen.view.SuperSwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyOrderActivity extends BaseActivity implements RefreshHandler.OnActionListener {

    @BindView(R.id.MyCourseOrder)
    TextView MyCourseOrder;
    @BindView(R.id.MyTestOrder)
    TextView MyTestOrder;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SuperSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.llEmpty)
    LinearLayout mLLEmpty;
    @BindView(R.id.imgEmpty)
    ImageView mImgEmpty;
    @BindView(R.id.tvEmpty)
    TextView mTvEmpty;
    @BindView(R.id.tvEmptyBtn)
    TextView mTvEmptyBtn;

    @BindView(R.id.tvTitle)
    TextView mTvTitle;

    private CustomDialogUtil mCustomDialogUtil;
    private RefreshHandler mRefreshHandler;
    private MyOrderAdapter mAdapter;
    private Context mContext;
    /**
     * Next page to request; set back to 1 before every reload and raised only after a page with
     * rows.
     */
    private int mPage = 1;
    /**
     * Set to 1 by the MyCourseOrder tab and to 10 (the starting value) by the MyTestOrder tab. It
     * is sent to the server, picks the extras for OrderDetailActivity and decides the type
     * returned by the empty-state button.
     */
    private int goods_type = 10; //订单类型
    private static final int MSG_TYPE_REFRESH = 0;

    /**
     * A self-repeating tick: each MSG_TYPE_REFRESH rebinds all rows and schedules the next one a
     * second later. It keeps running until removeMessages or onDestroy clears the queue.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_REFRESH:
                    mAdapter.notifyDataSetChanged();
                    mHandler.sendEmptyMessageDelayed(MSG_TYPE_REFRESH, 1000);
                    break;
            }
        }

    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);
        mContext = this;
        mCustomDialogUtil = new CustomDialogUtil();
        mTvTitle.setText("我的订单");
        mRefreshHandler = new RefreshHandler(mRefreshLayout);
        mRefreshHandler.setOnActionListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        mAdapter = new MyOrderAdapter(this, null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(new MyOrderAdapter.MyOrderListener() {
            @Override
            public void clickPayOrder(OrderBean orderBean) {
                //友盟统计
                MobclickAgent.onEvent(MyOrderActivity.this, "Payment");
                String[] names;
                Serializable[] values;
                // Type 1 passes the order id as "id" with tag 0; any other type passes it as
                // "chId" with tag 1. Both mark the detail screen with OrderStatus "OldOrder".
                if (goods_type == 1) {
                    names = new String[]{"id", "name", "price", "tag", "OrderStatus"};
                    values = new Serializable[]{orderBean.id, orderBean.order_name, orderBean.sale_price, 0, "OldOrder"};
                } else {
                    names = new String[]{"chId", "name", "price", "tag", "OrderStatus"};
                    values = new Serializable[]{orderBean.id, orderBean.order_name, orderBean.sale_price, 1, "OldOrder"};
                }
                skip(names, values, OrderDetailActivity.class, false);
            }

            @Override
            public void clickCancelOrder(OrderBean orderBean) {
                // The id is turned into a string here and later becomes the order_id request
                // parameter.
                cancelOrderTip(orderBean.id + "");
            }

            @Override
            public void clickDeleteOrder(OrderBean orderBean) {
                deleteOrderTip(orderBean.id + "");
            }
        });
        getOrderData();
    }

    @OnClick({R.id.imgBack, R.id.tvEmptyBtn, R.id.MyCourseOrder, R.id.MyTestOrder})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.MyCourseOrder:
                // Highlights the chosen tab, then clears rows and resets paging before the
                // request, so orders of the other type are not mixed in.
                MyCourseOrder.setTextColor(getResources().getColor(R.color.primary_blue));
                MyTestOrder.setTextColor(getResources().getColor(R.color.color_Qtime));
                goods_type = 1;
                mPage = 1;
                if (mAdapter != null) {
                    mAdapter.clearData();
                }
                getOrderData();
                break;
            case R.id.MyTestOrder:
                MyCourseOrder.setTextColor(getResources().getColor(R.color.color_Qtime));
                MyTestOrder.setTextColor(getResources().getColor(R.color.primary_blue));
                mPage = 1;
                goods_type = 10;
                if (mAdapter != null) {
                    mAdapter.clearData();
                }
                getOrderData();
                break;
            case R.id.tvEmptyBtn:
                // Only the no-orders label returns to the caller, with a type extra that follows
                // the current tab: course for 1, exam otherwise. Retry labels reload page 1.
                if ("去选课".equals(mTvEmptyBtn.getText().toString())) {
                    Intent intent = new Intent();
                    if (goods_type == 1) {
                        intent.putExtra("type", "course");
                    } else {
                        intent.putExtra("type", "exam");
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    mPage = 1;
                    getOrderData();
                }
                break;
        }
    }

    private List<String> getTestData() {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < 10; i++) {
            list.add("2018临床执业医师实践技能泌尿系" + i);
        }
        return list;
    }

    private void getOrderData() {
        mCustomDialogUtil.showDialog(this);
        Map<String, Object> mMapParam = new HashMap<>();
        mMapParam.put("p", mPage);
        mMapParam.put("goods_type", goods_type);
        // goods_type travels with the page number, so a tab switch must reset mPage, as both tab
        // handlers do.
        HttpServiceUtil.getDataReturnArray(mMapParam, "/yishi/order/orderlist", OrderBean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object obj) {
                mCustomDialogUtil.dismissDialog();
                List<OrderBean> list = (List<OrderBean>) obj;
                // Decided before mPage++ below. For example, the first response (mPage 1) replaces
                // the rows and moves mPage to 2, so the next onLoadMore requests p=2 and appends.
                if (mPage == 1) {
                    mAdapter.update(list);
                } else {
                    mAdapter.addData(list);
                }
                if (list != null && list.size() > 0) {
                    mPage++;
                }
                // Removing any pending tick before scheduling keeps a single refresh loop however
                // many responses arrive; with no rows the loop stays stopped.
                mHandler.removeMessages(MSG_TYPE_REFRESH);
                if (mAdapter.getItemCount() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mLLEmpty.setVisibility(View.GONE);
                    mHandler.sendEmptyMessageDelayed(MSG_TYPE_REFRESH, 1000);
                } else {
                    setEmpty(0);
                }
            }

            @Override
            public void error(String errorMsg) {
                super.error(errorMsg);
                mCustomDialogUtil.dismissDialog();
                if (errorMsg.equals(HttpServiceUtil.NOMOREDATA)) {
                    // End of data on page 1 means the list is empty, so old rows are cleared. On a
                    // later page the rows already loaded stay visible.
                    if (mPage == 1) {
                        mAdapter.clearData();
                    }
                    if (mAdapter.getItemCount() <= 0) {
                        setEmpty(0);
                    }
                } else {
                    // Any other failure swaps in the load-failure panel even when rows are already
                    // loaded.
                    setEmpty(1);
                    ToastUtil.showToast(MyOrderActivity.this, errorMsg, R.mipmap.cuo, 2000);
                }
            }

            @Override
            public void notNet(String noNetTip) {
                // No network swaps in the retry panel, whose button reloads page 1.
                super.notNet(noNetTip);
                setEmpty(2);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showShort(MyOrderActivity.this, "网络连接失败，请检查网络");
            }
        });
    }

    @Override
    public void onRefresh() {
        // Stops the pull spinner at once; the progress dialog from getOrderData shows the load
        // instead.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        mPage = 1;
        getOrderData();
    }

    @Override
    public void onLoadMore() {
        // Unlike onRefresh, mPage is not reset, so this requests the page after the last non-empty
        // one.
        mRefreshLayout.setLoadMore(false);
        getOrderData();
    }

    private void cancelOrderTip(final String id) {
        //友盟统计
        MobclickAgent.onEvent(MyOrderActivity.this, "Cancellation_Of_Order");
        DialogFactory.TipDialogBuilder builder = new DialogFactory.TipDialogBuilder(this);
        // The confirming action sits on the negative button and plain dismissal on the positive
        // one; type 2 makes cancelOrDelOrder use the cancel endpoint.
        builder.message("确定要取消吗？")
                .negativeButton("去意已决", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //友盟统计
                        MobclickAgent.onEvent(MyOrderActivity.this, "Determine");
                        cancelOrDelOrder(2, id);
                    }
                })
                .positiveButton("再想想", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //友盟统计
                        MobclickAgent.onEvent(MyOrderActivity.this, "Think_Again");
                    }
                })
                .build().create();
    }

    private void deleteOrderTip(final String id) {
        //友盟统计
        MobclickAgent.onEvent(MyOrderActivity.this, "Delete_Order");
        DialogFactory.TipDialogBuilder builder = new DialogFactory.TipDialogBuilder(this);
        // Same layout as the cancel dialog, with confirmation on the negative button; type 1
        // selects the delete endpoint.
        builder.message("确定要删除吗？")
                .negativeButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //友盟统计
                        MobclickAgent.onEvent(MyOrderActivity.this, "Delete");
                        cancelOrDelOrder(1, id);
                    }
                })
                .positiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //友盟统计
                        MobclickAgent.onEvent(MyOrderActivity.this, "Cancel");
                    }
                })
                .build().create();
    }

    /**
     * @param type 1 删除  2 取消订单
     * @param id
     */
    private void cancelOrDelOrder(int type, String id) {
        mCustomDialogUtil.showDialog(this);
        String url;
        // Any type other than 1 falls through to the cancel endpoint.
        if (type == 1) {
            url = "/yishi/order/deleteOrder";
        } else {
            url = "/yishi/order/cancelOrder";
        }
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", id);
        HttpServiceUtil.getDataReturnData(params, url, new OnHttpServiceListener() {
            @Override
            public void result(Object obj) {
                mCustomDialogUtil.dismissDialog();
                // After success the list is refetched from page 1, so it reflects the server's
                // current orders.
                mPage = 1;
                getOrderData();
            }

            @Override
            public void error(String errorMsg) {
                super.error(errorMsg);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showToast(MyOrderActivity.this, errorMsg, R.mipmap.cuo, 2000);
            }

            @Override
            public void notNet(String noNetTip) {
                super.notNet(noNetTip);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showShort(MyOrderActivity.this, "网络连接失败，请检查网络");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the pending refresh tick so the Handler stops rebinding the adapter once the
        // activity is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * typeText 2 is no network, 0 is no orders and 1 is load failure. Each also sets the button
     * label that onClick reads to choose between leaving and retrying.
     */
    private void setEmpty(int typeText) {
        mRecyclerView.setVisibility(View.GONE);
        mLLEmpty.setVisibility(View.VISIBLE);

        if (typeText == 2) {
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mTvEmptyBtn.setText("重试");
            mImgEmpty.setImageResource(R.mipmap.icon_default_nonet);
            mTvEmpty.setText("手机网络不佳，请稍后重试");
        } else if (typeText == 0) {
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mTvEmptyBtn.setText("去选课");
            mImgEmpty.setImageResource(R.mipmap.icon_default_noorder);
            mTvEmpty.setText("暂无订单～");
        } else if (typeText == 1) {
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mTvEmptyBtn.setText("重试");
            mImgEmpty.setImageResource(R.mipmap.icon_default_error);
            mTvEmpty.setText("加载失败，请稍后重试");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This binding runs after super.onCreate returns; initView does its own bind right after
        // setContentView.
        ButterKnife.bind(this);
    }
}
