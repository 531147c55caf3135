/*
 * Counts elapsed seconds on the Handler's looper and reports each tick to a callback.
 * recordTimeTask increments passedTime, reports it and sends a START message, and handling START
 * posts the task again one second later, so ticks chain until a pause or reset removes the pending
 * task and START messages. startCount clears pending work before sending START, so two chains
 * never run at once, and onDestroy drops everything queued.
 */
package com.pelnorio.hengzhen.zshd_live.view;

import android.os.Handler;
import android.os.Message;

import com.pelnorio.hengzhen.utils.address.IDestroy;

public class TimeCounter implements IDestroy {
    private int passedTime = 0;
    private TimeCallBack timeCallBack;
    final private int MSG_TYPE_RECORD_START = 0;
    final private int MSG_TYPE_RECORD_PAUSE = 1;
    final private int MSG_TYPE_RECORD_RESET = 2;
    Runnable recordTimeTask = new Runnable() {
        @Override
        public void run() {
            passedTime++;
            if (timeCallBack != null) {
                timeCallBack.onTime(passedTime);
            }
            recordTimeHandler.sendEmptyMessage(MSG_TYPE_RECORD_START);
        }
    };

    /**
     * A Handler built without a looper binds to the creating thread's Looper, so this class must
     * be constructed on a thread that has one.
     */
    private Handler recordTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TYPE_RECORD_START:
                    recordTimeHandler.postDelayed(recordTimeTask, 1 * 1000);
                    break;
                case MSG_TYPE_RECORD_PAUSE:
                    recordTimeHandler.removeCallbacks(recordTimeTask);
                    recordTimeHandler.removeMessages(MSG_TYPE_RECORD_START);
                    break;
                case MSG_TYPE_RECORD_RESET:
                    passedTime = 0;
                    recordTimeHandler.removeCallbacks(recordTimeTask);
                    recordTimeHandler.removeMessages(MSG_TYPE_RECORD_START);
                    break;
                default:
                    break;
            }
        }
    };

    public void startCount() {
        startCount(true);
    }

    /**
     * Passing false resumes from the current count, so a counter stopped at 42 next reports 43.
     * The first tick always arrives about one second after this call.
     */
    public void startCount(boolean reset) {
        if (reset) {
            passedTime = 0;
        }
        recordTimeHandler.removeCallbacks(recordTimeTask);
        recordTimeHandler.removeMessages(MSG_TYPE_RECORD_START);
        recordTimeHandler.sendEmptyMessage(MSG_TYPE_RECORD_START);
    }

    /**
     * Pausing goes through the message queue, so a START queued earlier is handled first, and the
     * task it posts is then removed by the pause.
     */
    public void stopCount() {
        recordTimeHandler.sendEmptyMessage(MSG_TYPE_RECORD_PAUSE);
    }

    /**
     * This clears the count as well as stopping it, but getPassedTime returns 0 only after the
     * queued message has been handled.
     */
    public void endCount() {
        recordTimeHandler.sendEmptyMessage(MSG_TYPE_RECORD_RESET);
    }

    public void setTimeCallBack(TimeCallBack timeCallBack) {
        this.timeCallBack = timeCallBack;
    }

    public TimeCounter() {

    }

    public interface TimeCallBack {
        public void onTime(int time);
    }

    public int getPassedTime() {
        return passedTime;
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback and message on this handler, which ends the
        // tick chain.
        recordTimeHandler.removeCallbacksAndMessages(null);
    }
}
