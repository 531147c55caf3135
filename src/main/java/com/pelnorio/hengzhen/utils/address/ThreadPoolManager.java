/*
 * Keeps one process-wide thread pool, built when the class loads, that callers reach through
 * getInstance to run Runnables in the background or to drop ones still waiting. Core and maximum
 * sizes are equal and the queue is an unbounded LinkedBlockingQueue, so the pool never grows past
 * its core size and extra tasks wait in the queue rather than being rejected.
 */
package com.pelnorio.hengzhen.utils.address;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理工具
 */
public class ThreadPoolManager {

    private static ThreadPoolManager mInstance = new ThreadPoolManager();
    /**
     * 保持存活的时间
     */
    private int keepAliveTime = 1;
    private TimeUnit unit = TimeUnit.HOURS;

    /**
     * 核心线程数（cpu个数*2+1）
     */
    private int corePoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
    /**
     * 最大线程数
     */
    private int maximumPoolSize = corePoolSize;
    private ThreadPoolExecutor executor;

    private ThreadPoolManager() {
        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, new LinkedBlockingQueue<Runnable>(), // 线程池的队列
                Executors.defaultThreadFactory(), // 线程工厂
                new ThreadPoolExecutor.AbortPolicy());//拒绝策略
    }

    public static ThreadPoolManager getInstance() {
        return mInstance;
    }

    /**
     * 将任务添加到线程池执行
     *
     * @param task 要执行的task任务
     */
    public void execute(Runnable task) {
        if (null != task) {
            executor.execute(task);
        }
    }

    /**
     * 移除任务
     *
     * @param task
     */
    public void remove(Runnable task) {
        if (null != task) {
            // Only a task still waiting in the queue is removed; one already running is
            // unaffected.
            executor.remove(task);
        }
    }
}
