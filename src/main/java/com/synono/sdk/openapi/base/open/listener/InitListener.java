/*
 * Callback that reports whether SDK initialization succeeded, with an error code and message when
 * it fails.
 */
package com.synono.sdk.openapi.base.open.listener;

/**
 * SDK初始化回调
 */
public interface InitListener {

    void onInitSuccess();

    void onInitFailure(int errorCode, String errorMessage);
}
