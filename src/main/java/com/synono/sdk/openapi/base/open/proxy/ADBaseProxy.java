/*
 * A contract that an ad provider implements. It is initialized once with the Application, then
 * shows or preloads splash, banner, reward video, full-screen video, interstitial and native ads.
 * Each ad is keyed by an ad scene id and reports through its matching listener. The show calls
 * take either an ADSize or a caller-supplied ViewGroup as the container, and the preload calls
 * report only success or failure through PreLoadADListener.
 */
package com.synono.sdk.openapi.base.open.proxy;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.synono.sdk.openapi.base.open.bean.ADSize;
import com.synono.sdk.openapi.base.open.listener.BannerListener;
import com.synono.sdk.openapi.base.open.listener.FullScreenVideoListener;
import com.synono.sdk.openapi.base.open.listener.InteractionExpressListener;
import com.synono.sdk.openapi.base.open.listener.NativeExpressListener;
import com.synono.sdk.openapi.base.open.listener.PreLoadADListener;
import com.synono.sdk.openapi.base.open.listener.RewardVideoListener;
import com.synono.sdk.openapi.base.open.listener.SplashListener;

/**
 * 广告接口，每个广告场景 id 对应广告配置中的一条
 */
public interface ADBaseProxy {

    void initAD(Application application);

    void showSplash(Activity activity, String adSceneId, SplashListener listener);

    /**
     * Variant that also receives a container view, pUI, along with the Activity.
     */
    void showSplash(Activity activity, ViewGroup pUI, String adSceneId, SplashListener listener);

    void showBanner(Activity activity, ADSize adSize, String adSceneId, BannerListener listener);

    void showBanner(Activity activity, ViewGroup pUI, String adSceneId, BannerListener listener);

    /**
     * Takes only the scene id, with no Activity or view, so the banner to hide is found from that
     * id alone.
     */
    void hideBanner(String adSceneId);

    /**
     * Here the scene id comes before the size, the opposite order from showBanner.
     */
    void preLoadBanner(Activity activity, String adSceneId, ADSize adSize, PreLoadADListener listener);

    void preLoadBanner(Activity activity, String adSceneId, ViewGroup pUI, PreLoadADListener listener);

    void showRewardVideo(Activity activity, String adSceneId, RewardVideoListener listener);

    void preLoadRewardVideo(Activity activity, String adSceneId, PreLoadADListener listener);

    void showFullScreenVideo(Activity activity, String adSceneId, FullScreenVideoListener listener);

    void preLoadFullScreenVideo(Activity activity, String adSceneId, PreLoadADListener listener);

    void showInteractionExpress(Activity activity, String adSceneId, InteractionExpressListener listener);

    void preLoadInteractionExpress(Activity activity, String adSceneId, PreLoadADListener listener);

    void showNativeExpress(Activity activity, ADSize adSize, String adSceneId, NativeExpressListener listener);

    /**
     * Same argument order as preLoadBanner: scene id first, then size.
     */
    void preLoadNativeExpress(Activity activity, String adSceneId, ADSize adSize, PreLoadADListener listener);
}
