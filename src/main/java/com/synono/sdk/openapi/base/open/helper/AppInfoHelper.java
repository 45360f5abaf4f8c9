/*
 * Lazily created singleton that only reads the app info held in SdkDebugConfig.appInfo and keeps
 * no state of its own.
 */
package com.synono.sdk.openapi.base.open.helper;

import com.synono.sdk.openapi.base.open.model.AppInfo;
import com.synono.sdk.openapi.union.SdkDebugConfig;

/**
 * 应用信息帮助类
 */
public class AppInfoHelper {

    public volatile static AppInfoHelper instance;

    /**
     * Double-checked locking: because the field is volatile, the first null check can skip the
     * lock once the instance exists.
     */
    public static AppInfoHelper getInstance() {
        if (instance == null) {
            synchronized (AppInfoHelper.class) {
                if (instance == null) {
                    instance = new AppInfoHelper();
                }
            }
        }
        return instance;
    }

    /**
     * @return 当前应用信息，由 SdkDebugConfig.refresh() 生成
     */
    public AppInfo getAppInfo() {
        return SdkDebugConfig.appInfo;
    }
}
