package com.xiaomi.ad.mediation.internal.config;

/**
 * Stand-in for the Xiaomi ad mediation SDK; not the real SDK.
 * 广告 SDK 初始化结果回调。
 */
public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int code);
}
