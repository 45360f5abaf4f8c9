/*
 * Callback for a runtime permission request, with an error code and message on failure.
 */
package com.synono.sdk.openapi.base.open.listener;

/**
 * 权限回调，失败时 errorMessage 为被拒绝的权限
 */
public interface PermissionListener {

    void onSuccess();

    void onFailure(int errorCode, String errorMessage);
}
