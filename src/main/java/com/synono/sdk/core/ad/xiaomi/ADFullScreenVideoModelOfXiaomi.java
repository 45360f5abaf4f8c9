/*
 * Adapts Xiaomi mediation full-screen interstitial ads to the SDK's full-screen video model. Both
 * public entry points first require a live Activity and a non-empty appId, adId and platform. They
 * then post work through RunHelper.onUi, have XiaomiAdManagerHolder initialize the Xiaomi SDK, and
 * load a fresh MMAdFullScreenInterstitial. A successful preload stores its ad in
 * mFullScreenInterstitialAd and sets hasPreLoadVideoAD, and the next load shows that ad instead of
 * fetching one. Showing forwards Xiaomi's interaction events to the caller's listener, reports at
 * most one click per load request, and starts a new preload when the ad closes.
 */
package com.synono.sdk.core.ad.xiaomi;

import android.app.Activity;
import android.text.TextUtils;

import com.synono.sdk.core.ad.helper.ADLogHelper;
import com.synono.sdk.core.ad.helper.RunHelper;
import com.synono.sdk.core.ad.listener.ADFullScreenVideoListener;
import com.synono.sdk.core.ad.listener.ADPreLoadListener;
import com.synono.sdk.core.ad.model.ADFullScreenVideoModel;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

/**
 * 插屏广告
 */
public class ADFullScreenVideoModelOfXiaomi extends ADFullScreenVideoModel {


    /**
     * Set only by a successful preload, together with hasPreLoadVideoAD;
     * initAndLoadFullScreenVideo shows it only while that flag is also true, and destroy releases
     * it.
     */
    public MMFullScreenInterstitialAd mFullScreenInterstitialAd;

    /*** 记录是否已经触发广告点击 | 避免重复多次回调点击行为 */
    public boolean hasClicked = false;

    /**
     * placementId is not used; the held ad gets onDestroy and the field is nulled, so a second
     * call does nothing.
     */
    @Override
    public void destroy(String placementId) {
        if (mFullScreenInterstitialAd != null) {
            mFullScreenInterstitialAd.onDestroy();
            mFullScreenInterstitialAd = null;
        }
    }

    /**
     * Results arrive later through the listener; code -1 means no Activity or bad config, and -2
     * means an exception from onAdWillLoad or from the onUi call.
     */
    @Override
    public void loadFullScreenVideo(ADFullScreenVideoListener adFullScreenVideoListener) {
        ADLogHelper.i("加载小米全屏视频, ADID:" + mConfig.adId);
        // A null Activity ends the request before any Xiaomi call and before onAdWillLoad.
        final Activity activity = getValidActivity();
        if (activity == null) {
            ADLogHelper.e("拉取小米全屏视频被终止,当前上下文已被销毁");
            if (adFullScreenVideoListener != null) {
                adFullScreenVideoListener.onAdFailed(mConfig, -1, "拉取小米全屏视频被终止,当前上下文已被销毁");
            }
            return;
        }
        // TextUtils.isEmpty treats null and "" alike, so any one missing value fails the request
        // with -1.
        if (TextUtils.isEmpty(mConfig.appId) || TextUtils.isEmpty(mConfig.adId) || TextUtils.isEmpty(mConfig.platform)) {
            ADLogHelper.e("小米全屏视频加载失败：小米全屏视频APP_ID/广告位ID配置错误");
            if (adFullScreenVideoListener != null) {
                adFullScreenVideoListener.onAdFailed(mConfig, -1, "广告APP_ID/广告位ID配置错误");
            }
        } else {
            // Reset per request, so the first click of this showing is reported even if an earlier
            // ad was already clicked.
            hasClicked = false;
            try {
                if (adFullScreenVideoListener != null) {
                    adFullScreenVideoListener.onAdWillLoad(mConfig);
                }
                RunHelper.onUi(() -> initAndLoadFullScreenVideo(activity, adFullScreenVideoListener));
            } catch (Exception e) {
                ADLogHelper.e("小米全屏视频初始化失败: " + e.getLocalizedMessage());
                if (adFullScreenVideoListener != null) {
                    adFullScreenVideoListener.onAdFailed(mConfig, -2, e.getLocalizedMessage());
                }
            }
        }
    }

    /**
     * Mirrors loadFullScreenVideo but reports through ADPreLoadListener; every early failure
     * clears hasPreLoadVideoAD, so a later load fetches a fresh ad rather than trusting an old
     * flag.
     */
    @Override
    public void preLoadFullScreenVideo(ADPreLoadListener adPreLoadListener) {
        ADLogHelper.i("预加载小米全屏视频, ADID:" + mConfig.adId);
        final Activity activity = getValidActivity();
        if (activity == null) {
            ADLogHelper.e("预加载小米全屏视频被终止,当前上下文已被销毁");
            hasPreLoadVideoAD = false;
            if (adPreLoadListener != null) {
                adPreLoadListener.onADPreError(-1, "当前上下文已被销毁");
            }
        } else {
            if (TextUtils.isEmpty(mConfig.appId) || TextUtils.isEmpty(mConfig.adId) || TextUtils.isEmpty(mConfig.platform)) {
                ADLogHelper.e("预加载小米全屏视频失败：小米全屏视频APP_ID/广告位ID配置错误");
                hasPreLoadVideoAD = false;
                if (adPreLoadListener != null) {
                    adPreLoadListener.onADPreError(-1, "广告APP_ID/广告位ID配置错误");
                }
            } else {
                try {
                    if (adPreLoadListener != null) {
                        adPreLoadListener.onADPreWillLoad();
                    }
                    // Success or failure of the preload itself comes later through
                    // onADPerLoadSuccess or onADPerLoadFailure, not from this method.
                    RunHelper.onUi(() -> initAndPreLoad(activity, adPreLoadListener));
                } catch (Exception e) {
                    ADLogHelper.e("预加载小米全屏视频初始化失败: " + e.getLocalizedMessage());
                    hasPreLoadVideoAD = false;
                    if (adPreLoadListener != null) {
                        adPreLoadListener.onADPreError(-2, e.getLocalizedMessage());
                    }
                }
            }
        }
    }


    /**
     * 初始化并预加载广告
     */
    private void initAndPreLoad(final Activity activity, ADPreLoadListener adPerLoadListener) {
        //检测小米广告初始化
        XiaomiAdManagerHolder.initXiaomiAd(activity, (success, code, msg) -> loadPreLoadedAd(activity, adPerLoadListener, success, code, msg));
    }

    /**
     * 初始化完成后预加载广告
     */
    private void loadPreLoadedAd(final Activity activity, ADPreLoadListener adPerLoadListener, boolean success, int code, String msg) {
        // The init result is only logged; loading goes ahead even when success is false, leaving
        // Xiaomi's load callback to report any error.
        ADLogHelper.d(String.format("小米广告初始化完成：[success：%s | code：%s | msg：%s]", success, code, msg));
        // Portrait 1080x1920 image and view sizes with deeplink support, the same settings
        // loadAdAfterInit uses.
        final MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.setInsertActivity(activity);
        final MMAdFullScreenInterstitial fullScreenInterstitial = new MMAdFullScreenInterstitial(activity, mConfig.adId);
        // onCreate is called on each new wrapper before load; the wrapper itself is not kept, only
        // the ad handed to the callback.
        fullScreenInterstitial.onCreate();
        fullScreenInterstitial.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError adError) {
                ADLogHelper.e("预加载小米全屏广告失败：" + (adError != null ? adError.toString() : ""));
                hasPreLoadVideoAD = false;
                if (adPerLoadListener != null) {
                    // A null error maps to code -1 with a generic message.
                    adPerLoadListener.onADPerLoadFailure(adError != null ? adError.errorCode : -1, adError != null ? adError.errorMessage : "加载失败");
                }
            }

            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                // A null ad counts as a failure with code -100 and leaves the flag false.
                if (ad != null) {
                    ADLogHelper.d("预加载小米全屏广告成功");
                    // Flag and ad are set together, since initAndLoadFullScreenVideo requires both
                    // before it reuses the preloaded ad.
                    hasPreLoadVideoAD = true;
                    mFullScreenInterstitialAd = ad;
                    if (adPerLoadListener != null) {
                        adPerLoadListener.onADPerLoadSuccess();
                    }
                } else {
                    ADLogHelper.e("预加载小米全屏广告失败：加载广告为空");
                    hasPreLoadVideoAD = false;
                    if (adPerLoadListener != null) {
                        adPerLoadListener.onADPerLoadFailure(-100, "加载广告为空");
                    }
                }
            }
        });
    }

    /**
     * 初始化并加载广告
     */
    private void initAndLoadFullScreenVideo(final Activity activity, ADFullScreenVideoListener adFullScreenVideoListener) {
        // Example: after one successful preload, the first load shows the stored ad and clears the
        // flag; a second load with no new preload takes the else branch and fetches. This path
        // skips onAdLoadSuccess and goes straight to showing.
        if (hasPreLoadVideoAD && mFullScreenInterstitialAd != null) {
            ADLogHelper.d("使用预加载小米全屏视频广告");
            hasPreLoadVideoAD = false;
            //展示广告
            showFullScreenVideoAd(activity, mFullScreenInterstitialAd, adFullScreenVideoListener);
        } else {
            //检测小米广告初始化
            XiaomiAdManagerHolder.initXiaomiAd(activity, (success, code, msg) -> loadAdAfterInit(activity, adFullScreenVideoListener, success, code, msg));
        }
    }

    /**
     * 初始化完成后加载并展示广告
     */
    private void loadAdAfterInit(final Activity activity, ADFullScreenVideoListener adFullScreenVideoListener, boolean success, int code, String msg) {
        // As in the preload path, a failed init is logged but does not stop the load.
        ADLogHelper.d(String.format("小米广告初始化完成：[success：%s | code：%s | msg：%s]", success, code, msg));
        final MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.setInsertActivity(activity);
        final MMAdFullScreenInterstitial fullScreenInterstitial = new MMAdFullScreenInterstitial(activity, mConfig.adId);
        fullScreenInterstitial.onCreate();
        fullScreenInterstitial.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError adError) {
                // Reported as onAdLoadFailed, unlike the setup failures in loadFullScreenVideo
                // that use onAdFailed.
                ADLogHelper.e("小米全屏广告加载失败：" + (adError != null ? adError.toString() : ""));
                if (adFullScreenVideoListener != null) {
                    adFullScreenVideoListener.onAdLoadFailed(mConfig, adError != null ? adError.errorCode : -1, adError != null ? adError.errorMessage : "加载失败");
                }
            }

            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                // A loaded ad is shown at once and is not stored in mFullScreenInterstitialAd.
                if (ad != null) {
                    ADLogHelper.d("小米全屏广告加载成功");
                    if (adFullScreenVideoListener != null) {
                        // onAdLoadSuccess fires before showAd, so the caller hears of the load
                        // before any show events.
                        adFullScreenVideoListener.onAdLoadSuccess(mConfig);
                    }
                    //展示广告
                    showFullScreenVideoAd(activity, ad, adFullScreenVideoListener);
                } else {
                    ADLogHelper.e("小米全屏广告加载失败：加载广告为空");
                    if (adFullScreenVideoListener != null) {
                        adFullScreenVideoListener.onAdLoadFailed(mConfig, -100, "加载广告为空");
                    }
                }
            }
        });
    }

    /**
     * The interaction listener is attached before showAd so no show, click or close event is
     * missed; a null Activity or ad is reported as a load failure with -100.
     */
    private void showFullScreenVideoAd(final Activity activity, final MMFullScreenInterstitialAd ad, final ADFullScreenVideoListener adFullScreenVideoListener) {
        if (activity != null && ad != null) {
            ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                @Override
                public void onAdClicked(MMFullScreenInterstitialAd ad) {
                    ADLogHelper.d("小米全屏广告被点击");
                    // hasClicked stays true until the next loadFullScreenVideo with valid config,
                    // so repeated Xiaomi click callbacks reach the caller once.
                    if (adFullScreenVideoListener != null && !hasClicked) {
                        ADLogHelper.d("小米全屏广告被点击，记录本次点击行为");
                        hasClicked = true;
                        adFullScreenVideoListener.onAdClicked(mConfig);
                    }
                }

                @Override
                public void onAdClosed(MMFullScreenInterstitialAd ad) {
                    ADLogHelper.d("小米全屏广告关闭");
                    if (adFullScreenVideoListener != null) {
                        // The caller's close callback runs before the next preload starts.
                        adFullScreenVideoListener.onAdClose(mConfig);
                    }
                    //广告关闭后预加载下一条全屏视频
                    preLoadFullScreenVideo(mPreLoadADListener);
                }

                @Override
                public void onAdRenderFail(MMFullScreenInterstitialAd ad, int errorCode, String errorMsg) {
                    ADLogHelper.e("小米全屏广告渲染失败");
                    if (adFullScreenVideoListener != null) {
                        // Xiaomi's render error code and message pass through unchanged; unlike
                        // close, no new preload starts here.
                        adFullScreenVideoListener.onAdPlayFail(mConfig, errorCode, errorMsg);
                    }
                }

                @Override
                public void onAdShown(MMFullScreenInterstitialAd ad) {
                    ADLogHelper.d("小米全屏广告显示成功");
                    if (adFullScreenVideoListener != null) {
                        adFullScreenVideoListener.onAdPlaySuccess(mConfig);
                    }
                }

                @Override
                public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                    ADLogHelper.d("小米全屏视频播放完成");
                    if (adFullScreenVideoListener != null) {
                        // Completion and skip are reported separately, so the caller can tell a
                        // finished video from one left early.
                        adFullScreenVideoListener.onAdPlayComplete(mConfig);
                    }
                }

                @Override
                public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
                    ADLogHelper.d("小米全屏视频播放中途退出");
                    if (adFullScreenVideoListener != null) {
                        adFullScreenVideoListener.onAdPlaySkip(mConfig);
                    }
                }
            });
            ad.showAd(activity);
        } else {
            // Same code and message as an empty load result, so callers handle both cases alike.
            ADLogHelper.e("小米全屏广告加载失败：加载广告为空");
            if (adFullScreenVideoListener != null) {
                adFullScreenVideoListener.onAdLoadFailed(mConfig, -100, "加载广告为空");
            }
        }
    }
}
