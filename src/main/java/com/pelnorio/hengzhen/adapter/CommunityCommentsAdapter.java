/*
 * Shows the comments on a post with avatar, name, time, like count, text and a like button drawn
 * from each comment's like state. The comment list can be replaced or appended to. Unlike the post
 * list, this adapter sends no request for likes. Both taps on the row and on the like button go to
 * the registered CommentsItemClickListener, which handles them.
 */
package com.pelnorio.hengzhen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.bean.CommentsBean;
import com.pelnorio.hengzhen.utils.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CommunityCommentsAdapter extends RecyclerView.Adapter<CommunityCommentsAdapter.ViewHolder> {
    private List<CommentsBean.CommitBean> commentsBeanS;
    private Context mContext;
    public CommentsItemClickListener mImgClickListener;


    public CommunityCommentsAdapter(Context context, List<CommentsBean.CommitBean> CommentsBean) {
        mContext = context;
        commentsBeanS = CommentsBean;
    }
    @Override
    public CommunityCommentsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommunityCommentsAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.community_comments_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final CommentsBean.CommitBean comments = commentsBeanS.get(position);
        Glide.with(mContext)
                .load(comments.getHeadimg())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.icon_default_person)
                .dontAnimate()
                .into(holder.imageHead);
        // Background and tag follow zan == 1; the tag stores the drawable id so whoever handles
        // the like tap can read which icon is showing.
        if (comments.getZan()==1){
            holder.BtnDianzan.setBackground(mContext.getResources().getDrawable(R.mipmap.dianzan));
            holder.BtnDianzan.setTag(R.mipmap.dianzan);
        }else{
            holder.BtnDianzan.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_dianzan_uncheck));
            holder.BtnDianzan.setTag(R.mipmap.icon_dianzan_uncheck);
        }
        holder.friendName.setText(""+comments.getName());
        holder.timeText.setText(""+comments.getCtime());
        holder.PraiseCount.setText(""+comments.getCommit_zans());
        holder.CommunityContent.setText(comments.getContent());
        holder.setPosition(position);
    }
    /**
     * Clears and refills the held list, which is the one given to the constructor when that was
     * non-null; addDate appends without clearing.
     */
    public void update(List<CommentsBean.CommitBean> list){
        if (commentsBeanS == null) {
            commentsBeanS = new ArrayList<>();
        } else {
            commentsBeanS.clear();
        }
        commentsBeanS.addAll(list);
        notifyDataSetChanged();
    }
    public void addDate(List<CommentsBean.CommitBean> list){
        if (commentsBeanS == null) {
            commentsBeanS = new ArrayList<>();
        }
        commentsBeanS.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return commentsBeanS == null ? 0 : commentsBeanS.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView imageHead;
        TextView  friendName,timeText,PraiseCount,CommunityContent;
        /**
         * Set on every bind; the click handlers built once in the constructor read it to find the
         * comment now shown.
         */
        public int position ;
        Button BtnDianzan;
        public ViewHolder(View itemView) {
            super(itemView);
            imageHead = itemView.findViewById(R.id.imageHead);
            friendName = itemView.findViewById(R.id.friend_name);
            timeText = itemView.findViewById(R.id.time_text);
            BtnDianzan = itemView.findViewById(R.id.Btn_dianzan);
            PraiseCount = itemView.findViewById(R.id.PraiseCount);
            CommunityContent = itemView.findViewById(R.id.CommunityContent);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mImgClickListener.CommentsItemClick(commentsBeanS.get(position),position);
                }
            });
            BtnDianzan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the count text view and button along with the comment, so the
                    // listener can update them itself after handling the like.
                    mImgClickListener.DianZanClick(PraiseCount,BtnDianzan,commentsBeanS.get(position),position);
                }
            });
        }
        public void setPosition(int position){
            this.position = position;
        }

    }
    public void setListener(CommentsItemClickListener listener) {
        mImgClickListener = listener;
    }
    public interface CommentsItemClickListener {
        void CommentsItemClick(CommentsBean.CommitBean data,int postion);
        void DianZanClick(TextView PraiseCount,View Btn_dianzan, CommentsBean.CommitBean commentsBean,int postion);

    }
}
