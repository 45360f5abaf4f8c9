/*
 * Runs work on the Android main thread. onUiAsync only posts the task, while onUiSync posts it and
 * blocks the caller on a CountDownLatch until the task finishes or the wait runs out.
 */
package com.synono.sdk.openapi.base.open.handler;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 主线程执行工具
 */
public class Run {

    /**
     * 投递到主线程执行
     */
    public static void onUiAsync(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * 在主线程执行并等待其完成，最多等待 waitMillis 毫秒；已在主线程时直接执行
     *
     * @param cancelOnTimeout 超时后是否移除尚未执行的任务
     */
    public static void onUiSync(Runnable r, long waitMillis, boolean cancelOnTimeout) {
        // The task must run inline here: if the main thread waited for a task queued on that same
        // thread, it would block until the timeout.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        CountDownLatch latch = new CountDownLatch(1);
        Runnable task = () -> {
            try {
                r.run();
            } finally {
                // Counting down in finally releases the waiting caller even when the task throws.
                latch.countDown();
            }
        };
        handler.post(task);
        try {
            // After a timeout the task can still run later unless cancelOnTimeout removes it, and
            // removal does nothing once the task has started.
            if (!latch.await(waitMillis, TimeUnit.MILLISECONDS) && cancelOnTimeout) {
                handler.removeCallbacks(task);
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller, and the posted task may still run.
            Thread.currentThread().interrupt();
        }
    }
}
