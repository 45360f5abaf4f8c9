/*
 * Callback for a share, with separate success, failure and cancel events.
 */
package com.synono.sdk.openapi.base.open.listener;

/**
 * 分享回调
 */
public interface ShareListener {

    void onShareSuccess();

    void onShareFailure(int errorCode, String errorMsg);

    void onShareCancel();
}
