/*
 * Chat list whose only filter is "teacher messages only". Every message is kept in mAllList, and
 * mList holds the ones currently shown. addItemUpdate appends to both lists when the message
 * passes the filter, and setOnlyTeacher rebuilds mList from mAllList. Each row is the sender's
 * name, colored one way for the user's own name and another for everyone else, followed by the
 * content converted through SpanResource.
 */
package com.pelnorio.hengzhen.zshd_live.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gensee.chat.gif.SpanResource;
import com.gensee.entity.ChatMsg;
import com.pelnorio.hengzhen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播聊天列表
 */
public class GeeseeContentAdapter extends RecyclerView.Adapter<GeeseeContentAdapter.ViewHolder> {

    /**
     * The mask is 7. A role matches if any of these bits is set: role 2 gives 2 & 7 = 2, which
     * counts as a teacher, while role 8 gives 0.
     */
    private static final int ROLE_TEACHER = 1 | 2 | 4;// 组织者、主讲、嘉宾
    private Context mContext;
    /**
     * The unfiltered history is kept so that turning the filter off can restore every message.
     */
    private List<ChatMsg> mAllList = new ArrayList<>();
    private List<ChatMsg> mList = new ArrayList<>();
    /**
     * Stands in as the sender of the user's own messages and chooses the name color; if it is
     * unset, own messages show "null：".
     */
    private String mName;
    private boolean mOnlyTeacher;

    public GeeseeContentAdapter(Context context) {
        this.mContext = context;
    }

    public void setName(String nickName) {
        this.mName = nickName;
    }

    public void setOnlyTeacher(boolean onlyTeacher) {
        this.mOnlyTeacher = onlyTeacher;
        mList.clear();
        for (ChatMsg msg : mAllList) {
            if (isShow(msg)) {
                mList.add(msg);
            }
        }
        // A full refresh is needed because a filter change can add or remove rows anywhere in the
        // list.
        notifyDataSetChanged();
    }

    public void addItemUpdate(ChatMsg msg, int position) {
        mAllList.add(msg);
        if (isShow(msg)) {
            mList.add(msg);
            notifyItemInserted(position + 1);
        }
    }

    private boolean isShow(ChatMsg msg) {
        // With the filter off, every message is shown.
        return !mOnlyTeacher || (msg.getSenderRole() & ROLE_TEACHER) != 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder((TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_geesee_content_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChatMsg msg = mList.get(position);
        // 自己发送的消息没有发送者
        String sender = TextUtils.isEmpty(msg.getSender()) ? mName : msg.getSender();
        int nameColor = TextUtils.equals(sender, mName) ? R.color.color_2095FA : R.color.color_9C9B9B;
        SpannableStringBuilder builder = new SpannableStringBuilder(sender + "：");
        // The span is set before the content is appended, so only the "name：" prefix is colored.
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, nameColor)), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(SpanResource.convetToSpan(msg.getContent(), mContext));
        holder.mTvContent.setText(builder);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The item layout's root must be a TextView, because onCreateViewHolder casts it.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvContent;

        ViewHolder(TextView itemView) {
            super(itemView);
            mTvContent = itemView;
        }
    }
}
