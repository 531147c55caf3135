/*
 * Holds an application context and a Handler bound to its own background HandlerThread, shared
 * through getInstance. Also declares the callback types that request code uses to hand back parsed
 * results.
 */
package com.pelnorio.hengzhen.utils.http;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.List;

public class CacheManager {
    private static final String TAG = "CacheManager";

    private static CacheManager mInstance;
    private final Handler handler;
    @SuppressWarnings("unused")
    private final HandlerThread handlerThread;
    private Context mContext;

    public CacheManager(Context context){
        // Uses the application context so the long-lived instance does not hold on to an activity.
        mContext = context.getApplicationContext();
        handlerThread = new HandlerThread("cachethread.example");
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        handler = new Handler(looper);
    }

    /**
     * Creates the instance on the first call under a class lock; later calls ignore their context
     * argument. The constructor is public, so other instances can still be created directly.
     */
    public static CacheManager getInstance(Context context){
        synchronized (CacheManager.class){
            if (mInstance == null){
                mInstance = new CacheManager(context);
            }
        }
        return mInstance;
    }

    public interface DataFilledObserver{
        void onDataFilled();
    }

    public static abstract class ResultObserver<T>{
        public void result(List<T> data,DataFilledObserver dataFilledObserver){}
        public abstract void result(List<T> data);
        public void error(){}
    }

    /**
     * DataRequester reads T from the type argument of this class's subclass, so it must be
     * subclassed with a concrete type.
     */
    public static abstract class SingleBeanResultObserver<T>{
        public abstract void result(T data);
        public void error(){}
        public void errorNotNet(){}
        public void error(String error){}
    }

}
