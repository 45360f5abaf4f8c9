/*
 * Two notifications, marking when the splash screen starts and when it ends.
 */
package com.synono.sdk.openapi.base.open.listener;

/**
 * 闪屏监听
 */
public interface AppSplashListener {

    void onSplashStart();

    void onSplashEnd();
}
