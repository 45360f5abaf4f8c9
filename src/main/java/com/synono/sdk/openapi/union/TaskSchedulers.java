/*
 * Hands out RxJava schedulers for background work and for Android main-thread work.
 */
package com.synono.sdk.openapi.union;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 任务调度：io 线程与主线程
 */
public class TaskSchedulers {

    /**
     * Each task is posted through a new Handler on the main Looper, so tasks run on the UI thread
     * in the order they were posted.
     */
    public static final Scheduler MAIN = Schedulers.from(command -> new Handler(Looper.getMainLooper()).post(command));

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler main() {
        return MAIN;
    }
}
