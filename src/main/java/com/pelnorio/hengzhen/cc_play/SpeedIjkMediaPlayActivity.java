/*
 * Plays a recorded video with the Aliyun VOD player, with play/pause, seeking and a five-step
 * speed cycle. initView builds the views, creates the player, then calls the overridable
 * initPlayData, which leads to playVideo. playVideo fetches the play URL by video id and prepares
 * the player. The first-frame callback then sets the duration and starts a one-second Handler tick
 * that moves the seek bar and the time label. On destroy, the player is released and a viewing
 * record is sent through CoursePresenter.
 */
package com.pelnorio.hengzhen.cc_play;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.activity.BaseActivity;
import com.pelnorio.hengzhen.bean.User;
import com.pelnorio.hengzhen.bean.VideoDetailBean;
import com.pelnorio.hengzhen.presenter.CoursePresenter;
import com.pelnorio.hengzhen.utils.ParamsUtil;
import com.pelnorio.hengzhen.utils.http.HttpServiceUtil;
import com.pelnorio.hengzhen.utils.http.netapi.URLConstant;
import com.pelnorio.hengzhen.utils.http.netutils.OnHttpServiceListener;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播回放（倍速播放）
 */
public class SpeedIjkMediaPlayActivity extends BaseActivity {

    private static final int MSG_TYPE_GET_TIME = 0;
    private TextView mTvTitle;
    private ImageView mImgPayer;
    private TextView mTvPlayTime;
    private TextView mTvTotalTime;
    private TextView mTvSpeed;
    private SeekBar mSkbProgress;
    private AliyunVodPlayer mAliyunVodPlayer;
    /**
     * Keeps the duration taken at the first frame, in the same milliseconds the player reports.
     */
    private ProgressObject mProgressObject = new ProgressObject();
    /**
     * Cycled by the speed button. mSpeedPos indexes this array and starts at 0, which is 1.0x.
     */
    private Float[] mSpeeds = {1.0f, 1.25f, 1.5f, 1.75f, 2.0f};
    private int mSpeedPos = 0;
    /**
     * Set on completion so that the next play tap calls replay instead of start. It is cleared on
     * replay and whenever a new video is prepared.
     */
    private boolean mIsComplete;
    /**
     * Seconds since the epoch, taken after initPlayData; it is sent with the viewing record on
     * destroy.
     */
    private long mStartTime;
    protected String mId;// 直播id
    protected String mTitle;
    protected boolean mIsOld;
    protected int mSource = 1;// 播放统计来源：1 公开课，2 课程列表

    /**
     * Created without a Looper argument, so it runs on the thread that creates the activity. Each
     * message reschedules itself one second later, forming a tick chain. Senders remove pending
     * messages first so that only one chain runs.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mAliyunVodPlayer != null) {
                // The position is read in milliseconds and truncated to whole seconds to match the
                // seek bar's range. For example, 65,432 ms gives 65, which shows as the text for
                // 65,000 ms and sets progress to 65.
                int playPos = (int) (mAliyunVodPlayer.getCurrentPosition() / 1000);
                mTvPlayTime.setText(ParamsUtil.millsecondsToStr(playPos * 1000));
                mSkbProgress.setProgress(playPos);
                sendEmptyMessageDelayed(MSG_TYPE_GET_TIME, 1000);
            }
        }
    };

    /**
     * Overridden by CourseListPlayActivity to use a layout that includes the course list. Any
     * replacement layout must contain the ids looked up in initView.
     */
    protected int getContentLayout() {
        return R.layout.activity_speed_ijk_media_play;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(getContentLayout());
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mImgPayer = (ImageView) findViewById(R.id.imgPayer);
        mTvPlayTime = (TextView) findViewById(R.id.tvPlayTime);
        mTvTotalTime = (TextView) findViewById(R.id.tvTotalTime);
        mTvSpeed = (TextView) findViewById(R.id.tvSpeed);
        mSkbProgress = (SeekBar) findViewById(R.id.skbProgress);
        findViewById(R.id.llController).setBackgroundColor(SeekBarColorConfig.BACKGROUND_COLOR);
        mSkbProgress.setProgressTintList(ColorStateList.valueOf(SeekBarColorConfig.PLAY_PROGRESS_COLOR));
        mSkbProgress.setSecondaryProgressTintList(ColorStateList.valueOf(SeekBarColorConfig.SECOND_PROGRESS_COLOR));
        mSkbProgress.setThumbTintList(ColorStateList.valueOf(SeekBarColorConfig.THUMB_COLOR));
        mImgPayer.setImageResource(R.drawable.smallbegin_ic);
        // The player must exist before initPlayData runs, because a subclass may start playback
        // from it at once. The title view must also be found already, since playVideo writes to it
        // immediately.
        initPlayer();
        initPlayData();
        mStartTime = System.currentTimeMillis() / 1000;
    }

    protected void initPlayData() {
        mId = getIntent().getStringExtra("id");
        mTitle = getIntent().getStringExtra("videoName");
        playVideo(getIntent().getStringExtra("videoId"), mTitle);
    }

    private void initPlayer() {
        mAliyunVodPlayer = new AliyunVodPlayer(this);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mAliyunVodPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                mAliyunVodPlayer.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        mAliyunVodPlayer.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {
                // The duration is only known once playback has started. So the seek bar maximum
                // (in seconds) and the total time are set here, and then the tick chain is
                // restarted from scratch.
                mProgressObject.setDuration((int) mAliyunVodPlayer.getDuration());
                mSkbProgress.setMax(mProgressObject.getDuration() / 1000);
                mTvTotalTime.setText(ParamsUtil.millsecondsToStr(mProgressObject.getDuration()));
                mHandler.removeMessages(MSG_TYPE_GET_TIME);
                mHandler.sendEmptyMessage(MSG_TYPE_GET_TIME);
            }
        });
        mAliyunVodPlayer.setOnAutoPlayListener(new IAliyunVodPlayer.OnAutoPlayListener() {
            @Override
            public void onAutoPlayStarted() {
                // Auto-play is turned on in playVideo, so this is where the button first switches
                // to the image used while playing.
                mImgPayer.setImageResource(R.drawable.smallstop_ic);
            }
        });
        mAliyunVodPlayer.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // Stops the tick chain and makes the next play tap replay the video from the
                // start.
                mIsComplete = true;
                mHandler.removeMessages(MSG_TYPE_GET_TIME);
                mImgPayer.setImageResource(R.drawable.smallbegin_ic);
            }
        });
        mAliyunVodPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int i, int i1, String s) {
                ToastUtil.showShort(SpeedIjkMediaPlayActivity.this, "视频播放错误:" + s);
            }
        });
    }

    /**
     * 按视频id获取播放地址并播放
     */
    protected void playVideo(String videoId, String name) {
        mTvTitle.setText(name);
        Map<String, Object> map = new HashMap<>();
        map.put("vid", videoId);
        // The play URL comes from the server by video id, and nothing plays until this request
        // succeeds. On an error or with no network, only a toast is shown.
        HttpServiceUtil.getDataReturnObject(map, URLConstant.URL_GET_VIDEODETAIL, VideoDetailBean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object object) {
                if (isDestroyed())//已离开页面，播放器已释放
                    return;
                AliyunLocalSource.AliyunLocalSourceBuilder asb = new AliyunLocalSource.AliyunLocalSourceBuilder();
                asb.setSource(((VideoDetailBean) object).getPlayurl());
                // The old tick chain and playback are stopped, and the progress UI is reset,
                // before the new source is prepared. This keeps the seek bar from showing the
                // previous video's position; ticking resumes at the new first frame.
                mHandler.removeMessages(MSG_TYPE_GET_TIME);
                mAliyunVodPlayer.stop();
                mIsComplete = false;
                mSkbProgress.setProgress(0);
                mTvPlayTime.setText("00:00");
                // With auto-play on, playback begins once prepareAsync finishes, without a
                // separate start call.
                mAliyunVodPlayer.setAutoPlay(true);
                mAliyunVodPlayer.prepareAsync(asb.build());
            }

            @Override
            public void error(String errMsg) {
                super.error(errMsg);
                ToastUtil.showToast(SpeedIjkMediaPlayActivity.this, "视频信息错误", R.mipmap.cuo, 2000);
            }

            @Override
            public void notNet(String noNetTip) {
                super.notNet(noNetTip);
                ToastUtil.showShort(SpeedIjkMediaPlayActivity.this, "网络连接失败，请检查网络");
            }
        });
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewById(R.id.imgBack).setOnClickListener(this);
        mImgPayer.setOnClickListener(this);
        mTvSpeed.setOnClickListener(this);
        mSkbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is in seconds and seekTo takes milliseconds, so releasing the thumb at
                // 90 seeks to 90,000.
                mAliyunVodPlayer.seekTo(seekBar.getProgress() * 1000);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.imgPayer:
                // Toggles playback. A finished video is replayed; otherwise playback resumes. The
                // tick chain is then removed and resent so that exactly one chain is running.
                if (mAliyunVodPlayer.isPlaying()) {
                    mAliyunVodPlayer.pause();
                    mImgPayer.setImageResource(R.drawable.smallbegin_ic);
                } else {
                    if (mIsComplete) {
                        mIsComplete = false;
                        mAliyunVodPlayer.replay();
                    } else {
                        mAliyunVodPlayer.start();
                    }
                    mImgPayer.setImageResource(R.drawable.smallstop_ic);
                    mHandler.removeMessages(MSG_TYPE_GET_TIME);
                    mHandler.sendEmptyMessage(MSG_TYPE_GET_TIME);
                }
                break;
            case R.id.tvSpeed:
                // Wraps after the last entry, so from 2.0 the next tap returns to 1.0. The label
                // prints the Float value, for example 1.25X or 1.0X.
                mSpeedPos = (mSpeedPos + 1) % mSpeeds.length;
                mAliyunVodPlayer.setPlaySpeed(mSpeeds[mSpeedPos]);
                mTvSpeed.setText(mSpeeds[mSpeedPos] + "X");
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses when the screen is left and resets the button image so it matches the paused
        // state.
        if (mAliyunVodPlayer.isPlaying()) {
            mAliyunVodPlayer.pause();
            mImgPayer.setImageResource(R.drawable.smallbegin_ic);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are removed first so that none reads the position of a released player.
        // The record call then reports mId, mStartTime, mTitle, mSource and mIsOld.
        mHandler.removeCallbacksAndMessages(null);
        mAliyunVodPlayer.stop();
        mAliyunVodPlayer.release();
        CoursePresenter.setPublicCourseRecord(this, User.getInstance().getUser_nicename(), mId, mStartTime, mTitle, 2, mSource, mIsOld);
        super.onDestroy();
    }
}
