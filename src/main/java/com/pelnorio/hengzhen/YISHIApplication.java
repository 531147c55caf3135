package com.pelnorio.hengzhen;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelnorio.hengzhen.bean.PayClassBean;

import java.io.File;
import java.util.List;

public class YISHIApplication extends Application {

    public static int wxCode = -1000;// 微信支付结果
    public static int mTestTime = -1;// 模拟考试已用时间，-1 未保存
    public static List<PayClassBean> mCourseList;
    public static File mUploadFile;// 等待安装权限的安装包

    private static Context mContext;
    private static Handler mHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static Context getContext() {
        return mContext;
    }

    public static void runOnUiThread(Runnable runnable) {
        mHandler.post(runnable);
    }
}
