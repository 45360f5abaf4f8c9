/*
 * Singleton that holds the SDK config JSON. putSDKConfig swaps in the whole object, and every read
 * uses whichever object is current.
 */
package com.synono.sdk.openapi.base.open.helper;

import org.json.JSONObject;

/**
 * SDK 配置（jy_sdk_config.json）帮助类，由 SdkConfigProvider 在启动时填入
 */
public class SDKConfigHelper {

    public volatile static SDKConfigHelper instance;

    public volatile JSONObject config = new JSONObject();

    public static SDKConfigHelper getInstance() {
        if (instance == null) {
            synchronized (SDKConfigHelper.class) {
                if (instance == null) {
                    instance = new SDKConfigHelper();
                }
            }
        }
        return instance;
    }

    /**
     * @param key 配置键
     * @return 配置值，不存在时为 null
     */
    public String getSDKConfigValue(String key) {
        // Example: {"pid":123} gives "123" for pid, while an absent key or JSON null gives null.
        // The object starts empty, so reads made before the config is put also give null.
        return config.isNull(key) ? null : config.optString(key);
    }

    public void putSDKConfig(JSONObject json) {
        config = json;
    }
}
