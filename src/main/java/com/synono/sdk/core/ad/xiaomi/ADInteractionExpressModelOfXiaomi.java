/*
 * Loads Xiaomi mediation full-screen interstitial ads, either showing one at once or preloading
 * one to show later. loadInteractionExpress checks the activity and config, then on the UI thread
 * loadOrShowAd shows the stored preloaded ad if there is one. Otherwise it initializes the SDK
 * through XiaomiAdManagerHolder and loadAdAfterInit loads and shows a fresh ad.
 * preLoadInteractionExpressAD runs the same checks, but loadPreLoadAd stores the loaded ad in
 * mFullScreenInterstitialAd and sets hasPreLoadAD instead of showing it. Closing a shown ad starts
 * a new preload, so shows and preloads alternate.
 */
package com.synono.sdk.core.ad.xiaomi;

import android.app.Activity;
import android.text.TextUtils;

import com.synono.sdk.core.ad.helper.ADLogHelper;
import com.synono.sdk.core.ad.helper.RunHelper;
import com.synono.sdk.core.ad.listener.ADInteractionExpressListener;
import com.synono.sdk.core.ad.listener.ADPreLoadListener;
import com.synono.sdk.core.ad.model.ADInteractionExpressModel;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

/**
 * 小米广告SDK加载 插屏
 */
public class ADInteractionExpressModelOfXiaomi extends ADInteractionExpressModel {

    /**
     * Set only by a successful preload in loadPreLoadAd and read by loadOrShowAd. After a
     * preloaded ad is shown this reference stays set; only hasPreLoadAD being false stops the same
     * ad from being shown again.
     */
    public MMFullScreenInterstitialAd mFullScreenInterstitialAd;

    /**
     * Shared by every show from this model; reset at the start of each loadInteractionExpress so
     * that only the first click of each display reaches the listener.
     */
    public boolean hasClicked = false;

    @Override
    public void destroy(String sceneId) {
        // Nulling the reference means a later loadOrShowAd takes the fresh-load path even if
        // hasPreLoadAD is still true, because that branch needs both conditions.
        if (mFullScreenInterstitialAd != null) {
            mFullScreenInterstitialAd.onDestroy();
            mFullScreenInterstitialAd = null;
        }
    }

    @Override
    public void loadInteractionExpress(ADInteractionExpressListener listener) {
        ADLogHelper.i("加载小米横屏广告, ADID:" + mConfig.adId);

        // A null activity stops the load with code -1 before onAdWillLoad is sent, so listeners
        // see a failure without a start callback.
        final Activity validActivity = getValidActivity();
        if (validActivity == null) {
            ADLogHelper.e("拉取小米横屏广告被终止,当前上下文已被销毁");
            if (listener != null) {
                listener.onAdFailed(mConfig, -1, "拉取小米横屏广告被终止,当前上下文已被销毁");
            }
            return;
        }

        // TextUtils.isEmpty treats both null and "" as empty, so any of the three values missing
        // fails with code -1; platform is required here even though only adId is passed to the
        // SDK.
        if (TextUtils.isEmpty(mConfig.appId) || TextUtils.isEmpty(mConfig.adId) || TextUtils.isEmpty(mConfig.platform)) {
            String error = "小米横屏广告APP_ID/广告位ID配置错误";
            ADLogHelper.e("小米横屏广告加载失败：" + error);
            if (listener != null) {
                listener.onAdFailed(mConfig, -1, error);
            }
            return;
        }

        // Cleared before the ad is loaded or shown, so a click on a previous display cannot
        // suppress the first click of this one.
        hasClicked = false;
        // Exceptions that surface here, such as from onAdWillLoad or RunHelper.onUi, are reported
        // with code -2 instead of -1.
        try {
            if (listener != null) {
                listener.onAdWillLoad(mConfig);
            }

            //load一个广告
            RunHelper.onUi(() -> loadOrShowAd(validActivity, listener));
        } catch (Exception e) {
            ADLogHelper.e("小米横屏广告初始化失败: " + e.getLocalizedMessage());
            if (listener != null) {
                listener.onAdFailed(mConfig, -2, e.getLocalizedMessage());
            }
        }
    }

    private void loadOrShowAd(Activity activity, ADInteractionExpressListener listener) {
        // Both the flag and the stored ad are needed: destroy can null the ad while the flag stays
        // true, and a failed preload clears the flag but leaves the old ad.
        if (hasPreLoadAD && mFullScreenInterstitialAd != null) {
            ADLogHelper.d("使用预加载小米横屏广告");

            // Cleared before showing so a second load call cannot show the same preloaded ad
            // again.
            hasPreLoadAD = false;
            // 展示加载成功的广告
            showInteractionExpressAd(activity, mFullScreenInterstitialAd, listener);
        } else {
            // 初始化后再加载广告
            XiaomiAdManagerHolder.initXiaomiAd(activity, (success, code, msg) -> loadAdAfterInit(activity, listener, success, code, msg));
        }
    }

    /**
     * 小米广告初始化完成后加载插屏广告，加载成功后直接展示。
     *
     * @param activity
     * @param adInteractionExpressListener
     * @param result 是否初始化成功
     * @param errorCode 初始化结果码
     * @param message
     */
    private void loadAdAfterInit(final Activity activity, final ADInteractionExpressListener adInteractionExpressListener, boolean result, int errorCode, String message) {
        // The init result is only logged; loading goes ahead even when success is false, and any
        // SDK failure then arrives through the load error callback.
        ADLogHelper.d(String.format("小米广告初始化完成：[success：%s | code：%s | msg：%s]", result, errorCode, message));

        // 广告配置类，在加载或展示广告场景传入。
        MMAdConfig mmAdConfig = new MMAdConfig();
        // 是否支持deeplink类型素材
        mmAdConfig.supportDeeplink = true;
        // Requests portrait 1080 by 1920 material for both image and view size; loadPreLoadAd uses
        // the same values.
        mmAdConfig.imageHeight = 1920;
        mmAdConfig.imageWidth = 1080;
        mmAdConfig.viewWidth = 1080;
        mmAdConfig.viewHeight = 1920;
        mmAdConfig.setInsertActivity(activity);
        // A new loader is created on each call, keyed by the configured adId, and onCreate runs
        // before load.
        MMAdFullScreenInterstitial adFullScreenInterstitialAd = new MMAdFullScreenInterstitial(activity, mConfig.adId);
        adFullScreenInterstitialAd.onCreate();
        //加载
        adFullScreenInterstitialAd.load(mmAdConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            /**
             * 广告加载成功的回调
             * @param fullScreenInterstitialAd 需拿到此方法回调对象进行广告展示
             */
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
                // onAdLoadSuccess is sent before the show starts, so listeners see load success
                // followed by onAdShowSuccess or onAdRenderFailed; a null ad is reported as load
                // failure -100.
                if (fullScreenInterstitialAd != null) {
                    ADLogHelper.d("小米横屏广告加载成功");
                    if (adInteractionExpressListener != null) {
                        adInteractionExpressListener.onAdLoadSuccess(mConfig);
                    }
                    showInteractionExpressAd(activity, fullScreenInterstitialAd, adInteractionExpressListener);
                } else {
                    ADLogHelper.e("小米横屏广告加载失败：加载广告为空");
                    if (adInteractionExpressListener != null) {
                        adInteractionExpressListener.onAdLoadFailed(mConfig, -100, "加载广告为空");
                    }
                }
            }

            /**
             * 广告加载错误的回调
             * @param adError 广告错误信息
             */
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError adError) {
                // When adError is null, the code falls back to -1 and the message to "加载失败".
                ADLogHelper.e("小米横屏广告加载失败：" + (adError != null ? adError.toString() : ""));
                if (adInteractionExpressListener != null) {
                    adInteractionExpressListener.onAdLoadFailed(mConfig, adError != null ? adError.errorCode : -1, adError != null ? adError.errorMessage : "加载失败");
                }
            }
        });
    }

    private void showInteractionExpressAd(Activity activity, MMFullScreenInterstitialAd fullScreenInterstitialAd, ADInteractionExpressListener adInteractionExpressListener) {
        // This guard also covers the preloaded path, so a missing activity or ad is reported as
        // load failure -100 whichever path led here.
        if (activity == null || fullScreenInterstitialAd == null) {
            ADLogHelper.e("小米横屏广告加载失败：加载广告为空");
            if (adInteractionExpressListener != null) {
                adInteractionExpressListener.onAdLoadFailed(mConfig, -100, "加载广告为空");
            }
            return;
        }

        // 设置广告交互监听器。广告展示、点击、关闭的回调均在此方法中传入。
        fullScreenInterstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            /**
             * 广告展示的回调
             * @param fullScreenInterstitialAd
             */
            @Override
            public void onAdShown(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
                ADLogHelper.d("小米横屏广告显示成功");
                if (adInteractionExpressListener != null) {
                    adInteractionExpressListener.onAdShowSuccess(mConfig);
                }
            }

            /**
             * 广告点击的回调，只上报本次展示的第一次点击
             * @param fullScreenInterstitialAd
             */
            @Override
            public void onAdClicked(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
                ADLogHelper.d("小米横屏广告被点击");
                // A click is passed on only while hasClicked is false. Because the field is per
                // model, not per ad, it is reset only by the next loadInteractionExpress.
                if (adInteractionExpressListener != null && !hasClicked) {
                    ADLogHelper.d("小米横屏广告被点击，记录本次点击行为");
                    hasClicked = true;
                    adInteractionExpressListener.onAdClicked(mConfig);
                }
            }

            /**
             *  广告关闭的回调，关闭后重新预加载广告。
             * @param fullScreenInterstitialAd
             */
            @Override
            public void onAdClosed(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
                ADLogHelper.d("小米横屏广告关闭");
                if (adInteractionExpressListener != null) {
                    adInteractionExpressListener.onAdClose(mConfig);
                }

                // Preloads the next ad with the inherited mPreLoadADListener, not the listener
                // given to this show, so preload results go to whoever registered that field.
                preLoadInteractionExpressAD(mPreLoadADListener);
            }

            /**
             * 广告播放完成的回调。
             * @param fullScreenInterstitialAd
             */
            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
            }

            /**
             * 广告跳过的回调。
             * @param fullScreenInterstitialAd
             */
            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
            }

            /**
             * 广告渲染失败的回调。
             * @param fullScreenInterstitialAd
             * @param errorCode
             * @param msg
             */
            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd fullScreenInterstitialAd, int errorCode, String msg) {
                // Render failure is passed on with the SDK's own code and message, and no preload
                // follows, because only onAdClosed starts one.
                ADLogHelper.e("小米横屏广告渲染失败");
                if (adInteractionExpressListener != null) {
                    adInteractionExpressListener.onAdRenderFailed(mConfig, errorCode, msg);
                }
            }
        });

        //展示
        fullScreenInterstitialAd.showAd(activity);
    }

    /**
     * Prepares an ad without showing it. Each failure path clears hasPreLoadAD so that
     * loadOrShowAd falls back to a fresh load instead of using an older stored ad.
     */
    @Override
    public void preLoadInteractionExpressAD(ADPreLoadListener preLoadADListener) {
        ADLogHelper.i("预加载小米横屏广告, ADID:" + mConfig.adId);

        final Activity validActivity = getValidActivity();
        if (validActivity == null) {
            ADLogHelper.e("预加载小米横屏广告被终止,当前上下文已被销毁");
            // The flag is cleared even though no load was tried, which invalidates any ad kept
            // from an earlier preload.
            hasPreLoadAD = false;
            if (preLoadADListener != null) {
                preLoadADListener.onADPreError(-1, "当前上下文已被销毁");
            }
            return;
        }

        if (TextUtils.isEmpty(mConfig.appId) || TextUtils.isEmpty(mConfig.adId) || TextUtils.isEmpty(mConfig.platform)) {
            String error = "小米横屏广告APP_ID/广告位ID配置错误";
            ADLogHelper.e("预加载小米横屏广告失败：" + error);
            hasPreLoadAD = false;
            if (preLoadADListener != null) {
                preLoadADListener.onADPreError(-1, error);
            }
            return;
        }

        // Same -2 handling as loadInteractionExpress, and it also clears the preload flag.
        try {
            if (preLoadADListener != null) {
                preLoadADListener.onADPreWillLoad();
            }

            RunHelper.onUi(() -> initPreLoad(validActivity, preLoadADListener));
        } catch (Exception e) {
            ADLogHelper.e("预加载小米横屏广告初始化失败: " + e.getLocalizedMessage());
            hasPreLoadAD = false;
            if (preLoadADListener != null) {
                preLoadADListener.onADPreError(-2, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Runs on the UI thread and starts the SDK init; loading waits for the init callback.
     */
    private void initPreLoad(Activity activity, ADPreLoadListener preLoadADListener) {
        // 初始化后再预加载广告
        XiaomiAdManagerHolder.initXiaomiAd(activity, (success, code, msg) -> loadPreLoadAd(activity, preLoadADListener, success, code, msg));
    }

    /**
     * Uses the same config and loader setup as loadAdAfterInit, but on success it only stores the
     * ad and reports it. As there, the init result is logged but not checked.
     */
    private void loadPreLoadAd(final Activity activity, final ADPreLoadListener adPreLoadListener, boolean result, int errorCode, String message) {
        ADLogHelper.d(String.format("小米广告初始化完成：[success：%s | code：%s | msg：%s]", result, errorCode, message));

        // 广告配置类，在加载或展示广告场景传入。
        MMAdConfig mmAdConfig = new MMAdConfig();
        // 是否支持deeplink类型素材
        mmAdConfig.supportDeeplink = true;
        mmAdConfig.imageHeight = 1920;
        mmAdConfig.imageWidth = 1080;
        mmAdConfig.viewWidth = 1080;
        mmAdConfig.viewHeight = 1920;
        mmAdConfig.setInsertActivity(activity);
        MMAdFullScreenInterstitial adFullScreenInterstitialAd = new MMAdFullScreenInterstitial(activity, mConfig.adId);
        adFullScreenInterstitialAd.onCreate();
        //加载
        adFullScreenInterstitialAd.load(mmAdConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            /**
             * 广告加载成功的回调，保存广告供之后展示
             * @param fullScreenInterstitialAd 需拿到此方法回调对象进行广告展示
             */
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
                if (fullScreenInterstitialAd != null) {
                    ADLogHelper.d("预加载小米横屏广告成功");
                    // The flag and the reference are set together, so a later loadOrShowAd sees
                    // both and shows this ad without loading again.
                    hasPreLoadAD = true;
                    mFullScreenInterstitialAd = fullScreenInterstitialAd;

                    if (adPreLoadListener != null) {
                        adPreLoadListener.onADPerLoadSuccess();
                    }
                } else {
                    ADLogHelper.e("预加载小米横屏广告失败：加载广告为空");
                    hasPreLoadAD = false;
                    if (adPreLoadListener != null) {
                        adPreLoadListener.onADPerLoadFailure(-100, "加载广告为空");
                    }
                }
            }

            /**
             * 广告加载错误的回调
             * @param adError 广告错误信息
             */
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError adError) {
                ADLogHelper.e("预加载小米横屏广告失败：" + (adError != null ? adError.toString() : ""));
                // A load error clears the flag but leaves any earlier ad in
                // mFullScreenInterstitialAd; with the flag false, that ad will not be shown.
                hasPreLoadAD = false;
                if (adPreLoadListener != null) {
                    adPreLoadListener.onADPerLoadFailure(adError != null ? adError.errorCode : -1, adError != null ? adError.errorMessage : "加载失败");
                }
            }
        });
    }
}
