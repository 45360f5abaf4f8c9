/*
 * Base for rewarded video ad back ends. The public entry points keep a weak reference to the
 * caller's Activity in an inherited field and hand the listener to an abstract hook that a
 * subclass implements. Unlike native and splash ads, no container view is stored, so mViewGroupRef
 * is left as it was. mPreLoadADListener reports preload outcomes through BISysHelper.
 */
package com.synono.sdk.core.ad.model;

import android.app.Activity;

import com.synono.sdk.core.ad.listener.ADPreLoadListener;
import com.synono.sdk.core.ad.listener.ADRewardVideoListener;
import com.synono.sdk.core.ad.model.base.ADBaseModel;
import com.synono.sdk.openapi.base.open.helper.BISysHelper;

import java.lang.ref.WeakReference;

// 视频
public abstract class ADRewardVideoModel extends ADBaseModel {

    //是否预加载
    public boolean hasPreLoadVideoAD = false;

    /**
     * 视频广告
     *
     * @param activity           上下文
     * @param rewardVideoListener 视频广告
     */
    public final void loadRewardVideoAD(Activity activity, ADRewardVideoListener rewardVideoListener) {
        // The reference is replaced before the hook runs, so loadRewardVideo reads the current
        // Activity. Because it is weak, it may already be cleared.
        mActivityRef = new WeakReference<Activity>(activity);
        loadRewardVideo(rewardVideoListener);
    }

    /**
     * 预加载视频广告
     *
     * @param activity           上下文
     * @param preLoadADListener     广告事件
     */
    public void preLoadRewardVideo(Activity activity, ADPreLoadListener preLoadADListener) {
        // Unlike loadRewardVideoAD, this method is not final. It stores the Activity and then
        // calls the one-argument abstract overload of the same name, which does the subclass
        // preload.
        mActivityRef = new WeakReference<Activity>(activity);
        preLoadRewardVideo(preLoadADListener);
    }


    // 广告事件
    public ADPreLoadListener mPreLoadADListener = new ADPreLoadListener() {
        @Override
        public void onADPreWillLoad() {

        }

        @Override
        public void onADPerLoadSuccess() {
            // mConfig is read as each callback fires. Success sends code 2, failure sends 3, and
            // both error callbacks send 1000.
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


    public abstract void preLoadRewardVideo(ADPreLoadListener preLoadADListener);

    public abstract void loadRewardVideo(ADRewardVideoListener rewardVideoListener);

}
