/*
 * Shows one community post passed in through the serialized "CommunityData" extra, with its
 * author, text, counts, image grid and like state, then fetches its comments from the server.
 * initView must read the post before initData uses it, and onCreate calls them in that order.
 * Likes on the post and on single comments both go through the static CommunityFragment.DianZan
 * helper, with "post" or "commit" as the kind. Sending a comment writes a new count into
 * CommunityFragment's static fields and reloads the comment list, whose result also refreshes the
 * counts shown.
 */
package com.pelnorio.hengzhen.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.adapter.CommunityCommentsAdapter;
import com.pelnorio.hengzhen.adapter.CommunityImgAdapter;
import com.pelnorio.hengzhen.bean.CommentsBean;
import com.pelnorio.hengzhen.bean.CommunityBean;
import com.pelnorio.hengzhen.bean.User;
import com.pelnorio.hengzhen.fragment.CommunityFragment;
import com.pelnorio.hengzhen.utils.CircleImageView;
import com.pelnorio.hengzhen.utils.http.HttpServiceUtil;
import com.pelnorio.hengzhen.utils.http.netutils.OnHttpServiceListener;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态详情页
 */

public class CommunityDetail extends Activity {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.imageHead)
    CircleImageView imageHead;
    @BindView(R.id.friend_name)
    TextView friendName;
    @BindView(R.id.time_text)
    TextView timeText;
    @BindView(R.id.CommunityContent)
    TextView CommunityContent;
    @BindView(R.id.ImgRecyclerView)
    RecyclerView ImgRecyclerView;
    @BindView(R.id.CommentsCount)
    TextView CommentsCount;
    @BindView(R.id.PraiseCount)
    TextView PraiseCount;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;
    @BindView(R.id.imgEmpty)
    ImageView imgEmpty;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.tvEmptyBtn)
    TextView tvEmptyBtn;
    @BindView(R.id.CommentsRecyclerView)
    RecyclerView CommentsRecyclerView;
    @BindView(R.id.EdCommentsContent)
    EditText EdCommentsContent;
    @BindView(R.id.Btn_dianzan)
    Button BtnDianzan;


    private Context mContext;
    /**
     * Taken from the launching Intent; every later method dereferences it, so the screen expects
     * the extra to be present.
     */
    private CommunityBean communityBean;
    private CommunityCommentsAdapter communityCommentsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    protected void initView() {
        setContentView(R.layout.activity_community_detail);
        ButterKnife.bind(this);
        tvTitle.setText("动态详情");
        mContext = this;
        communityBean = (CommunityBean) getIntent().getSerializableExtra("CommunityData");
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void initData() {
        Glide.with(mContext).load(communityBean.getHeadimg()).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.icon_default_person)
                .dontAnimate()
                .into(imageHead);
        friendName.setText(communityBean.getName());
        CommunityContent.setText(communityBean.getContent());
        timeText.setText(communityBean.getCtime() + "");
        CommentsCount.setText(communityBean.getComments() + "");
        PraiseCount.setText(communityBean.getZans() + "");
        // A zan value of 1 marks a post the user has already liked. The tag is set in both
        // branches to the drawable resource that matches the state, but the background is changed
        // only for a liked post.
        if (communityBean.getZan() == 1) {
            BtnDianzan.setBackground(mContext.getResources().getDrawable(R.mipmap.dianzan));
            BtnDianzan.setTag(R.mipmap.dianzan);
        } else {
            BtnDianzan.setTag(R.mipmap.icon_dianzan_uncheck);
        }

        // Images are laid out three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        ImgRecyclerView.setLayoutManager(layoutManager);
        CommunityImgAdapter listAdapter = new CommunityImgAdapter(praseImage(communityBean.getPictures()), mContext, false);
        ImgRecyclerView.setAdapter(listAdapter);
        listAdapter.setListener(new CommunityImgAdapter.CommunityImgItemClickListener() {
            @Override
            public void CommunityImgItemClick(List<String> imgs, int position) {
                Intent intent = new Intent();
                intent.setClass(mContext, ImageViewerActivity.class);
                intent.putStringArrayListExtra("imagedata", (ArrayList<String>) imgs);
                intent.putExtra("position", position);
                startActivity(intent);
            }

            @Override
            public void DeleteImgItem(int postion) {

            }
        });

        CommentsRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        CommentsRecyclerView.setNestedScrollingEnabled(false);
        // Starts with no data; initCommentData fills it once the server answers.
        communityCommentsAdapter = new CommunityCommentsAdapter(mContext, null);
        CommentsRecyclerView.setAdapter(communityCommentsAdapter);
        communityCommentsAdapter.setListener(new CommunityCommentsAdapter.CommentsItemClickListener() {

            @Override
            public void CommentsItemClick(CommentsBean.CommitBean commentsBean, int position) {
            }

            @Override
            public void DianZanClick(TextView PraiseCount, View buttonView, CommentsBean.CommitBean commentsBean, int position) {
                // Comment likes pass the comment id with kind "commit", while the post's own
                // button passes "post".
                CommunityFragment.DianZan(PraiseCount, buttonView, mContext, commentsBean.getCommit_id() + "", "commit");
            }
        });


        initCommentData();

    }


    public List<String> praseImage(String imgs) {
        // Example: the text ["a.jpg","b.jpg"] yields a two-item list. A null parse result or an
        // empty array yields an empty list, so the adapter never receives null. Each element is
        // turned into its string form with + "".
        JSONArray imgArray = JSONArray.parseArray(imgs);
        List<String> img = new ArrayList<>();
        if (imgArray != null && imgArray.size() > 0) {
            for (int i = 0; i < imgArray.size(); i++) {
                img.add(imgArray.get(i) + "");
            }
        }
        return img;
    }

    /**
     * 加载评论数据
     */
    private void initCommentData() {

        Map map = new HashMap();
        // The post id is the only parameter; the response carries both the comments and a fresh
        // copy of the post.
        map.put("pid", communityBean.getId());

        HttpServiceUtil.getDataReturnObject(map, "/yishi/Community/detail", CommentsBean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object data) {
                CommentsBean commentsBean = (CommentsBean) data;
                // Counts are refreshed from the server only when comments exist; with none,
                // setEmpty(0) shows the empty view and the counts from the Intent stay.
                if (commentsBean.getCommit() != null && commentsBean.getCommit().size() > 0) {
                    updateCommunityData(commentsBean);
                    communityCommentsAdapter.update(commentsBean.getCommit());
                } else {
                    setEmpty(0);
                }
            }

            @Override
            public void error(String errMsg) {
                // A failed load gets only the listener's default handling; the list and counts
                // stay as they were.
                super.error(errMsg);
            }
        });

    }


    /**
     * Swaps the empty view for the list and shows the server's comment and like counts.
     */
    public void updateCommunityData(CommentsBean data) {
        llEmpty.setVisibility(View.GONE);
        CommentsRecyclerView.setVisibility(View.VISIBLE);
        CommentsCount.setText(data.getCommunity().getComments() + "");
        PraiseCount.setText(data.getCommunity().getZans() + "");
    }


    @OnClick({R.id.imgBack, R.id.SendCommentContent, R.id.Btn_dianzan})
    public void OnClick(View V) {
        switch (V.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.SendCommentContent://评论
                // A missing or empty user id counts as logged out, and no request is made.
                if (User.getInstance(mContext).getU_id() == null || User.getInstance(mContext).getU_id().equals("")) {
                    ToastUtil.showToast(this, "请先登录", R.mipmap.cuo, 1000);
                } else {
                    SendMyComment();
                }
                break;

            case R.id.Btn_dianzan:
                // The post id and the like-count view are handed to the shared helper, together
                // with this button.
                CommunityFragment.DianZan(PraiseCount, BtnDianzan, mContext, communityBean.getId(), "post");
                break;
        }
    }

    /**
     * 提交数据
     */
    private void SendMyComment() {
        // The keyboard is hidden before the empty check, so it closes even when nothing is sent.
        closeImm(EdCommentsContent);  //隐藏键盘
        final String MyCommentsContent = EdCommentsContent.getText().toString();
        // Only zero-length text is skipped; the text is not trimmed, so whitespace alone is still
        // sent.
        if (MyCommentsContent.length() == 0) {
        } else {
            Map map = new HashMap();
            map.put("pid", communityBean.getId());
            map.put("content", MyCommentsContent);
            HttpServiceUtil.getDataReturnData(map, "/yishi/Community/addComments", new OnHttpServiceListener() {
                @Override
                public void result(Object data) {
                    String uplce = (String) data;
                    CommunityFragment.isChange = true;
                    // Derived from the number on screen: if CommentsCount shows 5, currentComments
                    // becomes 6; isChange is raised alongside it.
                    CommunityFragment.currentComments = Integer.parseInt(CommentsCount.getText().toString()) + 1;
                    EdCommentsContent.setText("");
                    // Reloading replaces the list and, when it is non-empty, also replaces the
                    // shown counts with the server's.
                    initCommentData();
                }

                @Override
                public void error(String errMsg) {
                    super.error(errMsg);
                }
            });

        }

    }

    public void closeImm(EditText view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏键盘
    }


    /**
     * Mode 0 means no comments, with the button hidden by INVISIBLE so its space is kept; modes 1
     * and 2 show a retry button for a load failure or a poor network. Any other mode just shows
     * the empty view with its previous contents.
     */
    private void setEmpty(int mode) {
        CommentsRecyclerView.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
        if (mode == 2) {
            tvEmptyBtn.setVisibility(View.VISIBLE);
            tvEmptyBtn.setText("重试");
            imgEmpty.setImageResource(R.mipmap.icon_default_nonet);
            tvEmpty.setText("手机网络不佳，请稍后重试");
        } else if (mode == 0) {
            tvEmptyBtn.setVisibility(View.INVISIBLE);
            tvEmptyBtn.setText("评论");
            imgEmpty.setImageResource(R.mipmap.icon_default_nocourse);
            tvEmpty.setText("暂无评论～");
        } else if (mode == 1) {
            tvEmptyBtn.setVisibility(View.VISIBLE);
            tvEmptyBtn.setText("重试");
            imgEmpty.setImageResource(R.mipmap.icon_default_error);
            tvEmpty.setText("加载失败，请稍后重试");
        }

    }
}
