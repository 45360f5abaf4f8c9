/*
 * Callback that reports whether an ad preload succeeded, with an error code and message when it
 * fails.
 */
package com.synono.sdk.openapi.base.open.listener;

/**
 * 广告预加载状态监听
 */
public interface PreLoadADListener {

    void onSuccess();

    void onFailure(int errorCode, String errorMessage);
}
