/*
 * Unlike the real SDK, show renders no ad content; it adds a plain coloured view and reports shown
 * at once.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.StandInViews;

/**
 * Stand-in for the Xiaomi ad mediation SDK; not the real SDK.
 * Banner 广告：展示时在配置的容器里放一个 viewWidth x viewHeight 的纯色视图；销毁后不能再展示。
 */
public class MMBannerAd {
    private final MMAdConfig config;
    private View view;
    private boolean destroyed;

    MMBannerAd(MMAdConfig config) {
        this.config = config;
    }

    public void show(final AdBannerActionListener listener) {
        if (destroyed) {
            listener.onAdRenderFail(-1, "ad destroyed");
            return;
        }
        final ViewGroup container = config.getContainer();
        view = StandInViews.body(container.getContext(), v -> listener.onAdClicked(), v -> {
            destroy();
            listener.onAdDismissed();
        });
        container.addView(view, new ViewGroup.LayoutParams(config.viewWidth, config.viewHeight));
        listener.onAdShow();
    }

    public void destroy() {
        destroyed = true;
        if (view != null) {
            config.getContainer().removeView(view);
            view = null;
        }
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String msg);
    }
}
