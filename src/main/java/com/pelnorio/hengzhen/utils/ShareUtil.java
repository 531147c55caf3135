/*
 * Shows a list dialog of four share targets and, on a tap, shares the ShareInfo's title, text and
 * link to the chosen ShareSDK platform. The tapped row index selects both the label in
 * PLATFORM_TITLES and the platform name in PLATFORM_NAMES. The two arrays must therefore keep the
 * same length and order.
 */
package com.pelnorio.hengzhen.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.pelnorio.hengzhen.bean.ShareInfo;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 分享（ShareSDK）：选择平台后分享链接
 */
public class ShareUtil {

    private static final String[] PLATFORM_TITLES = {"微信好友", "微信朋友圈", "QQ", "QQ空间"};
    private static final String[] PLATFORM_NAMES = {"Wechat", "WechatMoments", "QQ", "QZone"};

    public static void showShare(Context context, ShareInfo info) {
        // Passes no result listener, so share outcomes are not reported back to the caller.
        showShare(context, info, null, null);
    }

    /**
     * @param type 分享类型（如 "4"），不起作用：总是分享标题、文字和链接
     */
    public static void showShare(Context context, ShareInfo info, final PlatformActionListener listener, String type) {
        // A null info is replaced by a fresh ShareInfo before getDefaultInstance is applied. The
        // result is held in a final local so the click handler can read it.
        final ShareInfo shareInfo = (info == null ? new ShareInfo() : info).getDefaultInstance();
        new AlertDialog.Builder(context)
                .setTitle("分享到")
                .setItems(PLATFORM_TITLES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Platform.ShareParams params = new Platform.ShareParams();
                        params.setTitle(shareInfo.getSharetitle());
                        params.setText(shareInfo.getShareinfo());
                        params.setUrl(shareInfo.getLinkurl());
                        Platform platform = ShareSDK.getPlatform(PLATFORM_NAMES[which]);
                        platform.setPlatformActionListener(listener);
                        platform.share(params);
                    }
                })
                .show();
    }
}
