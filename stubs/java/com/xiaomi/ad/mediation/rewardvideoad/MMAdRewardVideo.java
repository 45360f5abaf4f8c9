/*
 * Unlike the real SDK, load requests nothing; it posts an ad, or error 2 for an empty id.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInViews;

/**
 * Stand-in for the Xiaomi ad mediation SDK; not the real SDK.
 * 激励视频加载器：稍后在主线程回调一条广告，广告位 ID 为空则回调错误。
 */
public class MMAdRewardVideo {
    private final String adId;

    public MMAdRewardVideo(Context context, String adId) {
        this.adId = adId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, final RewardVideoAdListener listener) {
        StandInViews.post(() -> {
            if (TextUtils.isEmpty(adId)) {
                listener.onRewardVideoAdLoadError(StandInViews.noAdIdError());
            } else {
                listener.onRewardVideoAdLoaded(new MMRewardVideoAd());
            }
        });
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}
