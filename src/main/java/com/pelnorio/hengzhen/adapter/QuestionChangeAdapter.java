/*
 * Builds, once in the constructor, a list of chapters whose star level changed relative to a
 * snapshot stored under CHAPTER_FILE, and shows each as a row with old and new star bars and an up
 * or down icon. chapterData parses the snapshot, pairs each current chapter with the first saved
 * one of equal chid, and comparaRate adds a new TreePoint row only when the two star levels
 * differ. When no row results, the listener passed to the constructor gets emptyLitener.
 */
package com.pelnorio.hengzhen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.bean.TreePoint;
import com.pelnorio.hengzhen.presenter.PaperPresenter;
import com.pelnorio.hengzhen.utils.FileUtil;
import com.pelnorio.hengzhen.view.StarBar;

import java.util.ArrayList;
import java.util.List;

public class QuestionChangeAdapter extends RecyclerView.Adapter<QuestionChangeAdapter.ViewHolder> {

    private Context mContext;
    private List<TreePoint> mBeanList;
    /**
     * Display rows created by comparaRate, separate from the input chapters in mBeanList.
     */
    private List<TreePoint> mData;
    private QuestionChageListener mChageListener;

    public void setListener(QuestionChageListener listener) {
        mChageListener = listener;
    }

    public QuestionChangeAdapter(Context context, List<TreePoint> data, QuestionChageListener listener) {
        this.mContext = context;
        this.mBeanList = data;
        mChageListener = listener;

        // Runs while constructing, so only a listener given to the constructor can receive
        // emptyLitener; one set later through setListener misses it.
        chapterData();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_question_change_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TreePoint treePoint = mData.get(position);
        holder.imgIcon.setImageResource(R.mipmap.icon_point);
        // comparaBean always passes false for both line flags, so rows built here show neither
        // connector.
        if (treePoint.hasTopLine) {
            holder.viewUp.setVisibility(View.VISIBLE);
        } else {
            holder.viewUp.setVisibility(View.INVISIBLE);
        }
        if (treePoint.hasEndLine) {
            holder.viewDown.setVisibility(View.VISIBLE);
            holder.viewMargin.setVisibility(View.VISIBLE);
        } else {
            holder.viewDown.setVisibility(View.INVISIBLE);
            holder.viewMargin.setVisibility(View.INVISIBLE);
        }

        holder.tvCTitle.setText(treePoint.getChname());
        holder.starBar.setStarMark(treePoint.lastStart);
        holder.starBarNew.setStarMark(treePoint.newStart);

        // Rows exist only for changed levels, so equal values do not occur here; a lower new level
        // shows the down icon, a higher one the up icon.
        if (treePoint.lastStart > treePoint.newStart) {
            holder.mImgState.setImageResource(R.mipmap.icon_q_down);
        } else {
            holder.mImgState.setImageResource(R.mipmap.icon_q_up);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    private void chapterData() {
        mData = new ArrayList<>();

        String LocalTreePointS = FileUtil.getJsonFromSD("CHAPTER_FILE");
        // An empty stored string becomes an empty JSON array, giving no old chapters and therefore
        // no rows.
        if (LocalTreePointS.equals("") || LocalTreePointS.length() <= 0) {
            LocalTreePointS = "[]";
        }

        List<TreePoint> oldList = JSON.parseArray(LocalTreePointS, TreePoint.class);

        for (int i = 0; i < mBeanList.size(); i++) {
            TreePoint q = mBeanList.get(i);
            // A chapter with no saved counterpart of the same chid produces no row; chid must be
            // non-null on current chapters for equals.
            for (int j = 0; j < oldList.size(); j++) {
                TreePoint qOld = oldList.get(j);
                if (q.chid.equals(qOld.chid)) {
                    comparaBean(q, qOld);
                    break;
                }
            }
        }

        if (mChageListener != null) {
            if (mData.size() < 1) {
                mChageListener.emptyLitener();
            }
        }
    }

    private void comparaBean(TreePoint q, TreePoint oldQ) {
        comparaRate(q.rate, oldQ.rate, q.chname, false, false);
    }

    /**
     * 0 没有改变    1 提高   2 下降
     */
    private int comparaRate(String star, String starOld, String name, boolean hasUp, boolean hasDown) {
        // Both rates are turned into star levels with PaperPresenter.getStarState before
        // comparing; for example old level 2 and new level 4 add a row with isHigh true and return
        // 1.
        int nStar = PaperPresenter.getStarState(star);
        int oStar = PaperPresenter.getStarState(starOld);
        if (nStar != oStar) {
            if (nStar > oStar) {//提高
                TreePoint tOne = new TreePoint();
                tOne.chname = name;
                tOne.newStart = nStar;
                tOne.lastStart = oStar;
                tOne.isHigh = true;

                tOne.hasTopLine = hasUp;
                tOne.hasEndLine = hasDown;

                mData.add(tOne);
                return 1;
            } else {//降低
                TreePoint tOne = new TreePoint();
                tOne.chname = name;
                tOne.newStart = nStar;
                tOne.lastStart = oStar;
                tOne.isHigh = false;

                tOne.hasTopLine = hasUp;
                tOne.hasEndLine = hasDown;

                mData.add(tOne);
                return 2;
            }
        } else {
            return 0;
        }
    }

    /**
     * Single callback, fired from chapterData when no chapter changed level.
     */
    public interface QuestionChageListener {
        void emptyLitener();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCTitle;
        View viewUp;
        View viewDown;
        View viewMargin;
        ImageView imgIcon;
        StarBar starBar;
        ImageView mImgState;
        ImageView imgArrow;

        StarBar starBarNew;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCTitle = itemView.findViewById(R.id.tvCTitle);
            viewUp = itemView.findViewById(R.id.viewUp);
            viewDown = itemView.findViewById(R.id.viewDown);
            viewMargin = itemView.findViewById(R.id.viewMargin);
            imgIcon = itemView.findViewById(R.id.imgSign);
            starBar = itemView.findViewById(R.id.starBar);
            mImgState = itemView.findViewById(R.id.imgState);
            imgArrow = itemView.findViewById(R.id.imgArrow);

            imgArrow.setVisibility(View.GONE);

            starBarNew = itemView.findViewById(R.id.starBarNew);
        }
    }
}
