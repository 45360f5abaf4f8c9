package com.synono.sdk.openapi.base.open.helper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * 渠道配置（jy_sdk_channel_config.json）帮助类，由 SdkConfigProvider 在启动时填入
 */
public class SDKChannelConfigHelper {

    public volatile static SDKChannelConfigHelper instance;

    private final JSONObject config = new JSONObject();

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
    public synchronized String getSDKChannelConfigValue(String key) {
        return config.isNull(key) ? null : config.optString(key);
    }

    /**
     * 写入配置，同名键被覆盖
     */
    public synchronized void putSDKChannelConfig(JSONObject json) {
        if (json == null) {
            return;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                config.put(key, json.opt(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
