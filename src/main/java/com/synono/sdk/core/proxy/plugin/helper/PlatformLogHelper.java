/*
 * Static logging front that writes each message as "[tag]message" through LogUtils at the matching
 * level. setLogTag replaces the shared tag for all later calls, so with tag "pay", d("start") logs
 * "[pay]start", and with the default empty tag it logs "[]start".
 */
package com.synono.sdk.core.proxy.plugin.helper;

import com.synono.sdk.openapi.base.open.utils.LogUtils;

public class PlatformLogHelper {

    public static String LOG_TAG = "";

    public static void v(String msg) {
        LogUtils.v(String.format("[%s]%s", LOG_TAG, msg));
    }

    public static void d(String msg) {
        LogUtils.d(String.format("[%s]%s", LOG_TAG, msg));
    }

    public static void i(String msg) {
        LogUtils.i(String.format("[%s]%s", LOG_TAG, msg));
    }

    public static void w(String msg) {
        LogUtils.w(String.format("[%s]%s", LOG_TAG, msg));
    }

    public static void e(String msg) {
        LogUtils.e(String.format("[%s]%s", LOG_TAG, msg));
    }

    /**
     * 设置日志标签
     *
     * @param platformName 渠道名称
     */
    public static void setLogTag(String platformName) {
        LOG_TAG = platformName;
    }
}
