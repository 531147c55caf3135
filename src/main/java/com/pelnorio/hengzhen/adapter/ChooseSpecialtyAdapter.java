/*
 * Lists specialties as tappable labels and highlights the one whose cid equals the selected cid.
 * The first selection comes from the logged-in user's class id, or from the stored "USER_CID"
 * value when not logged in. A tap reports the specialty to the listener, makes its cid the
 * selection and redraws every row, so only matching rows stay highlighted.
 */
package com.pelnorio.hengzhen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.bean.SpecialtyBean;
import com.pelnorio.hengzhen.bean.User;
import com.pelnorio.hengzhen.utils.SPUtil;

import java.util.List;

import me.grantland.widget.AutofitTextView;

/**
 * 选择专业adapter
 */

public class ChooseSpecialtyAdapter extends RecyclerView.Adapter<ChooseSpecialtyAdapter.ViewHolder> {
    private List<SpecialtyBean> mDatas;
    private Context mContext;
    /**
     * Currently selected cid. Rows are compared to it on each bind, so changing it only shows
     * after a redraw.
     */
    private String mCid;
    private SpecialtyChooseListener mListener;

    public ChooseSpecialtyAdapter(List<SpecialtyBean> datas, Context context) {
        mDatas = datas;
        mContext = context;
        boolean isLogin = SPUtil.getShareBooleanData("IS_LOGIN");
        if (isLogin) {
            mCid = User.getInstance().getClassid();
        } else {
            mCid = SPUtil.getShareStringData("USER_CID");
        }
    }

    public void updateSpecialty(List<SpecialtyBean> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public void setListener(SpecialtyChooseListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_specialty_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SpecialtyBean bean = mDatas.get(position);
        // A specialty with an empty cid is never highlighted, even when mCid is also empty.
        if (TextUtils.isEmpty(bean.cid) || !bean.cid.equals(mCid)) {
            holder.tvSepcialty.setBackgroundResource(R.drawable.shape_specialty_bg);
            holder.tvSepcialty.setTextColor(mContext.getResources().getColor(R.color.color_444C56));
        } else {
            holder.tvSepcialty.setBackgroundResource(R.mipmap.icon_choose_specialty);
            holder.tvSepcialty.setTextColor(mContext.getResources().getColor(R.color.color_white));
        }
        holder.tvSepcialty.setText(bean.cname);
        holder.tvSepcialty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The listener runs before mCid changes, so during the callback the adapter
                    // still holds the previous selection.
                    mListener.chooseSpecialty(bean);
                }
                mCid = bean.cid;
                // Redraws all rows, not just the tapped one, so the old highlight is cleared too.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AutofitTextView tvSepcialty;

        public ViewHolder(View itemView) {
            super(itemView);
            tvSepcialty = itemView.findViewById(R.id.tvSpecialty);
        }
    }

    public interface SpecialtyChooseListener {
        void chooseSpecialty(SpecialtyBean bean);
    }
}
