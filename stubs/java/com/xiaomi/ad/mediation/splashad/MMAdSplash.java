/*
 * Unlike the real SDK, load requests nothing: after a main-thread post it fills the container with
 * a plain view at once, ignoring splashAdTimeOut, and skip reports onAdSkip then onAdDismissed.
 */
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInViews;

/**
 * Stand-in for the Xiaomi ad mediation SDK; not the real SDK.
 * 开屏广告：稍后在主线程把一个纯色视图（带关闭与跳过）铺满开屏容器，广告位 ID 为空则回调错误。
 */
public class MMAdSplash {
    private final String adId;

    public MMAdSplash(Context context, String adId) {
        this.adId = adId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final SplashAdInteractionListener listener) {
        StandInViews.post(() -> {
            if (TextUtils.isEmpty(adId)) {
                listener.onError(StandInViews.noAdIdError());
                return;
            }
            final ViewGroup container = config.getContainer();
            // The controls sit directly in the body, so a control's parent is the body to remove.
            FrameLayout body = StandInViews.body(container.getContext(), v -> listener.onAdClicked(), v -> {
                container.removeView((View) v.getParent());
                listener.onAdDismissed();
            });
            StandInViews.addControl(body, "跳过", "mm_ad_skip", Gravity.BOTTOM | Gravity.END, v -> {
                container.removeView((View) v.getParent());
                listener.onAdSkip();
                listener.onAdDismissed();
            });
            container.addView(body, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdShow();
        });
    }

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdSkip();

        void onAdDismissed();

        void onError(MMAdError error);
    }
}
