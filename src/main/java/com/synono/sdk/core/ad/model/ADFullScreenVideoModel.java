/*
 * Base for platform full-screen video models. Each final entry point stores only a weak reference
 * to the activity, then calls the subclass's load or preload step with the listener. No container
 * is involved, so mViewGroupRef is left untouched.
 */
package com.synono.sdk.core.ad.model;

import android.app.Activity;

import com.synono.sdk.core.ad.listener.ADFullScreenVideoListener;
import com.synono.sdk.core.ad.listener.ADPreLoadListener;
import com.synono.sdk.core.ad.model.base.ADBaseModel;

import java.lang.ref.WeakReference;

// 全屏视频
public abstract class ADFullScreenVideoModel extends ADBaseModel {

    //是否预加载
    public boolean hasPreLoadVideoAD = false;

    /**
     * 全屏视频广告
     *
     * @param activity                上下文
     * @param fullScreenVideoListener 广告事件
     */
    public final void loadFullScreenVideoAD(Activity activity, ADFullScreenVideoListener fullScreenVideoListener) {
        // The plugin reuses one model per scene, so this reference and hasPreLoadVideoAD carry
        // over between requests for that scene.
        mActivityRef = new WeakReference<Activity>(activity);
        loadFullScreenVideo(fullScreenVideoListener);
    }

    /**
     * 预加载全屏视频广告
     *
     * @param activity          上下文
     * @param preLoadADListener 广告事件
     */
    public final void preLoadFullScreenVideoAD(Activity activity, ADPreLoadListener preLoadADListener) {
        mActivityRef = new WeakReference<Activity>(activity);
        preLoadFullScreenVideo(preLoadADListener);
    }

    public abstract void preLoadFullScreenVideo(ADPreLoadListener preLoadADListener);

    public abstract void loadFullScreenVideo(ADFullScreenVideoListener fullScreenVideoListener);

}
