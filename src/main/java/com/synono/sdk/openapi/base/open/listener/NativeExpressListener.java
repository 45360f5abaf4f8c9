/*
 * Callback for the error, show, click and close events of a native ad.
 */
package com.synono.sdk.openapi.base.open.listener;

/**
 * Native广告状态监听
 */
public interface NativeExpressListener {

    void onError(int code, String message);

    void onShow();

    void onClick();

    void onClose();
}
