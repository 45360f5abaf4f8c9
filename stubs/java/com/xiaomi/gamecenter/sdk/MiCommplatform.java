package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;

/**
 * Stand-in for the Xiaomi game-centre SDK (sign-in and billing service); not the real SDK.
 * Every answer comes later on the main thread; a test sets the answers through the static hooks.
 */
public class MiCommplatform {

    public volatile static MiCommplatform instance;

    /** Last role reported through submitRoleData. */
    public static RoleData lastRoleData;

    // Login answer: cancelled (-12) until a test sets one.
    private static int loginCode = -12;
    private static MiAccountInfo loginAccount;
    // Pay answer: unpaid (-18004) until a test's own call sets paid (0).
    private static int payCode = -18004;
    // Exit answer: anything but 10001 keeps the game running.
    private static int exitCode = 10000;

    public static MiCommplatform getInstance() {
        if (instance == null) {
            synchronized (MiCommplatform.class) {
                if (instance == null) {
                    instance = new MiCommplatform();
                }
            }
        }
        return instance;
    }

    public static void setLoginResult(int code, MiAccountInfo account) {
        loginCode = code;
        loginAccount = account;
    }

    public static void setPayResult(int code) {
        payCode = code;
    }

    public static void setExitCode(int code) {
        exitCode = code;
    }

    public static void Init(Application application, MiAppInfo appInfo, OnInitProcessListener listener) {
        post(() -> {
            listener.finishInitProcess(new ArrayList<>(), 0);
            listener.onMiSplashEnd();
        });
    }

    public void onUserAgreed(Activity activity) {
        // The stand-in asks for no consent of its own, so nothing waits on it.
    }

    public void onMainActivityDestory() {
        // Nothing is held for the activity.
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        int code = exitCode;
        post(() -> listener.onExit(code));
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        int code = loginCode;
        MiAccountInfo account = loginAccount;
        post(() -> listener.finishLoginProcess(code, account));
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        int code = payCode;
        post(() -> listener.finishPayProcess(code));
    }

    public void submitRoleData(Activity activity, RoleData roleData) {
        lastRoleData = roleData;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
