/*
 * Hosts the Gensee video view for the player given in the constructor; onCreateView inflates it,
 * makes it transparent and attaches it to the player, and the public methods change its visibility
 * and z-order.
 */
package com.pelnorio.hengzhen.zshd_live.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.pelnorio.hengzhen.R;
import com.gensee.player.Player;
import com.gensee.view.GSVideoView;

/**
 * The lint check for fragments with non-default constructors is suppressed, because the player is
 * passed through the constructor.
 */
@SuppressLint("ValidFragment")
public class ViedoFragment extends Fragment {

    private View mView;
    private Player mPlayer;
    private GSVideoView mGSViedoView;
    private Runnable handRun = null;
    private Spinner spinnerRate;

    public ViedoFragment(Player player) {
        this.mPlayer = player;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.imviedo, null);
        //视频对象
        mGSViedoView = (GSVideoView) mView.findViewById(R.id.imvideoview);
        mGSViedoView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mPlayer.setGSVideoView(mGSViedoView);
        return mView;
    }


    /**
     * Ignored while the fragment is not added, so calls made before it is attached do nothing.
     */
    public void setVideoViewVisible(boolean isVisible) {
        if (!isAdded())
            return;
        if (isVisible) {
            mGSViedoView.setVisibility(View.VISIBLE);
        } else {
            mGSViedoView.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike setVideoViewVisible this has no isAdded guard, so it needs the view to exist already.
     */
    public void setOnTop(boolean onTop) {
        mGSViedoView.setZOrderOnTop(onTop);
        mGSViedoView.setZOrderMediaOverlay(onTop);
    }
}
