/*
 * Callbacks an interaction express model raises as its ad fails, loads, shows, renders, is clicked
 * or closes, each with the scene's ADConfig. Failures also carry a code and a message.
 */
package com.synono.sdk.core.ad.listener;

import com.synono.sdk.core.ad.model.base.ADConfig;

/**
 * 插屏广告模型回调
 */
public interface ADInteractionExpressListener {

    void onAdFailed(ADConfig config, int code, String message);

    void onAdWillLoad(ADConfig config);

    void onAdLoadSuccess(ADConfig config);

    void onAdLoadFailed(ADConfig config, int code, String message);

    void onAdShowSuccess(ADConfig config);

    void onAdRenderFailed(ADConfig config, int code, String message);

    void onAdClicked(ADConfig config);

    void onAdClose(ADConfig config);
}
