/*
 * Returns a random UUID stored under one preferences key, creating and saving it on the first
 * call. Later calls return the same value until the app data is cleared.
 */
package com.synono.sdk.openapi.base.open.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备唯一编号工具类：首次生成后保存在 SPUtils 中
 */
public class UUIDUtils {

    public static final String UUID_KEY = "jy_sdk_uuid";

    /**
     * Synchronized so that two first calls cannot each create and save a different id.
     */
    public static synchronized String getUUID(Context context) {
        SPUtils sp = SPUtils.getInstance(context);
        String uuid = sp.getString(UUID_KEY, null);
        // isEmpty treats both a missing key (null) and a stored empty string as absent, and either
        // case generates a new id.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            sp.putString(UUID_KEY, uuid);
        }
        return uuid;
    }
}
