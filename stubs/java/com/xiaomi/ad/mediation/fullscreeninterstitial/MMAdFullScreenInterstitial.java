/*
 * Unlike the real SDK, load requests nothing; it posts an ad, or error 2 for an empty id, and
 * config is ignored.
 */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInViews;

/**
 * Stand-in for the Xiaomi ad mediation SDK; not the real SDK.
 * 全屏插屏加载器：稍后在主线程回调一条广告，广告位 ID 为空则回调错误。
 */
public class MMAdFullScreenInterstitial {
    private final String adId;

    public MMAdFullScreenInterstitial(Context context, String adId) {
        this.adId = adId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, final FullScreenInterstitialAdListener listener) {
        StandInViews.post(() -> {
            if (TextUtils.isEmpty(adId)) {
                listener.onFullScreenInterstitialAdLoadError(StandInViews.noAdIdError());
            } else {
                listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd());
            }
        });
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }
}
