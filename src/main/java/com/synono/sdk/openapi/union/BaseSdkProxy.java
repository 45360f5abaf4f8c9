/*
 * Holds the SDK's shared state: weak references to the application, context and current activity,
 * plus the logged-in user and device data. It routes every init, login, logout and pay listener
 * into one internal callback, globalCallback. Each listener turns its outcome into a numeric code
 * and calls globalCallback.onResult. That method updates or clears userInfo and userData, closes
 * the WebSocket when a session ends, sends BI login and pay logs, and then forwards positive codes
 * to the listener given to setGlobalListener. Lifecycle hooks registered in applicationOnCreate
 * also drop the user, and float view and upgrade UI are posted to the UI thread through
 * Run.onUiAsync.
 */
package com.synono.sdk.openapi.union;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.synono.sdk.openapi.base.inner.view.floatview.AccessFloatView;
import com.synono.sdk.openapi.base.open.bean.DeviceInfo;
import com.synono.sdk.openapi.base.open.bean.JYGameInfo;
import com.synono.sdk.openapi.base.open.bean.PayInfo;
import com.synono.sdk.openapi.base.open.bean.UpgradeInfo;
import com.synono.sdk.openapi.base.open.bean.UserData;
import com.synono.sdk.openapi.base.open.handler.Run;
import com.synono.sdk.openapi.base.open.helper.BISysHelper;
import com.synono.sdk.openapi.base.open.helper.SDKConfigHelper;
import com.synono.sdk.openapi.base.open.helper.UserHelper;
import com.synono.sdk.openapi.base.open.helper.WebSocketHelper;
import com.synono.sdk.openapi.base.open.listener.InitListener;
import com.synono.sdk.openapi.base.open.listener.LoginListener;
import com.synono.sdk.openapi.base.open.listener.LogoutListener;
import com.synono.sdk.openapi.base.open.listener.PayListener;
import com.synono.sdk.openapi.base.open.listener.SDKGlobalListener;
import com.synono.sdk.openapi.base.open.model.UserInfo;
import com.synono.sdk.openapi.base.open.proxy.ADBaseProxy;
import com.synono.sdk.openapi.base.open.proxy.APIBaseProxy;
import com.synono.sdk.openapi.base.open.proxy.PayBaseProxy;
import com.synono.sdk.openapi.base.open.proxy.TrackerBaseProxy;
import com.synono.sdk.openapi.base.open.proxy.UserBaseProxy;
import com.synono.sdk.openapi.base.open.utils.AppUtils;
import com.synono.sdk.openapi.base.open.utils.LogUtils;
import com.synono.sdk.openapi.base.open.utils.UUIDUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Abstract and implementing all five proxy interfaces, so a concrete subclass supplies the
 * interface methods while reusing the state, listeners and lifecycle handling defined here.
 */
public abstract class BaseSdkProxy implements APIBaseProxy, ADBaseProxy, UserBaseProxy, PayBaseProxy,
        TrackerBaseProxy {

    /**
     * Weak references keep the SDK from holding the Application, Context or Activity alive;
     * volatile makes a reference set on one thread visible to callbacks on another. The getters
     * return null before a reference is set or after it is collected.
     */
    public volatile WeakReference<Application> appRef = null;

    public volatile WeakReference<Context> contextRef = null;

    public volatile WeakReference<Activity> activityRef = null;

    public JYGameInfo gameInfo;

    /**
     * userInfo and userData are kept in step: both are set on login and both are cleared on
     * logout, failed login, launcher creation and destruction of the current activity.
     */
    public UserInfo userInfo;

    public UserData userData;

    public DeviceInfo deviceInfo;

    /**
     * External listener that receives the codes forwarded from globalCallback; while it is null,
     * results are handled internally only.
     */
    public SDKGlobalListener globalListener;

    public APIBaseProxy apiProxy;

    public ADBaseProxy adProxy;

    public UserBaseProxy userProxy;

    public PayBaseProxy payProxy;

    public TrackerBaseProxy trackerProxy;

    public SDKGlobalListener globalCallback = new SDKGlobalListener() {
        @Override
        public void onResult(int code, Object obj, Error error) {
            // The payload type decides what is stored: PayInfo is kept only for the pay logs
            // below, and a UserInfo also rebuilds userData and, when it has a user id, starts the
            // database save.
            PayInfo payInfo = null;
            if (obj instanceof PayInfo) {
                payInfo = (PayInfo) obj;
            } else if (obj instanceof UserInfo) {
                userInfo = (UserInfo) obj;
                userData = UserData.createUserData(userInfo);
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserId())) { // 用户数据存入数据库
                    // Loads the stored users first; UserInfoSaveListener then updates the matching
                    // row or inserts a new one.
                    UserHelper.getInstance().getUserInfoList(new UserInfoSaveListener(userInfo));
                }
            } else if (obj instanceof UserData) {
                // A UserData payload replaces only userData and leaves userInfo as it was; this is
                // what loginListener sends with code 2000.
                userData = (UserData) obj;
            }
            // Runs after the payload handling, so a 2001 carrying a UserInfo first stores it and
            // is then cleared. Codes with no case here (1000, 1001, 3001, 4003) are only
            // forwarded.
            switch (code) {
                case 2002: // 登录取消
                    // Every login outcome, whether cancel, failure or success, clears
                    // loginInProgress.
                    loginInProgress = false;
                    BISysHelper.getInstance().sendLoginLog(1002, 0, null);
                    break;
                case 2001: // 登录失败
                    loginInProgress = false;
                    userInfo = null;
                    userData = null;
                    WebSocketHelper.getInstance().close();
                    // With a null error, the code -1 and the default failure message are logged
                    // instead.
                    BISysHelper.getInstance().sendLoginLog(1001,
                            error != null ? error.getErrorCode() : -1, error != null ? error.getErrorMsg() : "登录失败");
                    break;
                case 2000: // 登录成功
                    loginInProgress = false;
                    BISysHelper.getInstance().sendLoginLog(1000, 0, null);
                    break;
                case 3000: // 登出成功
                    userInfo = null;
                    userData = null;
                    WebSocketHelper.getInstance().close();
                    break;
                case 4002: // 支付取消
                    // Each pay case logs only when the payload was a PayInfo; a null payload skips
                    // the log but is still forwarded below.
                    if (payInfo != null) {
                        BISysHelper.getInstance().sendPayLog(payInfo.getPayType(),
                                payInfo.getOrderId(),
                                payInfo.getProductName(),
                                payInfo.getPrice(), 1, 3002, "支付取消");
                    }
                    break;
                case 4001: // 支付失败
                    if (payInfo != null) {
                        BISysHelper.getInstance().sendPayLog(payInfo.getPayType(),
                                payInfo.getOrderId(),
                                payInfo.getProductName(),
                                payInfo.getPrice(), 1, 3003,
                                error != null ? error.getErrorMsg() : "支付失败");
                    }
                    break;
                case 4000: // 支付成功
                    if (payInfo != null) {
                        BISysHelper.getInstance().sendPayLog(payInfo.getPayType(),
                                payInfo.getOrderId(),
                                payInfo.getProductName(),
                                payInfo.getPrice(), 1, 3001, "");
                    }
                    break;
            }
            // Codes of zero or below are never forwarded, even when a listener is set.
            if (globalListener != null && code > 0) {
                globalListener.onResult(code, obj, error);
            }
        }
    };

    @Override
    public void attachBaseContext(Context context) {
        AppUtils.setContext(context);
        contextRef = new WeakReference<>(context);
    }

    @Override
    public void applicationOnCreate(Application application) {
        // Assigned even when application is null, so getApplication then returns null and no
        // lifecycle hooks are registered.
        appRef = new WeakReference<>(application);
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity == null) {
                    return;
                }
                PackageManager packageManager = activity.getPackageManager();
                if (packageManager == null) {
                    return;
                }
                // The launcher activity is found through the package's launch intent; if the
                // package manager, intent or component is missing, the hook returns without
                // changing state.
                Intent intent = packageManager.getLaunchIntentForPackage(activity.getPackageName());
                if (intent == null) {
                    return;
                }
                ComponentName comp = intent.getComponent();
                if (comp == null) {
                    return;
                }
                String launcherActivityName = comp.getClassName();
                String currentActivityName = activity.getClass().getName();
                // Creating the package's launcher activity drops the cached user and closes the
                // socket, so a new launch begins without a session.
                if (currentActivityName != null && currentActivityName.equals(launcherActivityName)) {
                    userInfo = null;
                    userData = null;
                    WebSocketHelper.getInstance().close();
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity == null) {
                    return;
                }
                // Class names are compared rather than instances, so destroying any instance of
                // the current activity's class clears the session. If setCurrentActivity was never
                // called or the reference was collected, nothing is cleared.
                Activity currActivity = getCurrentActivity();
                String destroyActivityName = activity.getClass().getName();
                if (currActivity != null && destroyActivityName.equals(currActivity.getClass().getName())) {
                    userInfo = null;
                    userData = null;
                    WebSocketHelper.getInstance().close();
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public void setDebugMode(boolean isDebug) {
        LogUtils.openDebug(isDebug);
        SdkDebugConfig.refresh();
    }

    public void setTestMode(boolean isTest) {
        SdkDebugConfig.setTestMode(isTest);
    }

    public void setCurrentActivity(Activity activity) {
        // The stored activity is what onActivityDestroyed compares against, so this must be kept
        // current for that clearing to work.
        activityRef = new WeakReference<>(activity);
    }

    public Activity getCurrentActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    public void setGlobalListener(SDKGlobalListener listener) {
        this.globalListener = listener;
    }

    public SDKGlobalListener getGlobalCallback() {
        return globalCallback;
    }

    public Context getContext() {
        return contextRef != null ? contextRef.get() : null;
    }

    public Application getApplication() {
        return appRef != null ? appRef.get() : null;
    }

    public String getDeviceUuid(Context context) {
        return UUIDUtils.getUUID(context);
    }

    public String getChannel(Context context) {
        // The channel is read from the SDK config key "channel"; the context argument plays no
        // part in the result.
        return SDKConfigHelper.getInstance().getSDKConfigValue("channel");
    }

    /**
     * Captures the user at creation and, once the stored user list arrives, updates the row with
     * the same userId or inserts a new one. Both writes run on the io scheduler, and their outcome
     * is only logged.
     */
    public static class UserInfoSaveListener implements UserHelper.GetUserInfoListListener {

        public UserInfo userInfo;

        public UserInfoSaveListener(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        @Override
        public void onSuccess(List<UserInfo> dbUserInfoList) {
            // Nothing is written for a null user or an empty user id.
            if (userInfo == null) {
                return;
            }
            if (TextUtils.isEmpty(userInfo.getUserId())) {
                return;
            }
            boolean has = false;
            // dbUserInfoList must be non-null because the loop dereferences it. The first stored
            // entry with an equal userId is updated using its database id, and the break stops the
            // search.
            for (UserInfo uInfo : dbUserInfoList) { // 更新
                if (uInfo.getUserId() != null && uInfo.getUserId().equals(userInfo.getUserId())) {
                    has = true;
                    AppInitManager.getInstance().updateUser(userInfo.getBuilder(), uInfo.getId())
                            .subscribeOn(TaskSchedulers.io())
                            .subscribe(new UserDataCallback<UserInfo.Builder>() {
                                @Override
                                public void onSuccess(UserInfo.Builder data) {
                                    LogUtils.d("更新用户数据到数据库成功");
                                }

                                @Override
                                public void onFailure(Throwable ex) {
                                    LogUtils.e("更新用户数据到数据库失败：" + ex.getMessage());
                                }
                            });
                    break;
                }
            }
            // Reached only when no stored entry matched, so each userId gets at most one insert
            // per callback.
            if (!has) { // 新增
                AppInitManager.getInstance().saveUser(userInfo.getBuilder())
                        .subscribeOn(TaskSchedulers.io())
                        .subscribe(new UserDataCallback<UserInfo.Builder>() {

                            @Override
                            public void onSuccess(UserInfo.Builder builder) {
                                LogUtils.d("保存用户数据到数据库成功");
                            }

                            @Override
                            public void onFailure(Throwable ex) {
                                LogUtils.e("保存用户数据到数据库失败：" + ex.getMessage());
                            }
                        });
            }
        }

        /**
         * If loading the list fails, nothing is saved and nothing is logged.
         */
        @Override
        public void onFailure(Throwable ex) {
        }
    }

    /**
     * Created on first show and set to null on hide, so the next show builds a new view bound to
     * the activity passed in.
     */
    public AccessFloatView floatView;

    public volatile boolean loginInProgress = false;

    /**
     * Init results map to 1000 and 1001. Success passes an empty Error object rather than null.
     */
    public InitListener initListener = new InitListener() {

        @Override
        public void onInitSuccess() {
            if (globalCallback != null) {
                globalCallback.onResult(1000, null, SDKGlobalListener.Error.Builder.create().build());
            }
        }

        @Override
        public void onInitFailure(int errorCode, String errorMessage) {
            if (globalCallback != null) {
                globalCallback.onResult(1001, null, SDKGlobalListener.Error.Builder.create().setErrorCode(errorCode).setErrorMsg(errorMessage).build());
            }
        }
    };

    public LoginListener loginListener = new LoginListener() {

        @Override
        public void onLoginSuccess(UserInfo userInfo) {
            // The qualified name is needed because the parameter shadows the field.
            BaseSdkProxy.this.userInfo = userInfo;
            userData = UserData.createUserData(userInfo);
            if (globalCallback != null) {
                // Success requires userData with a non-empty user id. Anything else is reported as
                // 2001 with code -1, and the message names whichever check failed.
                if (userData != null && (!TextUtils.isEmpty(userData.getUserId()))) {
                    // The payload is userData, so the user is stored here rather than in globalCallback.
                    UserHelper.getInstance().getUserInfoList(new UserInfoSaveListener(userInfo));
                    // The save is queued before the callback fires, so the global listener sees
                    // 2000 while the database write is still pending.
                    globalCallback.onResult(2000, userData, SDKGlobalListener.Error.Builder.create().build());
                } else {
                    String msg = "登录失败";
                    if (userData == null) {
                        msg = "用户数据为null";
                    } else if (TextUtils.isEmpty(userData.getUserId())) {
                        msg = "用户userId为null或\"\"";
                    }
                    globalCallback.onResult(2001, null,
                            SDKGlobalListener.Error.Builder.create().setErrorCode(-1).setErrorMsg(msg).build());
                }
            }
        }

        @Override
        public void onLoginCancel() {
            if (globalCallback != null) {
                globalCallback.onResult(2002, null, SDKGlobalListener.Error.Builder.create().build());
            }
        }

        @Override
        public void onLoginFailure(int errorCode, String errorMessage) {
            if (globalCallback != null) {
                globalCallback.onResult(2001, null, SDKGlobalListener.Error.Builder.create().setErrorCode(errorCode).setErrorMsg(errorMessage).build());
            }
        }
    };

    /**
     * Logout results map to 3000 and 3001; only 3000 clears the user and closes the socket in
     * globalCallback.
     */
    public LogoutListener logoutListener = new LogoutListener() {

        @Override
        public void onLogoutSuccess() {
            if (globalCallback != null) {
                globalCallback.onResult(3000, null, SDKGlobalListener.Error.Builder.create().build());
            }
        }

        @Override
        public void onLogoutFailure(int errorCode, String errorMessage) {
            if (globalCallback != null) {
                globalCallback.onResult(3001, null, SDKGlobalListener.Error.Builder.create().setErrorCode(errorCode).setErrorMsg(errorMessage).build());
            }
        }
    };

    /**
     * Pay results map to 4000, 4002 and 4001, which are logged. 4003 (view dismissed) is forwarded
     * without a log.
     */
    public PayListener payListener = new PayListener() {

        @Override
        public void onPaySuccess(PayInfo payInfo) {
            if (globalCallback != null) {
                globalCallback.onResult(4000, payInfo, SDKGlobalListener.Error.Builder.create().build());
            }
        }

        @Override
        public void onPayCancel(PayInfo payInfo) {
            if (globalCallback != null) {
                globalCallback.onResult(4002, payInfo, SDKGlobalListener.Error.Builder.create().build());
            }
        }

        @Override
        public void onPayFailure(PayInfo payInfo, int errorCode, String errorMessage) {
            if (globalCallback != null) {
                globalCallback.onResult(4001, payInfo, SDKGlobalListener.Error.Builder.create().setErrorCode(errorCode).setErrorMsg(errorMessage).build());
            }
        }

        @Override
        public void onPayViewDismiss(PayInfo payInfo) {
            if (globalCallback != null) {
                globalCallback.onResult(4003, payInfo, SDKGlobalListener.Error.Builder.create().build());
            }
        }
    };

    public void onActivityShown(Activity activity) {
        // The hide is posted before the show, so any existing view is dismissed and nulled and a
        // fresh one is built for this activity.
        hideFloatViewAsync();
        showFloatViewAsync(activity);
    }

    private void showFloatViewAsync(Activity activity) {
        if (activity == null) {
            return;
        }
        Run.onUiAsync(() -> showFloatView(activity));
    }

    private void showFloatView(Activity activity) {
        if (floatView == null) {
            // An existing view is reused as-is; it is only rebuilt after hideFloatView has cleared
            // it.
            floatView = new AccessFloatView(activity);
        }
        floatView.show();
    }

    private void hideFloatViewAsync() {
        Run.onUiAsync(() -> hideFloatView());
    }

    private void hideFloatView() {
        if (floatView == null) {
            return;
        }
        floatView.dismiss();
        floatView = null;
    }

    public void showUpgrade(Activity activity, UpgradeInfo upgradeInfo) {
        // The dialog is posted to the UI thread, while the app_upgrade event is tracked at once on
        // the calling thread, whether or not the dialog appears.
        Run.onUiAsync(() -> UpgradeManager.getInstance().showUpgrade(activity, upgradeInfo));
        TrackerManager.getInstance().trackEvent("app_upgrade");
    }

}
