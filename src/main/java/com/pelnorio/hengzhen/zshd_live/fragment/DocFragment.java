/*
 * Hosts the Gensee document view for the player given in the constructor. onCreateView inflates
 * the view, makes it transparent and touch-forbidden, and hands it to the player, and onDestroy
 * destroys it.
 */
package com.pelnorio.hengzhen.zshd_live.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnorio.hengzhen.R;
import com.gensee.player.Player;
import com.gensee.view.GSDocViewGx;

public class DocFragment extends Fragment {
    private Player mPlayer;
    private View mView;
    private GSDocViewGx mGlDocView;

    public DocFragment(Player mPlayer) {
        this.mPlayer = mPlayer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.imdoc, null);
        //文档对象
        mGlDocView = (GSDocViewGx) mView.findViewById(R.id.imGlDocView);
        mGlDocView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mGlDocView.setTouchforbidden(true);
        mPlayer.setGSDocViewGx(mGlDocView);
        return mView;
    }

    /**
     * Needs onCreateView to have run, because mGlDocView is null before then; it sets both z-order
     * flags together.
     */
    public void setOnTop(boolean onTop) {
        mGlDocView.setZOrderOnTop(onTop);
        mGlDocView.setZOrderMediaOverlay(onTop);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mGlDocView != null) {
            mGlDocView.destroy();
        }
    }
}
