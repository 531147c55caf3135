/*
 * Lists public courses, regrouping them so every course whose is_appointment is "1" (the playback
 * group) sits after all others, with a type label on the first playback row and no divider on the
 * row just before it. update and addData both rebuild the list through publicCourseData, while
 * updateOrderPosition patches one row in place. Each row shows a status label chosen by
 * is_appointment, and clicks on the row or on the label reach the listener with the bean at the
 * holder's stored position.
 */
package com.pelnorio.hengzhen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.bean.PublicCourseBean;
import com.pelnorio.hengzhen.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class PublicCourseAdapter extends RecyclerView.Adapter<PublicCourseAdapter.ViewHolder> {

    private PublicCourseListener mListener;
    private Context mContext;
    /**
     * The list passed to the constructor is kept as is, so update and addData clear and refill the
     * caller's own list object.
     */
    private List<PublicCourseBean> mData;

    public PublicCourseAdapter(Context mContext, List<PublicCourseBean> data) {
        this.mContext = mContext;
        this.mData = data;
    }

    public void setListener(PublicCourseListener listener) {
        mListener = listener;
    }

    /**
     * Replaces all rows with the regrouped input; a null or empty input leaves the list empty.
     */
    public void update(List<PublicCourseBean> list) {
        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }

        mData.addAll(publicCourseData(list));

        notifyDataSetChanged();
    }

    public void addData(List<PublicCourseBean> list) {
        if (mData == null) {
            mData = new ArrayList<>();
        }

        mData.addAll(list);

        // The copy is needed because mData is cleared next and refilled from the regrouped copy.
        // Example: rows [live A, playback P] plus new [live B] become [A, P, B], then regroup to
        // [A, B, P], with A's divider shown, B's hidden and P labelled.
        List<PublicCourseBean> all = new ArrayList<>();
        all.addAll(mData);

        mData.clear();
        mData.addAll(publicCourseData(all));

        notifyDataSetChanged();
    }

    /**
     * Splits the input, keeping order within each group, into non-playback and playback beans,
     * gives every bean a divider, then appends playback after the rest. The first playback bean
     * gets hasType and the last non-playback bean loses its divider; hasType is set here and never
     * cleared. The beans themselves are modified.
     */
    private List<PublicCourseBean> publicCourseData(List<PublicCourseBean> list) {
        List<PublicCourseBean> beanList = new ArrayList<>();
        List<PublicCourseBean> backList = new ArrayList<>();

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                PublicCourseBean p = list.get(i);
                p.hasSpilt = true;
                if ("1".equals(p.is_appointment)) {//回放
                    backList.add(p);
                } else {
                    beanList.add(p);
                }
            }

            if (backList.size() > 0) {
                backList.get(0).hasType = true;

                int size = beanList.size();

                if (size > 0) {
                    beanList.get(size - 1).hasSpilt = false;
                }

                beanList.addAll(backList);
            }
        }
        return beanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_public_course_list_item, parent, false));
    }

    /**
     * Changes status and count of one row and redraws only that row; it does not regroup, so a row
     * switched to "1" stays where it is until the next update or addData.
     */
    public void updateOrderPosition(int position, String data, String personNum) {
        mData.get(position).is_appointment = data;
        mData.get(position).appointment_count = personNum;
        notifyItemChanged(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PublicCourseBean bean = mData.get(position);
        holder.tvTitle.setText(bean.live_name);

        String imgUrl = bean.avatar;

        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(mContext).load(imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.icon_default_person)
                    .dontAnimate().into(holder.imgIcon);
        } else {
            holder.imgIcon.setImageResource(R.mipmap.icon_default_person);
        }

        holder.tvPersonNum.setText(bean.appointment_count + "人预约");

        // Status codes: "3" booked, "4" or "0" bookable, "5" live, "1" playback, "2" ended,
        // anything else unknown; the second argument picks the label style.
        if ("3".equals(bean.is_appointment)) {
            setState("已预约", 0, holder.tvOrder);
        } else if ("4".equals(bean.is_appointment) || "0".equals(bean.is_appointment)) {
            setState("预约", 0, holder.tvOrder);
        } else if ("5".equals(bean.is_appointment)) {
            setState("直播中...", 2, holder.tvOrder);
        } else if ("1".equals(bean.is_appointment)) {
            setState("回放", 1, holder.tvOrder);
        } else if ("2".equals(bean.is_appointment)) {
            setState("已结束", 1, holder.tvOrder);
        } else {
            setState("未知", 1, holder.tvOrder);
        }

        holder.tvTime.setText(TimeUtils.getPublicCourseTime(bean.time_start, bean.time_end));
        holder.tvTeacher.setText(bean.teacher_name);

        // The holder keeps the position of its latest bind; both click handlers read mData at that
        // index.
        holder.setPosition(position);

        if (bean.hasSpilt) {
            holder.viewLine.setVisibility(View.VISIBLE);
        } else {
            Log.e("-----", "-----111111-");
            holder.viewLine.setVisibility(View.GONE);
        }

        if (bean.hasType) {
            holder.tvType.setVisibility(View.VISIBLE);
        } else {
            holder.tvType.setVisibility(View.GONE);
        }
    }

    /**
     * Styles 0 and 1 set a background image and text color, style 2 a white background; any other
     * type changes only the text and keeps the recycled view's previous look.
     */
    private void setState(String text, int type, TextView textView) {
        textView.setText(text);
        if (type == 0) {
            textView.setBackgroundResource(R.mipmap.icon_order_cance);
            textView.setTextColor(mContext.getResources().getColor(R.color.color_2095FA));
        } else if (type == 1) {
            textView.setBackgroundResource(R.mipmap.icon_playback_click_bg);
            textView.setTextColor(mContext.getResources().getColor(R.color.color_A0));
        } else if (type == 2) {
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
            textView.setTextColor(mContext.getResources().getColor(R.color.color_2095FA));
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public interface PublicCourseListener {
        void appointmentClick(PublicCourseBean bean, int position);

        void publicCourseClick(PublicCourseBean bean);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView imgIcon;
        TextView tvPersonNum;
        TextView tvOrder;
        TextView tvTime;
        TextView tvTeacher;
        View viewLine;
        TextView tvType;
        int position;

        public void setPosition(int position) {
            this.position = position;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            imgIcon = itemView.findViewById(R.id.imgIcon);
            tvPersonNum = itemView.findViewById(R.id.tvPersonNum);
            tvOrder = itemView.findViewById(R.id.tvOrder);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvTeacher = itemView.findViewById(R.id.tvTeacher);
            viewLine = itemView.findViewById(R.id.viewLine);
            tvType = itemView.findViewById(R.id.tvType);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.publicCourseClick(mData.get(position));
                    }
                }
            });

            tvOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.appointmentClick(mData.get(position), position);
                    }
                }
            });
        }
    }
}
