/*
 * Callback for a login attempt: user info on success, a separate cancel event, or an error code
 * and message on failure.
 */
package com.synono.sdk.openapi.base.open.listener;

import com.synono.sdk.openapi.base.open.model.UserInfo;

/**
 * 登录回调
 */
public interface LoginListener {

    void onLoginSuccess(UserInfo userInfo);

    void onLoginCancel();

    void onLoginFailure(int errorCode, String errorMessage);
}
