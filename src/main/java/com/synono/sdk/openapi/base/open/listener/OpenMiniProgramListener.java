/*
 * Callback that reports whether a third-party mini program opened, with an error code and message
 * when it fails.
 */
package com.synono.sdk.openapi.base.open.listener;

/**
 * 打开第三方小程序状态监听
 */
public interface OpenMiniProgramListener {

    void onSuccess();

    void onFailure(int errorCode, String errorMessage);
}
