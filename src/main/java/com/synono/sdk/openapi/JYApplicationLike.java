/*
 * Application class that brings up the SDK around the platform lifecycle. attachBaseContext runs
 * the context initializer and attach helper, gives each non-main process its own WebView data
 * directory on Android P and later, then hands the base context to JYSDK. onCreate initializes
 * AppInitManager and ModuleManager, registers SdkConfigProvider and loads modules before
 * JYSDK.applicationOnCreate, while onTerminate clears and releases modules before forwarding. Each
 * override calls super before forwarding to JYSDK.
 */
package com.synono.sdk.openapi;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.webkit.WebView;

import com.synono.sdk.openapi.union.AppInitManager;
import com.synono.sdk.openapi.union.ApplicationAttachHelper;
import com.synono.sdk.openapi.union.ContextInitializer;
import com.synono.sdk.openapi.union.ModuleManager;
import com.synono.sdk.openapi.union.SdkConfigProvider;

public class JYApplicationLike extends Application {

    /**
     * 获取当前进程名
     *
     * @param context 上下文
     * @return 当前进程名，未找到时为 null
     */
    private String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        String processName = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans running processes for the one whose pid is this process; with no match the name
        // stays null.
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == android.os.Process.myPid()) {
                processName = info.processName;
                break;
            }
        }
        return processName;
    }

    /**
     * 服务初始化
     */
    private void initApp(Application application) {
        // Failures are printed, not rethrown, so onCreate still reaches JYSDK.applicationOnCreate.
        try {
            AppInitManager.getInstance().init(application);

            ModuleManager.getInstance().init(application);

            // Clearing comes before registering, so loadModules runs with SdkConfigProvider
            // registered after any earlier entries were removed.
            ModuleManager.getInstance().clearModules();
            ModuleManager.getInstance().registerModule(SdkConfigProvider.getInstance());
            ModuleManager.getInstance().loadModules();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载Application前环境初始化操作
     *
     * @param base 基础上下文
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ContextInitializer.init(base);
        ApplicationAttachHelper.getInstance().attach(this);
        //  非主进程使用独立的 WebView 数据目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(base);
            // The main process is named after the package, so only other processes, such as one
            // named "pkg:push", pass their own name as suffix, since from Android P several
            // processes can't share one WebView data directory.
            if (!base.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        JYSDK.getInstance().attachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        JYSDK.getInstance().applicationOnConfigurationChanged(newConfig);
    }

    /**
     * Application 的 onCreate 初始化处理
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // A failure here, including one from JYSDK, is printed and swallowed.
        try {
            initApp(this);
            JYSDK.getInstance().applicationOnCreate(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        JYSDK.getInstance().applicationOnLowMemory();
    }

    /**
     * 在模拟环境下程序终止时会被调用
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        try {
            ModuleManager.getInstance().clearModules();
            ModuleManager.getInstance().releaseModules();
            JYSDK.getInstance().applicationOnTerminate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        JYSDK.getInstance().applicationOnTrimMemory(level);
    }
}
