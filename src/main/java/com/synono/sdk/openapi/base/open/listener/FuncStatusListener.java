/*
 * Callback that receives whether a feature switch is on, or an error code and message.
 */
package com.synono.sdk.openapi.base.open.listener;

/**
 * 功能开关回调
 */
public interface FuncStatusListener {

    void onSuccess(boolean isOpen);

    void onFailure(int errorCode, String errorMessage);
}
