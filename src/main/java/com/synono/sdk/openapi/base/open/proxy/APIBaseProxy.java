/*
 * A contract through which a channel implementation receives the host app's lifecycle. It first
 * gets the Application callbacks (base context, creation, termination, memory and configuration
 * events), then per-Activity callbacks that mirror the Activity methods and are each passed the
 * Activity. It also covers SDK init with a readiness check, an app splash with a duration,
 * back-press handling routed to a listener, and a channel name lookup.
 */
package com.synono.sdk.openapi.base.open.proxy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.synono.sdk.openapi.base.open.listener.AppSplashListener;
import com.synono.sdk.openapi.base.open.listener.BackPressedListener;
import com.synono.sdk.openapi.base.open.listener.InitListener;

/**
 * 渠道基础接口：Application 与 Activity 生命周期、初始化、闪屏与返回键
 */
public interface APIBaseProxy {

    /**
     * In the Android Application lifecycle, attachBaseContext runs before applicationOnCreate.
     */
    void attachBaseContext(Context base);

    void applicationOnCreate(Application application);

    void applicationOnTerminate();

    void applicationOnLowMemory();

    /**
     * level is the memory trim level that Android passes to onTrimMemory.
     */
    void applicationOnTrimMemory(int level);

    void applicationOnConfigurationChanged(Configuration newConfig);

    void onAppSplashListener(AppSplashListener listener);

    void showAppSplash(int duration, AppSplashListener listener);

    void init(Activity activity, InitListener initListener);

    boolean isSDKInited();

    void onCreate(Activity activity, Bundle extra);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onRestoreInstanceState(Activity activity, Bundle savedInstanceState);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onWindowFocusChanged(Activity activity, boolean hasFocus);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    /**
     * The back press goes to the listener so that the implementation decides the outcome instead
     * of the Activity.
     */
    void onBackPressed(Activity activity, BackPressedListener backPressedListener);

    String getChannel(Context context);
}
