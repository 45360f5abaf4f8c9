/*
 * Thin wrapper over one private SharedPreferences file for int, long and string values. Each
 * getInstance call creates a new wrapper, and every put saves with apply.
 */
package com.synono.sdk.openapi.base.open.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 本地存储工具类，数据保存在 jy_sdk_sp 中
 */
public class SPUtils {

    public static final String SP_NAME = "jy_sdk_sp";

    private final SharedPreferences sp;

    private SPUtils(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 系统已缓存 SharedPreferences，这里每次按传入的 Context 取得
     */
    public static SPUtils getInstance(Context context) {
        return new SPUtils(context);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply updates memory at once and writes to disk in the background, so a later get sees
        // the value, but a process crash right after may lose it.
        sp.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
