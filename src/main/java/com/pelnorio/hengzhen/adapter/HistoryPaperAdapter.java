/*
 * Lists past papers in a RecyclerView, one row per HistoryBean, showing the title, the difficulty
 * and, for a logged-in user, progress on that paper. Each bind decides whether the paper is locked
 * from its `is_vip` value, the stored login flag and the current user's student status. The result
 * goes on the holder's `isLock` field and sets the row icon. A tap on a row passes the bean and
 * that lock flag to HistoryPaperListener, which decides what to do with a locked paper.
 */
package com.pelnorio.hengzhen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.bean.HistoryBean;
import com.pelnorio.hengzhen.bean.User;
import com.pelnorio.hengzhen.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

// 真题如往年试卷
public class HistoryPaperAdapter extends RecyclerView.Adapter<HistoryPaperAdapter.ViewHolder> {

    private List<HistoryBean> mDatas;
    private Context mContext;
    private HistoryPaperListener mListener;

    public HistoryPaperAdapter(List<HistoryBean> mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
    }

    public void setListener(HistoryPaperListener listener){
        mListener = listener;
    }
    /**
     * A null page is ignored and triggers no redraw; otherwise rows are appended.
     */
    public void addData(List<HistoryBean> list){

        if (list != null){

            if (mDatas == null){
                mDatas = new ArrayList<>();

            }
            mDatas.addAll(list);
            notifyDataSetChanged();
        }

    }
    /**
     * Always empties the rows first, so passing null leaves the list empty and still refreshes the
     * view.
     */
    public void replaceData(List<HistoryBean> list){

        if (mDatas!=null){
            mDatas.clear();

        }else {
            mDatas = new ArrayList<>();
        }
        if (list != null){
            mDatas.addAll(list);

        }
        notifyDataSetChanged();

    }

    public interface  HistoryPaperListener{

        /**
         * isLock is true only for a VIP paper when the user is not both logged in and a student.
         */
        void  clickItem(HistoryBean paperBean,boolean isLock);

    }

    @Override
    public HistoryPaperAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_history_paper_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(HistoryPaperAdapter.ViewHolder holder, int position) {
        final HistoryBean historyBean = mDatas.get(position);
        holder.tvTitle.setText(historyBean.ptitle);
        String result = "";
        // Progress text is added only when the shared "IS_LOGIN" flag is set. Tips "0", "1" and
        // "2" give done-count with accuracy, not started and unfinished; any other value adds
        // nothing.
        if (SPUtil.getShareBooleanData("IS_LOGIN")){
            if ("0".equals(historyBean.tips)){
                result = ", "+"已做过"+historyBean.num+"次, 正确率"+historyBean.accu;
            }else if ("1".equals(historyBean.tips)){
                result = ", "+"未开始答题";
            }else if ("2".equals(historyBean.tips)){
                result = ", "+"未做完";
            }
        }

        // Example: diff "3", tips "0", num "2", accu "80%" for a logged-in user gives "难度3, 已做过2次,
        // 正确率80%".
        holder.tvInfo.setText("难度"+historyBean.diff+result);
        // Reset on each bind because holders are recycled and only the locked branch below sets it
        // to true.
        holder.isLock = false;
        holder.position = position;
        // Empty or "0" is_vip shows the plain arrow. "1" shows the unlocked icon for a logged-in
        // student, otherwise the lock icon and sets isLock. Other values leave the icon from the
        // previous bind.
        if (TextUtils.isEmpty(historyBean.is_vip) || "0".equals(historyBean.is_vip)){
            holder.imgIcon.setImageResource(R.mipmap.icon_more);
        }else if ("1".equals(historyBean.is_vip)){
            if (SPUtil.getShareBooleanData("IS_LOGIN") && "1".equals(User.getInstance().getIs_student())){
                holder.imgIcon.setImageResource(R.mipmap.icon_unlock);

            }else {
                holder.imgIcon.setImageResource(R.mipmap.icon_lock);
                holder.isLock = true;
            }
        }

    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvInfo;
        ImageView imgIcon;
        int position;
        boolean isLock;
        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvPaperTitle);
            tvInfo = (TextView) itemView.findViewById(R.id.tvPaperInfo);
            imgIcon = (ImageView) itemView.findViewById(R.id.imgIcon);
            // Created once per holder, it reads `position` and `isLock` from the last bind when
            // tapped.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null){
                        mListener.clickItem(mDatas.get(position),isLock);
                    }
                }
            });

        }
    }
}
