/*
 * Callbacks a splash model raises, each with the scene's ADConfig. Unlike the other model
 * listeners, it has no load-success or render-failure stage.
 */
package com.synono.sdk.core.ad.listener;

import com.synono.sdk.core.ad.model.base.ADConfig;

/**
 * 开屏广告模型回调
 */
public interface ADSplashListener {

    void onAdFailed(ADConfig config, int code, String message);

    void onAdWillLoad(ADConfig config);

    void onAdShowSuccess(ADConfig config);

    void onAdClicked(ADConfig config);

    void onAdSkip(ADConfig config);

    void onAdClose(ADConfig config);
}
