/*
 * Implements the public ad proxy. Each show or preload call looks up the scene in
 * SdkConfigProvider, then gets or creates the model class that ADModelsConfig registers for that
 * ad type and the scene's platform. It writes a fresh ADConfig into the model and calls the
 * model's final entry point with an ADEvents adapter wrapping the caller's listener. Models are
 * cached per type and scene in mModels, while banner, splash and native express calls also get a
 * container from getContainer, remembered per scene in mContainers. An unknown scene or an
 * unregistered model reports an error to the listener and loads nothing.
 */
package com.synono.sdk.core.proxy.plugin.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.synono.sdk.core.ad.helper.ADLogHelper;
import com.synono.sdk.core.ad.listener.ADBannerListener;
import com.synono.sdk.core.ad.listener.ADFullScreenVideoListener;
import com.synono.sdk.core.ad.listener.ADInteractionExpressListener;
import com.synono.sdk.core.ad.listener.ADNativeExpressListener;
import com.synono.sdk.core.ad.listener.ADPreLoadListener;
import com.synono.sdk.core.ad.listener.ADRewardVideoListener;
import com.synono.sdk.core.ad.listener.ADSplashListener;
import com.synono.sdk.core.ad.model.ADBannerModel;
import com.synono.sdk.core.ad.model.ADFullScreenVideoModel;
import com.synono.sdk.core.ad.model.ADInteractionExpressModel;
import com.synono.sdk.core.ad.model.ADNativeExpressModel;
import com.synono.sdk.core.ad.model.ADRewardVideoModel;
import com.synono.sdk.core.ad.model.ADSplashModel;
import com.synono.sdk.core.ad.model.base.ADBaseModel;
import com.synono.sdk.core.ad.model.base.ADConfig;
import com.synono.sdk.core.proxy.plugin.config.ADModelsConfig;
import com.synono.sdk.openapi.base.open.bean.ADSize;
import com.synono.sdk.openapi.base.open.listener.BannerListener;
import com.synono.sdk.openapi.base.open.listener.FullScreenVideoListener;
import com.synono.sdk.openapi.base.open.listener.InteractionExpressListener;
import com.synono.sdk.openapi.base.open.listener.NativeExpressListener;
import com.synono.sdk.openapi.base.open.listener.PreLoadADListener;
import com.synono.sdk.openapi.base.open.listener.RewardVideoListener;
import com.synono.sdk.openapi.base.open.listener.SplashListener;
import com.synono.sdk.openapi.base.open.proxy.ADBaseProxy;
import com.synono.sdk.openapi.union.SdkConfigProvider;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * 广告插件基类：按场景找到广告配置，创建该平台注册的广告模型，并把模型回调转给对外监听。
 * 入口均在主线程调用。
 */
public abstract class ADProxyBasePlugin implements ADBaseProxy {

    // 广告类型_场景ID -> 广告模型（每个场景每类只创建一次）
    public final Map<String, ADBaseModel> mModels = new HashMap<>();

    // 场景ID -> 广告容器
    public final Map<String, ViewGroup> mContainers = new HashMap<>();

    @Override
    public void showSplash(Activity activity, String adSceneId, SplashListener listener) {
        // 没有给出容器时，在内容区上铺一个全屏容器
        showSplash(activity, null, adSceneId, listener);
    }

    @Override
    public void showSplash(Activity activity, ViewGroup pUI, String adSceneId, SplashListener listener) {
        ADEvents events = events(listener);
        // Splash passes no size into getModel, so its ADConfig.adSize stays null and getADWidth
        // reports 0.
        ADSplashModel model = getModel(ADModelsConfig.SPLASH, adSceneId, null, events);
        if (model != null) {
            // Uses x 0, y 0 and MATCH_PARENT for both sides. When pUI is null, the new FrameLayout
            // fills the content area; when pUI is given, this size is ignored.
            ADSize fullScreen = new ADSize(activity, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            model.loadSplashAD(activity, getContainer(activity, adSceneId, fullScreen, pUI), events);
        }
    }

    @Override
    public void showBanner(Activity activity, ADSize adSize, String adSceneId, BannerListener listener) {
        showBanner(activity, adSize, null, adSceneId, listener);
    }

    @Override
    public void showBanner(Activity activity, ViewGroup pUI, String adSceneId, BannerListener listener) {
        showBanner(activity, null, pUI, adSceneId, listener);
    }

    /**
     * The ADSize overload leaves pUI null, so a container is built from the size. The ViewGroup
     * overload leaves adSize null, so the passed view is used and ADConfig.adSize stays null.
     */
    private void showBanner(Activity activity, ADSize adSize, ViewGroup pUI, String adSceneId, BannerListener listener) {
        ADEvents events = events(listener);
        ADBannerModel model = getModel(ADModelsConfig.BANNER, adSceneId, adSize, events);
        if (model != null) {
            // getContainer runs before loadBannerAD, so the model's weak reference points at the
            // container just stored in mContainers for this scene.
            model.loadBannerAD(activity, getContainer(activity, adSceneId, adSize, pUI), adSceneId, events);
        }
    }

    @Override
    public void hideBanner(String adSceneId) {
        // Only hides the view; the container stays in its parent and in mContainers. A scene with
        // no container yet is ignored.
        ViewGroup container = mContainers.get(adSceneId);
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void preLoadBanner(Activity activity, String adSceneId, ADSize adSize, PreLoadADListener listener) {
        preLoadBanner(activity, adSceneId, adSize, null, listener);
    }

    @Override
    public void preLoadBanner(Activity activity, String adSceneId, ViewGroup pUI, PreLoadADListener listener) {
        preLoadBanner(activity, adSceneId, null, pUI, listener);
    }

    /**
     * Same lookup and container rules as showBanner. The adapter built from a PreLoadADListener
     * turns preload success into onSuccess and every failure into onFailure.
     */
    private void preLoadBanner(Activity activity, String adSceneId, ADSize adSize, ViewGroup pUI, PreLoadADListener listener) {
        ADEvents events = events(listener);
        ADBannerModel model = getModel(ADModelsConfig.BANNER, adSceneId, adSize, events);
        if (model != null) {
            model.preLoadBannerAD(activity, getContainer(activity, adSceneId, adSize, pUI), adSceneId, events);
        }
    }

    @Override
    public void showRewardVideo(Activity activity, String adSceneId, RewardVideoListener listener) {
        // Reward video gets no container; the model receives only the activity and the adapter.
        // The adapter is the only route to onRewardVerify and onComplete.
        ADEvents events = events(listener);
        ADRewardVideoModel model = getModel(ADModelsConfig.REWARD_VIDEO, adSceneId, null, events);
        if (model != null) {
            model.loadRewardVideoAD(activity, events);
        }
    }

    @Override
    public void preLoadRewardVideo(Activity activity, String adSceneId, PreLoadADListener listener) {
        ADEvents events = events(listener);
        ADRewardVideoModel model = getModel(ADModelsConfig.REWARD_VIDEO, adSceneId, null, events);
        if (model != null) {
            model.preLoadRewardVideo(activity, events);
        }
    }

    @Override
    public void showFullScreenVideo(Activity activity, String adSceneId, FullScreenVideoListener listener) {
        ADEvents events = events(listener);
        ADFullScreenVideoModel model = getModel(ADModelsConfig.FULL_SCREEN_VIDEO, adSceneId, null, events);
        if (model != null) {
            // A full-screen video adapter has no complete action, so onAdPlayComplete from this
            // model reaches the caller as nothing.
            model.loadFullScreenVideoAD(activity, events);
        }
    }

    @Override
    public void preLoadFullScreenVideo(Activity activity, String adSceneId, PreLoadADListener listener) {
        ADEvents events = events(listener);
        ADFullScreenVideoModel model = getModel(ADModelsConfig.FULL_SCREEN_VIDEO, adSceneId, null, events);
        if (model != null) {
            model.preLoadFullScreenVideoAD(activity, events);
        }
    }

    @Override
    public void showInteractionExpress(Activity activity, String adSceneId, InteractionExpressListener listener) {
        ADEvents events = events(listener);
        ADInteractionExpressModel model = getModel(ADModelsConfig.INTERACTION_EXPRESS, adSceneId, null, events);
        if (model != null) {
            model.loadInteractionExpressAD(activity, events);
        }
    }

    @Override
    public void preLoadInteractionExpress(Activity activity, String adSceneId, PreLoadADListener listener) {
        ADEvents events = events(listener);
        ADInteractionExpressModel model = getModel(ADModelsConfig.INTERACTION_EXPRESS, adSceneId, null, events);
        if (model != null) {
            // This calls the two-argument overload, which stores the activity before delegating to
            // the abstract preload step.
            model.preLoadInteractionExpressAD(activity, events);
        }
    }

    @Override
    public void showNativeExpress(Activity activity, ADSize adSize, String adSceneId, NativeExpressListener listener) {
        ADEvents events = events(listener);
        ADNativeExpressModel model = getModel(ADModelsConfig.NATIVE_EXPRESS, adSceneId, adSize, events);
        if (model != null) {
            // Passes no pUI, so native express always uses a container built from adSize or the
            // one cached for this scene in the same activity. When nothing usable is cached,
            // adSize must be non-null because its fields size the new container.
            model.loadNativeExpressAD(activity, getContainer(activity, adSceneId, adSize, null), events);
        }
    }

    @Override
    public void preLoadNativeExpress(Activity activity, String adSceneId, ADSize adSize, PreLoadADListener listener) {
        ADEvents events = events(listener);
        ADNativeExpressModel model = getModel(ADModelsConfig.NATIVE_EXPRESS, adSceneId, adSize, events);
        if (model != null) {
            model.preLoadNativeExpressAD(activity, getContainer(activity, adSceneId, adSize, null), events);
        }
    }

    /**
     * 取场景的广告模型并设置其配置；场景未配置或平台未注册该类广告时回调失败并返回 null
     */
    @SuppressWarnings("unchecked")
    private <T extends ADBaseModel> T getModel(String adType, String adSceneId, ADSize adSize, ADEvents events) {
        // When the scene is unknown, fail turns the missing scene into an error callback with code
        // -1 and this method returns null.
        JSONObject scene = SdkConfigProvider.getInstance().getADSceneConfig(adSceneId);
        if (scene == null) {
            return fail(events, "广告场景未配置：" + adSceneId);
        }
        String platform = scene.optString("platform");
        // The cache key is adType_sceneId, for example "banner_s1". The platform is not part of
        // it, so the first model created for a scene keeps serving that scene.
        ADBaseModel model = mModels.get(adType + "_" + adSceneId);
        if (model == null) {
            try {
                // An unregistered pair makes getAdModel return null and Class.forName throw. A
                // missing class, a missing no-arg constructor or a class that is not an
                // ADBaseModel also throws, and every such case ends in fail.
                model = (ADBaseModel) Class.forName(ADModelsConfig.getAdModel(adType, platform)).getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                return fail(events, String.format("广告平台 %s 未注册 %s 广告：%s", platform, adType, e));
            }
            // Only a model that was built successfully is cached, so a failed lookup is tried
            // again on the next call.
            mModels.put(adType + "_" + adSceneId, model);
        }
        // A new ADConfig on each call means the shared model always sees this request's IDs and
        // size. Absent keys do not throw, because optString and optInt fall back to defaults.
        ADConfig config = new ADConfig();
        config.sceneId = adSceneId;
        config.platform = platform;
        config.appId = scene.optString("app_id");
        config.adId = scene.optString("ad_id");
        config.adStyle = scene.optInt("ad_style");
        config.adSize = adSize;
        model.mConfig = config;
        // This is an unchecked cast that trusts the caller's declared model type to match the
        // registered class. A mismatch surfaces as a ClassCastException at the call site, outside
        // the try.
        return (T) model;
    }

    /**
     * Logs the message with the [AD] prefix, then sends it to the listener as code -1 with a null
     * config. It returns null so the caller skips loading; with null events it only logs.
     */
    private static <T> T fail(ADEvents events, String message) {
        ADLogHelper.e(message);
        if (events != null) {
            events.onAdFailed(null, -1, message);
        }
        return null;
    }

    /**
     * 场景的广告容器：给出的 pUI，或按 ADSize 在内容区上建一个（每个场景在每个活动页只建一次）
     */
    private ViewGroup getContainer(Activity activity, String adSceneId, ADSize adSize, ViewGroup pUI) {
        // A passed pUI always wins and replaces whatever container was cached for the scene.
        ViewGroup container = pUI != null ? pUI : mContainers.get(adSceneId);
        // 活动页重建后，旧容器已不在当前内容区
        if (container == null || (pUI == null && container.getContext() != activity)) {
            container = new FrameLayout(activity);
            // Width and height are pixels or LayoutParams constants such as MATCH_PARENT, and x
            // and y become the left and top margins. For example, ADSize(a, 0, 100, 1080, 160)
            // gives a 1080x160 box 100px below the top of the content area.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(adSize.width, adSize.height);
            params.leftMargin = adSize.x;
            params.topMargin = adSize.y;
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container, params);
        }
        // The container is stored even when reused, so the cache always holds the one most
        // recently used for the scene.
        mContainers.put(adSceneId, container);
        return container;
    }

    /**
     * Splash, banner, full-screen, interaction and native listeners share one mapping: error,
     * show, click and close, with no reward or complete action.
     */
    private static ADEvents events(SplashListener l) {
        return l == null ? null : new ADEvents(l::onError, l::onShow, l::onClick, l::onClose, null, null);
    }

    private static ADEvents events(BannerListener l) {
        return l == null ? null : new ADEvents(l::onError, l::onShow, l::onClick, l::onClose, null, null);
    }

    private static ADEvents events(FullScreenVideoListener l) {
        return l == null ? null : new ADEvents(l::onError, l::onShow, l::onClick, l::onClose, null, null);
    }

    private static ADEvents events(InteractionExpressListener l) {
        return l == null ? null : new ADEvents(l::onError, l::onShow, l::onClick, l::onClose, null, null);
    }

    private static ADEvents events(NativeExpressListener l) {
        return l == null ? null : new ADEvents(l::onError, l::onShow, l::onClick, l::onClose, null, null);
    }

    /**
     * Reward video has no show action, so show and play success are not forwarded. Reward
     * verification and play completion go to onRewardVerify and onComplete.
     */
    private static ADEvents events(RewardVideoListener l) {
        return l == null ? null : new ADEvents(l::onError, null, l::onClick, l::onClose, l::onRewardVerify, l::onComplete);
    }

    /**
     * Click and close are null here, so those calls are ignored for preloads.
     */
    private static ADEvents events(PreLoadADListener l) {
        // 预加载成功走 show
        return l == null ? null : new ADEvents(l::onFailure, l::onSuccess, null, null, null, null);
    }

    /**
     * 把各类广告模型回调转给对外监听：失败类 -> error，展示/播放成功 -> show，点击 -> click，关闭 -> close，
     * 激励发放 -> reward，播放完成 -> complete；其余回调不转发。
     */
    private static class ADEvents implements ADSplashListener, ADBannerListener, ADRewardVideoListener,
            ADFullScreenVideoListener, ADInteractionExpressListener, ADNativeExpressListener, ADPreLoadListener {

        /**
         * The factories above never set this to null, so the failure callbacks call it without a
         * check. The five Runnables may be null.
         */
        private final BiConsumer<Integer, String> error;
        private final Runnable show;
        private final Runnable click;
        private final Runnable close;
        private final Runnable reward;
        private final Runnable complete;

        ADEvents(BiConsumer<Integer, String> error, Runnable show, Runnable click, Runnable close, Runnable reward,
                Runnable complete) {
            this.error = error;
            this.show = show;
            this.click = click;
            this.close = close;
            this.reward = reward;
            this.complete = complete;
        }

        /**
         * Invokes the optional actions only when they are non-null.
         */
        private static void run(Runnable runnable) {
            if (runnable != null) {
                runnable.run();
            }
        }

        @Override
        public void onAdFailed(ADConfig config, int code, String message) {
            // The config argument is dropped, and the caller sees only the code and message, for
            // example -1 and the text built by fail.
            error.accept(code, message);
        }

        @Override
        public void onAdLoadFailed(ADConfig config, int code, String message) {
            error.accept(code, message);
        }

        @Override
        public void onAdRenderFailed(ADConfig config, int code, String message) {
            error.accept(code, message);
        }

        @Override
        public void onAdPlayFail(ADConfig config, int code, String message) {
            error.accept(code, message);
        }

        @Override
        public void onAdShowSuccess(ADConfig config) {
            run(show);
        }

        @Override
        public void onAdPlaySuccess(ADConfig config) {
            run(show);
        }

        @Override
        public void onAdClicked(ADConfig config) {
            run(click);
        }

        @Override
        public void onAdClose(ADConfig config) {
            run(close);
        }

        @Override
        public void onAdRewardVerify(ADConfig config) {
            run(reward);
        }

        @Override
        public void onAdPlayComplete(ADConfig config) {
            run(complete);
        }

        @Override
        public void onAdWillLoad(ADConfig config) {
        }

        @Override
        public void onAdLoadSuccess(ADConfig config) {
        }

        @Override
        public void onAdSkip(ADConfig config) {
        }

        @Override
        public void onAdPlaySkip(ADConfig config) {
        }

        @Override
        public void onADPreWillLoad() {
        }

        @Override
        public void onADPerLoadSuccess() {
            run(show);
        }

        @Override
        public void onADPerLoadFailure(int code, String message) {
            error.accept(code, message);
        }

        @Override
        public void onADPreError(int code, String message) {
            error.accept(code, message);
        }

        @Override
        public void onADError(int code, String message) {
            error.accept(code, message);
        }
    }
}
