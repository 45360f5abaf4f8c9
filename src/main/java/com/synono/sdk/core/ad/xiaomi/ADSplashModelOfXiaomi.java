/*
 * Loads a Xiaomi splash ad into a host activity's container and forwards the SDK's events to an
 * ADSplashListener. loadSplash checks that the activity, the container and the app, ad and
 * platform config values are all present, and reports failure with code -1 if any is missing. It
 * then posts to the UI thread, where loadSplashAd waits for XiaomiAdManagerHolder's shared SDK
 * init. onInitComplete then builds an MMAdConfig and starts the load. The hasClicked flag is
 * shared between loadSplash and the click callback, so each load reports at most one click.
 */
package com.synono.sdk.core.ad.xiaomi;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.synono.sdk.core.ad.helper.ADLogHelper;
import com.synono.sdk.core.ad.helper.RunHelper;
import com.synono.sdk.core.ad.listener.ADSplashListener;
import com.synono.sdk.core.ad.model.ADSplashModel;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

/**
 * 小米开屏广告模型
 */
public class ADSplashModelOfXiaomi extends ADSplashModel {
    /**
     * Passed to the SDK as splashAdTimeOut for every load.
     */
    public final int AD_TIME_OUT = 5000;
    /**
     * Public defaults that a caller can overwrite before loadSplash; the width fills both
     * viewWidth and imageWidth, and the height fills both viewHeight and imageHeight.
     */
    public int viewGroupWidth = 1080;
    public int viewGroupHeight = 1920;
    /**
     * 是否触发过点击上报过
     */
    public boolean hasClicked = false;

    @Override
    public void loadSplash(final ADSplashListener adSplashListener) {
        ADLogHelper.i("加载小米开屏广告, ADID:" + mConfig.adId);
        final Activity activity = getValidActivity();
        final ViewGroup adContainer = getValidViewGroup();
        if (activity == null || adContainer == null) {
            ADLogHelper.e("拉取小米开屏广告被终止,当前上下文已被销毁");
            if (adSplashListener != null) {
                adSplashListener.onAdFailed(mConfig, -1, "拉取小米开屏广告被终止,当前上下文已被销毁");
            }
            return;
        } else {
            // The platform value is required here too, although this class only reads appId and
            // adId afterwards.
            if (TextUtils.isEmpty(mConfig.appId) || TextUtils.isEmpty(mConfig.adId) || TextUtils.isEmpty(mConfig.platform)) {
                ADLogHelper.e("小米开屏广告APP_ID/广告位ID配置错误");
                if (adSplashListener != null) {
                    adSplashListener.onAdFailed(mConfig, -1, "小米开屏广告APP_ID/广告位ID配置错误");
                }
                return;
            }
        }
        // Reset before each new load so that the first click of this load is reported even if an
        // earlier load already reported one.
        hasClicked = false;
        try {
            if (adSplashListener != null) {
                adSplashListener.onAdWillLoad(mConfig);
            }
            // The init and the MMAdSplash load run inside this posted Runnable, so onAdWillLoad
            // always fires before either of them starts.
            RunHelper.onUi(new Runnable() {
                @Override
                public void run() {
                    loadSplashAd(activity, adContainer, adSplashListener);
                }
            });
        } catch (Exception e) {
            ADLogHelper.e("小米开屏广告初始化失败: " + e.getLocalizedMessage());
            if (adSplashListener != null) {
                adSplashListener.onAdFailed(mConfig, -2, e.getLocalizedMessage());
            }
        }
    }

    private void loadSplashAd(final Activity activity, final ViewGroup adContainer, final ADSplashListener adSplashListener) {
        XiaomiAdManagerHolder.initXiaomiAd(activity, new XiaomiAdManagerHolder.XiaomiAdInitListener() {
            @Override
            public void onAdInitComplete(boolean success, int code, String msg) {
                onInitComplete(activity, adContainer, adSplashListener, success, code, msg);
            }
        });
    }

    /**
     * The init result is only logged, and the ad load below is started whether or not success is
     * true.
     */
    private void onInitComplete(Activity activity, ViewGroup adContainer, final ADSplashListener listener, boolean success, int code, String msg) {
        ADLogHelper.d(String.format("小米广告初始化完成：[success：%s | code：%s | msg：%s]", success, code, msg));
        MMAdConfig config = new MMAdConfig();
        config.supportDeeplink = true;
        config.imageHeight = viewGroupHeight;
        config.viewWidth = config.imageWidth = viewGroupWidth;
        config.viewHeight = viewGroupHeight;
        config.splashAdTimeOut = AD_TIME_OUT;
        // The SDK receives the activity and container through the config, so it renders the splash
        // into adContainer itself.
        config.setSplashActivity(activity);
        config.setSplashContainer(adContainer);
        MMAdSplash adSplash = new MMAdSplash(activity, mConfig.adId);
        // onCreate is called on the new MMAdSplash before load, and the instance is not kept after
        // this method returns.
        adSplash.onCreate();
        adSplash.load(config, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdDismissed() {
                ADLogHelper.d("小米开屏广告关闭");
                if (listener != null) {
                    listener.onAdClose(mConfig);
                }
            }

            @Override
            public void onAdShow() {
                ADLogHelper.d("小米开屏广告显示成功");
                if (listener != null) {
                    listener.onAdShowSuccess(mConfig);
                }
            }

            @Override
            public void onAdSkip() {
                ADLogHelper.d("小米开屏广告点击跳过");
                if (listener != null) {
                    listener.onAdSkip(mConfig);
                }
            }

            @Override
            public void onAdClicked() {
                ADLogHelper.d("小米开屏广告被点击");
                // With a null listener the click is neither reported nor recorded, so hasClicked
                // stays false.
                if (listener != null && !hasClicked) {
                    ADLogHelper.d("小米开屏广告被点击，记录本次点击行为");
                    hasClicked = true;
                    listener.onAdClicked(mConfig);
                }
            }

            @Override
            public void onError(MMAdError mmAdError) {
                ADLogHelper.e("加载小米开屏广告出错：" + (mmAdError != null ? mmAdError.toString() : ""));
                if (listener != null) {
                    // A null error is reported as code -1 with a generic load-failure message.
                    listener.onAdFailed(mConfig, mmAdError != null ? mmAdError.errorCode : -1, mmAdError != null ? mmAdError.errorMessage : "加载失败");
                }
            }
        });
    }

    /**
     * Empty because no SDK object is held in a field, so there is nothing here to release.
     */
    @Override
    public void destroy(String where) {
    }
}
