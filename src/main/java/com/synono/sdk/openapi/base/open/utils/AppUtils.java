/*
 * Holds one process-wide Context set through setContext, and reads the app's own version code and
 * version name from the PackageManager. When the lookup fails, the version code falls back to 0
 * and the version name to an empty string.
 */
package com.synono.sdk.openapi.base.open.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用工具类，保存全局 Context
 */
public class AppUtils {

    /**
     * Static and unset until setContext runs, so getContext returns null before that call.
     */
    private static Context context;

    public static void setContext(Context context) {
        AppUtils.context = context;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * @return 应用版本号，获取失败时为 0
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    /**
     * @return 应用版本名，获取失败时为 ""
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionName : "";
    }

    /**
     * Looks up the calling app's own package with flags 0. A NameNotFoundException is printed and
     * turned into null, which both callers map to their defaults.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
