/*
 * Shows community posts with avatar, name, text, time, comment and like counts, and a three-column
 * grid of pictures. The post list can be replaced, appended to, or changed for one row at a time.
 * Taps on a post or its comment area go to the listener. Taps on the like area send a request, and
 * on success the adapter flips the post's like state and count itself. Each holder sets its click
 * handlers once and reads the position saved at the latest bind, so clicks act on the post now
 * shown there.
 */
package com.pelnorio.hengzhen.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.activity.ImageViewerActivity;
import com.pelnorio.hengzhen.bean.CommunityBean;
import com.pelnorio.hengzhen.utils.http.HttpServiceUtil;
import com.pelnorio.hengzhen.utils.http.netutils.OnHttpServiceListener;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityAdapter extends RecyclerView.Adapter<CommunityAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Holds the list given to the constructor by reference, so update's clear() empties that same
     * list object.
     */
    public ArrayList<CommunityBean> AllCommunityData;
    public CommunityItemClickListener mListener;
    public CommunityAdapter(Context context, ArrayList<CommunityBean> communityBeenData) {
        mContext = context;
        AllCommunityData = communityBeenData;
    }
    /**
     * Replaces every post; addDate appends instead, for loading further pages.
     */
    public void update(List<CommunityBean> list){
        if (AllCommunityData == null) {
            AllCommunityData = new ArrayList<>();
        } else {
            AllCommunityData.clear();
        }
        AllCommunityData.addAll(list);
        notifyDataSetChanged();
    }
    public void addDate(List<CommunityBean> list){
        if (AllCommunityData == null) {
            AllCommunityData = new ArrayList<>();
        }
        AllCommunityData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * A like value of -1 leaves the like state and count untouched, and a comment count of 0 or
     * less leaves comments untouched. Counts are stored as Strings. Only this row is redrawn.
     */
    public void updateItem(int currentItemPostion, int currentZan, int currentZans, int comments){
        if (currentZan != -1){
            AllCommunityData.get(currentItemPostion).setZan(currentZan);
            AllCommunityData.get(currentItemPostion).setZans(currentZans+"");
        }
        if(comments>0){
            AllCommunityData.get(currentItemPostion).setComments(comments+"");
        }
        notifyItemChanged(currentItemPostion);
    }



    @Override
    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    public CommunityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommunityAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_publiccommunity_list_item, parent, false));
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final CommunityBean communityBean = AllCommunityData.get(position);
        Glide.with(mContext)
                .load(communityBean.getHeadimg())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.icon_add_tupain)
                .dontAnimate()
                .into(holder.imageHead);
        // Posts with an empty name show a sample student name instead.
        if (communityBean.getName().equals("")){
            holder.friendName.setText("示例学员");
        }else{
            holder.friendName.setText(communityBean.getName());
        }
        if(communityBean.getContent() != null && communityBean.getContent().length()>0){
            holder.CommunityContent.setVisibility(View.VISIBLE);
            holder.CommunityContent.setText(communityBean.getContent());
        }else{
            // Hidden rather than left empty, so posts without text take no space for it.
            holder.CommunityContent.setVisibility(View.GONE);
        }

        holder.time_text.setText(""+communityBean.getCtime());
        holder.CommentsCount.setText(""+communityBean.getComments());
        holder.PraiseCount.setText(""+communityBean.getZans());
        if (communityBean.getZan()==1){
            holder.Btn_dianzan.setBackground(mContext.getResources().getDrawable(R.mipmap.dianzan));
            // The tag holds the drawable id matching the icon shown, so code holding the button
            // can read the current like state from it.
            holder.Btn_dianzan.setTag(R.mipmap.dianzan);
        }else{
            holder.Btn_dianzan.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_dianzan_uncheck));
            holder.Btn_dianzan.setTag(R.mipmap.icon_dianzan_uncheck);
        }
        // A new image adapter is built on every bind from the post's JSON picture list.
        CommunityImgAdapter listAdapter = new CommunityImgAdapter(praseImage(communityBean.getPictures()),mContext,false);

        holder.ImgRecyclerView.setAdapter(listAdapter);
        listAdapter.setListener(new CommunityImgAdapter.CommunityImgItemClickListener(){
            @Override
            public void CommunityImgItemClick(List<String> img, int position) {
                Intent intent = new Intent();
                intent.setClass(mContext, ImageViewerActivity.class);
                // Opens the image viewer with the whole picture list and the tapped index.
                intent.putStringArrayListExtra("imagedata", (ArrayList<String>) img);
                intent.putExtra("position", position);
                mContext.startActivity(intent);
            }
            @Override
            public void DeleteImgItem(int postion) {

            }
        });
        holder.setPosition(position);

    }
    /**
     * Parses a JSON array string into Strings, turning each element into text by concatenation.
     * For example, ["a.jpg","b.jpg"] gives [a.jpg, b.jpg]; an empty array gives an empty list.
     */
    public List<String> praseImage(String imgs) {
        List<String> img = new ArrayList<>();
        JSONArray imgArray = JSONArray.parseArray(imgs);
        if (imgArray != null && imgArray.size() > 0) {
            for (int i = 0; i < imgArray.size(); i++) {
                img.add(imgArray.get(i) + "");
            }
        }
        return img;
    }

    @Override
    public int getItemCount() {
        return AllCommunityData == null ? 0 : AllCommunityData.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linear1;
        TextView friendName, CommunityContent, time_text, PraiseCount, CommentsCount;
        Button Btn_dianzan;
        LinearLayout Btn_dianzan_lay,commentsLay;
        ImageView imageHead, friendImage;
        RecyclerView ImgRecyclerView;

        /**
         * Refreshed by onBindViewHolder; the click handlers built once in the constructor read it
         * at click time.
         */
        private int position;
        public void setPosition(int position){
            this.position = position;
        }
        @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
        public ViewHolder(View itemView) {
            super(itemView);
            imageHead = itemView.findViewById(R.id.imageHead);
            friendName = itemView.findViewById(R.id.friend_name);
            linear1 = itemView.findViewById(R.id.linear1);
            CommunityContent = itemView.findViewById(R.id.CommunityContent);
            time_text = itemView.findViewById(R.id.time_text);
            CommentsCount = itemView.findViewById(R.id.CommentsCount);// 评论数量
            PraiseCount = itemView.findViewById(R.id.PraiseCount);
            Btn_dianzan = itemView.findViewById(R.id.Btn_dianzan);
            Btn_dianzan_lay = itemView.findViewById(R.id.Btn_dianzan_lay);
            commentsLay = itemView.findViewById(R.id.commentsLay);
            ImgRecyclerView = itemView.findViewById(R.id.ImgRecyclerView);
            GridLayoutManager layoutManager = new GridLayoutManager(mContext,3);
            ImgRecyclerView.setLayoutManager(layoutManager);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole item and the comments area report the same event to the listener.
                    mListener.CommunityItemClick(AllCommunityData.get(position),position);
                }
            });
            commentsLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.CommunityItemClick(AllCommunityData.get(position),position);
                }
            });


            Btn_dianzan_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The like area and the button inside it both send a "post" like request.
                    DianZan(position,"post");
                }
            });
            Btn_dianzan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DianZan(position,"post");
                }
            });
        }
    }
    public void setListener(CommunityItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Sends the post id and type to the like endpoint. The position is captured when the request
     * goes out and is used to index AllCommunityData again when the reply arrives.
     */
    public void DianZan(final int position,String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("pid", AllCommunityData.get(position).getId());// 朋友圈ID
        map.put("type",type);
        HttpServiceUtil.getDataReturnResult(map, "/yishi/Community/addZans", new OnHttpServiceListener() {
            @Override
            public void result(Object result) {
                String resultS = result.toString();
                JSONObject jsonObject = JSONObject.parseObject(resultS);
                // On code "200" the local state flips. For example, a post with zan 0 and zans "4"
                // becomes zan 1 and zans "5", and the reverse lowers the count by one. Then only
                // that row is redrawn.
                if (jsonObject.get("code").toString().equals("200")) {
                    if (AllCommunityData.get(position).getZan()==1){
                        AllCommunityData.get(position).setZan(0);
                        AllCommunityData.get(position).setZans((Integer.parseInt(AllCommunityData.get(position).getZans())-1)+"");
                    }else{
                        AllCommunityData.get(position).setZan(1);
                        AllCommunityData.get(position).setZans((Integer.parseInt(AllCommunityData.get(position).getZans())+1)+"");
                    }
                    notifyItemChanged(position);
                } else if (jsonObject.get("code").toString().equals("204")) {
                    // Code "204" shows the server's message; any other code changes nothing.
                    ToastUtil.showToast(mContext, jsonObject.get("message") + ""
                            , R.mipmap.cuo, 2000);

                }
            }
            @Override
            public void error(String errMsg) {
                super.error(errMsg);
                ToastUtil.showToast(mContext, errMsg
                        , R.mipmap.cuo, 2000);
            }
        });
    }

    /**
     * Callbacks for taps on a post, and for a like tap given the count view, button, post and
     * position.
     */
    public interface CommunityItemClickListener {
        void CommunityItemClick(CommunityBean data,int postion);
        void DianZanClick(TextView PraiseCount,View Btn_dianzan,CommunityBean data,int postion);
    }
}
