/*
 * Lists the teachers of a course, binding each TeacherInfoBean's name, getShanchang text,
 * description and head image into a row inflated from layout_course_teacher_list_iitem. Rows map
 * one to one onto the list given to the constructor, which is held as passed.
 */
package com.pelnorio.hengzhen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.bean.CourseDetailBean;
import com.pelnorio.hengzhen.utils.CircleImageView;

import java.util.List;

public class CourseTeacherAdapter extends RecyclerView.Adapter<CourseTeacherAdapter.ViewHolder> {
    private List<CourseDetailBean.TeacherInfoBean> mData;
    private Context mContext;

    public CourseTeacherAdapter(Context context, List<CourseDetailBean.TeacherInfoBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_course_teacher_list_iitem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows follow mData by index, so the caller must refresh the adapter after changing that
        // list.
        CourseDetailBean.TeacherInfoBean bean = mData.get(position);
        holder.tvName.setText(bean.getName());
        holder.tvTeam.setText(bean.getShanchang());
        holder.tvIndro.setText(bean.getDescription());

        String imgUrl = bean.getHeadimg();
        // A null or empty head image URL shows the default person icon instead of starting a Glide
        // load, which also replaces any image left from a recycled row.
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(mContext).load(imgUrl).into(holder.imgTeacher);
        } else {
            holder.imgTeacher.setImageResource(R.mipmap.icon_default_person);
        }


    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTeam, tvName, tvIndro;
        CircleImageView imgTeacher;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            imgTeacher = itemView.findViewById(R.id.iconTeacher);
            tvTeam = itemView.findViewById(R.id.tvTeam);
            tvIndro = itemView.findViewById(R.id.tvIndro);


        }
    }


}
