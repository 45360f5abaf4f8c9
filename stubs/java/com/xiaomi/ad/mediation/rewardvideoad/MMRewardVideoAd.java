/*
 * No video plays here, unlike the real SDK: every close reports complete, then reward, then
 * closed, and skip or error never fires.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.app.Dialog;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInViews;

/**
 * Stand-in for the Xiaomi ad mediation SDK; not the real SDK.
 * 激励视频广告：在 Activity 上以对话框展示纯色视图；关闭时先回调播放完成和发放奖励，再回调关闭。
 */
public class MMRewardVideoAd {
    private RewardVideoAdInteractionListener listener;
    private Dialog dialog;

    MMRewardVideoAd() {
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        dialog = StandInViews.dialog(activity, StandInViews.body(activity, v -> listener.onAdClicked(this), v -> {
            destroy();
            listener.onAdVideoComplete(this);
            listener.onAdReward(this, new MMAdReward());
            listener.onAdClosed(this);
        }));
        dialog.show();
        listener.onAdShown(this);
    }

    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);
    }
}
