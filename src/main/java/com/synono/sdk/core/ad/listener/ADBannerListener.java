/*
 * Callbacks a banner model raises at each stage of one scene's ad, each with that scene's
 * ADConfig. The three failure callbacks also carry an int code and a message.
 */
package com.synono.sdk.core.ad.listener;

import com.synono.sdk.core.ad.model.base.ADConfig;

/**
 * Banner 广告模型回调
 */
public interface ADBannerListener {

    void onAdFailed(ADConfig config, int code, String message);

    void onAdWillLoad(ADConfig config);

    void onAdLoadSuccess(ADConfig config);

    void onAdLoadFailed(ADConfig config, int code, String message);

    void onAdShowSuccess(ADConfig config);

    void onAdRenderFailed(ADConfig config, int code, String message);

    void onAdClicked(ADConfig config);

    void onAdClose(ADConfig config);
}
