/*
 * Singleton that holds the channel config JSON. putSDKChannelConfig swaps in the whole object, and
 * each read goes to whichever object is current.
 */
package com.synono.sdk.openapi.base.open.helper;

import org.json.JSONObject;

/**
 * 渠道配置（jy_sdk_channel_config.json）帮助类，由 SdkConfigProvider 在启动时填入
 */
public class SDKChannelConfigHelper {

    public volatile static SDKChannelConfigHelper instance;

    public volatile JSONObject config = new JSONObject();

    public static SDKChannelConfigHelper getInstance() {
        if (instance == null) {
            synchronized (SDKChannelConfigHelper.class) {
                if (instance == null) {
                    instance = new SDKChannelConfigHelper();
                }
            }
        }
        return instance;
    }

    /**
     * @param key 配置键
     * @return 配置值，不存在时为 null
     */
    public String getSDKChannelConfigValue(String key) {
        // isNull is true both for a missing key and for JSON null, and both give null; any other
        // value comes back as text, so a number 5 reads as "5".
        return config.isNull(key) ? null : config.optString(key);
    }

    public void putSDKChannelConfig(JSONObject json) {
        config = json;
    }
}
