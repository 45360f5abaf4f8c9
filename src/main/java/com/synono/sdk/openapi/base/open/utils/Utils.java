/*
 * Detects the Alipay client by asking the PackageManager for its package name; if the lookup
 * throws NameNotFoundException, the app is treated as not installed.
 */
package com.synono.sdk.openapi.base.open.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 通用工具类
 */
public class Utils {

    /**
     * @return 是否安装了支付宝客户端
     */
    public static boolean isAlipayClientAvilible(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
