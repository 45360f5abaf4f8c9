/*
 * Base for platform native express models. Both final entry points store weak references to the
 * activity and the container, then hand the listener to the subclass's load or preload step.
 * hasPreLoadAD starts false on each instance, and because the plugin reuses one instance per scene
 * it carries over between requests.
 */
package com.synono.sdk.core.ad.model;

import android.app.Activity;
import android.view.ViewGroup;

import com.synono.sdk.core.ad.listener.ADNativeExpressListener;
import com.synono.sdk.core.ad.listener.ADPreLoadListener;
import com.synono.sdk.core.ad.model.base.ADBaseModel;

import java.lang.ref.WeakReference;

/**
 * @describe 原生模板广告
 **/
public abstract class ADNativeExpressModel extends ADBaseModel {

    //是否预加载
    public boolean hasPreLoadAD = false;

    /**
     * 原生模板广告
     *
     * @param activity                上下文
     * @param viewGroup               容器
     * @param nativeExpressListener 广告事件
     */
    public final void loadNativeExpressAD(Activity activity, ViewGroup viewGroup, ADNativeExpressListener nativeExpressListener) {
        // The references are replaced on every call, so the model only ever points at the latest
        // activity and container given for its scene.
        mActivityRef = new WeakReference<Activity>(activity);
        mViewGroupRef = new WeakReference<ViewGroup>(viewGroup);
        loadNativeExpress(nativeExpressListener);
    }

    /**
     * 预加载原生模板广告
     *
     * @param activity          上下文
     * @param viewGroup         容器
     * @param preLoadADListener 广告事件
     */
    public final void preLoadNativeExpressAD(Activity activity, ViewGroup viewGroup, ADPreLoadListener preLoadADListener) {
        // The container comes from ADProxyBasePlugin.getContainer, which builds it from the
        // caller's ADSize when none is cached for the scene.
        mActivityRef = new WeakReference<Activity>(activity);
        mViewGroupRef = new WeakReference<ViewGroup>(viewGroup);
        preLoadNativeExpress(preLoadADListener);
    }

    public abstract void loadNativeExpress(ADNativeExpressListener nativeExpressListener);

    public abstract void preLoadNativeExpress(ADPreLoadListener preLoadADListener);

}
