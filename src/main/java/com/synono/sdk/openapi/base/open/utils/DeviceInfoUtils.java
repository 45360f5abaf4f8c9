/*
 * Static readers for device facts: screen resolution from display metrics, carrier name from
 * TelephonyManager, connection type from ConnectivityManager, and the wlan0 hardware address from
 * the network interfaces. The carrier, network and address readers fall back to empty strings when
 * a service or value is missing.
 */
package com.synono.sdk.openapi.base.open.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备信息工具类
 */
public class DeviceInfoUtils {

    /**
     * @return 屏幕分辨率，如 "1080x1920"
     */
    public static String getDisplayResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width comes first and height second, in the current orientation's pixels, so a rotated
        // screen swaps the two numbers.
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    /**
     * @return 网络运营商名称，未知时为 ""
     */
    public static String getNetworkOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getNetworkOperatorName() != null ? tm.getNetworkOperatorName() : "";
    }

    /**
     * @return 网络接入方式 {类型, 子类型}，如 {"WIFI", ""}；无网络时均为 ""
     */
    @SuppressWarnings("deprecation")
    public static String[] getNetworkAccessMode(Context context) {
        // Both slots start empty, so a missing ConnectivityManager, no active network or a
        // disconnected network all return {"", ""}.
        String[] mode = {"", ""};
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info != null && info.isConnected()) {
            mode[0] = info.getTypeName();
            mode[1] = info.getSubtypeName();
        }
        return mode;
    }

    /**
     * @return wlan0 的 MAC 地址，取不到时为 ""
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Skips every interface except wlan0, compared case-insensitively, and the first
                // match decides the result.
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] bytes = ni.getHardwareAddress();
                // An interface with no hardware address returns "" at once, without checking any
                // further interfaces.
                if (bytes == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Each byte becomes two lowercase hex digits and the bytes are joined by
                    // colons, so six bytes give a 17-character string such as aa:bb:cc:dd:ee:ff.
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached when no interface is named wlan0.
        return "";
    }
}
