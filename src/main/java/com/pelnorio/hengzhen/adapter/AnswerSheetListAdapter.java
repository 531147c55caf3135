/*
 * Shows an answer sheet as one row per question type, each row holding a grid of that type's
 * questions. The map passed in supplies the rows: its keys become titles and its Boolean lists
 * become grid contents. Each row's grid gets a one-based starting number, found by counting the
 * questions in all earlier rows. Taps on a grid cell are turned into a single number and passed to
 * the registered AnswerSheetListener.
 */
package com.pelnorio.hengzhen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.pelnorio.hengzhen.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 总答题卡adapter
 */

public class AnswerSheetListAdapter extends RecyclerView.Adapter<AnswerSheetListAdapter.ViewHolder> {
    /**
     * Row keys, copied from the map's key set so rows follow that set's iteration order; stays
     * null when no map is given, which makes getItemCount return 0.
     */
    private List<String> mData;
    private Context mContext;
    /**
     * Read when each holder's grid adapter is built, so it must be set before any holder is
     * created, which the constructor does.
     */
    private boolean mNoEmpty;
    //默认类型
    private String mDefaultType;
    //所有题
    private Map<String, List<Boolean>> mTotal;
    private AnswerSheetListener mSheetListener;

    public AnswerSheetListAdapter(Context context, Map<String, List<Boolean>> datas, String currentType) {
        mContext = context;
        mDefaultType = currentType;
        if (datas != null) {
            mData = new ArrayList<>();
            mData.addAll(datas.keySet());
            mTotal = datas;
        }
    }

    public AnswerSheetListAdapter(Context context, Map<String, List<Boolean>> datas, boolean noEmpty, String currentType) {
        mContext = context;
        mDefaultType = currentType;
        if (datas != null) {
            mData = new ArrayList<>();
            mData.addAll(datas.keySet());
            mTotal = datas;
            // Unlike the other constructor, this also keeps the noEmpty flag, but only when the
            // map is non-null.
            mNoEmpty = noEmpty;
        }
    }

    public void setListener(AnswerSheetListener listener) {
        mSheetListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_answer_sheet_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String typeName = mData.get(position);
        // Drops the key's first character for the title, so a key like "1单选" shows "单选"; null,
        // empty or one-character keys show the default type instead.
        if (!TextUtils.isEmpty(typeName) && typeName.length() > 1) {
            holder.tvType.setText(typeName.substring(1, typeName.length()));
        } else {
            holder.tvType.setText(mDefaultType);
        }
        // Each holder keeps one grid adapter for its lifetime and refills it here with this row's
        // list and starting number.
        holder.adapter.updata(mTotal.get(mData.get(position)), getStart(position));
        holder.position = position;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        GridView gridView;
        TextView tvType;
        AnswerSheetAdapter adapter;
        int position;

        public ViewHolder(View itemView) {
            super(itemView);
            gridView = itemView.findViewById(R.id.gridview);
            tvType = itemView.findViewById(R.id.tvPaperTitle);
            // Built empty (null data) and filled on each bind through updata.
            adapter = new AnswerSheetAdapter(null, mContext, 0, mNoEmpty);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    if (mSheetListener != null) {
                        mSheetListener.ClickItem(getStart(position) + pos + position);
                    }
                }
            });
        }
    }

    /**
     * Counts the questions in all rows before this one and adds 1. With row sizes 5, 3 and 4, row
     * 2 starts at 5 + 3 + 1 = 9 and row 0 at 1. It rereads mTotal's key set, so that set's order
     * must still match mData.
     */
    private int getStart(int position) {
        if (position == 0) {
            return 0+1;
        }
        List<String> list = new ArrayList<>(mTotal.keySet());
        int max = 0;
        for (int i = 0; i < position; i++) {
            max = max + mTotal.get(list.get(i)).size();
        }
        return max+1;
    }

    public interface AnswerSheetListener {
        void ClickItem(int pos);
    }
}
