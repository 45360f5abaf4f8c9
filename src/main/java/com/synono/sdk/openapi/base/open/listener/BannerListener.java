/*
 * Banner ad events: an error with a code and message, plus show, click and close.
 */
package com.synono.sdk.openapi.base.open.listener;

/**
 * BANNER广告状态监听
 */
public interface BannerListener {

    void onError(int code, String message);

    void onShow();

    void onClick();

    void onClose();
}
