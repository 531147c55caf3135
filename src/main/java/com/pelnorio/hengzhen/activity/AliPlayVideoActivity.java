/*
 * Plays one course's lesson videos and tracks how far each has been watched. On start it reads a
 * course id and an optional section and position from the launching Intent, fetches the course
 * directory, and shows it in a RecyclerView. When a lesson is chosen it fetches that lesson's
 * video detail, builds a fresh player for the returned URL, and resumes from a position saved in
 * local SQLite. A Handler loop then refreshes the time labels, the seek bar and the lesson's
 * learned percentage once a second. Progress is saved locally through updataPos and reported to
 * the server through learnRecord when the lesson changes, on pause, on completion and on destroy.
 */
package com.pelnorio.hengzhen.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.downloader.AliyunDownloadConfig;
import com.aliyun.vodplayer.downloader.AliyunDownloadInfoListener;
import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.downloader.AliyunRefreshPlayAuthCallback;
import com.aliyun.vodplayer.downloader.AliyunRefreshStsCallback;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.YISHIApplication;
import com.pelnorio.hengzhen.adapter.CourseDirectoryAdapter;
import com.pelnorio.hengzhen.bean.CourseDetailBean;
import com.pelnorio.hengzhen.bean.VideoDetailBean;
import com.pelnorio.hengzhen.bean.VideoDownloadBean;
import com.pelnorio.hengzhen.db_entity.CourseDbEntity;
import com.pelnorio.hengzhen.utils.Commen;
import com.pelnorio.hengzhen.utils.DensityUtil;
import com.pelnorio.hengzhen.utils.ParamsUtil;
import com.pelnorio.hengzhen.utils.PlayerUtil;
import com.pelnorio.hengzhen.utils.SQLiteUtils;
import com.pelnorio.hengzhen.utils.VidStsUtil;
import com.pelnorio.hengzhen.utils.download.DownloadDBHelper;
import com.pelnorio.hengzhen.utils.download.DownloadDataProvider;
import com.pelnorio.hengzhen.utils.http.HttpServiceUtil;
import com.pelnorio.hengzhen.utils.http.netutils.OnHttpServiceListener;
import com.pelnorio.hengzhen.utils.toast.CustomDialogUtil;
import com.pelnorio.hengzhen.utils.toast.DialogFactory;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared state runs through the fields: currentPlaySonbean is the lesson now playing,
 * courseDetailBean holds the whole fetched course, and mAliyunVodPlayer is replaced on every new
 * video. The seek bar counts seconds, while the player's positions are in milliseconds.
 */
public class AliPlayVideoActivity extends BaseActivity {
    @BindView(R.id.imgBack)
    ImageView            imgBack;//返回图标
    @BindView(R.id.btn_buy)
    TextView             btn_buy;
    @BindView(R.id.img_fristplay)
    ImageView            img_fristplay;
    @BindView(R.id.imgPayer)
    ImageView            mImgPayer;//播放暂停图标
    @BindView(R.id.imgfrist)
    ImageView            imgfrist;
    @BindView(R.id.tvTitle)
    TextView             tvTitle;//标题
    @BindView(R.id.avi)
    CircularProgressView mAvi;
    @BindView(R.id.rlPlay)
    RelativeLayout       mRlPlay;
    @BindView(R.id.surfaceView)
    SurfaceView          mSurfaceView;
    @BindView(R.id.llTitle)
    LinearLayout         llTitle;
    @BindView(R.id.rlVideo)
    RelativeLayout       mRlVideo;
    @BindView(R.id.fmVideo)
    FrameLayout          FmRlVideo;
    @BindView(R.id.img_buystop)
    ImageView            img_buystop;
    @BindView(R.id.imgScreen)
    ImageView            mImgScreen;
    @BindView(R.id.imgPBack)
    ImageView            mImgPBack;
    // 添加到download数据到数据库工具类
    private DownloadDBHelper        dbHelper;
    // 添加到列表展示到工具类
    private DownloadDataProvider    downloadDataProvider;
    // 播放器
    private AliyunVodPlayer         mAliyunVodPlayer;
    @BindView(R.id.tvTotalTime)
    TextView                        mTvTotalTime;// 视频时长
    @BindView(R.id.tvPlayTime)
    TextView                        mTvPlayTime;
    @BindView(R.id.skbProgress)
    SeekBar                         mSkbProgress;// 进度条
    @BindView(R.id.imgPBack2)
    ImageView                       imgPBack2;// 屏幕侧面返回图片
    // 页面类
    private Context                 mContext;
    @BindView(R.id.imgRight)
    ImageView                       imgRight;
    @BindView(R.id.tvSpeed)
    TextView                        tvSpeed;
    // 播放方式
    private static final String     DEFAULT_URL              = "http://player.alicdn.com/video/aliyunmedia.mp4";
    private AliyunPlayAuth          mPlayAuth;
    // 适配器
    private CourseDirectoryAdapter  mAdapter;
    /**
     * The lesson now playing. It is set from the Intent's section and position or by a directory
     * click, and it is read by the progress loop, updataPos, learnRecord and initPlay's resume
     * lookup.
     */
    private CourseDetailBean.ClassInfoBean.CourseBean.SonBean currentPlaySonbean;
    public static final int         MOVEABLE_COUNT           = 4;
    public int               table         = 2;
    private static final int         MSG_TYPE_GET_DATA_S      = 0x00;  //获取数据成功
    private static final int         MSG_TYPE_GET_DATA_E      = 0x01;  //获取数据失败/异常
    private static final int         MSG_TYPE_GET_TIME        = 0x02; //获取时间
    private static final int         MSG_TYPE_PLAY_VISIBLE    = 0x03; //图片
    private static final int         MSG_TYPE_PUTVIDEO_S      = 0X05; //上传学习视频信息成功
    private static final int         MSG_TYPE_PUTVIDEO_E      = 0X06; //上传视频信息失败
    // 下载加密管理类
    private Commen commenUtils;
    // 下载配置
    private AliyunDownloadConfig config;
    // 下载管理类
    private AliyunDownloadManager   downloadManager;
    private String                  mId;                                       // 传递过来的id
    private boolean                 mIsReStudy               = false;
    // 当前播放的视频是否试看视频
    private boolean                 mIsTry;
    // 是否已暂停
    private boolean                 mIsPay                   = false;
    public boolean isFristVideo     = true;//是否有试看视频

    private boolean mIsRepeat;
    List<Bundle> bundles = new ArrayList<>();      //试看视频list
    int bundPos = -1;//视频连接bundle
    private       boolean isFirstStartVideo = true;
    public  boolean isExitFirst     = false;//退出一级试看视频
    public  boolean isComplateVideo = false;// 播放完成
    public  boolean stopReset       = true;//播放暂停重置
    /**
     * Playback rates cycled by the speed button. mSpeedPos indexes into this array and wraps from
     * the last entry back to 0.
     */
    private Float[] mSpeeds         = {1.0f, 1.25f, 1.5f, 1.75f, 2.0f};
    private int mSpeedPos = 0;
    public  boolean isLoaded         = false;
    public  int     lessonId;
    private String  oneName; //1级分类
    private CourseDetailBean courseDetailBean;
    private ArrayList<CourseDetailBean.ClassInfoBean.CourseBean> mCourseBeanS; // 全部数据源
    /**
     * Runs on the main thread, so each case may touch views directly. MSG_TYPE_GET_TIME
     * reschedules itself to form the once-a-second progress loop, and onDestroy removes every
     * pending message.
     */
    private Handler mHandler   = new Handler() {                     //消息处理类
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_GET_DATA_S:
                    break;
                // Calls onfreshwareData, so setOnFreshData must have been called before this
                // message arrives.
                case MSG_TYPE_PUTVIDEO_S:    //上传视频进度成功
                    Log.e("e", msg.obj.toString());
                    onfreshwareData.isFreshData(true);
                    break;
                case MSG_TYPE_GET_DATA_E:   // 获取信息失败/异常
                    break;
                // Converts the player's milliseconds to whole seconds for the labels and the seek
                // bar. The bar's max becomes the real duration here, replacing the placeholder
                // that initPlay sets.
                case MSG_TYPE_GET_TIME:
                    if (mAliyunVodPlayer != null) {
                        // 秒数
                        int playPos = (int) (mAliyunVodPlayer.getCurrentPosition() / 1000);
                        Log.i("播放进度条当前的进度为", playPos+".....");
                        int dur = (int) (mAliyunVodPlayer.getDuration() / 1000);
                        mTvPlayTime.setText(ParamsUtil.millsecondsToStr(playPos*1000));
                        mTvTotalTime.setText(ParamsUtil.millsecondsToStr(dur*1000));
                        mSkbProgress.setMax(dur);
                        mSkbProgress.setProgress(playPos);
                        if(dur !=0){
                            if(currentPlaySonbean != null){
                                // Integer percent of the lesson watched. For example, 3 s of a 600
                                // s video gives 300/600 = 0, which is raised to 1 because playback
                                // has started. 300 s of 600 s gives 50.
                                int playPercent = playPos*100/dur;
                                if(playPercent == 0 && playPos>0){
                                    playPercent = 1;
                                }
                                // The adapter is refreshed only when the percent differs from the
                                // lesson's stored value, not on every tick.
                                if(Math.abs(playPercent- currentPlaySonbean.getIslearn())>0){
                                    updateLeanrPercent(playPercent);
                                }
                            }
                        }
                        // The loop continues only while a player exists. After onDestroy sets the
                        // player to null, no further tick is queued.
                        mHandler.sendEmptyMessageDelayed(MSG_TYPE_GET_TIME, 1000);
                    }
                    break;
                // Auto-hides the control bar. The first-play image and its side back button are
                // hidden only when isFristVideo is false.
                case MSG_TYPE_PLAY_VISIBLE:
                    if (mRlPlay.getVisibility() == View.VISIBLE) {
                        mRlPlay.setVisibility(View.GONE);
                    }
                    if (!isFristVideo && img_fristplay.getVisibility() == View.VISIBLE) {
                        img_fristplay.setVisibility(View.GONE);
                        imgPBack2.setVisibility(View.GONE);
                    }
                    break;
            }

        }
    };

    /**
     * Writes the percent into the current lesson bean, which belongs to the adapter's list, and
     * redraws the list so the directory shows the new value. currentPlaySonbean must be non-null
     * here.
     */
    private void updateLeanrPercent(int playPercent) {
        currentPlaySonbean.setIslearn(playPercent);
        mAdapter.notifyDataSetChanged();
    }

    onFreshWareData onfreshwareData;
    /**
     * Callback fired when MSG_TYPE_PUTVIDEO_S is handled. It must be registered through
     * setOnFreshData first.
     */
    public interface onFreshWareData {
        //刷新数据的接口
        void isFreshData(boolean isFresh);
    }

    @BindView(R.id.tvRight)
    TextView tvRight;
    VideoDetailBean videoDetailBean;
    int section = -1;
    int position = -1;
    CustomDialogUtil mCustomDialogUtil;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.viewLine)
    View viewLine;
    /**
     * Sets up the screen and starts loading. The course fetch must finish before any lesson can
     * play, because playback needs the lesson list and courseDetailBean.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Keeps the display awake for as long as this window is shown, so a long video is not
        // interrupted by screen timeout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.ali_video_play);
        ButterKnife.bind(this);
        mContext = this;
        mCustomDialogUtil = new CustomDialogUtil();
        Intent intent = getIntent();
        // Missing extras default to -1, which later skips auto-playing a lesson and leaves the
        // directory to be picked from.
        section = intent.getIntExtra("section", -1);
        position = intent.getIntExtra("position", -1);
        mId = intent.getStringExtra("id");
        getAllCourseData();
        // Hides the control bar 3 seconds after opening through MSG_TYPE_PLAY_VISIBLE.
        mHandler.sendEmptyMessageDelayed(MSG_TYPE_PLAY_VISIBLE, 3000);
    }

    /**
     * Shows a loading dialog and requests the course detail with cid set to mId. Every outcome
     * dismisses the dialog. Only a successful result builds the directory, while error and
     * no-network show a toast.
     */
    private void getAllCourseData() {
        mCustomDialogUtil.showDialog(this);
        Map<String,Object> map = new HashMap<>();
        map.put("cid",mId);
        HttpServiceUtil.getDataReturnObject(map, "/yishi/course/coursedetail", CourseDetailBean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object object) {
                mCustomDialogUtil.dismissDialog();
                courseDetailBean = (CourseDetailBean) object;
                // The cast assumes getCourse returns an ArrayList, and it throws
                // ClassCastException if it does not.
                mCourseBeanS = (ArrayList<CourseDetailBean.ClassInfoBean.CourseBean>) courseDetailBean.getClassInfo().getCourse();
                initCoutseListView();
            }

            @Override
            public void error(String errMsg) {
                super.error(errMsg);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showToast(AliPlayVideoActivity.this,errMsg, R.mipmap.cuo,2000);
            }

            @Override
            public void notNet(String noNetTip) {
                super.notNet(noNetTip);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.snakeBarToast(AliPlayVideoActivity.this,"网络连接失败，请检查网络");
            }
        });
    }

    /**
     * Binds the course list to the RecyclerView and auto-plays the lesson named by the Intent's
     * section and position. Both indexes must be within range of the fetched lists, or get throws.
     */
    private void initCoutseListView() {
        mAdapter = new CourseDirectoryAdapter(mContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setData(mCourseBeanS,section,position);
        // Auto-play happens only when both indexes were supplied, since each defaults to -1.
        if (section >= 0 && position >= 0) {
            currentPlaySonbean = mCourseBeanS.get(section).getSon().get(position);
            CurrentPlayCourseDetail(currentPlaySonbean);
        }
        mAdapter.setOnItemClick(new CourseDirectoryAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int section, int position) {
                // Before switching, saves the outgoing lesson's position locally and reports it to
                // the server, so a half-watched lesson can resume later.
                if(currentPlaySonbean != null && mAliyunVodPlayer != null){
                    updataPos(mAliyunVodPlayer.getCurrentPosition(),mAliyunVodPlayer.getDuration());
                    learnRecord();
                }
                CourseDetailBean.ClassInfoBean.CourseBean.SonBean clickSonBean = mCourseBeanS.get(section).getSon().get(position);
                // Compares ids, so tapping the lesson already playing does not restart it. Only a
                // different lesson, or the first pick, fetches new video detail and updates the
                // title.
                if(currentPlaySonbean ==null || currentPlaySonbean.getId() != clickSonBean.getId()){
                    currentPlaySonbean = clickSonBean;
                    CurrentPlayCourseDetail(currentPlaySonbean);
                    tvTitle.setText(currentPlaySonbean.getName());
                }
                // oneName is set only here, so it stays null in records saved before the first
                // directory click.
                oneName = mCourseBeanS.get(section).getName();
            }
        });
    }

    /**
     * Fetches the video detail for the lesson's id and plays its URL. Failures dismiss the dialog
     * and show a fixed message.
     */
    private void CurrentPlayCourseDetail(CourseDetailBean.ClassInfoBean.CourseBean.SonBean sonBean) {
        Map<String,Object> map = new HashMap<>();
        map.put("vid",sonBean.getId());
        HttpServiceUtil.getDataReturnObject(map, "/yishi/course/vedioDetail", VideoDetailBean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object object) {
                videoDetailBean = (VideoDetailBean) object;
                // Passes schedule 0 with a duration placeholder of 1. In initPlay this resolves to
                // a seek to 0 and then a lookup of any locally saved position.
                playVideo(videoDetailBean.getPlayurl(),0,1,1);
            }

            @Override
            public void error(String errMsg) {
                super.error(errMsg);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showToast(AliPlayVideoActivity.this,"视频信息错误", R.mipmap.cuo,2000);
            }
        });
    }

    //  往列表里新增下载
    private void addNewInfo(CourseDetailBean.ClassInfoBean.CourseBean.SonBean sonBean) {
        AliyunDownloadMediaInfo info = new AliyunDownloadMediaInfo();
        if (downloadManager != null) {
            // 添加下载信息
            downloadManager.addDownloadMedia(info);
            // 开始下载
            downloadManager.startDownloadMedia(info);
        }
    }

    // 视频download信息
    private void getDownloadData(CourseDetailBean.ClassInfoBean.CourseBean.SonBean bean) {
        // Requests download credentials for the lesson, builds a play auth from them, and asks the
        // download manager to prepare it. downloadManager must already have been created by
        // copyAssets' success callback.
        Map<String,Object> map = new HashMap<>();
        map.put("vid",bean.getId());
        HttpServiceUtil.getDataReturnObject(map,
                "/yishi/course/videoDown",
                VideoDownloadBean.class,
                new OnHttpServiceListener() {
                    @Override
                    public void result(final Object o) {
                        // The response is handled on the UI thread through the application helper
                        // before the download manager is touched.
                        YISHIApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                VideoDownloadBean downloadBean = (VideoDownloadBean) o;
                                AliyunPlayAuth.AliyunPlayAuthBuilder aliyunPlayAuthBuilder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
                                aliyunPlayAuthBuilder.setPlayAuth(downloadBean.PlayAuth);
                                aliyunPlayAuthBuilder.setTitle(downloadBean.VideoMeta.Title);
                                aliyunPlayAuthBuilder.setVid(downloadBean.VideoMeta.VideoId);
                                mPlayAuth = aliyunPlayAuthBuilder.build();
                                // Caches the auth in mPlayAuth, which
                                // MyAliyunRefreshPlayAuthCallback returns when the downloader asks
                                // for a refresh.
                                downloadManager.prepareDownloadMedia(mPlayAuth);
                            }
                        });
                    }

                    @Override
                    public void error(String errMsg) {
                        super.error(errMsg);
                        showErrorMsg(errMsg);
                    }

                    @Override
                    public void notNet(String noNetTip) {
                        super.notNet(noNetTip);
                        showErrorMsg(noNetTip);
                    }
                });
    }

    /**
     * Posts to the UI thread so it can be called from HTTP callbacks on any thread. It dismisses
     * the loading dialog and shows a long toast.
     */
    private void showErrorMsg(final String errorMsg) {
        YISHIApplication.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showLong(AliPlayVideoActivity.this, errorMsg);
            }
        });
    }

    /**
     * Guards initSurfaceView so the surface callback is registered once, even though initPlay
     * calls it several times.
     */
    private boolean mSurfaceInited = false;

    private void playVideo(String url,float schedule,int status ,int durationLong) {
        initPlay(url,schedule,status,durationLong);
    }

    /**
     * The callback reads mAliyunVodPlayer when the event fires rather than capturing it, so it
     * always drives whichever player initPlay created last.
     */
    private void initSurfaceView() {
        //回调只添加一次，回调里用的是当前的播放器
        if (mSurfaceInited) {
            return;
        }
        mSurfaceInited = true;
        //获得SurfaceHolder对象
        SurfaceHolder holder = mSurfaceView.getHolder();
        //给SurfaceHolder添加状态改变的回调
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                VcPlayerLog.d(TAG, " surfaceCreated = surfaceHolder = " + surfaceHolder);
                //在surface创建时，激活播放器
                mAliyunVodPlayer.setDisplay(surfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                VcPlayerLog.d(TAG, " surfaceChanged " + "surfaceHolder = " + surfaceHolder + " ,  width = " + width + " , " + "height = " + height);
                // 在surface的大小发生改变时，激活播放器
                mAliyunVodPlayer.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                VcPlayerLog.d(TAG, " surfaceDestroyed = " + "surfaceHolder = " + surfaceHolder);
            }
        });
    }

    /**
     * Tears down any earlier player and builds a new one for url. It then attaches listeners,
     * prepares the source with auto-play, and seeks to the resume point. schedule is a 0–1
     * fraction of durationLong, which is in seconds.
     */
    private void initPlay(String url,float schedule,int status,int durationLong) {
        // Stops and releases the previous player before creating the next, so only one decoder
        // owns the surface.
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.stop();
            mAliyunVodPlayer.release();
        }
        mAliyunVodPlayer = new AliyunVodPlayer(this);
        initSurfaceView();
        // Listeners belong to each player instance, so every new player must receive them again.
        setListenner();
        AliyunLocalSource.AliyunLocalSourceBuilder asb = new AliyunLocalSource.AliyunLocalSourceBuilder();
        asb.setSource(url);
            // Preparation is asynchronous. With auto-play on, the video starts by itself once
            // ready, and onFirstFrameStart then hides the spinner and starts the progress loop.
            mAliyunVodPlayer.prepareAsync(asb.build());
                mAliyunVodPlayer.setAutoPlay(true);
                // A placeholder maximum in seconds. The progress loop replaces it with the real
                // duration on its first tick.
                mSkbProgress.setMax(durationLong);
            mTvPlayTime.setText("00:00");
        mTvTotalTime.setText("00:00");
        mAvi.setVisibility(View.VISIBLE);
        initSurfaceView();
        //点击复原
        isComplateVideo = false;
        stopReset = false;
        mIsPay = false;
        Log.e("-------","----播放百分百---"+schedule);
        if(schedule != 1 ){
            // Seeks to the fraction of the duration, converted to milliseconds. For example,
            // durationLong 600 with schedule 0.5 seeks to 300000 ms and moves the bar to 300. When
            // schedule is exactly 1, no seek happens.
            mAliyunVodPlayer.seekTo((int) (durationLong * schedule )*1000);
            mSkbProgress.setProgress((int) (durationLong * schedule));
            Log.e("视频当前的进度为",mAliyunVodPlayer.getCurrentPosition()+"....."+durationLong * schedule * 1000);
            Log.e("进度条当前的进度为",mSkbProgress.getProgress()+"..................."+(durationLong * schedule));
        }
        //播放进度为0
        if(schedule <=0){
            // Resumes from the local record for this course and lesson. Both courseDetailBean and
            // currentPlaySonbean must be non-null here.
            CourseDbEntity entity = SQLiteUtils.getInstance().selectByLessionId(courseDetailBean.getClassInfo().getId(),currentPlaySonbean.getId());
            if(entity != null){
                long playPos = entity.getPlayPos();
                long totalPos = entity.getTotalPos();
                // Resumes only a partly watched video. onCompletion saves playPos equal to
                // totalPos, so a finished lesson starts again from 0. For example, a saved 125000
                // of 600000 seeks to 125000 ms and sets the bar to 125.
                if(playPos>0 && playPos<totalPos){
                    mAliyunVodPlayer.seekTo((int) playPos);
                    mSkbProgress.setProgress((int) (playPos / 1000));
                    Log.e("----------","---------进度条------"+playPos);
                }
            }
        }
        // With a positive bundPos, the display is attached and the progress loop started here,
        // without waiting for the first-frame callback.
        if (bundPos > 0) {
            initSurfaceView();
            mAliyunVodPlayer.setDisplay(mSurfaceView.getHolder());//直接设置
            mAvi.setVisibility(View.GONE);//隐藏菊花
            mHandler.sendEmptyMessageDelayed(MSG_TYPE_GET_TIME, 1000);
        }
    }


    /**
     * Registers the seek-bar listener through the base class's setListener hook.
     */
    @Override
    protected void setListener() {
        super.setListener();
        mSkbProgress.setOnSeekBarChangeListener(hotspotOnSeekBarChangeListener);//进度条
    }

    /**
     * Resizes the video frame for the new orientation: 211 dp tall with the title bar in portrait,
     * or filling the parent with the title bar hidden in landscape.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ViewGroup.LayoutParams params = FmRlVideo.getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            mImgScreen.setImageResource(R.drawable.fullscreen_close);
            llTitle.setVisibility(View.VISIBLE);
            params.height = DensityUtil.dp2px(this, 211);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mImgScreen.setImageResource(R.drawable.fullscreen_open);
            llTitle.setVisibility(View.GONE);
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        FmRlVideo.setLayoutParams(params);
    }

    public int getLessonId() {
        return lessonId;
    }

    @Override
    protected void initData() {
    }
    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the final position before the player is released, since it can no longer be read
        // afterwards. All three objects that updataPos needs are checked.
        if(currentPlaySonbean != null && courseDetailBean != null && mAliyunVodPlayer != null){
            updataPos(mAliyunVodPlayer.getCurrentPosition(),mAliyunVodPlayer.getDuration());
        }
        // Drops the pending progress tick and the hide-controls message so neither runs after the
        // activity is gone.
        if(mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.stop();
            mAliyunVodPlayer.release();
            mAliyunVodPlayer = null;
        }
    }

    /**
     * ButterKnife routes clicks on all of these views here. The back-style buttons finish only in
     * portrait, and in landscape they first rotate back to portrait.
     */
    @OnClick({R.id.imgBack, R.id.imgPBack, R.id.rlVideo, R.id.imgPayer, R.id.imgScreen, R.id.tvSpeed,R.id.imgPBack2,R.id.img_fristplay})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack://返回
                if (PlayerUtil.isPortrait()) {
                    finish();
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            // Toggles the control bar. Showing it queues a hide after 5 seconds, and a hide
            // message already queued can close it sooner.
            case R.id.rlVideo://隐藏或展示底部的一部
                if (mRlPlay.getVisibility() == View.VISIBLE) {
                    mRlPlay.setVisibility(View.GONE);
                } else {
                    mRlPlay.setVisibility(View.VISIBLE);
                    mHandler.sendEmptyMessageDelayed(MSG_TYPE_PLAY_VISIBLE, 5000);
                }
                break;
            case R.id.imgPBack://返回键
                if (PlayerUtil.isPortrait()) {
                    finish();
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            // Speed changes only while playing. It steps 1.0 → 1.25 → 1.5 → 1.75 → 2.0, then back
            // to 1.0, and the label shows the new rate, such as "1.25X".
            case R.id.tvSpeed://倍速
                if(mAliyunVodPlayer != null && mAliyunVodPlayer.isPlaying()){
                    if(mSpeedPos < mSpeeds.length -1){
                        mSpeedPos ++;
                    }else{
                        mSpeedPos = 0;
                    }
                    mAliyunVodPlayer.setPlaySpeed(mSpeeds[mSpeedPos]);
                    tvSpeed.setText(mSpeeds[mSpeedPos] +"X");
                }
                break;
            case R.id.imgPayer:         //播放
                if (mAliyunVodPlayer != null) {
                    // Pauses only when the player is playing and not already marked paused. If the
                    // player is neither playing nor marked paused, for example still preparing, a
                    // tap does nothing.
                    if (mAliyunVodPlayer.isPlaying() && !mIsPay) {
                        mAliyunVodPlayer.pause();
                        mImgPayer.setImageResource(R.drawable.smallbegin_ic);
                        mIsPay = true;
                    } else {
                        if (mIsPay) {
                            // After completion, the first play tap rewinds to 0 and replays.
                            // stopReset is then cleared so that later pause and resume cycles do
                            // not rewind again.
                            if (isComplateVideo && stopReset) {
                                //播放结束
                                mAliyunVodPlayer.seekTo(0);
                                mSkbProgress.setProgress(0);
                                mAliyunVodPlayer.replay();
                                mAliyunVodPlayer.start();
                                stopReset = false;
                            }
                            mAliyunVodPlayer.start();
                            mImgPayer.setImageResource(R.drawable.smallstop_ic);
                            mIsPay = false;
                        }
                    }
                }
                break;
            case R.id.imgScreen:        //全屏/非全屏
                if (PlayerUtil.isPortrait()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.img_fristplay:
                //试看视频
                if (isLoaded && mAliyunVodPlayer != null) {
                    // Plays the first entry of bundles only once, using its link, its schedule
                    // fraction and its duration string parsed as an int. That entry must exist and
                    // carry a numeric duration.
                    if (isFirstStartVideo) {
                        Bundle bundle = bundles.get(0);
                        playVideo(bundle.getString("link_href"), bundle.getFloat("schedule"),100,Integer.parseInt(bundle.getString("duration")));
                        isFirstStartVideo = false;
                        imgfrist.setVisibility(View.GONE);
                        img_fristplay.setVisibility(View.GONE);
                        imgPBack2.setVisibility(View.GONE);
                        mImgPayer.setImageResource(R.drawable.smallstop_ic);
                        isExitFirst = true;//试看标志
                    }
                }
                break;
            case R.id.imgPBack2:
                if (PlayerUtil.isPortrait()) {
                    finish();
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
        }
    }

    /**
     * 设置视频播放器监听
     */
    private void setListenner() {
        // Wires the new player's events to the UI: first frame hides the spinner and starts the
        // progress loop, completion records the lesson as finished, and errors show a toast.
        mAliyunVodPlayer.setOnSeekCompleteListener(new IAliyunVodPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
            }
        });
        //设置加载完成监听
        mAliyunVodPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                //准备完成触发
                Log.e("----", "---准备完成触发---");
            }
        });
        // 设置第一帧显示监听
        mAliyunVodPlayer.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {
                //首帧显示触发
                Log.e("------", "---首帧显示触发---");
                // 隐藏播放中的圆形进度条
                mAvi.setVisibility(View.GONE);
                // Starts the once-a-second progress loop only after the first frame, so the time
                // labels do not read a player that is still preparing.
                mHandler.sendEmptyMessageDelayed(MSG_TYPE_GET_TIME, 1000);
            }
        });
        // 监听错误
        mAliyunVodPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int i, int i1, String s) {
                //出错
                Log.e("------", "---出错---" + s);
                ToastUtil.showShort(AliPlayVideoActivity.this, "视频播放错误:" + s);
            }
        });
        // 设置播放完成监听
        mAliyunVodPlayer.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                //播放正常完成.
                Log.e("-----", "---播放正常完成---");
                // Marks the lesson 100 percent watched and reports the position to the server
                // before pausing.
                updateLeanrPercent(100);
                learnRecord();
                mImgPayer.setImageResource(R.drawable.smallbegin_ic);
                mIsPay = true;
                // Marks the video both complete and paused, so the next play tap takes the
                // rewind-and-replay path.
                mAliyunVodPlayer.pause();
                isComplateVideo = true;
                stopReset = true;
                if(mAliyunVodPlayer != null){
                    // Stores the position as the full duration, which makes initPlay's resume
                    // check fail and restart this lesson from 0 next time.
                    updataPos(mAliyunVodPlayer.getDuration(),mAliyunVodPlayer.getDuration());
                }
            }
        });
        //设置停止监听
        mAliyunVodPlayer.setOnStoppedListner(new IAliyunVodPlayer.OnStoppedListener() {
            @Override
            public void onStopped() {
                //停止
                Log.e("-------", "----stop---");
            }
        });

        //设置切换清晰度监听
        mAliyunVodPlayer.setOnChangeQualityListener(new IAliyunVodPlayer.OnChangeQualityListener() {

            @Override
            public void onChangeQualitySuccess(String finalQuality) {
                //切换成功
                Log.e("-------", "--淸晰度切换成功---");
            }

            @Override
            public void onChangeQualityFail(int code, String msg) {
                //切换失败
                Log.e("-------", "---淸晰度切换失败----");
            }
        });
        //设置循环开始监听
        mAliyunVodPlayer.setOnCircleStartListener(new IAliyunVodPlayer.OnCircleStartListener() {
            @Override
            public void onCircleStart() {
                //循环播放开始
                Log.e("-----", "-----循环播放开始--");
            }
        });
        //设置自动播放开始监听
        mAliyunVodPlayer.setOnAutoPlayListener(new IAliyunVodPlayer.OnAutoPlayListener() {
            @Override
            public void onAutoPlayStarted() {//自动播放开始
                mImgPayer.setImageResource(R.drawable.smallstop_ic);
            }
        });
        //播放器初始化
        mAliyunVodPlayer.setDisplay(mSurfaceView.getHolder());//直接设置
    }

    /**
     * In portrait, stops playback and leaves. In landscape, the back key only rotates to portrait.
     */
    @Override
    public void onBackPressed() {
        //不是全屏显示
        if (PlayerUtil.isPortrait()) {
            if (mAliyunVodPlayer != null) {
                mAliyunVodPlayer.stop();
            }
            if (isExitFirst) {//已经播放试看视频
                super.onBackPressed();
                finish();
            } else {
                super.onBackPressed();
                finish();
            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Seeks only on user drags, converting the bar's seconds to milliseconds. For example,
     * progress 90 seeks to 90000 ms. Both branches seek the same way.
     */
    SeekBar.OnSeekBarChangeListener hotspotOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean isFromUser) {
            if (isFromUser) {
                if (isComplateVideo) {
                    mSkbProgress.setProgress(progress);
                    mAliyunVodPlayer.seekTo(progress * 1000);

                } else {
                    Log.e("目前视频进度多少", "" + (mAliyunVodPlayer.getCurrentPosition() / 1000));
                    Log.e("点击的   progress", "" + (progress));
                    mSkbProgress.setProgress(progress);
                    mAliyunVodPlayer.seekTo(progress * 1000);
                }
            }
        }
    };

    /**
     * 提示对话框
     */
    private void trySeeTip() {
        // Builds a tip dialog whose confirm button dismisses the dialog and closes this screen.
        new DialogFactory.TipDialogBuilder(this)
                .message("试看五分钟已结束")
                .showCloseIcon(true)
                .positiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        finish();
                    }
                }).build().create();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds views again after onCreate. initView also binds them after setting the layout.
        ButterKnife.bind(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Reports the current position to the server before pausing, so leaving the app still
        // records progress.
        learnRecord();
        if(mAliyunVodPlayer != null){
            mAliyunVodPlayer.pause();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only when the user had not paused, so a manual pause survives a trip to the
        // background.
        if(mAliyunVodPlayer!=null && !mIsPay){
            mAliyunVodPlayer.start();
        }
    }

    //    上传视频进度
    public void onPutVideoschedule() {
        // 更新播放记录
        if (bundles.size() == 2 && !isExitFirst) {//包含图片
            //播放试看视频
        } else {//正常视频结束
            // In the non-trial branch, builds a request map from bundles at bundPos and from the
            // Intent's extras. bundPos must index a valid bundle, and the Intent must carry
            // extras.
            int lessonId = getIntent().getIntExtra("lessonId", 0);
            HashMap<String, Object> map = new HashMap<>();
            map.put("courseId", bundles.get(bundPos).getString("courseId"));
            map.put("lesson", lessonId);
            map.put("lessonName", bundles.get(0).get("lessonName"));
            map.put("videoLength", bundles.get(bundPos).getString("duration"));
            map.put("videoView", mSkbProgress.getProgress());
            map.put("free", getIntent().getExtras().getInt("free", 0));
            map.put("courseName", bundles.get(bundPos).getString("courseName"));
            if (mSkbProgress.getProgress() < 5) {
                //视频进度小于5秒
            }
        }
    }

    /**
     * Registers the listener that MSG_TYPE_PUTVIDEO_S calls.
     */
    public void setOnFreshData(onFreshWareData onfreshwareData) {
        this.onfreshwareData = onfreshwareData;
    }

    /**
     * Saves a lesson's position and total length in milliseconds to local SQLite, keyed by course
     * id and lesson id. initPlay reads this record back to resume. courseDetailBean and
     * currentPlaySonbean must be non-null.
     */
    private void updataPos(long playPos,long totalPos){
        Log.e("------","---进度条----"+playPos+"-----"+totalPos);
        CourseDbEntity courseDbEntity = new CourseDbEntity();
        courseDbEntity.setCourseId(courseDetailBean.getClassInfo().getId());
        courseDbEntity.setCourseName(courseDetailBean.getClassInfo().getName());
        courseDbEntity.setLessionId(currentPlaySonbean.getId());
        courseDbEntity.setMLessionName(currentPlaySonbean.getName());
        courseDbEntity.setOneName(oneName);
        courseDbEntity.setPlayPos(playPos);
        courseDbEntity.setTotalPos(totalPos);
        SQLiteUtils.getInstance().updatePosById(courseDbEntity);
    }

    /**
     * Obtains the download manager singleton from the application context without keeping the
     * result.
     */
    private void downloadVideo() {
        // 获取对应Manager
        AliyunDownloadManager.getInstance(YISHIApplication.getContext());
    }

    // 获取私有路径
    private void copyAssets() {
        // Copies the "encrypt" asset folder to "aliyun" on external storage. The download manager
        // is configured only after that copy succeeds, because the config needs the copied file's
        // path.
        commenUtils = Commen.getInstance(getApplicationContext()).copyAssetsToSD("encrypt", "aliyun");
        commenUtils.setFileOperateCallback(new Commen.FileOperateCallback() {
            @Override
            public void onSuccess() {
                // 如果加密，必须要传入加密文件路径
                config = new AliyunDownloadConfig();
                // Encrypted downloads need this file path, which points inside the folder the
                // asset copy writes to.
                config.setSecretImagePath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/aliyun/encryptedApp.dat");
                // 这里可以设置缓存的路径
                File out = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_save/");
                // mkdir creates only the last folder level, and the external storage root already
                // exists.
                if (!out.exists()) {
                    out.mkdir();
                }
                config.setDownloadDir(out.getAbsolutePath());
                // Allows at most two downloads to run at the same time.
                config.setMaxNums(2);
                downloadManager = AliyunDownloadManager.getInstance(YISHIApplication.getContext());
                downloadManager.setDownloadConfig(config);
                downloadDataProvider = DownloadDataProvider.getSingleton(getApplicationContext());
                // Registers the static STS refresher, which the downloader calls to get fresh
                // credentials for a video id.
                downloadManager.setRefreshStsCallback(new MyRefreshStsCallback());
                downloadManager.setDownloadInfoListener(new AliyunDownloadInfoListener() {
                    @Override
                    public void onPrepared(List<AliyunDownloadMediaInfo> list) {
                        // 开始加入下载到队列，提供准备回来的Mediainfo
                        Log.e("------------", "-----下载中--onPrepared----" + list.size() + "------------" + list.get(0).getSavePath());
                        // Queues and starts only the first prepared media, so the list must hold
                        // at least one entry.
                        downloadManager.addDownloadMedia(list.get(0));
                        downloadManager.startDownloadMedia(list.get(0));
                    }

                    @Override
                    public void onStart(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {
                        Log.e("------------", "------开始下载--onStart---");
                    }

                    @Override
                    public void onProgress(AliyunDownloadMediaInfo aliyunDownloadMediaInfo, int i) {
                        Log.e("-----------", "------下载进度-onProgress--" + i);
                    }

                    @Override
                    public void onStop(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {
                        Log.e("----------", "-------停止下载-onStop--------");
                    }

                    @Override
                    public void onCompletion(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {
                        Log.e("-----------", "-----下载--onCompletion----");
                    }

                    @Override
                    public void onError(AliyunDownloadMediaInfo aliyunDownloadMediaInfo, int i, String s, String s1) {
                        Log.e("---------", "-------下载错误-onError----" + s + "----" + s1);
                    }

                    @Override
                    public void onWait(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {
                        Log.e("--------------", "----下载-onWait--");
                    }

                    @Override
                    public void onM3u8IndexUpdate(AliyunDownloadMediaInfo aliyunDownloadMediaInfo, int i) {
                        Log.e("----------", "---下载--onM3u8IndexUpdate----" + i);
                    }
                });
            }

            @Override
            public void onFailed(String error) {
            }
        });
    }

    /**
     * Sends the lesson id and current position in whole seconds to the server. Passing a null
     * listener means the response is not handled. It does nothing without a current lesson or
     * player.
     */
    private void learnRecord(){
        if(currentPlaySonbean!=null && mAliyunVodPlayer!=null){
            Map<String ,Object> map = new HashMap<>();
            map.put("vid",currentPlaySonbean.getId());
            map.put("time",mAliyunVodPlayer.getCurrentPosition()/1000);
            HttpServiceUtil.getDataReturnData(map, "/yishi/course/learn", null);
        }
    }

    /**
     * Declared static, so it holds no reference to the activity and can outlive it inside the
     * downloader.
     */
    private static class MyRefreshStsCallback implements AliyunRefreshStsCallback {

        @Override
        public AliyunVidSts refreshSts(String vid, String quality, String format, String title, boolean encript) {
            Log.e("----------", "----下載------");
            VcPlayerLog.d("refreshSts ", "refreshSts , vid = " + vid);
            // Returns null when no credentials come back. Otherwise it stamps the requested vid,
            // quality and title onto them, while format and encript are not used.
            AliyunVidSts vidSts = VidStsUtil.getVidSts(vid);
            if (vidSts == null) {
                return null;
            } else {
                vidSts.setVid(vid);
                vidSts.setQuality(quality);
                vidSts.setTitle(title);
            }
            return vidSts;
        }
    }

    /**
     * Returns the auth cached by getDownloadData, so it yields null until that request has
     * succeeded.
     */
    private class MyAliyunRefreshPlayAuthCallback implements AliyunRefreshPlayAuthCallback {

        @Override
        public AliyunPlayAuth refreshPlayAuth(String vid, String quality, String format, String title, boolean encript) {
            //mPlayAuth在之前已经获取过
            return mPlayAuth;
        }

    }
}
