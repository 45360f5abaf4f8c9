/*
 * Base for platform interaction express models. Each final entry point stores the activity as a
 * weak reference and passes the listener to the subclass's load or preload step; no container is
 * used.
 */
package com.synono.sdk.core.ad.model;

import android.app.Activity;

import com.synono.sdk.core.ad.listener.ADInteractionExpressListener;
import com.synono.sdk.core.ad.listener.ADPreLoadListener;
import com.synono.sdk.core.ad.model.base.ADBaseModel;

import java.lang.ref.WeakReference;

// 插屏
public abstract class ADInteractionExpressModel extends ADBaseModel {

    //是否预加载
    public boolean hasPreLoadAD = false;

    /**
     * 插屏广告
     *
     * @param activity                    上下文
     * @param interactionExpressListener 广告事件
     */
    public final void loadInteractionExpressAD(Activity activity, ADInteractionExpressListener interactionExpressListener) {
        mActivityRef = new WeakReference<Activity>(activity);
        loadInteractionExpress(interactionExpressListener);
    }

    /**
     * 预加载插屏广告
     *
     * @param activity          上下文
     * @param preLoadADListener 广告事件
     */
    public final void preLoadInteractionExpressAD(Activity activity, ADPreLoadListener preLoadADListener) {
        mActivityRef = new WeakReference<Activity>(activity);
        // This resolves to the one-argument abstract overload, not back to this method, because
        // the argument lists differ.
        preLoadInteractionExpressAD(preLoadADListener);
    }

    public abstract void loadInteractionExpress(ADInteractionExpressListener interactionExpressListener);

    public abstract void preLoadInteractionExpressAD(ADPreLoadListener preLoadADListener);

}
