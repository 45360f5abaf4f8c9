/*
 * Singleton that hands SDK calls to one of four plugin objects the constructor builds by
 * reflection. The API plugin takes application and activity lifecycle, the user plugin takes
 * login, role events, sharing and mini programs, and the other two take payment and ads. A plugin
 * whose class cannot be created stays null, and the methods that forward to it then return without
 * doing anything or calling back. applicationOnCreate sets the startup order: the API plugin
 * first, then user, pay and ad setup, then a refresh of SdkDebugConfig.appInfo, then an activation
 * log. Convenience overloads supply the inherited shared listeners and record the current activity
 * before they delegate.
 */
package com.synono.sdk.openapi.union;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.synono.sdk.openapi.base.open.bean.ADSize;
import com.synono.sdk.openapi.base.open.bean.DeviceInfo;
import com.synono.sdk.openapi.base.open.bean.JYGameInfo;
import com.synono.sdk.openapi.base.open.bean.PayOrderData;
import com.synono.sdk.openapi.base.open.bean.UpgradeInfo;
import com.synono.sdk.openapi.base.open.helper.BISysHelper;
import com.synono.sdk.openapi.base.open.helper.SDKChannelConfigHelper;
import com.synono.sdk.openapi.base.open.listener.AppSplashListener;
import com.synono.sdk.openapi.base.open.listener.BackPressedListener;
import com.synono.sdk.openapi.base.open.listener.BannerListener;
import com.synono.sdk.openapi.base.open.listener.FullScreenVideoListener;
import com.synono.sdk.openapi.base.open.listener.InitListener;
import com.synono.sdk.openapi.base.open.listener.InteractionExpressListener;
import com.synono.sdk.openapi.base.open.listener.LoginListener;
import com.synono.sdk.openapi.base.open.listener.LogoutListener;
import com.synono.sdk.openapi.base.open.listener.NativeExpressListener;
import com.synono.sdk.openapi.base.open.listener.OpenMiniProgramListener;
import com.synono.sdk.openapi.base.open.listener.PayListener;
import com.synono.sdk.openapi.base.open.listener.PreLoadADListener;
import com.synono.sdk.openapi.base.open.listener.RewardVideoListener;
import com.synono.sdk.openapi.base.open.listener.SDKGlobalListener;
import com.synono.sdk.openapi.base.open.listener.ShareListener;
import com.synono.sdk.openapi.base.open.listener.SplashListener;
import com.synono.sdk.openapi.base.open.proxy.ADBaseProxy;
import com.synono.sdk.openapi.base.open.proxy.APIBaseProxy;
import com.synono.sdk.openapi.base.open.proxy.PayBaseProxy;
import com.synono.sdk.openapi.base.open.proxy.UserBaseProxy;
import com.synono.sdk.openapi.base.open.utils.DeviceInfoUtils;
import com.synono.sdk.openapi.base.open.utils.LogUtils;
import com.synono.sdk.openapi.base.open.utils.PermissionUtils;

/**
 * SDK 核心：按类名创建渠道插件，并把 JYSDK 的每个调用转给对应插件
 */
public class SdkCoreManager extends BaseSdkProxy {

    /**
     * Created lazily with double-checked locking, so the constructor's four reflective lookups run
     * once, on the first getInstance call.
     */
    public static volatile SdkCoreManager instance;

    /**
     * 渠道初始化成功后为 true
     */
    public volatile boolean sdkInited = false;

    public static SdkCoreManager getInstance() {
        if (instance == null) {
            synchronized (SdkCoreManager.class) {
                if (instance == null) {
                    instance = new SdkCoreManager();
                }
            }
        }
        return instance;
    }

    public SdkCoreManager() {
        // The class names are fixed. Each cast assumes the class found extends the matching base
        // proxy, and a mismatch would throw ClassCastException here, outside createPlugin's catch.
        apiProxy = (APIBaseProxy) createPlugin("com.synono.sdk.core.proxy.plugin.channel.APIPlugin");
        userProxy = (UserBaseProxy) createPlugin("com.synono.sdk.core.proxy.plugin.channel.UserPlugin");
        payProxy = (PayBaseProxy) createPlugin("com.synono.sdk.core.proxy.plugin.channel.PayPlugin");
        adProxy = (ADBaseProxy) createPlugin("com.synono.sdk.core.ad.xiaomi.proxy.plugin.ADPlugin");
    }

    /**
     * 按类名创建插件，类不存在时返回 null
     */
    private static Object createPlugin(String className) {
        try {
            // Needs an accessible no-argument constructor. Any failure (class absent, constructor
            // missing, private or throwing) is caught, logged with the class name and returned as
            // null.
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            LogUtils.e("未找到插件：" + className);
            return null;
        }
    }

    // ---------------- Application ----------------

    @Override
    public void attachBaseContext(Context base) {
        // The base class takes the context first, and only then does the API plugin see it.
        super.attachBaseContext(base);
        if (apiProxy != null) {
            apiProxy.attachBaseContext(base);
        }
    }

    @Override
    public void applicationOnCreate(Application application) {
        // The base class handles onCreate before any plugin is called.
        super.applicationOnCreate(application);
        if (apiProxy != null) {
            apiProxy.applicationOnCreate(application);
        }
        // User, pay and ad setup happen only after the API plugin has seen onCreate, and each step
        // is skipped when its plugin is null.
        initUser(application);
        initPay(application);
        initAD(application);
        // appInfo is rebuilt after plugin setup, so it reflects the config values present at this
        // point. The activation log is sent last.
        SdkDebugConfig.refresh();
        BISysHelper.getInstance().sendActiveLog();
    }

    @Override
    public Application getApplication() {
        // Prefers the Application the base class holds. When that is null, it falls back to the
        // one saved through ApplicationAttachHelper, which can itself be null.
        Application application = super.getApplication();
        return application != null ? application : ApplicationAttachHelper.getInstance().getApplication();
    }

    @Override
    public void applicationOnTerminate() {
        // Application-level callbacks from here through configuration change go only to the API
        // plugin; the user, pay and ad plugins receive none of them.
        if (apiProxy != null) {
            apiProxy.applicationOnTerminate();
        }
    }

    @Override
    public void applicationOnLowMemory() {
        if (apiProxy != null) {
            apiProxy.applicationOnLowMemory();
        }
    }

    @Override
    public void applicationOnTrimMemory(int level) {
        if (apiProxy != null) {
            apiProxy.applicationOnTrimMemory(level);
        }
    }

    @Override
    public void applicationOnConfigurationChanged(Configuration newConfig) {
        if (apiProxy != null) {
            apiProxy.applicationOnConfigurationChanged(newConfig);
        }
    }

    // ---------------- 初始化、登录、支付 ----------------

    public void initSDKGlobalListener(SDKGlobalListener listener) {
        // Delegates to the base class's setGlobalListener; no plugin is told about the listener
        // here.
        setGlobalListener(listener);
    }

    public void init(Activity activity) {
        // Records the activity as current, then starts initialisation with the inherited
        // initListener so results reach that shared listener.
        setCurrentActivity(activity);
        init(activity, initListener);
    }

    @Override
    public void init(Activity activity, InitListener listener) {
        // Without an API plugin, init returns before either listener method is called, so
        // sdkInited stays false.
        if (apiProxy == null) {
            return;
        }
        // The plugin's callback is wrapped so that success sets sdkInited first, which makes
        // isSDKInited true before the caller's listener runs. Failure is passed on unchanged and
        // leaves the flag as it was.
        apiProxy.init(activity, new InitListener() {
            @Override
            public void onInitSuccess() {
                sdkInited = true;
                listener.onInitSuccess();
            }

            @Override
            public void onInitFailure(int errorCode, String errorMessage) {
                listener.onInitFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public boolean isSDKInited() {
        // Only the wrapped success callback in init sets this flag, and nothing in this class
        // resets it.
        return sdkInited;
    }

    public boolean isLogined() {
        // Logged in means a user record with a non-empty user id; a null record, a null id and an
        // empty id all count as logged out.
        return userInfo != null && !TextUtils.isEmpty(userInfo.getUserId());
    }

    public void login(Activity activity) {
        // Marks a login as under way before delegating with the inherited loginListener; this
        // method does not clear the flag.
        loginInProgress = true;
        login(activity, loginListener);
    }

    public void logout(Activity activity) {
        // Uses the inherited logoutListener; unlike login, it sets no progress flag.
        logout(activity, logoutListener);
    }

    public void pay(Activity activity, PayOrderData orderInfo) {
        // pay_type 3 为网页支付
        if ("3".equals(SDKChannelConfigHelper.getInstance().getSDKChannelConfigValue("pay_type"))) {
            // The web path does not use payProxy at all, so it works even when no pay plugin was
            // created. Both paths report to the same inherited payListener.
            WebPayDialog.getInstance(activity).setPayOrderData(orderInfo).setPayListener(payListener).show();
        } else {
            pay(activity, orderInfo, payListener);
        }
    }

    /**
     * The user-plugin methods from here to switching, plus the share and mini-program methods
     * below, follow one pattern: forward the arguments unchanged when userProxy exists, and
     * otherwise return with no callback.
     */
    @Override
    public void initUser(Application application) {
        if (userProxy != null) {
            userProxy.initUser(application);
        }
    }

    @Override
    public void login(Activity activity, LoginListener listener) {
        if (userProxy != null) {
            userProxy.login(activity, listener);
        }
    }

    @Override
    public void logout(Activity activity, LogoutListener listener) {
        if (userProxy != null) {
            userProxy.logout(activity, listener);
        }
    }

    @Override
    public void loginFinish(JYGameInfo gameInfo) {
        if (userProxy != null) {
            userProxy.loginFinish(gameInfo);
        }
    }

    @Override
    public void loadingStart() {
        if (userProxy != null) {
            userProxy.loadingStart();
        }
    }

    @Override
    public void loadingEnd() {
        if (userProxy != null) {
            userProxy.loadingEnd();
        }
    }

    @Override
    public void createRole(JYGameInfo gameInfo) {
        if (userProxy != null) {
            userProxy.createRole(gameInfo);
        }
    }

    @Override
    public void enterGame(JYGameInfo gameInfo) {
        if (userProxy != null) {
            userProxy.enterGame(gameInfo);
        }
    }

    @Override
    public void roleLevel(JYGameInfo gameInfo) {
        if (userProxy != null) {
            userProxy.roleLevel(gameInfo);
        }
    }

    @Override
    public void stageStart(int stage) {
        if (userProxy != null) {
            userProxy.stageStart(stage);
        }
    }

    @Override
    public void stageEnd(int stage, boolean result) {
        if (userProxy != null) {
            userProxy.stageEnd(stage, result);
        }
    }

    @Override
    public void switching() {
        if (userProxy != null) {
            userProxy.switching();
        }
    }

    @Override
    public void initPay(Application application) {
        if (payProxy != null) {
            payProxy.initPay(application);
        }
    }

    @Override
    public void pay(Activity activity, PayOrderData payOrderData, PayListener listener) {
        // This overload always goes to the pay plugin and never to the web dialog; only the
        // two-argument pay checks pay_type.
        if (payProxy != null) {
            payProxy.pay(activity, payOrderData, listener);
        }
    }

    // ---------------- 分享与小程序 ----------------

    @Override
    public void shareWX(Activity activity, String shareUrl, Bitmap shareBmp, String jumpMiniId, String miniProPageId, ShareListener listener) {
        // Sharing and mini-program calls go through the user plugin; there is no separate plugin
        // for them.
        if (userProxy != null) {
            userProxy.shareWX(activity, shareUrl, shareBmp, jumpMiniId, miniProPageId, listener);
        }
    }

    @Override
    public void shareWXTimeLine(Activity activity, String shareUrl, Bitmap shareBmp, String jumpMiniId, String miniProPageId, ShareListener listener) {
        if (userProxy != null) {
            userProxy.shareWXTimeLine(activity, shareUrl, shareBmp, jumpMiniId, miniProPageId, listener);
        }
    }

    @Override
    public void shareQQ(Activity activity, String shareUrl, String shareTitle, String summary, String coverUrl, String jumpMiniId, ShareListener listener) {
        if (userProxy != null) {
            userProxy.shareQQ(activity, shareUrl, shareTitle, summary, coverUrl, jumpMiniId, listener);
        }
    }

    @Override
    public void shareQQZone(Activity activity, String shareUrl, String shareTitle, String summary, String coverUrl, String jumpMiniId, ShareListener listener) {
        if (userProxy != null) {
            userProxy.shareQQZone(activity, shareUrl, shareTitle, summary, coverUrl, jumpMiniId, listener);
        }
    }

    @Override
    public void openWXMiniProgram(Activity activity, String miniAppId, String extendInfo, OpenMiniProgramListener listener) {
        if (userProxy != null) {
            userProxy.openWXMiniProgram(activity, miniAppId, extendInfo, listener);
        }
    }

    // ---------------- Activity ----------------

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // onCreate and onResume both update the current activity, so the base class tracks
        // whichever activity was most recently created or resumed. The other lifecycle calls only
        // forward.
        setCurrentActivity(activity);
        if (apiProxy != null) {
            apiProxy.onCreate(activity, savedInstanceState);
        }
    }

    @Override
    public void onStart(Activity activity) {
        if (apiProxy != null) {
            apiProxy.onStart(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        // Resuming also sets the current activity, which covers returning to an activity created
        // earlier.
        setCurrentActivity(activity);
        if (apiProxy != null) {
            apiProxy.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (apiProxy != null) {
            apiProxy.onPause(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (apiProxy != null) {
            apiProxy.onStop(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if (apiProxy != null) {
            apiProxy.onRestart(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if (apiProxy != null) {
            apiProxy.onDestroy(activity);
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        if (apiProxy != null) {
            apiProxy.onNewIntent(activity, intent);
        }
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        if (apiProxy != null) {
            apiProxy.onConfigurationChanged(activity, newConfig);
        }
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        if (apiProxy != null) {
            apiProxy.onSaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        if (apiProxy != null) {
            apiProxy.onRestoreInstanceState(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (apiProxy != null) {
            apiProxy.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        if (apiProxy != null) {
            apiProxy.onWindowFocusChanged(activity, hasFocus);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // PermissionUtils sees the result before the plugin does, and it does so even when there
        // is no API plugin.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (apiProxy != null) {
            apiProxy.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    public void onBackPressed(Activity activity) {
        // Convenience form that only logs whether the plugin reports the back press as handled.
        // With no API plugin the lambda never runs.
        onBackPressed(activity, handled -> LogUtils.d("返回键已处理：" + handled));
    }

    @Override
    public void onBackPressed(Activity activity, BackPressedListener listener) {
        if (apiProxy != null) {
            apiProxy.onBackPressed(activity, listener);
        }
    }

    @Override
    public void onAppSplashListener(AppSplashListener listener) {
        if (apiProxy != null) {
            apiProxy.onAppSplashListener(listener);
        }
        // After registering the listener with the plugin, this asks at once for a splash with
        // duration 0. Both steps go to the API plugin, so both are skipped without it.
        showAppSplash(0, listener);
    }

    @Override
    public void showAppSplash(int duration, AppSplashListener listener) {
        if (apiProxy != null) {
            apiProxy.showAppSplash(duration, listener);
        }
    }

    // ---------------- 广告 ----------------

    @Override
    public void initAD(Application application) {
        // The ad methods from here down pass the scene id and listener straight to adProxy, and
        // this class does no scene lookup itself. Without an ad plugin they return with no
        // callback.
        if (adProxy != null) {
            adProxy.initAD(application);
        }
    }

    @Override
    public void showSplash(Activity activity, String adSceneId, SplashListener listener) {
        // One splash overload leaves placement to the plugin; the next also passes a container
        // ViewGroup.
        if (adProxy != null) {
            adProxy.showSplash(activity, adSceneId, listener);
        }
    }

    @Override
    public void showSplash(Activity activity, ViewGroup pUI, String adSceneId, SplashListener listener) {
        if (adProxy != null) {
            adProxy.showSplash(activity, pUI, adSceneId, listener);
        }
    }

    @Override
    public void showBanner(Activity activity, ADSize adSize, String adSceneId, BannerListener listener) {
        if (adProxy != null) {
            adProxy.showBanner(activity, adSize, adSceneId, listener);
        }
    }

    @Override
    public void showBanner(Activity activity, ViewGroup pUI, String adSceneId, BannerListener listener) {
        if (adProxy != null) {
            adProxy.showBanner(activity, pUI, adSceneId, listener);
        }
    }

    @Override
    public void hideBanner(String adSceneId) {
        if (adProxy != null) {
            // Banners are hidden by scene id alone, with no activity.
            adProxy.hideBanner(adSceneId);
        }
    }

    @Override
    public void preLoadBanner(Activity activity, String adSceneId, ADSize adSize, PreLoadADListener listener) {
        if (adProxy != null) {
            adProxy.preLoadBanner(activity, adSceneId, adSize, listener);
        }
    }

    @Override
    public void preLoadBanner(Activity activity, String adSceneId, ViewGroup pUI, PreLoadADListener listener) {
        if (adProxy != null) {
            adProxy.preLoadBanner(activity, adSceneId, pUI, listener);
        }
    }

    @Override
    public void showRewardVideo(Activity activity, String adSceneId, RewardVideoListener listener) {
        if (adProxy != null) {
            adProxy.showRewardVideo(activity, adSceneId, listener);
        }
    }

    @Override
    public void preLoadRewardVideo(Activity activity, String adSceneId, PreLoadADListener listener) {
        if (adProxy != null) {
            adProxy.preLoadRewardVideo(activity, adSceneId, listener);
        }
    }

    @Override
    public void showFullScreenVideo(Activity activity, String adSceneId, FullScreenVideoListener listener) {
        if (adProxy != null) {
            adProxy.showFullScreenVideo(activity, adSceneId, listener);
        }
    }

    @Override
    public void preLoadFullScreenVideo(Activity activity, String adSceneId, PreLoadADListener listener) {
        if (adProxy != null) {
            adProxy.preLoadFullScreenVideo(activity, adSceneId, listener);
        }
    }

    @Override
    public void showInteractionExpress(Activity activity, String adSceneId, InteractionExpressListener listener) {
        if (adProxy != null) {
            adProxy.showInteractionExpress(activity, adSceneId, listener);
        }
    }

    @Override
    public void preLoadInteractionExpress(Activity activity, String adSceneId, PreLoadADListener listener) {
        if (adProxy != null) {
            adProxy.preLoadInteractionExpress(activity, adSceneId, listener);
        }
    }

    @Override
    public void showNativeExpress(Activity activity, ADSize adSize, String adSceneId, NativeExpressListener listener) {
        if (adProxy != null) {
            adProxy.showNativeExpress(activity, adSize, adSceneId, listener);
        }
    }

    @Override
    public void preLoadNativeExpress(Activity activity, String adSceneId, ADSize adSize, PreLoadADListener listener) {
        if (adProxy != null) {
            adProxy.preLoadNativeExpress(activity, adSceneId, adSize, listener);
        }
    }

    // ---------------- 其他 ----------------

    public void appUpgrade(Activity activity, UpgradeInfo upgradeInfo) {
        // appUpgrade, openApiCheck, setDebug, getApplicationBaseContext, getContextActivity and
        // getUUID are one-line renames of base-class methods.
        showUpgrade(activity, upgradeInfo);
    }

    public void openApiCheck(Activity activity) {
        onActivityShown(activity);
    }

    public void openBIDev(boolean isOpen) {
        // Sets only the BI helper's dev flag.
        BISysHelper.getInstance().setDev(isOpen);
    }

    public void setDebug(boolean debug) {
        setDebugMode(debug);
    }

    public Context getApplicationBaseContext() {
        return getContext();
    }

    public Activity getContextActivity() {
        return getCurrentActivity();
    }

    public String getUUID(Context context) {
        return getDeviceUuid(context);
    }

    public DeviceInfo getDeviceInfo() {
        // Built once and cached in the inherited deviceInfo field. Later calls return the same
        // object, so a change in carrier or network access after the first call is not reflected.
        if (deviceInfo == null) {
            Context context = getContext();
            DeviceInfo info = new DeviceInfo();
            info.uuid = getDeviceUuid(context);
            // Build values are fixed per device, so caching them is exact.
            info.brand = Build.BRAND;
            info.model = Build.MODEL;
            info.systemVersion = Build.VERSION.RELEASE;
            info.screen = DeviceInfoUtils.getDisplayResolution(context);
            info.netCarrier = DeviceInfoUtils.getNetworkOperatorName(context);
            String[] netAccessMode = DeviceInfoUtils.getNetworkAccessMode(context);
            // Only the first element of the access-mode array is kept, and a null result becomes
            // an empty string rather than null.
            info.netAccess = netAccessMode != null ? netAccessMode[0] : "";
            info.mac = DeviceInfoUtils.getMacAddress();
            deviceInfo = info;
        }
        return deviceInfo;
    }
}
