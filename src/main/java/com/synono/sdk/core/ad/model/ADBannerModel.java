/*
 * Base for platform banner models. The two final entry points store the activity and the container
 * as weak references, then pass the scene ID and listener to the subclass's load or preload step.
 * hasPreLoadADMap gives subclasses a thread-safe map of flags keyed by container; as a
 * ConcurrentHashMap it rejects null keys and null values.
 */
package com.synono.sdk.core.ad.model;

import android.app.Activity;
import android.view.ViewGroup;

import com.synono.sdk.core.ad.listener.ADBannerListener;
import com.synono.sdk.core.ad.listener.ADPreLoadListener;
import com.synono.sdk.core.ad.model.base.ADBaseModel;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Banner 广告
 */
public abstract class ADBannerModel extends ADBaseModel {

    // 容器 -> 是否已有预加载的广告
    public Map<Object, Boolean> hasPreLoadADMap = new ConcurrentHashMap<>();

    /**
     * Banner 广告
     *
     * @param activity         上下文
     * @param viewGroup        容器
     * @param sceneId          场景ID
     * @param bannerListener   广告事件
     */
    public final void loadBannerAD(Activity activity, ViewGroup viewGroup, String sceneId, ADBannerListener bannerListener) {
        // Both references are overwritten on every call, so a model instance tracks only the
        // latest activity and container. Being weak, they do not keep a finished activity alive.
        mActivityRef = new WeakReference<Activity>(activity);
        mViewGroupRef = new WeakReference<ViewGroup>(viewGroup);
        loadBanner(sceneId, bannerListener);
    }

    /**
     * 预加载 Banner 广告
     *
     * @param activity          上下文
     * @param viewGroup         容器
     * @param sceneId           场景ID
     * @param preLoadADListener 广告事件
     */
    public final void preLoadBannerAD(Activity activity, ViewGroup viewGroup, String sceneId, ADPreLoadListener preLoadADListener) {
        mActivityRef = new WeakReference<Activity>(activity);
        mViewGroupRef = new WeakReference<ViewGroup>(viewGroup);
        preLoadBannner(sceneId, preLoadADListener);
    }

    /**
     * 容器是否仍在窗口上
     */
    public boolean isAdVisible(ViewGroup container) {
        // Checks attachment only, not visibility. A container hidden with GONE by hideBanner is
        // still attached, so this stays true.
        return container.isAttachedToWindow();
    }

    public abstract boolean hasPreLoadAD(ViewGroup container);

    public abstract void loadBanner(String sceneId, ADBannerListener bannerListener);

    public abstract void preLoadBannner(String sceneId, ADPreLoadListener preLoadADListener);

}
