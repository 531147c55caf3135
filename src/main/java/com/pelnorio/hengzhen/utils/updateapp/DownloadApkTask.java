/*
 * Downloads an APK while showing a progress dialog, then launches the system installer for it.
 * Callers configure the task through the chained setters and then call run(), which fills in
 * defaults, builds a GET FileRequest, shows the dialog and starts the download. Progress callbacks
 * drive the dialog, and the success callback dismisses it and installs the file. On Android 8.0
 * and later without install permission, the downloaded file is parked in
 * YISHIApplication.mUploadFile while the user is sent to the settings screen; the static
 * autoInstall(MainActivity) later installs that file and clears it.
 */
package com.pelnorio.hengzhen.utils.updateapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.pelnorio.hengzhen.MainActivity;
import com.pelnorio.hengzhen.YISHIApplication;
import com.pelnorio.hengzhen.utils.FileUtilByWZQ;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;

import java.io.File;

public class DownloadApkTask {
    private UpdateDownloadDialog mUpdateDownloadDialog;
    /**
     * Defaults to true, so the installer opens as soon as the download succeeds unless
     * setAutoInstall(false) is called.
     */
    private boolean mAutoInstall = true;
    private String mSaveName;
    private String mSavePath;
    private String mDownloadUrl;
    private Activity mActivity;
    private FileRequest mFileRequest;

    public DownloadApkTask(Activity activity) {
        mActivity = activity;
        mUpdateDownloadDialog = new UpdateDownloadDialog(activity);
    }

    public DownloadApkTask setName(String name) {
        this.mSaveName = name;
        return this;
    }

    public DownloadApkTask setPath(String path) {
        this.mSavePath = path;
        return this;
    }

    public DownloadApkTask setUrl(String url) {
        this.mDownloadUrl = url;
        return this;
    }

    public DownloadApkTask setAutoInstall(boolean autoOpen) {
        this.mAutoInstall = autoOpen;
        return this;
    }

    /**
     * Returns silently, showing nothing, when no download URL has been set.
     */
    public void run() {
        if (!checkRequestParams()) {
            return;
        }

        // The request is built before execute() so the progress and success listeners are attached
        // before any callback can arrive.
        initRequest();
        mUpdateDownloadDialog.show();
        mFileRequest.execute();
    }

    private void initRequest() {
        mFileRequest = new FileRequest();
        mFileRequest.setRequestUrl(mDownloadUrl);
        mFileRequest.setRequestType("GET");
        mFileRequest.setFile(mSavePath, mSaveName, true);
        mFileRequest.setOnProgressUpdateListener(new FileRequest.OnProgressUpdateListener() {
            @Override
            public void onProgressUpdate(int numberProgress, int totalLength) {
                mUpdateDownloadDialog.updateProgress(numberProgress, totalLength);
            }
        });
        mFileRequest.setOnSuccessedListener(new BaseRequest.OnRequestSuccessedListener() {
            @Override
            public void onRequestSucceed(Object object) {
                mUpdateDownloadDialog.dismiss();
                // The success payload is the downloaded File written by the FileRequest configured
                // with mSavePath and mSaveName.
                File file = (File) object;
                if (mAutoInstall) {
                    autoInstall(file);
                }
            }
        });
    }

    /**
     * Only an empty URL fails the check; an empty name or path is replaced by a default, so the
     * request always has a target file.
     */
    private boolean checkRequestParams() {
        boolean isOk = true;
        if (TextUtils.isEmpty(mDownloadUrl)) {
            isOk = false;
        }
        if (TextUtils.isEmpty(mSaveName)) {
            mSaveName = "btsj.apk";
        }
        if (TextUtils.isEmpty(mSavePath)) {
            mSavePath = FileUtilByWZQ.getMainRootPath();
        }
        return isOk;
    }

    // 执行安装
    private boolean autoInstall(File file) {
        if (file != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //8.0
                // From Android 8.0 the user must allow this app to install unknown apps; this
                // checks whether that permission is already granted.
                boolean canInstall = mActivity.getPackageManager().canRequestPackageInstalls();
                if (canInstall) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // setFlags replaces all flags, so the read-grant flag has to be added
                    // afterwards with addFlags or it would be lost.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri contentUri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".provider", file);      /*包名.provider*/
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);/*添加这一句表示对目标应用临时授权该Uri所代表的文件*/
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    mActivity.startActivity(intent);
                    // Clearing the parked file stops the static autoInstall from installing it a
                    // second time.
                    YISHIApplication.mUploadFile = null;
                } else {
                    //请求安装未知应用来源的权限
                    Uri packageUri = Uri.parse("package:com.pelnorio.hengzhen");
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                    // Request code 999 identifies this settings result, and the file is kept in
                    // YISHIApplication.mUploadFile so it can be installed once the user returns.
                    mActivity.startActivityForResult(intent, 999);
                    YISHIApplication.mUploadFile = file;
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 7.0
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri contentUri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".provider", file);      /*包名.provider*/
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);/*添加这一句表示对目标应用临时授权该Uri所代表的文件*/
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                mActivity.startActivity(intent);
            } else { //7.0以下
                final Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // Below Android 7.0 the installer can read the file directly through a plain file
                // URI, so no FileProvider or grant is used.
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                mActivity.startActivity(intent);
            }
        }
        // The result is true whether or not an installer was launched, including for a null file.
        return true;
    }

    // 获得安装权限后安装之前保存的安装包
    public static  void autoInstall(MainActivity mActivity){
        // Installs the APK parked by the permission branch of the instance autoInstall, by the
        // same FileProvider route. Nothing happens unless a file is parked and the device runs
        // Android 8.0 or later; if permission is still missing, a short toast is shown instead.
        if(null != YISHIApplication.mUploadFile){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                boolean canInstall = mActivity.getPackageManager().canRequestPackageInstalls();
                if (canInstall) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri contentUri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".provider", YISHIApplication.mUploadFile);      /*包名.provider*/
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);/*添加这一句表示对目标应用临时授权该Uri所代表的文件*/
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    mActivity.startActivity(intent);

                } else {
                    ToastUtil.showShort(mActivity,"没有安装权限");
                }
                // The parked file is cleared whether or not installation started, so after a
                // refusal a new download is needed.
                YISHIApplication.mUploadFile = null;
            }
        }
    }
}
