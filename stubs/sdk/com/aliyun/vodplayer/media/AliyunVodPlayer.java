// Stand-in for the Aliyun VOD player: decodes nothing; keeps the player state (prepared, playing, position, speed) and calls the listeners as the player would.
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

public class AliyunVodPlayer implements IAliyunVodPlayer {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnPreparedListener mOnPreparedListener;
    private OnFirstFrameStartListener mOnFirstFrameStartListener;
    private OnAutoPlayListener mOnAutoPlayListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnStoppedListener mOnStoppedListener;
    private boolean mAutoPlay;
    private boolean mPrepared;
    private boolean mPlaying;
    private boolean mFirstFrameShown;
    private long mPosition;
    private long mPlayingSince;
    private float mSpeed = 1f;

    public AliyunVodPlayer(Context context) {
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void surfaceChanged() {
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public void prepareAsync(AliyunLocalSource source) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mPrepared = true;
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared();
                }
                if (mAutoPlay) {
                    start();
                    if (mOnAutoPlayListener != null) {
                        mOnAutoPlayListener.onAutoPlayStarted();
                    }
                }
            }
        });
    }

    public void start() {
        if (!mPrepared || mPlaying) {
            return;
        }
        mPlaying = true;
        mPlayingSince = SystemClock.uptimeMillis();
        if (!mFirstFrameShown) {
            mFirstFrameShown = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnFirstFrameStartListener != null) {
                        mOnFirstFrameStartListener.onFirstFrameStart();
                    }
                }
            });
        }
    }

    public void pause() {
        if (mPlaying) {
            mPosition = getCurrentPosition();
            mPlaying = false;
        }
    }

    public void replay() {
        pause();
        mPosition = 0;
        start();
    }

    public void stop() {
        boolean wasPrepared = mPrepared;
        mPlaying = false;
        mPrepared = false;
        mFirstFrameShown = false;
        mPosition = 0;
        if (wasPrepared) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnStoppedListener != null) {
                        mOnStoppedListener.onStopped();
                    }
                }
            });
        }
    }

    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        mPlaying = false;
        mPrepared = false;
    }

    public void seekTo(int position) {
        mPosition = Math.max(0, position);
        mPlayingSince = SystemClock.uptimeMillis();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnSeekCompleteListener != null) {
                    mOnSeekCompleteListener.onSeekComplete();
                }
            }
        });
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public long getCurrentPosition() {
        return mPlaying ? mPosition + (long) ((SystemClock.uptimeMillis() - mPlayingSince) * mSpeed) : mPosition;
    }

    public long getDuration() {
        return 0; // nothing is decoded, so the length of the media is not known
    }

    public void setPlaySpeed(float speed) {
        mPosition = getCurrentPosition();
        mPlayingSince = SystemClock.uptimeMillis();
        mSpeed = speed;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnFirstFrameStartListener(OnFirstFrameStartListener l) {
        mOnFirstFrameStartListener = l;
    }

    public void setOnAutoPlayListener(OnAutoPlayListener l) {
        mOnAutoPlayListener = l;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        mOnSeekCompleteListener = l;
    }

    public void setOnStoppedListner(OnStoppedListener l) {
        mOnStoppedListener = l;
    }

    // Completion, errors, quality changes and loops never occur without decoded media.
    public void setOnCompletionListener(OnCompletionListener l) {
    }

    public void setOnErrorListener(OnErrorListener l) {
    }

    public void setOnChangeQualityListener(OnChangeQualityListener l) {
    }

    public void setOnCircleStartListener(OnCircleStartListener l) {
    }
}
