/*
 * Callback for the error, show, click and close events of an interstitial ad.
 */
package com.synono.sdk.openapi.base.open.listener;

/**
 * 插屏广告状态监听
 */
public interface InteractionExpressListener {

    void onError(int code, String message);

    void onShow();

    void onClick();

    void onClose();
}
