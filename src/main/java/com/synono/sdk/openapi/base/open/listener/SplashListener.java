/*
 * Callback for the error, show, click and close events of a splash ad.
 */
package com.synono.sdk.openapi.base.open.listener;

/**
 * 开屏广告状态监听
 */
public interface SplashListener {

    void onError(int code, String message);

    void onShow();

    void onClick();

    void onClose();
}
