package com.synono.sdk.openapi.base.open.helper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * SDK 配置（jy_sdk_config.json）帮助类，由 SdkConfigProvider 在启动时填入
 */
public class SDKConfigHelper {

    public volatile static SDKConfigHelper instance;

    private final JSONObject config = new JSONObject();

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
    public synchronized String getSDKConfigValue(String key) {
        return config.isNull(key) ? null : config.optString(key);
    }

    /**
     * 写入配置，同名键被覆盖
     */
    public synchronized void putSDKConfig(JSONObject json) {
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
