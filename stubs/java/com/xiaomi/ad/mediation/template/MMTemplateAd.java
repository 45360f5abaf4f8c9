/*
 * Unlike the real SDK, showAd renders no template and reports onAdLoaded then onAdShow at once;
 * onError and onAdRenderFailed never fire here.
 */
package com.xiaomi.ad.mediation.template;

import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInViews;

/**
 * Stand-in for the Xiaomi ad mediation SDK; not the real SDK.
 * 模板广告：展示时在配置的容器里放一个纯色视图（宽度占满容器）。
 */
public class MMTemplateAd {
    private final MMAdConfig config;
    private View view;

    MMTemplateAd(MMAdConfig config) {
        this.config = config;
    }

    public void showAd(final TemplateAdInteractionListener listener) {
        final ViewGroup container = config.getContainer();
        view = StandInViews.body(container.getContext(), v -> listener.onAdClicked(), v -> {
            destroy();
            listener.onAdDismissed();
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        listener.onAdLoaded();
        listener.onAdShow();
    }

    public void destroy() {
        if (view != null) {
            config.getContainer().removeView(view);
            view = null;
        }
    }

    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onError(MMAdError error);

        void onAdRenderFailed();

        void onAdLoaded();
    }
}
