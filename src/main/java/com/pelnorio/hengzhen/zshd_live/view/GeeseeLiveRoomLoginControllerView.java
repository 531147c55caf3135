/*
 * Shows either a logging-in panel or a login-failure panel inflated into this frame, and
 * notifyStateChanged switches between them. The failure panel can also show a cause text.
 */
package com.pelnorio.hengzhen.zshd_live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnorio.hengzhen.R;

public class GeeseeLiveRoomLoginControllerView extends FrameLayout {
    public enum State{
        LOGING,FAILURE
    }
    private View ll_state_logining;
    private View ll_state_login_failure;
    private TextView tv_failure_tip;
    public GeeseeLiveRoomLoginControllerView(Context context) {
        this(context,null);
    }

    public GeeseeLiveRoomLoginControllerView(Context context, AttributeSet attrs) {
        this(context, attrs,-1);
    }

    public GeeseeLiveRoomLoginControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context,AttributeSet attrs){
        // With attachToRoot set to true the call returns this frame itself, so the lookups below
        // search the newly added children.
        View geesee_login_state_controller = LayoutInflater.from(context).inflate(R.layout.geesee_login_state_controller, this,true);
        ll_state_logining = geesee_login_state_controller.findViewById(R.id.ll_state_logining);
        ll_state_login_failure = geesee_login_state_controller.findViewById(R.id.ll_state_login_failure);
        tv_failure_tip = (TextView) geesee_login_state_controller.findViewById(R.id.tv_failure_tip);
    }

    /**
     * The cause is optional and only its first entry is used. Without a cause, the failure panel
     * keeps whatever tip text it showed before.
     */
    public void notifyStateChanged(State newState,String... cause){
        if (newState==State.LOGING){
            ll_state_logining.setVisibility(View.VISIBLE);
            ll_state_login_failure.setVisibility(View.GONE);
        }else if (newState==State.FAILURE){
            ll_state_login_failure.setVisibility(View.VISIBLE);
            ll_state_logining.setVisibility(View.GONE);
            if (cause != null && cause.length > 0) {
                tv_failure_tip.setText(cause[0]);
            }
        }
    }
}
