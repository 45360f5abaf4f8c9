/*
 * Bridges the host SDK's plugin lifecycle to the Xiaomi game center SDK. applicationOnCreate
 * starts MiCommplatform with an app id and key read from channel config, init records the user's
 * agreement and reports success, and onDestroy tells the SDK the main activity is gone. Splash
 * reporting relies on shared state: showAppSplash stores a listener that the Init callback fires
 * later, when the Xiaomi splash ends. The game therefore hears of the splash only if showAppSplash
 * ran before that point. The back key opens the Xiaomi exit dialog, which finishes the activity
 * and kills the process when the SDK confirms exit.
 */
package com.synono.sdk.core.proxy.plugin.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.synono.sdk.core.proxy.plugin.base.APIBasePlugin;
import com.synono.sdk.core.proxy.plugin.helper.PlatformLogHelper;
import com.synono.sdk.openapi.base.open.helper.SDKChannelConfigHelper;
import com.synono.sdk.openapi.base.open.listener.AppSplashListener;
import com.synono.sdk.openapi.base.open.listener.BackPressedListener;
import com.synono.sdk.openapi.base.open.listener.InitListener;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

public class APIPlugin extends APIBasePlugin {

    /**
     * Keys looked up in the channel config at application start; the values found there become the
     * MiAppInfo app id and key.
     */
    public final String XIAOMI_APPID = "xiaomi_appid";
    public final String XIAOMI_APPKEY = "xiaomi_appkey";

    /**
     * Set by showAppSplash and read from the Xiaomi splash-end callback. It stays null, so no
     * splash events are sent, if showAppSplash was never called.
     */
    public AppSplashListener mAppSplashListener;

    @Override
    public void attachBaseContext(Context base) {
        // 设置渠道日志 TAG
        PlatformLogHelper.setLogTag("Xiaomi SDK");
    }

    @Override
    public void applicationOnCreate(Application application) {
        // Whatever the channel config returns for the two keys above is passed to the Xiaomi SDK
        // as is.
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId(SDKChannelConfigHelper.getInstance().getSDKChannelConfigValue(XIAOMI_APPID));
        appInfo.setAppKey(SDKChannelConfigHelper.getInstance().getSDKChannelConfigValue(XIAOMI_APPKEY));
        MiCommplatform.Init(application, appInfo, new OnInitProcessListener() {

            @Override
            public void finishInitProcess(List<String> rst, int code) {
                // Only logs; the result list and code are not inspected, and nothing is reported
                // to the game from here.
                PlatformLogHelper.d("初始化成功");
            }

            @Override
            public void onMiSplashEnd() {
                PlatformLogHelper.d("小米闪屏结束");
                // Start and end are sent one right after the other, both after the Xiaomi splash
                // has already finished, so the game sees its splash as an event of no length.
                if (mAppSplashListener != null) {
                    mAppSplashListener.onSplashStart();
                    mAppSplashListener.onSplashEnd();
                }
            }
        });
    }

    @Override
    public void onAppSplashListener(AppSplashListener listener) {
    }

    @Override
    public void applicationOnTerminate() {
    }

    @Override
    public void applicationOnLowMemory() {
    }

    @Override
    public void applicationOnTrimMemory(int level) {
    }

    @Override
    public void applicationOnConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void init(Activity activity, InitListener initListener) {
        // Records that the user agreed before success is reported. The InitListener is then called
        // synchronously, without waiting on any SDK result.
        MiCommplatform.getInstance().onUserAgreed(activity);
        if(initListener != null) {
            initListener.onInitSuccess();
        }
    }

    @Override
    public void onCreate(Activity activity, Bundle extra) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        // Forwards teardown of the main activity to the Xiaomi SDK.
        MiCommplatform.getInstance().onMainActivityDestory();
    }

    @Override
    public boolean isSDKInited() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void showAppSplash(int duration, AppSplashListener listener) {
        // Only stores the listener. The splash itself is shown by the Xiaomi SDK, and this
        // listener is called from onMiSplashEnd, set up in applicationOnCreate.
        this.mAppSplashListener = listener;
    }

    @Override
    public void onBackPressed(Activity activity, BackPressedListener backPressedListener) {
        if (activity != null) {
            // The dialog is posted to the UI thread, so it may appear after this method returns.
            activity.runOnUiThread(() -> {
                showExitDialog(activity);
            });
            if (backPressedListener != null) {
                // Reports the back press as handled right away, before the player answers the
                // dialog, so the caller is told not to run its own back handling.
                backPressedListener.handleBackPressed(true);
            }
        } else {
            if (backPressedListener != null) {
                // Without an activity no dialog can be shown, so the press is reported as not
                // handled.
                backPressedListener.handleBackPressed(false);
            }
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public String getChannel(Context context) {
        return null;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }

    /**
     * 显示退出游戏弹窗
     * @param activity 当前上下文
     */
    private void showExitDialog(Activity activity) {
        PlatformLogHelper.d("小米退出游戏弹窗");
        // The exit flow runs inside the Xiaomi SDK; only its result code comes back here.
        MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                // Only code 10001 ends the game; any other code does nothing and the activity
                // keeps running.
                if (code == 10001) {
                    // 调用游戏的退出接口, 完成退出逻辑
                    PlatformLogHelper.d("退出游戏");
                    activity.finish();
                    // Killing its own process after finish stops the app from lingering once the
                    // activity closes.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }
}
