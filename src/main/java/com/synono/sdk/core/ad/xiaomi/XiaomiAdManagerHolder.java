/*
 * Initialises the Xiaomi mediation SDK once per process, using the app id, app name and staging
 * flag read from the channel config. The static sInit flag records success: once it is set, later
 * calls skip init and report success to the listener at once, on the caller's thread. Until then,
 * each call posts a new MiMoNewSdk.init to the UI thread and reports the SDK's result through
 * XiaomiAdInitListener. After a failure sInit stays false, so the next call tries again.
 */
package com.synono.sdk.core.ad.xiaomi;

import android.content.Context;

import com.synono.sdk.core.ad.helper.ADLogHelper;
import com.synono.sdk.core.ad.helper.RunHelper;
import com.synono.sdk.openapi.base.open.helper.SDKChannelConfigHelper;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

/**
 * 小米广告初始化配置
 */
public class XiaomiAdManagerHolder {
    public static final String XIAOMI_AD_APPID = "xiaomi_ad_appid";
    public static final String XIAOMI_AD_APPNAME = "xiaomi_ad_appname";
    public static final String XIAOMI_AD_STAGING = "xiaomi_ad_staging";
    /**
     * Set only by the SDK's init callbacks: true on success, false on failure.
     */
    public static boolean sInit;

    public static void initXiaomiAd(final Context context, final XiaomiAdInitListener adInitListener) {
        // Fast path that gives the same success code 0 and message as a real successful init.
        if (sInit) {
            if (adInitListener != null) {
                adInitListener.onAdInitComplete(true, 0, "xiaomi ad init success");
            }
            return;
        }
        RunHelper.onUi(new Runnable() {
            @Override
            public void run() {
                String appId = SDKChannelConfigHelper.getInstance().getSDKChannelConfigValue(XIAOMI_AD_APPID);
                String appName = SDKChannelConfigHelper.getInstance().getSDKChannelConfigValue(XIAOMI_AD_APPNAME);
                boolean isStaging = false;
                try {
                    // parseBoolean yields false for a missing value or any text other than "true"
                    // (ignoring case), so staging stays off unless the value is explicitly set.
                    isStaging = Boolean.parseBoolean(SDKChannelConfigHelper.getInstance().getSDKChannelConfigValue(XIAOMI_AD_STAGING));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The one staging flag enables both the SDK's debug mode and its staging mode.
                MiMoNewSdk.init(context, appId, appName,
                        new MIMOAdSdkConfig.Builder()
                                .setDebug(isStaging)
                                .setStaging(isStaging)
                                .build(), new IMediationConfigInitListener() {
                            @Override
                            public void onSuccess() {
                                ADLogHelper.d("初始化小米广告成功");
                                sInit = true;
                                if (adInitListener != null) {
                                    adInitListener.onAdInitComplete(true, 0, "xiaomi ad init success");
                                }
                            }

                            @Override
                            public void onFailed(int code) {
                                ADLogHelper.e("初始化小米广告失败：" + code);
                                sInit = false;
                                if (adInitListener != null) {
                                    adInitListener.onAdInitComplete(false, code, "xiaomi ad init failure");
                                }
                            }
                        });

            }
        });

    }

    /**
     * Callback for the init result; code is 0 on success and the SDK's failure code otherwise.
     */
    public interface XiaomiAdInitListener {
        void onAdInitComplete(boolean success, int code, String msg);
    }
}
