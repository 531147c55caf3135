/*
 * Chat panel for a live class, built around the Gensee Player handed in by setPlay. setPlay must
 * run before the view is built, because initView reads the player's self info and registers the
 * chat listener on it. Incoming public messages and messages the player confirms as sent both
 * reach mHandler as what 0, which appends them to the adapter and scrolls to the end. An emoticon
 * pager inserts spans into the edit box. Keyboard open and close events swap the bottom-bar
 * buttons and tell the host activity to hide or show its small document holder.
 */
package com.pelnorio.hengzhen.zshd_live.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.activity.PwdLoginActivity;
import com.pelnorio.hengzhen.fragment.BaseFragment;
import com.pelnorio.hengzhen.utils.NetWorkStatusUtil;
import com.pelnorio.hengzhen.utils.SPUtil;
import com.pelnorio.hengzhen.utils.SoftKeyboardStateHelper;
import com.pelnorio.hengzhen.utils.address.IDestroy;
import com.pelnorio.hengzhen.utils.http.CacheManager;
import com.pelnorio.hengzhen.utils.toast.DialogFactory;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;
import com.pelnorio.hengzhen.zshd_live.ExpressionResource;
import com.pelnorio.hengzhen.zshd_live.GeeseeLiveActivity;
import com.pelnorio.hengzhen.zshd_live.MyClassRoomNetMaster;
import com.pelnorio.hengzhen.zshd_live.adapter.ChatExpressionAdapter;
import com.pelnorio.hengzhen.zshd_live.adapter.GeeseeContentAdapter;
import com.pelnorio.hengzhen.zshd_live.adapter.MyChatViewPageAdapter;
import com.pelnorio.hengzhen.zshd_live.sensitive_check.SensitivewordFilter;
import com.gensee.adapter.AbsGridViewAvatarAdapter;
import com.gensee.adapter.SelectAvatarInterface;
import com.gensee.chat.gif.SpanResource;
import com.gensee.entity.ChatMsg;
import com.gensee.player.OnChatListener;
import com.gensee.player.Player;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.ChatEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :互动
 */
public class ContentFragment extends BaseFragment implements IDestroy,
        SelectAvatarInterface, ViewPager.OnPageChangeListener, SoftKeyboardStateHelper.SoftKeyboardStateListener, View.OnClickListener {
    private RecyclerView mRecyclerView;
    private String mNiceName;
    private GeeseeContentAdapter mAdapter;
    private Player mPlayer;
    private UserInfo mUserInfo;
    /**
     * A Handler built without a Looper binds to the thread that constructs the fragment. Chat
     * callbacks and send results are funnelled here so the adapter and RecyclerView are changed
     * only on that thread; what 0 is the only case handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ChatMsg bean = (ChatMsg) msg.obj;
                    // The position passed is the last index counted before the add; the scroll
                    // below reads the count again after the add, so it lands on the newest row.
                    mAdapter.addItemUpdate(bean, mAdapter.getItemCount() - 1);
                    mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                    break;
            }
        }
    };
    private ChatEditText mEditText; //输入框
    private ViewPager mViewPage;   //分页控件
    private LinearLayout lyExpression;  //表情线性布局
    private int nPageCount;   //表情页数
    private LinearLayout lyPageIndex;
    private TextView mTvSend;
    private ImageView mImgAvator, mImgShare;
    private SoftKeyboardStateHelper mHelper;  //软键盘监听的辅助类
    private LinearLayoutManager mLayoutManager;
    private ImageView mImgShowSmall, mImgOnTeacher;
    private GeeseeLiveActivity mActivity;
    private ImageView mImgZixun;
    private LinearLayout mLlBottom;
    /**
     * Records that the keyboard-open layout change (bottom margin, small holder closed) has been
     * applied, so repeated open or close callbacks apply or undo it only once.
     */
    private boolean isSoftShow = false;
    /**
     * Toggled by the only-teacher button and pushed to the adapter each time it flips.
     */
    private boolean isOnlyTeacher = false;
    /**
     * Stays null until the sensitive-word list arrives, and stays null if that list comes back
     * null.
     */
    private SensitivewordFilter sensitivewordFilter;

    /**
     * Stores the player, nickname and host activity; initView later dereferences mPlayer and hands
     * mNiceName to the adapter, so this must be called before the view is created. It also starts
     * an asynchronous fetch of the sensitive-word list.
     */
    public void setPlay(GeeseeLiveActivity geeseeLiveActivity, Player mPlayer, String niceName) {
        this.mNiceName = niceName;
        this.mPlayer = mPlayer;
        this.mActivity = geeseeLiveActivity;
        MyClassRoomNetMaster myClassRoomNetMaster = new MyClassRoomNetMaster(geeseeLiveActivity);
        myClassRoomNetMaster.getSensitive(new CacheManager.ResultObserver<String>() {
            @Override
            public void result(List<String> data) {
                if (data != null) {
                    sensitivewordFilter = new SensitivewordFilter(data);
                }
            }
        });
    }

    /**
     * 头像点击监听
     */
    public interface OnAvatorListenter {
        void avatorIsShow(boolean isShow);
    }

    /**
     * Optional observer told whenever the emoticon panel is shown or hidden; every call site
     * checks it for null.
     */
    private OnAvatorListenter mOnAvatorListenter;

    public void setOnAvatorListenter(OnAvatorListenter onAvatorListenter) {
        mOnAvatorListenter = onAvatorListenter;
    }

    @Override
    protected void onLazyLoad() {

    }


    @Override
    protected void lazyLoadGetData() {

    }

    @Override
    protected void initViewsAndEvents(View view) {
        ExpressionResource.initExpressionResource(mContext);
        mImgShare = (ImageView) view.findViewById(R.id.imgShare);
        mImgShare.setOnClickListener(this);
        mImgZixun = (ImageView) view.findViewById(R.id.imgZixun);
        mImgZixun.setOnClickListener(this);
        mTvSend = (TextView) view.findViewById(R.id.tvSend);
        mTvSend.setOnClickListener(this);
        mImgShowSmall = (ImageView) view.findViewById(R.id.imgShowSmall);
        mImgShowSmall.setOnClickListener(this);
        mLlBottom = (LinearLayout) view.findViewById(R.id.llBottom);
        mImgOnTeacher = (ImageView) view.findViewById(R.id.imgOnlyTeacher);
        mImgOnTeacher.setOnClickListener(this);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        mEditText = (ChatEditText) view.findViewById(R.id.etContent);
        mViewPage = (ViewPager) view.findViewById(R.id.viewpager);
        lyExpression = (LinearLayout) view.findViewById(R.id.viewpageexpressionlinear);
        lyPageIndex = (LinearLayout) view.findViewById(R.id.chatexpressaddimg);
        lyPageIndex.setVisibility(View.VISIBLE);
        mImgAvator = (ImageView) view.findViewById(R.id.iv_avatar);
        // Toggles the emoticon panel between GONE and VISIBLE and reports the new state; if the
        // panel is INVISIBLE, neither branch matches and the click does nothing.
        mImgAvator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lyExpression.getVisibility() == View.GONE) {
                    lyExpression.setVisibility(View.VISIBLE);
                    if (mOnAvatorListenter != null) {
                        mOnAvatorListenter.avatorIsShow(true);
                    }
                } else if (lyExpression.getVisibility() == View.VISIBLE) {
                    lyExpression.setVisibility(View.GONE);
                    if (mOnAvatorListenter != null) {
                        mOnAvatorListenter.avatorIsShow(false);
                    }
                }
            }
        });
        initView();
        initExpressionLayout();  //初始化表情面板
        // The helper watches the activity's decor view for keyboard height changes, so the
        // fragment must be attached to an activity here.
        mHelper = new SoftKeyboardStateHelper(getActivity().getWindow().getDecorView()); //获取软键盘监听辅助类
        mHelper.addSoftKeyboardStateListener(this); //设置当前类为软键盘状态监听接口
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The send button is greyed and unclickable while the trimmed text is empty; for
            // example, "   " trims to "" and disables it.
            @Override
            public void afterTextChanged(Editable s) {
                String editStr = mEditText.getText().toString().trim();
                if (TextUtils.isEmpty(editStr)) {
                    mTvSend.setBackgroundResource(R.drawable.shape_live_noclick);
                    mTvSend.setClickable(false);
                } else {
                    mTvSend.setBackgroundResource(R.mipmap.icon_live_send);
                    mTvSend.setClickable(true);
                }
            }
        });
    }

    /**
     * Sets up a vertical list backed by an adapter that knows the user's nickname, caches the
     * player's self info for the chat id used in sendInfo, and registers the chat listener. Only
     * public messages reach the list; private ones are only logged, and the other callbacks do
     * nothing.
     */
    private void initView() {
        mAdapter = new GeeseeContentAdapter(mContext);
        mAdapter.setName(mNiceName);
        mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mUserInfo = mPlayer.getSelfInfo();
        mPlayer.setOnChatListener(new OnChatListener() {
            @Override
            public void onChatWithPerson(ChatMsg chatMsg) {//单独聊天：
                Log.e("----", "---onChatWithPerson--" + chatMsg.toString());
            }

            @Override
            public void onChatWithPublic(ChatMsg chatMsg) {//接收消息：
                Log.e("----", "---onChatWithPublic-获取时间-" + chatMsg.getTimeStamp() + "---类别---" + chatMsg.getSenderRole() + "---手机本地时间--" + System.currentTimeMillis() + "----" + chatMsg.toString());
                // Rather than touching the adapter on whatever thread the player calls back on,
                // the message is handed to mHandler.
                Message message = mHandler.obtainMessage(0);
                message.obj = chatMsg;
                mHandler.sendMessage(message);
            }

            @Override
            public void onMute(boolean isMute) {
            }

            @Override
            public void onRoomMute(boolean isMute) {
            }

            @Override
            public void onReconnection() {
            }

            @Override
            public void onPublish(boolean isPublish) {
            }

            @Override
            public void onChatcensor(String text, String reason) {
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.layout_geesee_content;
    }

    /**
     * 初始化表情面板
     */
    private void initExpressionLayout() {
        // The page count is the ceiling of the emoticon count divided by 18 per page; for example,
        // 40 gives 40 / 18 = 2 with a remainder of 4, so 3 pages, while 36 gives exactly 2.
        int nCount = SpanResource.getBrowMap(getContext()).keySet().toArray().length;
        if (nCount % 18 == 0)    //一页显示18个表情
            nPageCount = nCount / 18;
        else
            nPageCount = nCount / 18 + 1;
        ArrayList<View> pagerList = new ArrayList<View>();
        // Twice as many pages are built as there are emoticon pages, and pageNumber = i %
        // nPageCount makes the second half repeat the first; with 3 pages, views 0 to 5 show pages
        // 0, 1, 2, 0, 1, 2. Indicator dots are added only for the first nPageCount.
        for (int i = 0; i < nPageCount * 2; i++) {
            //实例化显示表情的View
            View mPagerView = LayoutInflater.from(getContext()).inflate(R.layout.chat_gridview_expression_layout, null);
            if (i < nPageCount) {
                ImageView index = new ImageView(getContext());
                if (i == 0)
                    index.setBackgroundResource(R.drawable.chat_viewpage_fource);
                else
                    index.setBackgroundResource(R.drawable.chat_viewpage_unfource);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 10, 10, 10);
                index.setLayoutParams(layoutParams);
                lyPageIndex.addView(index);
            }
            int pageNumber = i % nPageCount;
            // Each grid shows up to 18 emoticons starting at pageNumber * 18, and reports picks
            // back through selectAvatar.
            AbsGridViewAvatarAdapter expressionAdapter = new ChatExpressionAdapter(getContext(), this, pageNumber * 18, 18);
            GridView mGridView = (GridView) mPagerView.findViewById(R.id.allexpressionGrid);
            mGridView.setAdapter(expressionAdapter);
            pagerList.add(mPagerView);
        }

        MyChatViewPageAdapter pageAdapter = new MyChatViewPageAdapter(pagerList);
        mViewPage.setVisibility(View.VISIBLE);
        mViewPage.setAdapter(pageAdapter);
        mViewPage.setCurrentItem(0);  //设置初始页为0
        mViewPage.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Folds the doubled page index back onto the dot row; with 3 pages, position 4 gives 4 % 3
        // = 1, so the second dot is highlighted.
        for (int i = 0; i < lyPageIndex.getChildCount(); i++) {
            ImageView mImageView = (ImageView) lyPageIndex.getChildAt(i);
            if (i == position % nPageCount)
                mImageView.setBackgroundResource(R.drawable.chat_viewpage_fource);
            else
                mImageView.setBackgroundResource(R.drawable.chat_viewpage_unfource);
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void selectAvatar(String expression, Drawable drawable) {
        // Inserts the emoticon span at the cursor, or replaces nothing if there is a selection,
        // since only the selection start is used.
        mEditText.getText().insert(mEditText.getSelectionStart(),
                SpanResource.convetToSpan(expression.toString(), getContext()));
    }

    /**
     * Switches the bar to input mode with the emoticon and send buttons showing. Only on the first
     * open does it close the activity's small document holder and set a bottom margin equal to the
     * keyboard height, so the bar sits above the keyboard; later height changes do not update the
     * margin while isSoftShow stays true.
     */
    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
        mImgZixun.setVisibility(View.GONE);
        mImgShare.setVisibility(View.GONE);
        mImgAvator.setVisibility(View.VISIBLE);
        mTvSend.setVisibility(View.VISIBLE);
        if (!isSoftShow) {
            mActivity.onSmallDocHolderClosed(null);
            isSoftShow = true;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, keyboardHeightInPx);
            mLlBottom.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onSoftKeyboardClosed() {
        // While the emoticon panel is open, the bar stays in input mode and the margin is kept, so
        // isSoftShow remains true until the keyboard closes with the panel hidden.
        if (lyExpression.getVisibility() == View.VISIBLE) {
            mTvSend.setVisibility(View.VISIBLE);
            mImgZixun.setVisibility(View.GONE);
            mImgShare.setVisibility(View.GONE);
            mImgAvator.setVisibility(View.VISIBLE);
        } else {
            mTvSend.setVisibility(View.GONE);
            mImgZixun.setVisibility(View.VISIBLE);
            mImgShare.setVisibility(View.VISIBLE);
            mImgAvator.setVisibility(View.GONE);
            if (isSoftShow) {
                mActivity.onSmallDocHolderShow();
                isSoftShow = false;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, 0);
                mLlBottom.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Hides the keyboard first, even when a later check fails, then requires login, network,
     * non-empty text and at most 150 characters after trimming before sending.
     */
    private void sendInfo() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mEditText.getApplicationWindowToken(), 0);
        }
        if (isNotLogin()) {
            return;
        }
        if (!NetWorkStatusUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.snakeBarToast(getActivity(), R.string.no_net_tip);
            return;
        }
        String strConent = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(strConent) || strConent.equals(" ")) {
            ToastUtil.showToast(getActivity(), "内容不能为空", R.mipmap.cuo, 1000L);
            return;
        }
        if (strConent.length() > 150) {
            ToastUtil.showToast(getActivity(), "发言字数超过最大限度", R.mipmap.cuo, 1000L);
            return;
        }

        // Falls back to chat id 0 when the player returned no self info.
        int id = 0;
        if (mUserInfo != null) {
            id = mUserInfo.getChatId();
        }
        final String mEtRichText = mEditText.getRichText().toString().trim();
        // Built from the edit box's chat text and rich text, both trimmed.
        final ChatMsg chatMsg = new ChatMsg(mEditText.getChatText().toString().trim(),
                mEtRichText,
                0, id + "");

        // The message is appended locally only when the player reports success; on failure nothing
        // is shown, but the box below is already cleared.
        mPlayer.chatToPublic(chatMsg, new OnTaskRet() {
            @Override
            public void onTaskRet(boolean isOk, int id, String e) {
                if (isOk) {
                    Message msg = mHandler.obtainMessage(0);
                    msg.obj = chatMsg;
                    mHandler.sendMessage(msg);
                }
            }
        });
        // The input is cleared and the panel closed right after the request starts, without
        // waiting for its result.
        mEditText.setText("");
        lyExpression.setVisibility(View.GONE);
        if (mOnAvatorListenter != null) {
            mOnAvatorListenter.avatorIsShow(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgShare://share
                mActivity.shareLiveClass(view);
                break;
            // The icon is chosen from the old value before the flip, so it shows the new state;
            // the adapter then receives the flipped value.
            case R.id.imgOnlyTeacher:
                if (!isOnlyTeacher) {
                    mImgOnTeacher.setImageResource(R.mipmap.icon_live_selected);
                } else {
                    mImgOnTeacher.setImageResource(R.mipmap.icon_live_unselect);
                }
                isOnlyTeacher = !isOnlyTeacher;
                mAdapter.setOnlyTeacher(isOnlyTeacher);
                break;
            // Hands the small document view back to the activity and hides this restore button
            // until showIcon is called.
            case R.id.imgShowSmall:
                Log.e("------", "--点击-----");
                mActivity.onSmallDocHolderShow();
                mImgShowSmall.setVisibility(View.GONE);
                break;
            case R.id.imgZixun://zixun
                mActivity.mStartSobotChat();
                break;
            case R.id.tvSend://发送
                sendInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Only sets the image; the button stays hidden until showIcon makes it visible.
     */
    public void showSmallIcon(int id) {
        mImgShowSmall.setImageResource(id);
        mImgShowSmall.setVisibility(View.GONE);
    }

    public void showIcon() {
        mImgShowSmall.setVisibility(View.VISIBLE);
    }

    /**
     * 是否登录 判断
     *
     * @return true 未登录，false 已登录
     */
    private boolean isNotLogin() {
        boolean pd = false;
        boolean islogin = SPUtil.getShareBooleanData("IS_LOGIN");
        if (!islogin) {
            DialogFactory.TipDialogBuilder builder = new DialogFactory.TipDialogBuilder(mContext);
            builder.message("登录后可与老师进行互动")
                    .positiveButton("去登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startActivity(new Intent(mContext, PwdLoginActivity.class));
                        }
                    }).negativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).build().create();
            pd = true;
        }
        return pd;

    }
}
