/*
 * Base for splash ad back ends. loadSplashAD keeps weak references to the Activity and container,
 * then lets the subclass load through loadSplash.
 */
package com.synono.sdk.core.ad.model;

import android.app.Activity;
import android.view.ViewGroup;

import com.synono.sdk.core.ad.listener.ADSplashListener;
import com.synono.sdk.core.ad.model.base.ADBaseModel;

import java.lang.ref.WeakReference;

public abstract class ADSplashModel extends ADBaseModel {


    /**
     * 开屏广告
     *
     * @param activity       上下文
     * @param viewGroup      容器
     * @param splashListener 广告事件
     */
    public final void loadSplashAD(Activity activity, ViewGroup viewGroup, ADSplashListener splashListener) {
        // Both references are replaced on each call and may be cleared before loadSplash reads
        // them.
        mActivityRef = new WeakReference<Activity>(activity);
        mViewGroupRef = new WeakReference<ViewGroup>(viewGroup);
        loadSplash(splashListener);
    }

    public abstract void loadSplash(ADSplashListener splashListener);
}
