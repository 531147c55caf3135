/*
 * Shows a list of orders in a RecyclerView, one row per OrderBean, and reports pay, cancel and
 * delete taps to a MyOrderListener. update replaces the rows and addData appends them, both
 * working on the list given to the constructor, and each ends with notifyDataSetChanged so
 * RecyclerView rebinds. onBindViewHolder fills the row text and picks one of three looks from the
 * order's status, drawn by waitPay, payFinish or closePay. Those helpers set visibility explicitly
 * because holders are reused across rows. The listener must be set before rows are created, since
 * a holder attaches click handlers only if the listener already exists.
 */
package com.pelnorio.hengzhen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.bean.OrderBean;
import com.pelnorio.hengzhen.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The caller's list itself is kept, so update and clearData empty that same list and the
     * caller sees it; a null list is allowed and counts as zero rows.
     */
    private List<OrderBean> mData;
    private MyOrderListener mListener;
    private long mStartTime;

    public MyOrderAdapter(Context context, List<OrderBean> data) {
        mContext = context;
        mData = data;
        mStartTime = System.currentTimeMillis();
    }

    public void setListener(MyOrderListener listener) {
        mListener = listener;
    }

    /**
     * Replaces all rows: clears the held list, or creates one if it is null, then copies data in;
     * data must not be null because addAll is called on it.
     */
    public void update(List<OrderBean> data) {
        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }
        mData.addAll(data);
        mStartTime = System.currentTimeMillis();
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows, unlike update, which drops them first.
     */
    public void addData(List<OrderBean> data) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.addAll(data);
        mStartTime = System.currentTimeMillis();
        notifyDataSetChanged();
    }

    public void clearData() {
        if (mData != null) {
            mData.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_order_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrderBean bean = mData.get(position);
        // Stored so the click handlers built once in the ViewHolder constructor act on the order
        // at the row's current index, not the one it had when created.
        holder.position = position;
        holder.tvTitle.setText(bean.order_name);
        holder.tvPrice.setText("¥" + bean.sale_price);
        holder.tvTime.setText(bean.ctime);

        // A missing or empty end time hides the line, so a recycled row never keeps a previous
        // order's validity text.
        if (bean.class_end_time != null && bean.class_end_time.length() > 0) {
            holder.tvValidityPeriod.setVisibility(View.VISIBLE);
            // Keeps only the text before the first space, for example a date without its time
            // part.
            String date = bean.class_end_time.split(" ")[0];
            String valityString = "课程有效期至" + date;
            holder.tvValidityPeriod.setText(valityString);
        } else {
            holder.tvValidityPeriod.setVisibility(View.GONE);
        }

        // Status 0 is awaiting payment, 1 is paid, and any other value is drawn as closed.
        if (bean.status == 0) {
            long creatTime = TimeUtils.dataOne(bean.ctime);
            long curTime = System.currentTimeMillis();
            // Seconds left in a 900 s (15 minute) payment window; the creation time is treated as
            // milliseconds since it is subtracted from currentTimeMillis. E.g. an order made 10
            // minutes ago gives 900 - 600000/1000 = 300 and shows a countdown, one made 16 minutes
            // ago gives -60 and is drawn closed, and exactly 0 is also closed. The text is
            // computed only on bind and does not tick by itself.
            long endTime = 15 * 60 - (curTime - creatTime) / 1000;
            if (endTime > 0) {
                waitPay(holder);
                holder.tvCountdown.setText(TimeUtils.getOrderCountTime(endTime) + "后订单关闭");
            } else {
                closePay(holder);
            }
        } else if (bean.status == 1) {
            payFinish(holder, bean.sale_price + "");
        } else {
            closePay(holder);
        }
    }

    //待支付
    private void waitPay(ViewHolder holder) {
        // The views used by the paid and closed looks are set here too, so a row recycled from one
        // of those shows none of their parts.
        holder.llBotton.setVisibility(View.VISIBLE);
        holder.tvCountdown.setVisibility(View.VISIBLE);
        holder.tvCance.setVisibility(View.VISIBLE);
        holder.tvPay.setVisibility(View.VISIBLE);
        holder.tvDelete.setVisibility(View.GONE);
        holder.tvState.setText("待支付");
        holder.tvState.setVisibility(View.GONE);
        holder.tvState2.setVisibility(View.GONE);
        holder.rlSucess.setVisibility(View.GONE);
        holder.tvState.setTextColor(mContext.getResources().getColor(R.color.color_FF6429));
    }

    //支付完成
    private void payFinish(ViewHolder holder, String price) {
        // Hides the whole bottom bar rather than its buttons one by one, and shows the paid block
        // with the given price.
        holder.tvState2.setText("已支付");
        holder.tvState2.setVisibility(View.VISIBLE);
        holder.tvState.setVisibility(View.GONE);
        holder.tvCountdown.setVisibility(View.GONE);
        holder.llBotton.setVisibility(View.GONE);
        holder.tvState.setTextColor(mContext.getResources().getColor(R.color.color_2095FA));
        holder.rlSucess.setVisibility(View.VISIBLE);
        holder.tvSPrice.setText("¥" + price);
    }

    private void closePay(ViewHolder holder) {
        // Keeps the bottom bar but shows only the delete button in it, plus the closed label.
        holder.llBotton.setVisibility(View.VISIBLE);
        holder.tvCountdown.setVisibility(View.GONE);
        holder.tvCance.setVisibility(View.GONE);
        holder.tvPay.setVisibility(View.GONE);
        holder.rlSucess.setVisibility(View.GONE);
        holder.tvDelete.setVisibility(View.VISIBLE);
        holder.tvState.setText("已关闭");
        holder.tvState.setVisibility(View.VISIBLE);
        holder.tvState2.setVisibility(View.GONE);
        holder.tvState.setTextColor(mContext.getResources().getColor(R.color.color_333));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so binding never reads it.
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        int position;
        TextView tvOrderNum, tvTime;
        TextView tvTitle, tvPrice;
        TextView tvState, tvState2;
        LinearLayout llBotton;
        TextView tvCountdown, tvCance, tvPay, tvDelete;
        RelativeLayout rlSucess;
        TextView tvSPrice;
        TextView tvValidityPeriod;

        public ViewHolder(View itemView) {
            super(itemView);
            tvOrderNum = (TextView) itemView.findViewById(R.id.tvOrderNum);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            tvState = (TextView) itemView.findViewById(R.id.tvState);
            tvState2 = (TextView) itemView.findViewById(R.id.tvState2);
            llBotton = (LinearLayout) itemView.findViewById(R.id.llBotton);
            tvCountdown = (TextView) itemView.findViewById(R.id.tvCountdown);
            tvCance = (TextView) itemView.findViewById(R.id.tvCance);
            tvPay = (TextView) itemView.findViewById(R.id.tvPay);

            tvDelete = (TextView) itemView.findViewById(R.id.tvDelete);

            rlSucess = (RelativeLayout) itemView.findViewById(R.id.rlSucess);
            tvSPrice = (TextView) itemView.findViewById(R.id.tvSPrice);
            tvValidityPeriod = (TextView) itemView.findViewById(R.id.tvValidityPeriod);

            // Handlers are attached only if a listener exists at this point, so setListener must
            // come before the first rows are created; holders made earlier stay without click
            // handling. Each handler reads mData at the holder's current position.
            if (mListener != null) {
                tvPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mListener.clickPayOrder(mData.get(position));
                    }
                });

                tvCance.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mListener.clickCancelOrder(mData.get(position));
                    }
                });

                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mListener.clickDeleteOrder(mData.get(position));
                    }
                });
            }
        }
    }

    /**
     * Each callback receives the OrderBean of the tapped row.
     */
    public interface MyOrderListener {
        void clickPayOrder(OrderBean orderBean);
        void clickCancelOrder(OrderBean orderBean);
        void clickDeleteOrder(OrderBean orderBean);
    }
}
