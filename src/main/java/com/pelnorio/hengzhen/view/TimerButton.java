/*
 * Turns a TextView into a verification-code button that, after run(), counts down once per second
 * and then re-enables itself. A java.util.Timer thread fires each tick, and every visible change
 * and state reset goes through YISHIApplication.runOnUiThread. timerState gates run() so that a
 * countdown starts only from STATE_INIT. cancel() is called by unLock, reset, detach and the final
 * tick; it stops the timer and returns the button to STATE_INIT with the retry text. An optional
 * listener receives each remaining value and the finish event.
 */
package com.pelnorio.hengzhen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.YISHIApplication;

import java.util.Timer;
import java.util.TimerTask;

public class TimerButton extends TextView {

    private Timer timer;
    private TimerTask timerTask;
    private int timerState;
    private int backgroundInit;

	private int totalTime = 60;
	private int remainTime = totalTime;
    private OnTimerLisenter mTimerLisenter;

    public interface OnTimerLisenter{
        public void run(int currentTime);
        public void onTimeCountFinish();
    }

    public static String TIP_GETCODE = "获取验证码";
    public static String TIP_REGET = "重新获取";
    public static int STATE_INIT = 0;
    public static int STATE_RUNNING = 1;

    public TimerButton(Context context) {
        this(context, null);
    }

    public TimerButton(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TimerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimerButton);
        // A missing totalTime attribute gives -1, which keeps the 60-second default.
        int time = typedArray.getInteger(R.styleable.TimerButton_totalTime, -1);
        typedArray.recycle();
        backgroundInit = attrs != null
                ? attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "background", -1)
                : -1;
        if (time != -1) {
			remainTime = totalTime = time;
        }
        timerState = STATE_INIT;
        setText(TIP_GETCODE);
    }

    public void lock() {
        setText("发送中...");
        setBackgroundResource(R.mipmap.icon_button_small_gray);
        setEnabled(false);
    }

    public void unLock() {
        cancel();
    }

    public void run() {
        if (timerState == STATE_INIT) {
            timerState = STATE_RUNNING;
            setBackgroundResource(R.mipmap.icon_button_small_gray);
            setEnabled(false);
            // cancel() nulls both, so each new countdown gets a fresh Timer and TimerTask; a
            // cancelled Timer or task cannot be scheduled again.
            if (timer == null)
                timer = new Timer();
            if(timerTask==null){
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        YISHIApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
								setText(remainTime + "s");
								if(mTimerLisenter!=null)
									mTimerLisenter.run(remainTime);
                                // The value is shown before it is decremented. With totalTime 60,
                                // the ticks show 60s down to 0s, 61 ticks in all, and the tick
                                // that shows 0s drops remainTime to -1 and ends the countdown.
                                remainTime--;
                                if(remainTime<0){
                                    TimerButton.this.cancel();
                                    initState();
									if(mTimerLisenter!=null)
										mTimerLisenter.onTimeCountFinish();
                                }
                            }
                        });
                    }
                };
            }
            // Zero delay, so the first tick comes at once and then every 1000 ms.
            timer.schedule(timerTask, 0, 1 * 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer thread before the view leaves the window, so ticks no longer touch it.
        cancel();
        super.onDetachedFromWindow();
    }

    public void cancel(){
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        initState();
    }


    public void reset(){
        cancel();
        YISHIApplication.runOnUiThread(new Runnable(){
            @Override
            public void run(){
                setText(TIP_GETCODE);
                setEnabled(true);
            }
        });
    }

	private void initState(){
        YISHIApplication.runOnUiThread(new Runnable(){
            @Override
            public void run(){
                timerState = STATE_INIT;
                // remainTime goes back to totalTime, so the next run() starts a full countdown.
                remainTime = totalTime;
                setBackgroundResource(R.mipmap.icon_button_small);
                setEnabled(true);
                setText(TIP_REGET);
            }
        });
    }

    public void setOnTimerLisenter(OnTimerLisenter lisenter){
        // A null argument is ignored, so an existing listener cannot be cleared this way.
        if(lisenter!=null){
            mTimerLisenter = lisenter;
        }
    }

}
