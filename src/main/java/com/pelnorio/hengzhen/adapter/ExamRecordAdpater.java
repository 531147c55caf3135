/*
 * Shows a paged list of exam attempt records in a RecyclerView, one row per ExamRecordBean. Each
 * row builds a title and a one-line summary from the record's start time, question count and
 * completion state. `updata` replaces the rows and `addData` appends a further page. The item
 * click handler is created once per ViewHolder and reads the holder's stored position when tapped,
 * then passes the record and its index to ExamRecordListener.
 */
package com.pelnorio.hengzhen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.bean.ExamRecordBean;
import com.pelnorio.hengzhen.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ExamRecordAdpater extends RecyclerView.Adapter<ExamRecordAdpater.ViewHolder> {

    private Context mContext;
    private List<ExamRecordBean> mData;
    private ExamRecordListener mRecordListener;

    public ExamRecordAdpater(Context context,List<ExamRecordBean> list){
        mContext = context;
        mData = list;

    }

    public void setListener(ExamRecordListener listener){

        mRecordListener = listener;
    }

    /**
     * Clears and refills the list the constructor received rather than replacing the reference.
     */
    public void updata(List<ExamRecordBean> list){

        if (mData == null){
            mData = new ArrayList<>();
        }else {
            mData.clear();
        }
        mData.addAll(list);

        notifyDataSetChanged();;

    }

    /**
     * Appends to the current rows, creating the list if none was given, and redraws everything
     * instead of notifying only the inserted range.
     */
    public void addData(List<ExamRecordBean> list){

        if(mData == null){
            mData = new ArrayList<>();

        }
        mData.addAll(list);

        notifyDataSetChanged();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_exam_record_list_item,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Saves the adapter position on the holder so the click handler made in the constructor
        // knows which record it belongs to.
        holder.position = position;
        ExamRecordBean recordBean = mData.get(position);
        // Uses chname when it is non-null and non-empty, otherwise falls back to name.
        if (recordBean.chname != null && recordBean.chname.length()>0){
            holder.tvCTitle.setText(recordBean.chname);

        }else {
            holder.tvCTitle.setText(recordBean.name);
        }
        String result = "";
        // An is_set of 0 yields a "correct count plus time used" text with use_time formatted by
        // TimeUtils.getRecordTime; any other value yields an "unfinished" text instead.
        if (recordBean.is_set==0){
            result = "做对"+recordBean.true_count+"题，"+" 用时"+TimeUtils.getRecordTime(recordBean.use_time);
        }else {
            result = "未做完";
        }
        // Example: a total_count of 20 with is_set 0 and true_count 15 produces the formatted
        // start time, then " 共20题, 做对15题， 用时" and the formatted duration.
        holder.tvNum.setText(TimeUtils.getRecommendCourseTime(recordBean.start_time)+" 共"+recordBean.total_count+"题, "+result);

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();


    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        int position;
        TextView tvCTitle;
        TextView tvNum;
        ImageView imgArrow;



        public ViewHolder(View itemView) {


            super(itemView);
            tvCTitle = (TextView) itemView.findViewById(R.id.tvCTitle);
            tvNum = (TextView) itemView.findViewById(R.id.tvNum);
            imgArrow = (ImageView) itemView.findViewById(R.id.imgArrow);
            // The listener is made once per holder and reads `position` at tap time, so it follows
            // whatever row the holder was last bound to.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (mRecordListener != null){

                        mRecordListener.examRecordClick(mData.get(position),position);
                    }


                }
            });

        }
    }


    public interface ExamRecordListener{
        void  examRecordClick(ExamRecordBean recordBean,int pos);
    }
}
