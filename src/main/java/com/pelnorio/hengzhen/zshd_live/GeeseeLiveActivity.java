/*
 * Runs a live-class screen on top of the Gensee Player. It joins a room using values from the
 * launching Intent, then turns the player's OnPlayListener callbacks into UI state. Callbacks hand
 * their work to the main thread, either as mHandler messages or through runOnUiThread, before
 * views or bound observables are touched. CourseInfo, ControllerStateInfo and FunctionTabInfo are
 * bound to the data-bound layout, and the public click methods are reached through
 * setEventHandler. The video and document fragments sit in two holder views that are swapped
 * between the top area and a movable small window. On destroy the player leaves and a viewing
 * record with the join time is submitted.
 */
package com.pelnorio.hengzhen.zshd_live;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.YISHIApplication;
import com.pelnorio.hengzhen.activity.BaseActivity;
import com.pelnorio.hengzhen.activity.PwdLoginActivity;
import com.pelnorio.hengzhen.bean.ShareInfo;
import com.pelnorio.hengzhen.databinding.ActivityGeeseeLiveBinding;
import com.pelnorio.hengzhen.presenter.CoursePresenter;
import com.pelnorio.hengzhen.utils.DensityUtil;
import com.pelnorio.hengzhen.utils.NetWorkStatusUtil;
import com.pelnorio.hengzhen.utils.SPUtil;
import com.pelnorio.hengzhen.utils.ShareUtil;
import com.pelnorio.hengzhen.utils.SobotModule;
import com.pelnorio.hengzhen.utils.SystemUtil;
import com.pelnorio.hengzhen.utils.toast.DialogFactory;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;
import com.pelnorio.hengzhen.zshd_live.fragment.ContentFragment;
import com.pelnorio.hengzhen.zshd_live.fragment.DocFragment;
import com.pelnorio.hengzhen.zshd_live.fragment.ViedoFragment;
import com.pelnorio.hengzhen.zshd_live.fragment.VoteFragment;
import com.pelnorio.hengzhen.zshd_live.module.ControllerStateInfo;
import com.pelnorio.hengzhen.zshd_live.module.CourseInfo;
import com.pelnorio.hengzhen.zshd_live.module.FunctionTabInfo;
import com.pelnorio.hengzhen.zshd_live.view.CustomPlatformActionListener;
import com.pelnorio.hengzhen.zshd_live.view.FreeMoveView;
import com.pelnorio.hengzhen.zshd_live.view.GeeseeLiveRoomLoginControllerView;
import com.pelnorio.hengzhen.zshd_live.view.PopWindowLoader;
import com.pelnorio.hengzhen.zshd_live.view.TimeCounter;
import com.pelnorio.hengzhen.zshd_live.view.ViewUtil;
import com.pelnorio.hengzhen.zshd_live.view.alertDialog.ShowDialog;
import com.gensee.common.ServiceType;
import com.gensee.entity.BroadCastMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.LiveInfo;
import com.gensee.entity.PayInfo;
import com.gensee.entity.PingEntity;
import com.gensee.entity.RewardResult;
import com.gensee.fastsdk.service.LogCatService;
import com.gensee.player.OnPlayListener;
import com.gensee.player.Player;
import com.gensee.player.VideoRate;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.utils.GenseeLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Acts both as the listener given to Player.join and as the TimeCounter callback. Most fields are
 * filled only by the setup sequence in initView, and on mobile data that sequence waits for the
 * user to confirm playback.
 */
public class GeeseeLiveActivity extends BaseActivity
        implements OnPlayListener, TimeCounter.TimeCallBack{

    /**
     * Bundle keys under which onSaveInstanceState stores the join password and nickname, only when
     * a join has succeeded.
     */
    public static final String PARAMS_JOINPWD = "PARAMS_JOINPWD";
    public static final String PARAMS_NICKNAME = "PARAMS_NICKNAME";
    /**
     * Overwritten with the user id of every UserInfo passed to onUserJoin and onUserUpdate. Being
     * public and static, it is shared by all instances and readable from other classes.
     */
    public static long mId;//自己的id
    /**
     * True means the next tap on the hand button raises the hand. roomHandupClick and handDown
     * flip it.
     */
    private boolean isHandup = true;
    private static final String TAG = "GeeseeLiveActivity";
    private static final String PARAMS_JOINSUCCESS = "PARAMS_JOINSUCCESS";
    private static final String PARAMS_VIDEO_FULLSCREEN = "PARAMS_VIDEO_FULLSCREEN";
    private FragmentManager mFragmentManager = null;
    private ViewGroup geesee_live_video_frag_holder = null;
    private ViewGroup geesee_live_doc_frag_holder = null;
    private ViewGroup mSmallViewGroup = null;
    private ActivityGeeseeLiveBinding mBinding = null;
    private Player mPlayer = null;
    /**
     * Set true only when mHandler handles SUCCESSJOIN, and reset in releasePlayer. It gates the
     * leave-confirmation on back, the saved-state rejoin and the player release.
     */
    private boolean bJoinSuccess = false;
    private CourseInfo courseInfo;
    private ControllerStateInfo controllerStateInfo;
    private FunctionTabInfo functionTabInfo;
    private ViedoFragment mViedoFragment;
    private ContentFragment mContentFragment;
    private DocFragment mDocFragment;
    private VoteFragment mVoteFragment ;
    private SystemUtil systemUtil;
    private String nickname;
    private String password;
    private String roomid;
    private String beanid;
    /**
     * Kept so that stopLogService stops the same service that startLogService started. It stays
     * null if the setup sequence never ran, for example when the user cancels on mobile data.
     */
    private Intent serviceIntent;
    /**
     * Media type from the last invite that was opened. Every later inviteAck reuses it, including
     * the one sent by onMicClosed.
     */
    private int inviteMediaType;
    private MaterialDialog inviteOpenDialog;
    private TextView mTvHand;
    private RelativeLayout rlHandHeart;
    private PopWindowLoader popWindowLoader;
    private MaterialDialog attendanceDialog;
    private String liveName;
    private MyClassRoomNetMaster myClassRoomNetMaster;
    private String deepLink;
    private TimeCounter timeCounter;
    private String which_enter;
    private boolean isCrm;
    private String mType;
    //加入直播间时间
    private long mStartTime;
    //打开来源标记，为 1 时来源记为 1，其余记为 2
    private int whereOpenMeTag;
    /**
     * Message.what codes switched on by sharedResultHandler. They only need to be distinct within
     * that handler, separately from the HANDlER codes used by mHandler.
     */
    private final int SHARED_SUCCESS = 0;
    private final int SHARED_ERROR = 1;
    private final int SHARED_CANCEL = 2;
    private final int MSG_TYPE_SIGN_NUM = 3;
    private final int MSG_TYPE_SIGN = 4;
    private final int MSG_TYPE_ISGN_ERROR = 5;
    private LocalBroadcastManager localBroadcastManager;
    public BroadcastReceiver mBroadcastReceiver;

    /**
     * TimeCounter tick. Only a value above 600 (2*60*5) stops the counter; values at or below 600,
     * including exactly 600, do nothing.
     */
    @Override
    public void onTime(int time) {
            if (time != 2 * 60 * 5) {
                if (time > 2 * 60 * 5) {
                    timeCounter.endCount();
                }
            }
    }

    /**
     * Each channel comes from nextInt(255), so it ranges over 0..254. mRandom is assigned only
     * inside the setup sequence of initView.
     */
    private int randomColor() {
        return Color.rgb(mRandom.nextInt(255), mRandom.nextInt(255), mRandom.nextInt(255));
    }

    private Random mRandom;

    /**
     * Keeps the screen on, then chooses between two paths. On mobile data, setup is deferred to
     * the dialog's continue button, and cancel closes the screen before any player exists.
     * Otherwise the same setup runs at once. Both paths follow the same order: the player and
     * binding first, because the fragments and login need them, then course info before
     * initIntent, which writes the title.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        //屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        timeCounter = new TimeCounter();
        timeCounter.setTimeCallBack(this);
        myClassRoomNetMaster = new MyClassRoomNetMaster(this);
        mFragmentManager = getSupportFragmentManager();
        systemUtil = new SystemUtil(this);
        // The mobile-data check decides whether the rest of the setup runs now or only after the
        // user confirms the data-usage warning.
        boolean isMobile = NetWorkStatusUtil.isMobile(this);
        if (isMobile){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Cancel finishes the activity without creating the player or the binding. mBinding
            // therefore stays null, which onRestoreInstanceState checks for.
            AlertDialog alertDialog = builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (GeeseeLiveActivity.this != null && !GeeseeLiveActivity.this.isFinishing())
                            dialog.dismiss();
                    finish();
                }
            })
            .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (GeeseeLiveActivity.this != null && !GeeseeLiveActivity.this.isFinishing())
                            dialog.dismiss();
                    mPlayer = new Player();
                    mBinding = DataBindingUtil.setContentView(GeeseeLiveActivity.this, R.layout.activity_geesee_live);
                    mBinding.setEventHandler(GeeseeLiveActivity.this);
                    startLogService();
                    // initCourseInfo must run before initIntent, because initIntent writes
                    // courseInfo.courseTitle and then starts the join through mBinding and
                    // mPlayer. initFragment comes after initIntent so that ContentFragment
                    // receives the nickname read from the Intent.
                    initCourseInfo();
                    initFunctionTabInfo();
                    initControllerStateInfo();
                    initIntent();
                    initWidget();
                    initFragment();
                    localBroadcastManager = LocalBroadcastManager.getInstance(GeeseeLiveActivity.this);
                    mRandom = new Random();
                    // This TextView shows the hand-raise countdown. It starts empty, meaning the
                    // hand is down.
                    mTvHand = (TextView) findViewById(R.id.tv_handup);
                    mTvHand.setText("");
                    rlHandHeart = (RelativeLayout) findViewById(R.id.rl_hand_heart);
                }
            }).setMessage("您当前处于非Wi-Fi环境，播放课程将会消耗手机流量，确定继续播放吗？")
            .create();
            // The warning is shown only while the activity is not finishing, because a dialog
            // cannot attach to a window that is going away.
            if (this != null && !this.isFinishing())
                alertDialog.show();
        }else {
            mPlayer = new Player();
            mBinding = DataBindingUtil.setContentView(this, R.layout.activity_geesee_live);
            mBinding.setEventHandler(this);
            startLogService();
            initCourseInfo();
            initFunctionTabInfo();
            initControllerStateInfo();
            initIntent();
            initWidget();
            initFragment();
            localBroadcastManager = LocalBroadcastManager.getInstance(this);
            mRandom = new Random();
            mTvHand = (TextView) findViewById(R.id.tv_handup);
            mTvHand.setText("");
            rlHandHeart = (RelativeLayout) findViewById(R.id.rl_hand_heart);
        }
        // Seconds since the epoch, later sent as the start time of the course record in onDestroy.
        // On mobile data it is taken when the warning appears, not when the user confirms.
        mStartTime = System.currentTimeMillis()/1000;
    }

    /**
     * Performs a single exchange. Called on SUCCESSJOIN while isVedioDocExchanged is still false,
     * it moves the document into the main area and the video into the small window.
     */
    private void changeToDocAndroidFullScreen(){
        onVideoDocExchange(mBinding.tvOnvideodocexchange);
    }

    @Override
    protected int getStatusBarTintResource() {
        return R.color.status_bar_color;
    }

    /**
     * Creates the controller state and binds it, so that bound views react to later changes of
     * isMicOpened, isVertical and the other fields.
     */
    private void initControllerStateInfo() {
        controllerStateInfo = new ControllerStateInfo();
        mBinding.setControllerStateInfo(controllerStateInfo);
    }

    /**
     * Sets the portrait layout sizes and registers the parent-size notification. It then waits for
     * one layout pass to place the small window at the right edge just below the top area.
     * Example: a top area of 1080x648 and a small window 300 wide give leftMargin 780 and
     * topMargin 648.
     */
    private void initWidget() {
        initClarityView();
        mBinding.rlDocPlayViewHolderRoot.setMyClickListener(new FreeMoveView.MyClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the small window toggles its close icon. isShown is false when the icon
                // or any ancestor is hidden, so in that case the tap shows it.
                mBinding.ivDocViewHolderClose.setVisibility(mBinding.ivDocViewHolderClose.isShown() ? View.INVISIBLE : View.VISIBLE);
            }
        });
        videoNormalScreen();
        refreshSmallWindowMoveLimitRect();

            // Measured sizes are only valid after layout, so the margins are computed inside a
            // global layout listener.
            mBinding.partTop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    RelativeLayout.LayoutParams lpFeedback = (RelativeLayout.LayoutParams) mBinding.rlDocPlayViewHolderRoot.getLayoutParams();
                    lpFeedback.leftMargin = mBinding.partTop.getMeasuredWidth()- mBinding.rlDocPlayViewHolderRoot.getMeasuredWidth();
                    lpFeedback.topMargin = mBinding.partTop.getMeasuredHeight();
                    lpFeedback.setMargins(lpFeedback.leftMargin,lpFeedback.topMargin,0,0);
                    Log.e("----","--初始化--"+lpFeedback.leftMargin+"----"+lpFeedback.topMargin);
                    // Clearing ALIGN_PARENT_RIGHT lets the left and top margins alone decide the
                    // position, which the small window's own dragging can then change.
                    lpFeedback.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
                    mBinding.rlDocPlayViewHolderRoot.setLayoutParams(lpFeedback);
                    // The listener is removed after its first run, so later layouts do not move a
                    // window the user has dragged back to the default spot.
                    mBinding.partTop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

    }

    /**
     * A pending countdown is cancelled first, so a manual lower never leaves an old tick running.
     * Raising starts a countdown posted once per second. It displays "(60)" down to "(0)", 61
     * ticks in all, and on the next tick time is -1 and handDown lowers the hand.
     */
    public void roomHandupClick(View view) {
        if (handRun != null) {
            mTvHand.removeCallbacks(handRun);
        }
        if (isHandup) {
            mPlayer.handUp(true, null);   //举手
            isHandup = isHandup ? false : true;
            handRun = new Runnable() {
                int time = 60;

                @Override
                public void run() {
                    mTvHand.setText("(" + time + ")");
                    time--;
                    if (time < 0) {
                        handDown();
                    } else {
                        mTvHand.postDelayed(this, 1000);
                    }
                }
            };
            // post runs the first tick right away, so "(60)" shows without a one-second delay.
            mTvHand.post(handRun);
        } else {
            handDown();   //放下手
        }
    }

    /**
     * Holds the countdown of the current raise, so that the next click can cancel it. Each raise
     * replaces it.
     */
    private Runnable handRun = null;

    /**
     * Clears the countdown text, tells the player the hand is down and flips isHandup back. The
     * countdown stops on its own here because its last tick does not repost.
     */
    private void handDown() {
        mTvHand.setText("");
        mPlayer.handUp(false, null);   //放下手
        isHandup = !isHandup;
    }

    /**
     * Builds the share content from the default ShareInfo, with liveName inside the title and
     * text. String concatenation writes "null" if the Intent had no livename. Results arrive at
     * oneKeyShareCallBack.
     */
    public void shareLiveClass(View view) {
        Log.e("----","----"+liveName);
        ShareInfo shareInfo = new ShareInfo().getDefaultInstance();
        shareInfo.setLinkurl("http://h5.edu-share.example/Live/liveList");
        shareInfo.setShareinfo("我正在听明远学堂《" + liveName + "》的公开课，快来跟我一起学习吧！");
        shareInfo.setSharetitle("【明远学堂】我正在《" + liveName + "》学习");
        ShareUtil.showShare(this,shareInfo, oneKeyShareCallBack,"4" );
    }

    /**
     * Matches onBackPressed. Landscape first returns to portrait, a running joined class asks for
     * confirmation, and any other case goes back normally.
     */
    public void backClick(View view) {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else if(bJoinSuccess && !isLiveFinish){
            dialogLeave();
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Set only by onLeave code 4. Once set, back leaves without the confirmation dialog.
     */
    private boolean isLiveFinish;

    /**
     * 在视图布局完之后把父窗口宽高通知给小窗，以便小窗在父窗口范围内自由移动
     */
    private void refreshSmallWindowMoveLimitRect(){
        // Measured sizes exist only after layout, so the root size is sent to the small window
        // once from a one-shot listener. onConfigurationChanged sends it again after rotation.
        mBinding.llRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.i(TAG, "refreshSmallWindowMoveLimitRect: qqqq= "+mBinding.llRoot.getMeasuredWidth()+"mmm =" +mBinding.llRoot.getMeasuredHeight());
                mBinding.rlDocPlayViewHolderRoot.notityParentWH(new int[]{mBinding.llRoot.getMeasuredWidth(),mBinding.llRoot.getMeasuredHeight()});
                mBinding.llRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Moves the small window up by its own measured height, without clamping to the parent.
     * Calling it and then moveDownSmallWindow restores the original topMargin, as long as the
     * height did not change in between.
     */
    public void moveUpSmallWindow(){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBinding.rlDocPlayViewHolderRoot.getLayoutParams();
        layoutParams.topMargin -= mBinding.rlDocPlayViewHolderRoot.getMeasuredHeight();
        mBinding.rlDocPlayViewHolderRoot.setLayoutParams(layoutParams);
    }

    public void moveDownSmallWindow(){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBinding.rlDocPlayViewHolderRoot.getLayoutParams();
        layoutParams.topMargin += mBinding.rlDocPlayViewHolderRoot.getMeasuredHeight();
        mBinding.rlDocPlayViewHolderRoot.setLayoutParams(layoutParams);
    }

    /**
     * List position maps to video rate. Position 0 is normal and 1 is low, matching the order in
     * which the strings are added.
     */
    private void initClarityView() {
        List<String> data = new ArrayList<>();
        data.add(getString(R.string.video_rate_nor));
        data.add(getString(R.string.video_rate_low));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_layout, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mBinding.clarity.setAdapter(adapter);
        mBinding.clarity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // A Spinner also reports its initial selection, so after layout the player is
                // asked for RATE_NORMAL once. The mPlayer check covers a selection arriving while
                // no player exists.
                if (mPlayer != null) {
                    switch (position) {
                        case 0:
                            mPlayer.switchRate(VideoRate.RATE_NORMAL, null);
                            break;
                        case 1:
                            mPlayer.switchRate(VideoRate.RATE_LOW, null);
                            break;
                    }
                }
                // The row view is recoloured white and centred at each selection, so the closed
                // spinner shows the chosen item in that style.
                TextView tv = (TextView) view;
                tv.setTextColor(getResources().getColor(
                        android.R.color.white));
                tv.setGravity(Gravity.CENTER);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Toggles the floating title and controls. Showing them starts the 5-second auto-hide in
     * setPlayControllerVisible.
     */
    public void onVideoRootClick(View view) {
        setPlayControllerVisible(!mBinding.rlFloatTitleFuncs.isShown());
    }

    /**
     * Doc runs before video, so the first call's setVideoViewVisible(false) is skipped while
     * mViedoFragment is still null, and the video view then ends visible. Vote is added hidden.
     * Because processChatFragment runs both before and after hideFragment, the chat fragment is
     * added, hidden and shown again in one transaction, and ends visible.
     */
    private void initFragment() {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        processDocFragment(ft);
        processVideoFragment(ft);
        processVoteFragment(ft);
        processChatFragment(ft);
        hideFragment(ft);
        processChatFragment(ft);
        ft.commit();
    }

    /**
     * Hides only the chat fragment. Both function tabs start from this before deciding what to
     * show.
     */
    public void hideFragment(FragmentTransaction ft) {
        if (mContentFragment != null) {
            ft.hide(mContentFragment);
        }
    }

    public void hideFragment(FragmentTransaction ft,Fragment mFragment) {
        if (mFragment != null) {
            ft.hide(mFragment);
        }
    }


    /**
     * On the first call it creates the video fragment with the shared player, puts a freshly
     * inflated holder into the main area and adds the fragment to R.id.fl_video_frag_holder in the
     * same transaction. onVideoDocExchange later moves the holder views, not the fragments. Later
     * calls only show the existing fragment.
     */
    private void processVideoFragment(FragmentTransaction ft) {
        if (mViedoFragment == null) {
            mViedoFragment = new ViedoFragment(mPlayer);
            geesee_live_video_frag_holder = (ViewGroup) ViewUtil.inflate(this, R.layout.geesee_live_video_frag_holder);
            mBinding.flVideoViewHolder.removeAllViews();
            mBinding.flVideoViewHolder.addView(geesee_live_video_frag_holder);
            ft.add(R.id.fl_video_frag_holder, mViedoFragment);
        } else {
            ft.show(mViedoFragment);
        }
        if (mViedoFragment != null)
            mViedoFragment.setVideoViewVisible(true);
    }

    /**
     * Same pattern as the video fragment, except the document holder goes into the small window.
     * When the video fragment already exists, its video view is hidden.
     */
    private void processDocFragment(FragmentTransaction ft) {
        if (mDocFragment == null) {
            mDocFragment = new DocFragment(mPlayer);
            geesee_live_doc_frag_holder = (ViewGroup) ViewUtil.inflate(this, R.layout.geesee_live_doc_frag_holder);
            mBinding.flDocPlayViewHolder.removeAllViews();
            mBinding.flDocPlayViewHolder.addView(geesee_live_doc_frag_holder);
            ft.add(R.id.fl_doc_frag_holder, mDocFragment);
        } else  {
            ft.show(mDocFragment);
        }
        if (mViedoFragment != null)
            mViedoFragment.setVideoViewVisible(false);
    }

    /**
     * ContentFragment receives this activity, the player and the nickname, so nickname must
     * already be read from the Intent. Later calls only show it again.
     */
    private void processChatFragment(FragmentTransaction ft) {
        if (mContentFragment == null) {
            mContentFragment = new ContentFragment();
            mContentFragment.setPlay(this, mPlayer,nickname);
            ft.add(R.id.fl_bottom_function_frag_handler, mContentFragment);
        } else {
            ft.show(mContentFragment);
        }
    }

    /**
     * Created once and added hidden, so later calls do nothing. Whether the fragment reports a
     * vote shown or hidden, the listener hides rlHandHeart.
     */
    private void processVoteFragment(FragmentTransaction ft) {
        if (mVoteFragment == null) {
            mVoteFragment = new VoteFragment(mPlayer);
            mVoteFragment.setOnShowVoteListener(new VoteFragment.OnShowVoteListener() {
                @Override
                public void isShowVote(boolean is) {
                    if (is){
                        rlHandHeart.setVisibility(View.GONE);
                    }else {
                        rlHandHeart.setVisibility(View.GONE);
                    }
                }
            });
            ft.add(R.id.rl_vote_fragment, mVoteFragment);
            ft.hide(mVoteFragment);
        }
    }


    /**
     * Besides removing saved fragments, it records the join state and whether landscape was
     * requested. The nickname and password are written only after a successful join, so
     * onRestoreInstanceState rejoins only in that case.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.remove("android:support:fragments");//Fragment 由 initFragment 重新创建，不由系统恢复
        outState.putBoolean(PARAMS_JOINSUCCESS, bJoinSuccess);
        outState.putBoolean(PARAMS_VIDEO_FULLSCREEN, getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        if (bJoinSuccess) {
            outState.putString(PARAMS_NICKNAME, nickname);
            outState.putString(PARAMS_JOINPWD, password);
        }
    }

    /**
     * Runs after onCreate, so roomid has already been read by initIntent in this instance. The
     * local bJoinSuccess shadows the field, which stays false until a new SUCCESSJOIN. initIntent
     * has already started a join from the Intent extras, so a saved joined state leads to another
     * loginToLiveRoom with the saved nickname and password.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (mBinding == null)//非Wi-Fi环境下尚未确认播放，确认后再加入
            return;
        boolean bJoinSuccess = savedInstanceState.getBoolean(PARAMS_JOINSUCCESS);
        boolean bVideoFullScreen = savedInstanceState.getBoolean(PARAMS_VIDEO_FULLSCREEN);
        // Restores the full-screen sizes when the saved state was landscape. The sizes come from
        // the screen size read at this moment.
        if (bVideoFullScreen) {
            videoFullScreen();
        }
        if (bJoinSuccess) {
            nickname = savedInstanceState.getString(PARAMS_NICKNAME);
            password = savedInstanceState.getString(PARAMS_JOINPWD);
            loginToLiveRoom(nickname, password, roomid);
        }
    }

    /**
     * Selects the chat tab, matching the chat fragment that initFragment leaves visible.
     */
    private void initFunctionTabInfo() {
        functionTabInfo = new FunctionTabInfo();
        functionTabInfo.selectedTab.set(FunctionTabInfo.TAB_CHAT);
        mBinding.setFunctionTabInfo(functionTabInfo);
    }

    /**
     * Sets the not-started defaults before any callback arrives. markPlayingState posts work that
     * clears the keep-screen-on flag added in initView, so the screen is kept on again only once
     * the state becomes PLAYING.
     */
    private void initCourseInfo() {
        courseInfo = new CourseInfo();
        courseInfo.courseTitle.set("明远学堂公开课");
        courseInfo.mState.set(CourseInfo.State.NOT_START);
        courseInfo.isPlaying.set(false);
        courseInfo.isVedioDocExchanged.set(false);
        markPlayingState();
        mBinding.setCourseInfo(courseInfo);
    }

    /**
     * Reads the launch extras; any missing string extra is null. A missing whereOpenMeTag defaults
     * to -1, which onDestroy records as source 2. isCrm comes from the "isold" extra. The method
     * ends by starting the join.
     */
    private void initIntent() {
        liveName = getIntent().getStringExtra("livename");
        courseInfo.courseTitle.set(liveName);
        nickname = getIntent().getStringExtra("nickname");
        password = getIntent().getStringExtra("password");
        roomid = getIntent().getStringExtra("roomid");
        beanid = getIntent().getStringExtra("beanid");
        mType = getIntent().getStringExtra("type");
        which_enter = getIntent().getStringExtra("which_enter");
        whereOpenMeTag = getIntent().getIntExtra("whereOpenMeTag",-1);
        isCrm = getIntent().getBooleanExtra("isold",false);
        loginToLiveRoom(nickname, password, roomid);
    }



    /**
     * The same password is used both as the login password and as the join password, and the login
     * account is empty. The login view switches to LOGING, and the outcome arrives through onJoin
     * or onErr.
     */
    private void loginToLiveRoom(String nickname,String password,String roomId) {
        Log.i("GeeseeLiveActivity", "loginToLiveRoom: nickname = " + nickname);
        InitParam initParam = new InitParam();
        initParam.setDomain("training-site.example");
        initParam.setNumber(roomId);
        initParam.setLoginAccount("");
        initParam.setLoginPwd(password);
        initParam.setNickName(nickname);
        initParam.setJoinPwd(password);
        initParam.setServiceType(ServiceType.TRAINING);
        mBinding.geeseeLoginControllerView.notifyStateChanged(GeeseeLiveRoomLoginControllerView.State.LOGING);
        mPlayer.join(this, initParam, this);
    }

    /**
     * Starts the logging service and keeps its Intent, so the same service can be stopped in
     * onDestroy.
     */
    private void startLogService() {
        serviceIntent = new Intent(this, LogCatService.class);
        startService(serviceIntent);
    }

    private void stopLogService() {
        if (serviceIntent != null) {
            stopService(serviceIntent);
        }
    }

    /**
     * Shown when mHandler gets SUCCESSLEAVE. Confirming dismisses the dialog and closes the
     * screen.
     */
    protected void showKickTip() {
        new DialogFactory.TipDialogBuilder(this).message("你已经被踢出").positiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }).create(false);
    }

    /**
     * Builds the dialog on the UI thread because it is called from onLeave. Confirming closes the
     * screen, so every onLeave code that has a message ends up finishing the activity.
     */
    private void showErrorMsg(final String sMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new DialogFactory.TipDialogBuilder(context).message(sMsg).positiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).create(false);
            }
        });
    }
    /**
     * A null message is ignored. Otherwise the snackbar is shown on the UI thread, so any callback
     * can call this.
     */
    private void toastMsg(final String msg) {
        if (msg != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    snakeBarToast(msg);
                }
            });
        }
    }

    /**
     * Confirming finishes the activity, which leads to onDestroy leaving the room and sending the
     * record. Cancelling only dismisses the dialog.
     */
    public void dialogLeave(){
        new DialogFactory.TipDialogBuilder(this).message("亲，直播暂未结束").message2("确定退出吗？？？").positiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }).negativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).build().create();
    }
    /**
     * Opens the consultation chat through SobotModule only for a logged-in user, passing the live
     * name, or an empty string when it is null.
     */
    public void mStartSobotChat(){
        if(!isNotLogin()){
            SobotModule sobotModule = new SobotModule(this);
            sobotModule.startConfigureMethod(liveName == null ?"":liveName,"","","");
        }

    }
/**
 * 未登录时弹出去登录的提示，返回 true；已登录返回 false
 */
private boolean isNotLogin() {
    boolean notLogin = false;
    // The login flag is read from SPUtil under the key IS_LOGIN.
    Boolean shareBooleanData = SPUtil.getShareBooleanData("IS_LOGIN");
    if(!shareBooleanData){
        notLogin = true;
        // The prompt is only shown here. The method returns true at once, and the PwdLoginActivity
        // opened from the dialog does not feed back into this call.
        new DialogFactory.TipDialogBuilder(GeeseeLiveActivity.this)
                .message("登录后可与老师进行咨询")
                .positiveButton("去登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startActivity(new Intent(GeeseeLiveActivity.this, PwdLoginActivity.class));
                    }
                }).negativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).build().create();

    }

    return notLogin;
}

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Landscape is handled first, so back in full screen only rotates to portrait. A joined class
     * that has not finished asks for confirmation, and every other case leaves normally.
     */
    @Override
    public void onBackPressed() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else if(bJoinSuccess && !isLiveFinish){
            dialogLeave();
        }else {
            super.onBackPressed();
        }
    }

    /**
     * The player is released and the pending messages of both handlers are removed before
     * super.onDestroy, so queued callbacks cannot touch views after destruction. The course record
     * is sent last.
     */
    @Override
    protected void onDestroy() {
        stopLogService();
        releasePlayer();
        if (timeCounter != null) {
            timeCounter.endCount();
            timeCounter.onDestroy();
        }
        if (sharedResultHandler != null) {
            sharedResultHandler.removeCallbacksAndMessages(null);
        }
        if (mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
        int sourse = 2;
        if(whereOpenMeTag == 1){
            sourse = 1;
        }

        // Sent even when no join succeeded. In that case nickname and beanid may be null, for
        // example after cancelling on mobile data. mStartTime is in seconds.
        CoursePresenter.setPublicCourseRecord(this, nickname,beanid,mStartTime,liveName,1,sourse,isCrm);
        super.onDestroy();
    }

    /**
     * Runs only after a successful join. Resetting the state to NOT_START lets markPlayingState
     * clear the keep-screen-on flag.
     */
    private void releasePlayer() {
        if (mPlayer != null && bJoinSuccess) {
            mPlayer.leave();
            mPlayer.release(this);
            bJoinSuccess = false;
            courseInfo.mState.set(CourseInfo.State.NOT_START);
            courseInfo.isPlaying.set(false);
            markPlayingState();
        }
    }

    /**
     * The state is read when the posted runnable runs, not when this is called, so several calls
     * in a row apply only the latest state. PAUSE changes the title but leaves the screen flag as
     * it was.
     */
    private void markPlayingState() {
        YISHIApplication.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CourseInfo.State state = courseInfo.mState.get();
                if (state == CourseInfo.State.NOT_START) {
                    courseInfo.playTitle.set("未开始");
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else if (state == CourseInfo.State.PAUSE) {
                    courseInfo.playTitle.set("已暂停");
                } else if (state == CourseInfo.State.PLAYING) {
                    courseInfo.playTitle.set("直播中");
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        });
    }

    /**
     * Maps the join result to a message. Only code 6 also sends SUCCESSJOIN. Codes 6 and 7 are
     * only shown as a snackbar, and every other code goes to the login view as a failure. Example:
     * result 12 becomes "人数已满" (room full), and 9 becomes "加入返回错误9" (join returned error 9).
     */
    @Override
    public void onJoin(int result) {
        String msg;
        switch (result) {
            case 6:
                msg = "加入成功";
                mHandler.sendEmptyMessage(HANDlER.SUCCESSJOIN);
                break;
            case 7:
                msg = "正在加入";
                break;
            case 8:
                msg = "连接失败";
                break;
            case 10:
                msg = "连接服务器失败";
                break;
            case 11:
                msg = "直播未开始请稍后";
                break;
            case 12:
                msg = "人数已满";
                break;
            default:
                msg = "加入返回错误" + result;
        }
        if (result == 6 || result == 7) {
            toastMsg(msg);
        } else {
            Message message = mHandler.obtainMessage();
            message.what = HANDlER.NOTIFY_LOGIN_STATE_OF_FAILURE;
            // Every switch branch assigns msg, so the empty-string fallback is never used here.
            message.obj = (msg != null ? msg : "");
            mHandler.sendMessage(message);
        }
    }

    /**
     * mHandler's USERINCREASE case does nothing, so the lasting effect is mId taking this user's
     * id.
     */
    @Override
    public void onUserJoin(UserInfo info) {
        mHandler.sendMessage(mHandler.obtainMessage(HANDlER.USERINCREASE, info));
        mId = info.getUserId();
        Log.e("----", "--onUserJoin--" + info.toString());
    }

    @Override
    public void onUserLeave(UserInfo info) {
        mHandler.sendMessage(mHandler.obtainMessage(HANDlER.USERDECREASE, info));
    }

    @Override
    public void onUserUpdate(UserInfo info) {
        mHandler.sendMessage(mHandler.obtainMessage(HANDlER.USERUPDATE, info));
        mId = info.getUserId();
        Log.e("----", "--onUserUpdate--" + info.toString());
    }

    /**
     * Handed to mHandler so that the reconnecting snackbar is shown on the main thread.
     */
    @Override
    public void onReconnecting() {
        GenseeLog.d(TAG, "onReconnecting");
        mHandler.sendEmptyMessage(HANDlER.RECONNECTING);
    }

    /**
     * Every known code ends in an error dialog that finishes the screen. Code 2 also sends
     * SUCCESSLEAVE, which shows the kick dialog as well. Code 4 sets isLiveFinish so that back no
     * longer asks for confirmation. Unknown codes show nothing.
     */
    @Override
    public void onLeave(int info) {
        String msg = null;
        switch (info) {
            case 1:
                msg = "您已经退出直播间";
                break;
            case 2:
                msg = "您已被踢出直播间";
                mHandler.sendEmptyMessage(HANDlER.SUCCESSLEAVE);
                break;
            case 3:
                msg = "连接超时，您已经退出直播间";
                break;
            case 4:
                msg = "直播已经停止";
                isLiveFinish = true;
                break;
            case 5:
                msg = "您已退出直播间，请检查网络、直播间等状态";
                break;
            default:
                break;
        }

        if (msg != null) {
            showErrorMsg(msg);
        }
    }

    /**
     * While buffering, both the handler's snackbar and toastMsg report it. Once buffering ends,
     * only toastMsg reports it, because CACHING_END does nothing.
     */
    @Override
    public void onCaching(boolean isCaching) {
        GenseeLog.d(TAG, "onCaching isCaching = " + isCaching);
        mHandler.sendEmptyMessage(isCaching ? HANDlER.CACHING : HANDlER.CACHING_END);
        toastMsg(isCaching ? "正在缓冲" : "缓冲完成");
    }

    @Override
    public void onDocSwitch(int docType, String docName) {

    }

    /**
     * commitAllowingStateLoss keeps the commit from throwing when the activity state has already
     * been saved.
     */
    @Override
    public void onVideoBegin() {
        GenseeLog.d(TAG, "onVideoBegin");
        controllerStateInfo.isVideoPlayed.set(true);
        mFragmentManager.beginTransaction().show(mViedoFragment).commitAllowingStateLoss();
    }

    /**
     * Hides the video fragment without removing it, so onVideoBegin can show the same instance
     * again.
     */
    @Override
    public void onVideoEnd() {
        GenseeLog.d(TAG, "onVideoEnd");
        controllerStateInfo.isVideoPlayed.set(false);
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        hideFragment(ft,mViedoFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onVideoSize(int w, int h, boolean isPortrait) {
        Log.i("GeeseeLiveActivity", "onVideoSize: width = " + w + ",height =" + h);
    }

    @Override
    public void onAudioLevel(int level) {
    }

    /**
     * Every code, including unknown ones through the default branch, produces a message. So each
     * error shows a snackbar and also puts the login view into FAILURE. Example: -104 reports that
     * the network is unavailable.
     */
    @Override
    public void onErr(int errCode) {
        String err = null;
        switch (errCode) {
            case -108:
                err = "第三方认证失败";
                break;
            case -107:
                err = "initparam参数不全";
                break;
            case -106:
                err = "service  错误，请确认是webcast还是training";
                break;
            case -104:
                err = "网络不可用，请检查网络连接正常后再试";
                break;
            case -103:
                err = "站点不可用，请联系客服或相关人员";
                break;
            case -101:
                err = "请求超时，稍后重试";
                break;
            case -100:
                err = "域名domain不正确";
                break;
            case 0:
                err = "编号不存在";
                break;
            case 4:
                err = "口令错误";
                break;
            case 5:
                err = "站点登录帐号或登录密码错误";
                break;
            case 6:
                err = "直播已结束";
                break;
            default:
                err = "错误：errCode = " + errCode;
                break;
        }

        if (err != null) {
            toastMsg(err);
        }
        Message message = mHandler.obtainMessage();
        message.what = HANDlER.NOTIFY_LOGIN_STATE_OF_FAILURE;
        message.obj = (err != null ? err : "");
        mHandler.sendMessage(message);
    }

    /**
     * Android calls this instead of recreating the activity only when the manifest declares these
     * changes as handled. Work waits for the next layout so that measured sizes reflect the new
     * orientation. Landscape places the small window at the bottom right, 20dp above the bottom
     * edge. Example: a 1920x1080 top area, a 400x225 window and 20dp = 60px give margins of 1520
     * and 795.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        mBinding.llRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.i(TAG, "onConfigurationChanged: width = "+mBinding.partTop.getMeasuredWidth());
                Log.i(TAG, "onConfigurationChanged: height = "+mBinding.partTop.getMeasuredHeight());

                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    rlHandHeart.setVisibility(View.GONE);
                    videoFullScreen();
                    if (mBinding != null && controllerStateInfo != null) {
                        controllerStateInfo.now_screen_orientation.set(ControllerStateInfo.SCREEN_HORIZONTAL.get());
                        controllerStateInfo.isVertical.set(Boolean.FALSE);
                    }
                    // This second one-shot listener is needed because videoFullScreen has just
                    // changed partTop's size, and its new measurement is only known after another
                    // layout.
                    mBinding.partTop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            RelativeLayout.LayoutParams lpFeedback = (RelativeLayout.LayoutParams) mBinding.rlDocPlayViewHolderRoot.getLayoutParams();
                            lpFeedback.leftMargin = mBinding.partTop.getMeasuredWidth()- mBinding.rlDocPlayViewHolderRoot.getMeasuredWidth();
                            lpFeedback.topMargin = mBinding.partTop.getMeasuredHeight() - mBinding.rlDocPlayViewHolderRoot.getMeasuredHeight()-DensityUtil.dp2px(GeeseeLiveActivity.this,20);
                            Log.e("----","--ORIENTATION_LANDSCAPE--"+lpFeedback.leftMargin+"----"+lpFeedback.topMargin);
                            lpFeedback.setMargins(lpFeedback.leftMargin,lpFeedback.topMargin,0,0);
                            lpFeedback.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
                            mBinding.rlDocPlayViewHolderRoot.setLayoutParams(lpFeedback);
                            mBinding.partTop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                } else {
                    if (sharedResultHandler != null) {
                        rlHandHeart.setVisibility(View.GONE);
                    }
                    // Portrait restores the 0.6-ratio top area. The small window then goes back to
                    // the right edge just below it, as in initWidget.
                    videoNormalScreen();
                    if (mBinding != null && controllerStateInfo != null) {
                        controllerStateInfo.now_screen_orientation.set(ControllerStateInfo.SCREEN_VERTICAL.get());
                        controllerStateInfo.isVertical.set(Boolean.TRUE);
                    }
                    mBinding.partTop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {

                            RelativeLayout.LayoutParams lpFeedback = (RelativeLayout.LayoutParams) mBinding.rlDocPlayViewHolderRoot.getLayoutParams();
                            lpFeedback.leftMargin = mBinding.partTop.getMeasuredWidth()- mBinding.rlDocPlayViewHolderRoot.getMeasuredWidth();
                            lpFeedback.topMargin = mBinding.partTop.getMeasuredHeight();
                            lpFeedback.setMargins(lpFeedback.leftMargin,lpFeedback.topMargin,0,0);
                            Log.e("----","--ORIENTATION--"+lpFeedback.leftMargin+"----"+lpFeedback.topMargin);
                            lpFeedback.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
                            mBinding.rlDocPlayViewHolderRoot.setLayoutParams(lpFeedback);
                            mBinding.partTop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });

                }
                // The parent size is sent on every rotation, so the small window's drag limits
                // follow the new root dimensions.
                mBinding.rlDocPlayViewHolderRoot.notityParentWH(new int[]{mBinding.llRoot.getMeasuredWidth(),mBinding.llRoot.getMeasuredHeight()});

                mBinding.llRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Hides the bottom area and stretches the top area to the full screen size. rlNoUseView is
     * made visible only in this mode.
     */
    private void videoFullScreen() {
        mBinding.partBottom.setVisibility(View.GONE);
        ViewGroup.LayoutParams params = mBinding.partTop.getLayoutParams();
        params.width = systemUtil.screenSize()[0];
        params.height = systemUtil.screenSize()[1];
        mBinding.partTop.setLayoutParams(params);
        mBinding.rlNoUseView.setVisibility(View.VISIBLE);

    }

    /**
     * Example: a screen 1080 wide gives a top area 648 high, since (int) truncates 0.6 times the
     * width. The small window's topMargin gets the same 648, so it sits just below the top area.
     */
    private void videoNormalScreen() {
        mBinding.partBottom.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = mBinding.partTop.getLayoutParams();
        params.width = systemUtil.screenSize()[0];
        params.height = (int) (params.width * 0.6);
        mBinding.partTop.setLayoutParams(params);
        mBinding.rlNoUseView.setVisibility(View.GONE);

        RelativeLayout.LayoutParams lpFeedback = (RelativeLayout.LayoutParams) mBinding.rlDocPlayViewHolderRoot.getLayoutParams();
        lpFeedback.topMargin =  (int) (params.width * 0.6);
        lpFeedback.setMargins(lpFeedback.leftMargin,lpFeedback.topMargin,lpFeedback.rightMargin,lpFeedback.bottomMargin);
        Log.e("----","--初始化--"+lpFeedback.leftMargin+"----"+lpFeedback.topMargin);
        mBinding.rlDocPlayViewHolderRoot.setLayoutParams(lpFeedback);
    }

    /**
     * Publishing sets PLAYING and stopping sets PAUSE, never NOT_START. markPlayingState then
     * updates the title and the keep-screen-on flag.
     */
    @Override
    public void onPublish(boolean isPlaying) {
        toastMsg(isPlaying ? "直播（上课）中" : "直播暂停（下课）");
        courseInfo.isPlaying.set(isPlaying);
        courseInfo.mState.set(isPlaying ? CourseInfo.State.PLAYING : CourseInfo.State.PAUSE);
        markPlayingState();
    }

    @Override
    public void onPageSize(int pos, int w, int h) {

    }

    @Override
    public void onVideoDataNotify() {

    }

    @Override
    public void onPublicMsg(BroadCastMsg broadCastMsg) {

    }

    @Override
    public void onSubject(String subject) {
        GenseeLog.d(TAG, "onSubject subject = " + subject);
    }

    @Override
    public void onRosterTotal(int total) {
        GenseeLog.d(TAG, "onRosterTotal total = " + total);
    }

    @Override
    public void onLiveText(String language, String text) {
        toastMsg("文字直播\n语言：" + language + "\n内容：" + text);
    }

    /**
     * One runnable drives the whole roll call. Its first run builds the non-cancelable dialog, and
     * it reposts itself every second. Example: timeOut 3 shows 3, 2, 1 and 0, and the fifth run
     * acknowledges false. Tapping the button acknowledges true and removes the pending run.
     */
    @Override
    public void onRollcall(final int timeOut) {
        mHandler.post(new Runnable() {
            // Copied from timeOut only when the dialog is created, then decremented once per run.
            private int itimeOut;

            private void rollcallAck(final boolean isAccept) {
                mHandler.removeCallbacks(this);
                mPlayer.rollCallAck(isAccept, new OnTaskRet() {
                    @Override
                    public void onTaskRet(boolean success, int code, String message) {
                        // The dialog is dismissed and cleared when the player reports the result,
                        // so the next roll call creates a new one. The snackbar reports the
                        // outcome.
                        attendanceDialog.dismiss();
                        attendanceDialog = null;
                        toastMsg(success ? (isAccept ? "本次签到成功" : "您本次未签到") : "操作失败");
                    }
                });
            }

            @Override
            public void run() {

                if (attendanceDialog == null) {
                    itimeOut = timeOut;
                    attendanceDialog = ShowDialog.createMaterialDialog(GeeseeLiveActivity.this, "签到提示", null, "签到", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            rollcallAck(true);
                        }
                    }, null);
                }
                attendanceDialog.setCancelable(false);
                attendanceDialog.setContent("点名倒计时剩余秒数：" + itimeOut);
                itimeOut--;
                if (itimeOut < 0) {
                    rollcallAck(false);
                } else {
                    mHandler.postDelayed(this, 1000);
                }

            }
        });
    }

    @Override
    public void onLottery(int i, String s) {

    }

    @Override
    public void onFileShare(int i, String s, String s1) {

    }

    @Override
    public void onFileShareDl(int i, String s, String s1) {

    }

    /**
     * Moved to the UI thread because postInvite builds a dialog.
     */
    @Override
    public void onInvite(final int type, final boolean isOpen) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                postInvite(type, isOpen);
            }
        });
    }

    /**
     * An open invite stores its type and asks the user. Type 1 is shown as audio, 2 as video and
     * any other value as both. A closing invite dismisses a dialog that is still showing and
     * closes the mic.
     */
    private void postInvite(int type, boolean isOpen) {
        if (isOpen) {
            inviteMediaType = type;
            String media;
            if (type == 1) {
                media = "音频";
            } else if (type == 2) {
                media = "视频";
            } else {
                media = "音视频";
            }
            inviteOpenDialog = ShowDialog.
                    createMaterialDialog(this, "提示", "老师邀请你打开" + media, "接受", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            accept(true);
                        }
                    }, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            accept(false);
                        }
                    });
        } else {
            if (inviteOpenDialog != null && inviteOpenDialog.isShowing()) {
                inviteOpenDialog.dismiss();
            }
            accept(false);
        }
    }

    /**
     * Only opens or closes the mic. The reply to the teacher is sent later, from onMicNotify.
     */
    private void accept(boolean is) {
        mPlayer.openMic(this, is, null);
    }

    /**
     * Answers the pending invite according to the mic result. A value of 1 marks the mic open and
     * accepts. A value of 2 marks it closed and declines. A value of 3 reports the failure, closes
     * the mic and declines. Other values are ignored.
     */
    @Override
    public void onMicNotify(int notify) {
        GenseeLog.d(TAG, "onMicNotify notify = " + notify);
        switch (notify) {
            case 1:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        controllerStateInfo.isMicOpened.set(true);
                    }
                });
                mPlayer.inviteAck(inviteMediaType, true, null);
                break;
            case 2:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        controllerStateInfo.isMicOpened.set(false);
                    }
                });
                mPlayer.inviteAck(inviteMediaType, false, null);
                break;
            case 3:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toastMsg("麦克风打开失败，请重试并允许程序打开麦克风");
                    }
                });
                mPlayer.openMic(this, false, null);
                mPlayer.inviteAck(inviteMediaType, false, null);
                break;
        }
    }

    @Override
    public void onCameraNotify(int i) {

    }

    @Override
    public void onScreenStatus(boolean b) {

    }

    @Override
    public void onModuleFocus(int i) {

    }

    @Override
    public void onIdcList(List<PingEntity> list) {

    }

    @Override
    public void onThirdVote(String s) {

    }

    @Override
    public void onRewordEnable(boolean b, boolean b1) {

    }

    @Override
    public void onRedBagTip(RewardResult rewardResult) {

    }

    @Override
    public void onGotoPay(PayInfo payInfo) {

    }

    @Override
    public void onGetUserInfo(UserInfo[] userInfos) {

    }

    @Override
    public void onLiveInfo(LiveInfo liveInfo) {
    }

    /**
     * what codes switched on by mHandler. They must stay distinct from each other.
     */
    interface HANDlER {
        int USERINCREASE = 1;
        int USERDECREASE = 2;
        int USERUPDATE = 3;
        //通知主界面登录成功
        int SUCCESSJOIN = 4;
        //通知主界面已被踢出
        int SUCCESSLEAVE = 5;
        int CACHING = 6;
        int CACHING_END = 7;
        int RECONNECTING = 8;
        int NOTIFY_LOGIN_STATE_OF_FAILURE = 9;
        // 表示正在加入直播间中
        int NOTIFY_LOGIN_STATE_OF_RUNNING = 10;
    }

    /**
     * The chat tab hides and then shows the chat fragment in one transaction, so it stays visible.
     * The Q&A tab only hides the chat fragment and adds nothing in its place.
     */
    public void onFunctionTabChanged(View view) {
        switch (view.getId()) {
            case R.id.ll_tab_chat://聊天
                functionTabInfo.selectedTab.set(FunctionTabInfo.TAB_CHAT);
                FragmentTransaction ftChat = mFragmentManager.beginTransaction();
                hideFragment(ftChat);
                processChatFragment(ftChat);
                ftChat.commit();
                break;
            case R.id.ll_tab_ask_answer://答疑
                functionTabInfo.selectedTab.set(FunctionTabInfo.TAB_ASK_ANSWER);
                FragmentTransaction ftqa = mFragmentManager.beginTransaction();
                hideFragment(ftqa);
                ftqa.commit();
                break;
        }
    }

    /**
     * Unlike back, in portrait this always asks for confirmation, even before a join has
     * succeeded.
     */
    public void onLeftExitClick(View view) {

        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }else {
            dialogLeave();
        }
    }

    /**
     * The popup is built once. Its rejoin item passes refresh the view from this first call,
     * because the listener captures it.
     */
    public void onRightOptionsClick(View view) {

        if (popWindowLoader == null) {
            popWindowLoader = new PopWindowLoader(this, R.layout.layout_pop_geesee_options);
            popWindowLoader.init(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,  android.R.color.transparent);
            popWindowLoader.bindClickListenerForView(R.id.ll_re_join_room, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refresh(view);
                    popWindowLoader.dismiss();
                }
            });
        }
        popWindowLoader.showAsDropDown(view);
    }

    /**
     * Swaps the two holder views between the main slot and the small window, clearing both first
     * because a view can have only one parent. The flag is true when the video is in the small
     * window. The small window is shown again even after being closed, and mSmallViewGroup records
     * which holder it now holds.
     */
    public void onVideoDocExchange(View view) {

            if (!courseInfo.isVedioDocExchanged.get()) {//视频显示在小窗
                mBinding.flVideoViewHolder.removeAllViews();
                mBinding.flDocPlayViewHolder.removeAllViews();
                mBinding.flVideoViewHolder.addView(geesee_live_doc_frag_holder);
                mBinding.flDocPlayViewHolder.addView(geesee_live_video_frag_holder);
                mViedoFragment.setOnTop(true);
                mDocFragment.setOnTop(false);
                mSmallViewGroup = geesee_live_video_frag_holder;
                mContentFragment.showSmallIcon(R.mipmap.icon_live_video);
            } else {//PPT显示在小窗
                mBinding.flVideoViewHolder.removeAllViews();
                mBinding.flDocPlayViewHolder.removeAllViews();
                mBinding.flVideoViewHolder.addView(geesee_live_video_frag_holder);
                mBinding.flDocPlayViewHolder.addView(geesee_live_doc_frag_holder);
                mSmallViewGroup = geesee_live_doc_frag_holder;
                mDocFragment.setOnTop(true);
                mViedoFragment.setOnTop(false);
                mContentFragment.showSmallIcon(R.mipmap.icon_live_ppt);
            }
            courseInfo.isVedioDocExchanged.set(!courseInfo.isVedioDocExchanged.get());
            mBinding.rlDocPlayViewHolderRoot.setVisibility(View.VISIBLE);


        mBinding.flVideoViewHolder.refreshDrawableState();
        mBinding.flDocPlayViewHolder.refreshDrawableState();

    }

    /**
     * Only portrait or sensor-portrait switches to landscape. Any other value, including the
     * unspecified orientation of an activity that never set one, requests portrait, so in that
     * case the first tap does not go to landscape.
     */
    public void onFullScreen(View view) {
        int orientation = getRequestedOrientation();
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                || orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }
        setRequestedOrientation(orientation);
    }

    /**
     * Only the holder view is removed, so both fragments keep existing. The chat fragment is told
     * to show its icon.
     */
    public void onSmallDocHolderClosed(View view) {
        mBinding.flDocPlayViewHolder.removeAllViews();
        mBinding.rlDocPlayViewHolderRoot.setVisibility(View.GONE);
        mContentFragment.showIcon();
    }

    /**
     * Flipping the flag first makes onVideoDocExchange rebuild the same arrangement. Example: with
     * the flag true (video small), it becomes false, the exchange puts the video in the small
     * window again and the flag returns to true. Nothing happens before the first exchange.
     */
    public void onSmallDocHolderShow() {
        if (mSmallViewGroup != null) {
            courseInfo.isVedioDocExchanged.set(!courseInfo.isVedioDocExchanged.get());
            onVideoDocExchange(null);
        }
    }

    /**
     * The current flag is passed to audioSet and then inverted. For example, when
     * isAudioVoiceOpened is true, audioSet(true) is called and the flag becomes false.
     */
    public void onOpenOrCloseAudioVoice(View view) {
        if (mPlayer != null) {
            boolean isCurrentAudioOpened = controllerStateInfo.isAudioVoiceOpened.get();
            if (isCurrentAudioOpened)
                mPlayer.audioSet(true);
            else
                mPlayer.audioSet(false);
            controllerStateInfo.isAudioVoiceOpened.set(!controllerStateInfo.isAudioVoiceOpened.get());
        }
    }

    /**
     * Closes the mic and declines the last invite type. The flag is cleared even when there is no
     * player.
     */
    public void onMicClosed(View view) {
        if (mPlayer != null) {
            mPlayer.openMic(this, false, null);
            mPlayer.inviteAck(inviteMediaType, false, null);
        }
        controllerStateInfo.isMicOpened.set(false);
    }

    /**
     * Hiding also dismisses the options popup that is anchored to the bar. Showing restarts the
     * auto-hide timer.
     */
    private void setPlayControllerVisible(boolean bVisible) {
        if (!bVisible && (popWindowLoader != null && popWindowLoader.isShowing())) {
            popWindowLoader.dismiss();
        }
        mBinding.rlFloatTitleFuncs.setVisibility(bVisible ? View.VISIBLE : View.GONE);
        if (bVisible) {
            hidePlayHander();
        }
    }

    /**
     * Removing the pending runnable first means each show gets a fresh 5 seconds instead of an
     * earlier deadline.
     */
    private void hidePlayHander() {
        mHandler.removeCallbacks(playHideRunnable);
        mHandler.postDelayed(playHideRunnable, 5000);
    }

    private Runnable playHideRunnable = new Runnable() {
        @Override
        public void run() {
            setPlayControllerVisible(false);
        }
    };

    /**
     * Rejoins only while isUserLogin is false. SUCCESSJOIN sets it true and this class never
     * clears it, so after a successful join the rejoin item does nothing.
     */
    public void refresh(View view) {
        if (!controllerStateInfo.isUserLogin.get()) {
            loginToLiveRoom(nickname,password,roomid);
        }
    }

    //分享
    private CustomPlatformActionListener oneKeyShareCallBack = new CustomPlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Log.i(TAG, "onComplete: platform:" + platform.getName());
            sharedResultHandler
                    .obtainMessage(SHARED_SUCCESS, getCallbackurl())
                    .sendToTarget();
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Log.e(TAG, "onError: ");
            sharedResultHandler.obtainMessage(SHARED_ERROR).sendToTarget();
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Log.i(TAG, "onCancel: ");
            sharedResultHandler.obtainMessage(SHARED_CANCEL).sendToTarget();
        }
    };

    /**
     * A Handler built with no looper argument uses the looper of the thread creating the activity.
     * Cases 3 to 5 cast msg.obj, so their senders must supply an Integer or a String.
     */
    private Handler sharedResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHARED_SUCCESS:
                    ToastUtil.snakeBarToast(context, "恭喜您，分享成功！");
                    String path = (String) msg.obj;
                    break;
                case SHARED_ERROR:
                    ToastUtil.snakeBarToast(context, "分享异常，请重新分享！");
                    break;
                case SHARED_CANCEL:
                    ToastUtil.snakeBarToast(context, "您已经取消了分享，请重新分享！");
                    break;
                case MSG_TYPE_SIGN_NUM:
                    int mSign_num = (int) msg.obj;
                    break;
                case MSG_TYPE_SIGN://签到
                    int state = (int) msg.obj;
                    ToastUtil.showToast(GeeseeLiveActivity.this, "签到成功!", R.mipmap.dui, 1000);
                    break;
                case MSG_TYPE_ISGN_ERROR://签到失败
                    String mErrMessage = (String) msg.obj;
                    ToastUtil.showToast(GeeseeLiveActivity.this, mErrMessage, R.mipmap.cuo, 1000);
                    break;

            }
        }
    };

    /**
     * Runs the player events forwarded by the callbacks on the main thread. This is where join
     * success, kick, buffering, reconnect and login failure change the UI.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case HANDlER.NOTIFY_LOGIN_STATE_OF_FAILURE:
                    String failureTipMessage = (String) msg.obj;
                    mBinding.geeseeLoginControllerView.notifyStateChanged(GeeseeLiveRoomLoginControllerView.State.FAILURE, failureTipMessage);
                    break;
                case HANDlER.SUCCESSJOIN:
                    // The counter starts only after a successful join, so onTime ticks begin at
                    // that point.
                    timeCounter.startCount();
                    bJoinSuccess = true;
                    controllerStateInfo.isUserLogin.set(true);
                    markPlayingState();
                    // The state above is updated before the exchange, which then puts the document
                    // in the main area and the video in the small window.
                    changeToDocAndroidFullScreen();
                    break;
                case HANDlER.SUCCESSLEAVE:
                    showKickTip();
                    break;
                case HANDlER.CACHING:
                    snakeBarToast("正在缓冲...");
                    break;
                case HANDlER.CACHING_END:

                    break;
                case HANDlER.RECONNECTING:
                    snakeBarToast("正在重连...");
                    break;
                case HANDlER.USERINCREASE:

                    break;
                case HANDlER.USERDECREASE:

                    break;
                case HANDlER.USERUPDATE:

                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };
}
