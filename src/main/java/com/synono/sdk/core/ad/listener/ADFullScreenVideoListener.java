/*
 * Callbacks a full-screen video model raises from load through play, skip, click and close, each
 * with the scene's ADConfig. The three failure callbacks also carry an int code and a message.
 */
package com.synono.sdk.core.ad.listener;

import com.synono.sdk.core.ad.model.base.ADConfig;

/**
 * 全屏视频广告模型回调
 */
public interface ADFullScreenVideoListener {

    void onAdFailed(ADConfig config, int code, String message);

    void onAdWillLoad(ADConfig config);

    void onAdLoadSuccess(ADConfig config);

    void onAdLoadFailed(ADConfig config, int code, String message);

    void onAdPlaySuccess(ADConfig config);

    void onAdPlayComplete(ADConfig config);

    void onAdPlaySkip(ADConfig config);

    void onAdPlayFail(ADConfig config, int code, String message);

    void onAdClicked(ADConfig config);

    void onAdClose(ADConfig config);
}
