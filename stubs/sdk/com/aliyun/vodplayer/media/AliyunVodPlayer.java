// Stand-in for the Aliyun VOD player: decodes no frames; reads the media length from the MP4 header (moov/mvhd), keeps the player state (prepared, playing, position, speed) and calls the listeners as the player would; counts the players made and not yet released, whose native resources a real player would still hold.
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;

public class AliyunVodPlayer implements IAliyunVodPlayer {
    private static int sUnreleased;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnPreparedListener mOnPreparedListener;
    private OnFirstFrameStartListener mOnFirstFrameStartListener;
    private OnAutoPlayListener mOnAutoPlayListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnStoppedListener mOnStoppedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;
    private boolean mAutoPlay;
    private boolean mPrepared;
    private boolean mPlaying;
    private boolean mFirstFrameShown;
    private long mPosition;
    private long mPlayingSince;
    private long mDuration;
    private float mSpeed = 1f;
    private int mSession;
    private boolean mReleased;
    private final Runnable mEnd = new Runnable() {
        @Override
        public void run() {
            mPosition = mDuration;
            mPlaying = false;
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion();
            }
        }
    };

    public AliyunVodPlayer(Context context) {
        sUnreleased++;
    }

    /** How many players were made and not yet released (for the tests). */
    public static int unreleased() {
        return sUnreleased;
    }

    /**
     * The holder is ignored and nothing is drawn, where the Aliyun player renders video onto it.
     */
    public void setDisplay(SurfaceHolder holder) {
    }

    public void surfaceChanged() {
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    /**
     * A source prepares here only if it reads as an MP4 file; other formats the Aliyun player
     * accepts, such as HLS playlists, fail.
     */
    public void prepareAsync(final AliyunLocalSource source) {
        final int session = mSession;
        new Thread(new Runnable() {
            @Override
            public void run() {
                long duration = -1;
                String error = null;
                try {
                    duration = readDuration(source.getSource());
                } catch (IOException | RuntimeException e) {
                    error = String.valueOf(e.getMessage());
                }
                final long length = duration;
                final String message = error;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (session != mSession) {
                            return;
                        }
                        if (message != null) {
                            if (mOnErrorListener != null) {
                                // Every prepare failure, network or format, gives the same code
                                // 4003, where the Aliyun player reports distinct error codes.
                                mOnErrorListener.onError(4003, 0, message);
                            }
                            return;
                        }
                        mDuration = length;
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
        }).start();
    }

    /** The length in ms given by the mvhd box of an MP4 file at this URL or path. */
    private static long readDuration(String source) throws IOException {
        // Only the first 64 KiB are scanned for mvhd, so an MP4 whose moov box comes later fails
        // to prepare here, though the Aliyun player would play it.
        byte[] head = new byte[64 * 1024];
        int n = 0;
        try (InputStream in = source.startsWith("http") ? new URL(source).openStream() : new FileInputStream(source)) {
            for (int r; n < head.length && (r = in.read(head, n, head.length - n)) > 0; ) n += r;
        }
        for (int i = 4; i + 32 <= n; i++) {
            if (head[i] == 'm' && head[i + 1] == 'v' && head[i + 2] == 'h' && head[i + 3] == 'd') {
                ByteBuffer b = ByteBuffer.wrap(head, i + 4, n - i - 4);
                int version = b.get();
                b.position(b.position() + (version == 1 ? 19 : 11));
                long scale = b.getInt() & 0xffffffffL;
                long length = version == 1 ? b.getLong() : b.getInt() & 0xffffffffL;
                return length * 1000 / scale;
            }
        }
        throw new IOException("not an MP4 file: " + source);
    }

    public void start() {
        if (!mPrepared || mPlaying) {
            return;
        }
        mPlaying = true;
        mPlayingSince = SystemClock.uptimeMillis();
        scheduleEnd();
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

    private void scheduleEnd() {
        mHandler.removeCallbacks(mEnd);
        if (mPlaying) {
            mHandler.postDelayed(mEnd, (long) (Math.max(0, mDuration - mPosition) / mSpeed));
        }
    }

    public void pause() {
        if (mPlaying) {
            mPosition = getCurrentPosition();
            mPlaying = false;
            mHandler.removeCallbacks(mEnd);
        }
    }

    public void replay() {
        pause();
        mPosition = 0;
        start();
    }

    public void stop() {
        boolean wasPrepared = mPrepared;
        mSession++;
        mHandler.removeCallbacks(mEnd);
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
        if (!mReleased) {
            mReleased = true;
            sUnreleased--;
        }
        mSession++;
        mHandler.removeCallbacksAndMessages(null);
        mPlaying = false;
        mPrepared = false;
    }

    public void seekTo(int position) {
        mPosition = Math.max(0, mPrepared ? Math.min(position, mDuration) : position);
        mPlayingSince = SystemClock.uptimeMillis();
        scheduleEnd();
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
        // The position comes from the uptime clock times the speed, not from decoded frames, so it
        // keeps advancing with no surface or data.
        return mPlaying ? Math.min(mDuration, mPosition + (long) ((SystemClock.uptimeMillis() - mPlayingSince) * mSpeed)) : mPosition;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setPlaySpeed(float speed) {
        mPosition = getCurrentPosition();
        mPlayingSince = SystemClock.uptimeMillis();
        mSpeed = speed;
        scheduleEnd();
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

    public void setOnCompletionListener(OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        mOnErrorListener = l;
    }

    // Quality changes and loops never occur: there is one rendition and looping is never set.
    public void setOnChangeQualityListener(OnChangeQualityListener l) {
    }

    public void setOnCircleStartListener(OnCircleStartListener l) {
    }
}
