/*
 * Holds one Application reference that attach sets, so code can reach it before
 * Application.onCreate. getApplication returns null until attach has run, and
 * SdkCoreManager.getApplication falls back to this value.
 */
package com.synono.sdk.openapi.union;

import android.app.Application;

/**
 * 保存 attachBaseContext 时的 Application，供 onCreate 之前使用
 */
public class ApplicationAttachHelper {

    public static volatile ApplicationAttachHelper helper;

    public Application application;

    public static ApplicationAttachHelper getInstance() {
        if (helper == null) {
            synchronized (ApplicationAttachHelper.class) {
                if (helper == null) {
                    helper = new ApplicationAttachHelper();
                }
            }
        }
        return helper;
    }

    public void attach(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
