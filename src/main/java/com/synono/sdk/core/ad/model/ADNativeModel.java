/*
 * Base for native (template) ad back ends. The public entry points keep only weak references to
 * the caller's Activity and container in inherited fields, then hand the listener to an abstract
 * hook that a subclass implements. mPreLoadADListener is a ready-made preload listener that turns
 * each preload outcome into a BISysHelper log entry built from the inherited mConfig.
 */
package com.synono.sdk.core.ad.model;

import android.app.Activity;
import android.view.ViewGroup;

import com.synono.sdk.core.ad.listener.ADNativeListener;
import com.synono.sdk.core.ad.listener.ADPreLoadListener;
import com.synono.sdk.core.ad.model.base.ADBaseModel;
import com.synono.sdk.openapi.base.open.helper.BISysHelper;

import java.lang.ref.WeakReference;

/**
 * @describe 模板广告
 **/
public abstract class ADNativeModel extends ADBaseModel {

    public boolean hasPreLoadAD = false;


    /**
     * This method is final, so every subclass load gets the same reference setup. The references
     * are replaced on each call, and either may be cleared by garbage collection before loadNative
     * reads it.
     */
    public final void loadNativeAD(Activity activity, ViewGroup viewGroup, ADNativeListener nativeListener) {
        mActivityRef = new WeakReference<Activity>(activity);
        mViewGroupRef = new WeakReference<ViewGroup>(viewGroup);
        loadNative(nativeListener);
    }

    public final void preLoadNativeAD(Activity activity, ViewGroup viewGroup, ADPreLoadListener preLoadADListener) {
        mActivityRef = new WeakReference<Activity>(activity);
        mViewGroupRef = new WeakReference<ViewGroup>(viewGroup);
        preLoadNative(preLoadADListener);
    }

    /**
     * mConfig is read when a callback fires, not when this object is built, so it must be set by
     * then. Success logs code 2, failure logs 3, both error callbacks log 1000, and
     * onADPreWillLoad logs nothing.
     */
    public ADPreLoadListener mPreLoadADListener = new ADPreLoadListener() {
        @Override
        public void onADPreWillLoad() {

        }

        @Override
        public void onADPerLoadSuccess() {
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


    public abstract void loadNative(ADNativeListener nativeListener);

    public abstract void preLoadNative(ADPreLoadListener preLoadADListener);

}
