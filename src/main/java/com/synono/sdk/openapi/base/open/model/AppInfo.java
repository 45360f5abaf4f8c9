/*
 * Plain holder for the app's identity and settings: ids, channel, package version, pay platform
 * and debug flag. Its toString prints every field.
 */
package com.synono.sdk.openapi.base.open.model;

/**
 * 应用信息，由 SdkDebugConfig.refresh() 从配置与包信息生成
 */
public class AppInfo {

    public String pid;

    public String channel;

    public String packageName;

    public String versionName;

    public int versionCode;

    public String payPlatform;

    public boolean debug;

    public String getPayPlatform() {
        return payPlatform;
    }

    @Override
    public String toString() {
        return "AppInfo{pid='" + pid + "', channel='" + channel + "', packageName='" + packageName + "', versionName='"
                + versionName + "', versionCode=" + versionCode + ", payPlatform='" + payPlatform + "', debug=" + debug + "}";
    }
}
