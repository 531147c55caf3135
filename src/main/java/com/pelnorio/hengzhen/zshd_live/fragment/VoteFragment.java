/*
 * Hosts a vote view inside a fragment and controls whether the fragment is shown. Creating the
 * view registers a local broadcast receiver for VOTE_ONPUBLIC, inflates the layout, hands the vote
 * view to the Player, wires the close button and then hides the fragment. A matching broadcast
 * shows the fragment and the close button hides it again, and both paths report the new visibility
 * to the optional listener. The receiver is unregistered in onDestroyView, so it lives only as
 * long as the view.
 */
package com.pelnorio.hengzhen.zshd_live.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;
import com.pelnorio.hengzhen.zshd_live.view.GSImplVoteView;
import com.gensee.player.Player;

@SuppressLint("ValidFragment")
public class VoteFragment  extends Fragment {

    private View mView;
    private View btnhide;
    private FragmentTransaction ft;
    private Player mPlayer;
    private GSImplVoteView mGSImplVoteView;
    private OnShowVoteListener mOnShowVoteListener;
    public static final String VOTE_ONPUBLIC = "vote_onVotePublic";

    /**
     * mPlayer must be non-null by the time onCreateView runs, because that method calls
     * setGSVoteView on it.
     */
    public VoteFragment(Player mPlayer ) {
        this.mPlayer=mPlayer;
    }

    //broadcast
    public BroadcastReceiver mBroadcastReceiver;
    public LocalBroadcastManager mLocalBroadcastManager;

    public void setOnShowVoteListener(OnShowVoteListener mOnShowVoteListener) {
        this.mOnShowVoteListener = mOnShowVoteListener;
    }

    /**
     * Receives true after the fragment is shown and false after it is hidden.
     */
    public interface OnShowVoteListener {
        void isShowVote(boolean isShowVote);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // The intent's contents are ignored, so any broadcast matching the filter shows the
        // fragment.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                showVoteFragment();
            }
        };
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver,
                new IntentFilter(VOTE_ONPUBLIC));

        mView = inflater.inflate(R.layout.imvote, null);
        mGSImplVoteView = (GSImplVoteView) mView.findViewById(R.id.impvoteview);
        mPlayer.setGSVoteView(this.mGSImplVoteView);
        btnhide = mView.findViewById(R.id.btn_vote_close);
        click(btnhide);
        // The fragment starts hidden until a vote broadcast arrives, and the listener is told
        // false right away.
        hideVoteFragment();
        return mView;
    }

    @Override
    public void onDestroyView() {
        //unregister
        super.onDestroyView();
        // This pairs with the registration in onCreateView, so each created view gets exactly one
        // receiver.
        mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
    }

    protected void click(View v) {
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                hideVoteFragment();
            }
        });
    }

    protected void showVoteFragment() {
        try {
            // Any exception while getting the manager or building or committing the transaction is
            // caught below and shown as a toast, and the listener is then not notified.
            ft = VoteFragment.this.getFragmentManager().beginTransaction();
            ft.show(VoteFragment.this);
            ft.commit();
            if (mOnShowVoteListener!=null){
                mOnShowVoteListener.isShowVote(true);
            }
        } catch (Exception e) {
            ToastUtil.showLong(getActivity(), "发生未知错误");
        }
    }

    protected void hideVoteFragment() {
        try {
            // This mirrors showVoteFragment, and a failure here likewise skips the listener call.
            ft = VoteFragment.this.getFragmentManager().beginTransaction();
            ft.hide(VoteFragment.this);
            ft.commit();
            if (mOnShowVoteListener!=null){
                mOnShowVoteListener.isShowVote(false);
            }
        } catch (Exception e) {
            ToastUtil.showLong(getActivity(), "发生未知错误");
        }
    }

}
