/*
 * Thin wrapper over android.util.Log with one fixed tag, plus a global flag that openDebug can
 * toggle at runtime.
 */
package com.synono.sdk.openapi.base.open.utils;

import android.util.Log;

/**
 * 日志工具类：v/d/i/w 仅在调试模式输出，e 始终输出
 */
public class LogUtils {

    public static final String TAG = "JYSDK";

    /**
     * Marked volatile so a change made by openDebug on one thread is seen by logging calls on
     * other threads. It starts off.
     */
    public static volatile boolean debug = false;

    /**
     * 开关调试日志
     */
    public static void openDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void v(String msg) {
        if (debug) {
            Log.v(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (debug) {
            Log.i(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (debug) {
            Log.w(TAG, msg);
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
