/*
 * Unlike the real SDK, showAd plays nothing: it shows a dialog with a plain view, and the
 * video-complete, skip and render-fail callbacks never fire.
 */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.app.Dialog;

import com.xiaomi.ad.mediation.StandInViews;

/**
 * Stand-in for the Xiaomi ad mediation SDK; not the real SDK.
 * 全屏插屏广告：在 Activity 上以对话框展示纯色视图，关闭后回调 onAdClosed。
 */
public class MMFullScreenInterstitialAd {
    private FullScreenInterstitialAdInteractionListener listener;
    private Dialog dialog;

    MMFullScreenInterstitialAd() {
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        dialog = StandInViews.dialog(activity, StandInViews.body(activity, v -> listener.onAdClicked(this), v -> {
            onDestroy();
            listener.onAdClosed(this);
        }));
        dialog.show();
        listener.onAdShown(this);
    }

    public void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int errorCode, String errorMsg);
    }
}
