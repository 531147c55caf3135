/*
 * Backs the answer-sheet grid: each Boolean colours one numbered circle, and the number shown is
 * mStart plus the index. By default null is red, true is blue and false is gray. With noEmpty set,
 * only true is blue and both false and null are red. updata swaps in new results and a new
 * starting number, then refreshes.
 */
package com.pelnorio.hengzhen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelnorio.hengzhen.R;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

/**
 * <p>
 * describe：答题卡adapter
 * <p>
 */
public class AnswerSheetAdapter extends BaseAdapter {
    private List<Boolean> mDatas;
    private Context mContext;
    /**
     * Number shown for index 0; with start 11 the cells read 11, 12, 13 and so on.
     */
    private int mStart;
    /**
     * Set only by the four-argument constructor; otherwise false.
     */
    private boolean mNoEmpty;

    public class ViewHolder {
        AutofitTextView tvAnswerC;
    }

    public AnswerSheetAdapter(List<Boolean> datas, Context context, int start) {
        mDatas = datas;
        mContext = context;
        mStart = start;
    }

    public AnswerSheetAdapter(List<Boolean> datas, Context context, int start, boolean noEmpty) {
        mDatas = datas;
        mContext = context;
        mStart = start;
        mNoEmpty = noEmpty;
    }

    /**
     * Refills the list it already holds, or creates one if it was null, then renumbers from the
     * new start.
     */
    public void updata(List<Boolean> sb, int start) {
        if (mDatas != null) {
            mDatas.clear();
        } else {
            mDatas = new ArrayList<>();
        }
        mStart = start;
        mDatas.addAll(sb);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new view is inflated only when there is none to reuse; recycled views carry their
        // holder in the tag.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_answer_sheet_list_item, viewGroup, false);
            holder = new ViewHolder();
            holder.tvAnswerC = (AutofitTextView) view.findViewById(R.id.tvAnswerC);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Boolean res = mDatas.get(i);

        if (mNoEmpty) {
            // The null check comes first because unboxing a null Boolean would throw.
            if (res != null && res) {
                holder.tvAnswerC.setBackgroundResource(R.drawable.shape_circle_blue);
                holder.tvAnswerC.setTextColor(mContext.getResources().getColor(R.color.color_30ABFD));
            } else {
                holder.tvAnswerC.setBackgroundResource(R.drawable.shape_circle_red);
                holder.tvAnswerC.setTextColor(mContext.getResources().getColor(R.color.color_E61414));
            }
        } else {
            if (res == null) {
                holder.tvAnswerC.setBackgroundResource(R.drawable.shape_circle_red);
                holder.tvAnswerC.setTextColor(mContext.getResources().getColor(R.color.color_E61414));
            } else {
                if (res) {
                    holder.tvAnswerC.setBackgroundResource(R.drawable.shape_circle_blue);
                    holder.tvAnswerC.setTextColor(mContext.getResources().getColor(R.color.color_30ABFD));
                } else {
                    holder.tvAnswerC.setBackgroundResource(R.drawable.shape_circle_gray);
                    holder.tvAnswerC.setTextColor(mContext.getResources().getColor(R.color.color_9C9B9B));
                }
            }
        }

        // The empty-string prefix turns the int into text. Passing the bare int would make setText
        // treat it as a resource id.
        holder.tvAnswerC.setText("" + (mStart + i));
        return view;
    }
}
