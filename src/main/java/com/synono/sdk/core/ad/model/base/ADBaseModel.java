/*
 * Holds the state every ad model shares: weak references to the activity and the container, plus
 * the ADConfig the plugin writes before each load. getValidActivity and getValidViewGroup give
 * subclasses null-checked access to the references. The default preload listener reports each
 * preload outcome through BISysHelper.sendADLog using the config current at that moment.
 */
package com.synono.sdk.core.ad.model.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.synono.sdk.core.ad.listener.ADPreLoadListener;
import com.synono.sdk.openapi.base.open.helper.BISysHelper;

import java.lang.ref.WeakReference;

/**
 * 广告模型基类：持有上下文、容器与场景配置
 */
public abstract class ADBaseModel {

    public WeakReference<Activity> mActivityRef;

    public WeakReference<ViewGroup> mViewGroupRef;

    /**
     * ADProxyBasePlugin.getModel replaces this with a fresh ADConfig on every request, before it
     * calls any load or preload entry point.
     */
    public ADConfig mConfig;

    /**
     * 当前可用的 Activity，已回收、正在结束或已销毁时为 null
     */
    public Activity getValidActivity() {
        Activity activity = mActivityRef == null ? null : mActivityRef.get();
        // The null check comes first, so isFinishing and isDestroyed are never called on a
        // collected activity.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        return activity;
    }

    /**
     * 当前广告容器，已回收时为 null
     */
    public ViewGroup getValidViewGroup() {
        return mViewGroupRef == null ? null : mViewGroupRef.get();
    }

    // 默认预加载事件：按结果上报广告日志
    public ADPreLoadListener mPreLoadADListener = new ADPreLoadListener() {
        @Override
        public void onADPreWillLoad() {

        }

        @Override
        public void onADPerLoadSuccess() {
            // mConfig is read when the callback fires, so it must be set by then. The result code
            // passed is 2 here, 3 on preload failure and 1000 on either error callback.
            BISysHelper.getInstance().sendADLog(mConfig.sceneId, mConfig.appId, mConfig.adId, mConfig.adStyle, mConfig.platform,
                    2);
        }

        @Override
        public void onADPerLoadFailure(int msgWhat, String message) {
            BISysHelper.getInstance().sendADLog(mConfig.sceneId, mConfig.appId, mConfig.adId, mConfig.adStyle, mConfig.platform,
                    3);
        }

        @Override
        public void onADPreError(int msgWhat, String message) {
            BISysHelper.getInstance().sendADLog(mConfig.sceneId, mConfig.appId, mConfig.adId, mConfig.adStyle, mConfig.platform,
                    1000);
        }

        @Override
        public void onADError(int msgWhat, String message) {
            BISysHelper.getInstance().sendADLog(mConfig.sceneId, mConfig.appId, mConfig.adId, mConfig.adStyle, mConfig.platform,
                    1000);
        }
    };

    public abstract void destroy(String sceneId);
}
