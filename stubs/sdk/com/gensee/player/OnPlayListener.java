// Stand-in for the Gensee live SDK's OnPlayListener: room, media and interaction events of a Player.
package com.gensee.player;

import com.gensee.entity.BroadCastMsg;
import com.gensee.entity.LiveInfo;
import com.gensee.entity.PayInfo;
import com.gensee.entity.PingEntity;
import com.gensee.entity.RewardResult;
import com.gensee.routine.UserInfo;

import java.util.List;

public interface OnPlayListener {
    void onJoin(int result);

    void onUserJoin(UserInfo info);

    void onUserLeave(UserInfo info);

    void onUserUpdate(UserInfo info);

    void onReconnecting();

    void onLeave(int reason);

    void onCaching(boolean isCaching);

    void onDocSwitch(int docType, String docName);

    void onVideoBegin();

    void onVideoEnd();

    void onVideoSize(int width, int height, boolean isPortrait);

    void onAudioLevel(int level);

    void onErr(int errCode);

    void onPublish(boolean isPlaying);

    void onPageSize(int pos, int width, int height);

    void onVideoDataNotify();

    void onPublicMsg(BroadCastMsg broadCastMsg);

    void onSubject(String subject);

    void onRosterTotal(int total);

    void onLiveText(String language, String text);

    void onRollcall(int timeOut);

    void onLottery(int cmd, String info);

    void onFileShare(int cmd, String fileName, String fileUrl);

    void onFileShareDl(int ret, String fileUrl, String fileSavePath);

    void onInvite(int type, boolean isOpen);

    void onMicNotify(int notify);

    void onCameraNotify(int notify);

    void onScreenStatus(boolean isAs);

    void onModuleFocus(int focus);

    void onIdcList(List<PingEntity> list);

    void onThirdVote(String url);

    void onRewordEnable(boolean enable, boolean rewardEnable);

    void onRedBagTip(RewardResult rewardResult);

    void onGotoPay(PayInfo payInfo);

    void onGetUserInfo(UserInfo[] userInfos);

    void onLiveInfo(LiveInfo liveInfo);
}
