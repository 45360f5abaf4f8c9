/*
 * Thin static wrapper over LogUtils that prefixes each message with the tag. For example, "load
 * ok" is logged as "[AD]load ok" at debug, info or error level.
 */
package com.synono.sdk.core.ad.helper;

import com.synono.sdk.openapi.base.open.utils.LogUtils;

/**
 * 广告日志，统一加上 [AD] 前缀
 */
public class ADLogHelper {

    public static final String LOG_TAG = "AD";

    public static void d(String msg) {
        LogUtils.d(String.format("[%s]%s", LOG_TAG, msg));
    }

    public static void i(String msg) {
        LogUtils.i(String.format("[%s]%s", LOG_TAG, msg));
    }

    public static void e(String msg) {
        LogUtils.e(String.format("[%s]%s", LOG_TAG, msg));
    }
}
