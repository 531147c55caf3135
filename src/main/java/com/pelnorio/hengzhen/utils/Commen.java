/*
 * getInstance returns one shared instance that holds the application context. copyAssetsToSD
 * starts a background copy and returns that instance, so setFileOperateCallback can be chained
 * onto it. The result is delivered through a main-looper Handler that reads whichever callback is
 * stored at that moment.
 */
package com.pelnorio.hengzhen.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 把 assets 下的目录拷贝到 SD 卡（播放器加密文件），结果在主线程回调
 */
public class Commen {

    public interface FileOperateCallback {
        void onSuccess();

        void onFailed(String error);
    }

    private static Commen sInstance;
    private Context mContext;
    private FileOperateCallback mCallback;
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread posts them.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private Commen(Context context) {
        // Using the application context avoids keeping an Activity alive through the static
        // instance.
        mContext = context.getApplicationContext();
    }

    public static synchronized Commen getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Commen(context);
        }
        return sInstance;
    }

    public Commen copyAssetsToSD(final String srcAssetDir, final String dstSdDir) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    copy(srcAssetDir, new File(Environment.getExternalStorageDirectory(), dstSdDir));
                } catch (IOException e) {
                    e.printStackTrace();
                    // Only IOException becomes an onFailed message, and the first failure stops
                    // the rest of the copy.
                    error = e.getMessage();
                }
                final String finalError = error;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The callback is read when this runnable runs, not when the copy began;
                        // if none is set, the result is dropped.
                        if (mCallback == null) {
                            return;
                        }
                        if (finalError == null) {
                            mCallback.onSuccess();
                        } else {
                            mCallback.onFailed(finalError);
                        }
                    }
                });
            }
        }).start();
        return this;
    }

    public void setFileOperateCallback(FileOperateCallback callback) {
        mCallback = callback;
    }

    private void copy(String assetPath, File dst) throws IOException {
        String[] names = mContext.getAssets().list(assetPath);
        // A non-empty listing means a directory: it is created and each child is copied
        // recursively, so "data" containing "a.bin" is copied to dst/a.bin.
        if (names != null && names.length > 0) {
            dst.mkdirs();
            for (String name : names) {
                copy(assetPath + "/" + name, new File(dst, name));
            }
            return;
        }
        // Otherwise the path is opened as a file and streamed in 4096-byte chunks, overwriting
        // dst.
        try (InputStream in = mContext.getAssets().open(assetPath); FileOutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }
}
