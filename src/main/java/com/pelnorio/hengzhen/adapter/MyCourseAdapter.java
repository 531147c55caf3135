/*
 * Lists a user's courses in a RecyclerView from a List<Object> holding both RecommendCourseBean
 * and CourseBean items, choosing layout content by each item's runtime type. Recommended courses
 * show price, struck-through old price and a validity range. Owned courses show a turn arrow and
 * only an end date. Teacher name and avatar go through setTeacherInfo, which fills up to three
 * icon/name slots, and this adapter only ever supplies one teacher. The bound validity text is
 * kept on the holder, so a tap passes the item together with exactly the string the user saw.
 */
package com.pelnorio.hengzhen.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.bean.CourseBean;
import com.pelnorio.hengzhen.bean.RecommendCourseBean;
import com.pelnorio.hengzhen.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCourseAdapter extends RecyclerView.Adapter<MyCourseAdapter.ViewHolder> {

    private List<Object> mData;
    private Context mContext;
    private MyCourseListener mListener;

    public MyCourseAdapter(Context context,List<Object> list){

        mContext = context;
        mData = list;

    }

    /**
     * Clears and refills the list given to the constructor in place; `list` must be non-null.
     */
    public void update(List<Object> list){

        if (mData == null){
            mData = new ArrayList<>();

        }else {
            mData.clear();
        }
        mData.addAll(list);
        notifyDataSetChanged();

    }
    /**
     * Appends another page, creating the list first if none was given, then redraws all rows.
     */
    public void addDate(List<Object> list){
        if (mData == null){
            mData = new ArrayList<>();
        }
        mData.addAll(list);
        notifyDataSetChanged();

    }

    public void setListener(MyCourseListener listener){
        mListener = listener;
    }

    @Override
    public MyCourseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyCourseAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_my_course_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyCourseAdapter.ViewHolder holder, int position) {

        Object object = mData.get(position);
        // Hides the second and third teacher slots on every bind, since recycled rows may hold
        // them visible and only the first slot is filled below.
        holder.tvIcon2.setVisibility(View.GONE);
        holder.tvIcon3.setVisibility(View.GONE);
        holder.imgIcon2.setVisibility(View.GONE);
        holder.imgIcon3.setVisibility(View.GONE);
        if (object instanceof RecommendCourseBean){

            // Recommended courses hide the turn arrow and show price and count; the CourseBean
            // branch does the reverse.
            holder.imgTurn.setVisibility(View.GONE);
            holder.tvPrice.setVisibility(View.VISIBLE);
            holder.tvNum.setVisibility(View.VISIBLE);
            RecommendCourseBean recommendCourseBean = (RecommendCourseBean) object;
            holder.tvTitle.setText(recommendCourseBean.name);
            holder.tvPrice.setText("¥"+recommendCourseBean.price);
            holder.tvOldPrice.setText("¥"+recommendCourseBean.oldprice);

            // Clears tvNum by setting it to an empty HTML string.
            String str = "";
            holder.tvNum.setText(Html.fromHtml(str));

            // Without teacher info the first slot gets the default avatar and a fixed default
            // teacher name.
            if(recommendCourseBean.hpx_teacher_info == null){
                holder.imgIcon.setImageResource(R.mipmap.icon_default_person);
                holder.tvIcon.setText("衡真老师");
            }else {
                List<RecommendCourseBean.HpxTeacherInfoBean> Teacherlist = new ArrayList<>();
                Teacherlist.add(recommendCourseBean.hpx_teacher_info);
                setTeacherInfo(Teacherlist, holder);

            }
            // Keeps only the text before the first space of starttime and endtime, so "D T"
            // becomes "D". Both fields must be non-null or split fails.
            String[] start = recommendCourseBean.starttime.split(" ");
            String[] end = recommendCourseBean.endtime.split(" ");
            holder.time = "课程有效期:"+start[0]+"至"+end[0];
            holder.tvTime.setText(holder.time);

        }else if (object instanceof CourseBean){

            holder.imgTurn.setVisibility(View.VISIBLE);
            holder.tvPrice.setVisibility(View.GONE);
            holder.tvNum.setVisibility(View.GONE);
            CourseBean courseBean = (CourseBean) object;
            holder.tvTitle.setText(courseBean.getName());
            if (courseBean.getTname() == null){
                holder.imgIcon.setImageResource(R.mipmap.icon_default_person);
                holder.tvIcon.setText("衡真老师");
            }else {
                List<RecommendCourseBean.HpxTeacherInfoBean> Teacherlist = new ArrayList<>();
                // Wraps the course's own fields as a one-entry teacher list: id from the course
                // id, name from tname and avatar from thumb.
                RecommendCourseBean.HpxTeacherInfoBean hpxTeacherInfoBean = new RecommendCourseBean.HpxTeacherInfoBean();
                hpxTeacherInfoBean.id = courseBean.getId();
                hpxTeacherInfoBean.name = courseBean.getTname();
                hpxTeacherInfoBean.headimg = courseBean.getThumb();
                Teacherlist.add(hpxTeacherInfoBean);
                setTeacherInfo(Teacherlist, holder);

            }
            TimeUtils timeUtils = new TimeUtils();
            // Formats h_endtime with getDateToStringTwo and keeps the part before the first space,
            // so only an end date is shown.
            holder.time = "课程有效期:"+timeUtils.getDateToStringTwo(courseBean.getH_endtime()).split(" ")[0];
            holder.tvTime.setText(holder.time);

        }
        // Set after both branches, so an item of any other type still gets a position but keeps
        // the texts from the previous bind.
        holder.setPosition(position);




    }

    public interface  MyCourseListener{
        /**
         * `time` is the validity text bound to the row, not a raw timestamp.
         */
        void  onClickItem(Object object,String time);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        /**
         * Written by setPosition on each bind and read by the click handler made in the
         * constructor.
         */
        private int position;

        TextView tvTitle;
        TextView tvTime;
        TextView tvPrice;
        TextView tvNum;
        ImageView imgIcon;
        TextView tvIcon;
        ImageView imgIcon2;
        TextView tvIcon2;
        ImageView imgIcon3;
        TextView tvIcon3;
        ImageView imgTurn;
        TextView tvOldPrice;

        /**
         * Validity text shown in tvTime, kept so the click can hand it to the listener without
         * recomputing it.
         */
        String time;

        public ViewHolder(View itemView) {
            super(itemView);

            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            tvNum = (TextView) itemView.findViewById(R.id.tvNum);
            imgIcon = (ImageView) itemView.findViewById(R.id.imgIcon);
            tvIcon = (TextView) itemView.findViewById(R.id.tvIcon);
            imgIcon2 = (ImageView) itemView.findViewById(R.id.imgIcon2);
            tvIcon2 = (TextView) itemView.findViewById(R.id.tvIcon2);
            imgIcon3 = (ImageView) itemView.findViewById(R.id.imgIcon3);
            tvIcon3 = (TextView) itemView.findViewById(R.id.tvIcon3);
            imgTurn = (ImageView) itemView.findViewById(R.id.imgTurn);
            tvOldPrice = (TextView) itemView.findViewById(R.id.tvOldPrice);
            // Applies strike-through once per holder; it stays on the paint for every later bind.
            tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Reads `position` and `time` at tap time, so it reports the item and text from the
            // holder's latest bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    if (mListener != null){

                        mListener.onClickItem(mData.get(position),time);
                    }
                }
            });


        }

        public void setPosition(int position){
            this.position = position;
        }
    }

    /**
     * Pairs the three avatar and name slots by index and fills one slot per teacher, stopping
     * after the list ends or at index 2, so at most three are shown. Each filled slot is made
     * visible. A non-empty headimg loads through Glide with full disk caching and the default
     * avatar as placeholder, and an empty one shows the default avatar directly. Slots beyond the
     * list keep their current visibility, which onBindViewHolder has already set to hidden for
     * slots two and three.
     */
    private void setTeacherInfo(List<RecommendCourseBean.HpxTeacherInfoBean> list, ViewHolder viewHolder) {
        List<ImageView> imageViews = new ArrayList<>();
        imageViews.add(viewHolder.imgIcon);
        imageViews.add(viewHolder.imgIcon2);
        imageViews.add(viewHolder.imgIcon3);
        List<TextView> textViews = new ArrayList<>();
        textViews.add(viewHolder.tvIcon);
        textViews.add(viewHolder.tvIcon2);
        textViews.add(viewHolder.tvIcon3);
        for (int i = 0; i < list.size() && i <= 2; i++) {
            RecommendCourseBean.HpxTeacherInfoBean t = list.get(i);
            textViews.get(i).setVisibility(View.VISIBLE);
            imageViews.get(i).setVisibility(View.VISIBLE);
            textViews.get(i).setText(t.name);
            if (!TextUtils.isEmpty(t.headimg)) {
                Glide.with(mContext)
                        .load(t.headimg)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.icon_default_person)
                        .dontAnimate()
                        .into(imageViews.get(i));
            } else {
                imageViews.get(i).setImageResource(R.mipmap.icon_default_person);
            }
        }
    }

}
