/*
 * Unlike the real SDK, init sets nothing up; it posts success, or failure 1 without an app id.
 */
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.ad.mediation.StandInViews;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

/**
 * Stand-in for the Xiaomi ad mediation SDK; not the real SDK.
 * 广告 SDK 初始化：稍后在主线程回调，app id 为空则失败。
 */
public class MiMoNewSdk {

    public static void init(Context context, final String appId, String appName, MIMOAdSdkConfig config,
            final IMediationConfigInitListener listener) {
        if (config.debug) {
            Log.d("MiMoNewSdk", "init appId=" + appId + " appName=" + appName + " staging=" + config.staging);
        }
        StandInViews.post(() -> {
            if (TextUtils.isEmpty(appId)) {
                listener.onFailed(1);
            } else {
                listener.onSuccess();
            }
        });
    }
}
