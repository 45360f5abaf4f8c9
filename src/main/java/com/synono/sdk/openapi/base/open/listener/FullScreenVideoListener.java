/*
 * Full-screen video ad events: an error with a code and message, plus show, click and close.
 */
package com.synono.sdk.openapi.base.open.listener;

/**
 * 全屏视频广告状态监听
 */
public interface FullScreenVideoListener {

    void onError(int code, String message);

    void onShow();

    void onClick();

    void onClose();
}
