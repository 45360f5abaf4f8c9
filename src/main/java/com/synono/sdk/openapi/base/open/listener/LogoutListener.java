/*
 * Callback that reports whether logout succeeded, with an error code and message when it fails.
 */
package com.synono.sdk.openapi.base.open.listener;

/**
 * 注销回调
 */
public interface LogoutListener {

    void onLogoutSuccess();

    void onLogoutFailure(int errorCode, String errorMessage);
}
