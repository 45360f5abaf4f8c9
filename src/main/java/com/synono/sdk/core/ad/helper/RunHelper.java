/*
 * Queues runnables on the main looper through one shared Handler. The runnable runs later, even
 * when onUi is called from the main thread.
 */
package com.synono.sdk.core.ad.helper;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程执行
 */
public class RunHelper {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * 投递到主线程执行
     */
    public static void onUi(Runnable runnable) {
        sMainHandler.post(runnable);
    }
}
