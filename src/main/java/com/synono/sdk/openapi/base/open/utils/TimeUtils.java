/*
 * Returns wall-clock milliseconds since the epoch, which can jump if the device clock changes.
 */
package com.synono.sdk.openapi.base.open.utils;

/**
 * 时间工具类
 */
public class TimeUtils {

    /**
     * @return 当前时间戳（毫秒）
     */
    public static long getTimeStamp() {
        return System.currentTimeMillis();
    }
}
