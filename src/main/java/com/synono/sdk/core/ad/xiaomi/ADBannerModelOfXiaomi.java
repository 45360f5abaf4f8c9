/*
 * Adapts the Xiaomi mediation banner SDK to the ADBannerModel contract, keeping one loaded banner
 * per scene and per container. loadBanner and preLoadBannner check the activity, the container and
 * the ad config, then hand the view work to the UI thread through RunHelper.onUi. From there both
 * paths initialise the SDK through XiaomiAdManagerHolder and load one MMBannerAd, which they store
 * in the scene map, the container map and the inherited hasPreLoadADMap flag. Only the load path
 * shows the ad, and it reuses a preloaded ad when the container is flagged and visible. A
 * dismissed ad clears its flag and starts a new preload, and destroy undoes the stored state for a
 * scene.
 */
package com.synono.sdk.core.ad.xiaomi;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.synono.sdk.core.ad.helper.ADLogHelper;
import com.synono.sdk.core.ad.helper.RunHelper;
import com.synono.sdk.core.ad.listener.ADBannerListener;
import com.synono.sdk.core.ad.listener.ADPreLoadListener;
import com.synono.sdk.core.ad.model.ADBannerModel;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 小米Banner广告适配实现[每个场景对应一条广告]
 */
public class ADBannerModelOfXiaomi extends ADBannerModel {

    /**
     * Keyed by container, holding the last ad loaded into it. showOrInitBanner reads it to reuse
     * an ad, and destroy clears every entry whose value is the very same object as the scene's ad.
     */
    public Map<Object, MMBannerAd> preXiaomiBannerAdMap = new ConcurrentHashMap<>();

    /**
     * Keyed by scene ID and written by both load paths. A later load for the same scene overwrites
     * the entry.
     */
    public Map<String, MMBannerAd> xiaomiBannerAdMap = new ConcurrentHashMap<>();

    /**
     * 同一次点击，限制点击触发收益动作只回调一次。 防止Banner 广告连续多次触发点击事件
     */
    public Map<Object, Boolean> hasClickedMap = new ConcurrentHashMap<>();


    /**
     * 移除小米Banner广告对象
     *
     * @param sceneId 场景Id
     */
    @Override
    public void destroy(String sceneId) {
        ADLogHelper.i("移除小米Banner广告对象");
        // An unknown scene ID does nothing. Otherwise the ad is destroyed first and then its entries
        // are dropped, with the preload flag of its container, so no map hands out a destroyed banner.
        if (xiaomiBannerAdMap.get(sceneId) != null) {
            xiaomiBannerAdMap.get(sceneId).destroy();
            // Values are compared by reference with ==, so every container holding that exact ad
            // object is cleared. Removing entries while iterating is allowed on a
            // ConcurrentHashMap and throws no ConcurrentModificationException.
            for (Map.Entry<Object, MMBannerAd> containerEntry : preXiaomiBannerAdMap.entrySet()) {
                if (containerEntry.getValue() == xiaomiBannerAdMap.get(sceneId)) {
                    preXiaomiBannerAdMap.remove(containerEntry.getKey());
                    hasPreLoadADMap.put(containerEntry.getKey(), false);
                }
            }
            // The scene key is matched with equals, and the loop stops after the first match.
            Iterator<Map.Entry<String, MMBannerAd>> entryIt = xiaomiBannerAdMap.entrySet().iterator();
            while (entryIt.hasNext()) {
                Map.Entry<String, MMBannerAd> curEntry = entryIt.next();
                if (curEntry.getKey().equals(sceneId)) {
                    entryIt.remove();
                    break;
                }
            }
        }
    }

    /**
     * 是否预加载完成
     *
     * @param container 广告容器
     */
    @Override
    public boolean hasPreLoadAD(ViewGroup container) {
        // The containsKey check keeps get from returning null, which would throw on unboxing. A
        // container that has never been loaded therefore reads as false.
        return hasPreLoadADMap != null && hasPreLoadADMap.containsKey(container) && hasPreLoadADMap.get(container);
    }

    /**
     * 加载Banner广告
     *
     * @param sceneId           场景ID
     * @param adBannerListener 小米Banner广告回调
     */
    @Override
    public void loadBanner(final String sceneId, final ADBannerListener adBannerListener) {
        ADLogHelper.i("加载小米 Banner, ADID:" + mConfig.adId);

        // Both come from the model's getters, and null means the context is gone. The listener
        // then gets onAdFailed with code -1 and nothing else runs.
        final Activity activity = getValidActivity();
        final ViewGroup container = getValidViewGroup();
        if (activity == null || container == null) {
            ADLogHelper.e("拉取Banner广告被终止,当前上下文已被销毁");
            if (adBannerListener != null) {
                adBannerListener.onAdFailed(mConfig, -1, "拉取Banner广告被终止,当前上下文已被销毁");
            }
            return;
        }

        // All three config fields must be non-empty before any SDK call. The failure is logged and
        // reported only when a listener is present.
        if (TextUtils.isEmpty(mConfig.appId) || TextUtils.isEmpty(mConfig.adId) || TextUtils.isEmpty(mConfig.platform)) {
            if (adBannerListener != null) {
                ADLogHelper.e("小米广告APP_ID/广告位ID配置错误");
                adBannerListener.onAdFailed(mConfig, -1, "小米广告APP_ID/广告位ID配置错误");
            }
            return;
        }

        // The catch covers onAdWillLoad and the hand-off to RunHelper.onUi. On an exception the
        // container is marked not preloaded and onAdFailed gets code -2.
        try {
            if (adBannerListener != null) {
                adBannerListener.onAdWillLoad(mConfig);
            }
            // showOrInitBanner changes layout params and visibility, so it is run through
            // RunHelper.onUi.
            RunHelper.onUi(() -> showOrInitBanner(container, activity, sceneId, adBannerListener));
        } catch (Exception e) {
            ADLogHelper.e("小米广告Banner初始化失败: " + e.getLocalizedMessage());
            hasPreLoadADMap.put(container, false);
            if (adBannerListener != null) {
                adBannerListener.onAdFailed(mConfig, -2, e.getLocalizedMessage());
            }
        }
    }

    /***
     * 预加载Banner广告
     * @param sceneId           场景ID
     * @param adPreLoadListener 小米Banner广告回调
     */
    @Override
    public void preLoadBannner(final String sceneId, final ADPreLoadListener adPreLoadListener) {
        // Unlike loadBanner, every early exit here writes a false flag when a container exists.
        // Validation failures go to onADPreError, while exceptions go to onADPerLoadFailure with
        // code -2.
        ADLogHelper.i("预加载小米Banner, ADID:" + mConfig.adId);

        final Activity activity = getValidActivity();
        final ViewGroup container = getValidViewGroup();
        if (activity == null || container == null) {
            ADLogHelper.e("预加载小米Banner广告被终止,当前上下文已被销毁");
            // The container can be non-null when only the activity is missing, and it still gets a
            // false flag.
            if (container != null) {
                hasPreLoadADMap.put(container, false);
            }
            if (adPreLoadListener != null) {
                adPreLoadListener.onADPreError(-1, "当前上下文已被销毁");
            }
            return;
        }

        if (TextUtils.isEmpty(mConfig.appId) || TextUtils.isEmpty(mConfig.adId) || TextUtils.isEmpty(mConfig.platform)) {
            ADLogHelper.e("预加载小米Banner广告失败：APP_ID/广告位ID配置错误");
            hasPreLoadADMap.put(container, false);
            if (adPreLoadListener != null) {
                adPreLoadListener.onADPreError(-1, "APP_ID/广告位ID配置错误");
            }
            return;
        }

        try {
            if (adPreLoadListener != null) {
                adPreLoadListener.onADPreWillLoad();
            }
            RunHelper.onUi(() -> initXiaomiAdForPreLoad(container, activity, adPreLoadListener, sceneId));
        } catch (Exception e) {
            ADLogHelper.e("预加载小米广告Banner初始化失败: " + e.getLocalizedMessage());
            hasPreLoadADMap.put(container, false);
            if (adPreLoadListener != null) {
                adPreLoadListener.onADPerLoadFailure(-2, e.getLocalizedMessage());
            }
        }
    }

    /**
     * 初始化广告【预加载使用】
     *
     * @param container         广告容器
     * @param activity          Activity上下文
     * @param adPreLoadListener 广告回调
     * @param sceneId           场景ID
     */
    private void initXiaomiAdForPreLoad(ViewGroup container, final Activity activity, final ADPreLoadListener adPreLoadListener,
            String sceneId) {
        // The container is set to wrap its content in both dimensions before the SDK is asked to
        // fill it. The load path does the same.
        ViewGroup.LayoutParams framePram = container.getLayoutParams();
        framePram.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        framePram.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        container.setLayoutParams(framePram);
        // The load is chained inside the SDK init callback, so it only starts once initialisation
        // reports back.
        XiaomiAdManagerHolder.initXiaomiAd(activity, (success, code, msg) -> {
            onXiaomiAdInitForPreLoad(container, activity, adPreLoadListener, sceneId, success, code, msg);
        });
    }

    /**
     * Banner广告初始化回调【预加载使用】
     *
     * @param container                广告容器
     * @param activity                 Activity上下文
     * @param adPreLoadListener        预加载监听
     * @param sceneId                  场景ID
     * @param success                  初始化是否成功
     * @param code                     初始化回调code
     * @param msg                      初始化回调msg
     */
    private void onXiaomiAdInitForPreLoad(ViewGroup container, Activity activity, ADPreLoadListener adPreLoadListener,
            String sceneId, boolean success, int code, String msg) {

        ADLogHelper.d(String.format("小米广告初始化完成：[success：%s | code：%s | msg：%s]", success, code, msg));

        // success, code and msg are only logged, and the load is attempted in every case. These
        // size values match the load path's config, so change both together.
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 320;
        adConfig.viewWidth = 600;
        adConfig.viewHeight = 90;
        adConfig.setBannerContainer(container);
        adConfig.setBannerActivity(activity);

        // A new MMAdBanner is built for each preload, and onCreate is called before load.
        MMAdBanner mmAdBanner = new MMAdBanner(activity, mConfig.adId);
        mmAdBanner.onCreate();
        mmAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(final List<MMBannerAd> ads) {

                // Only the first ad of the returned list is used. A null or empty list, or a null
                // first element, goes to the failure branch below.
                if (ads != null && ads.size() > 0) {
                    MMBannerAd mmBannerAd = ads.get(0);
                    if (mmBannerAd != null) {
                        ADLogHelper.d("预加载小米Banner广告成功");
                        if (adPreLoadListener != null) {
                            // The listener is told before the maps are written, so a hasPreLoadAD
                            // call made inside onADPerLoadSuccess still sees the old flag.
                            adPreLoadListener.onADPerLoadSuccess();
                        }
                        // Writing all three maps is what lets a later loadBanner on this container
                        // take the reuse branch in showOrInitBanner instead of loading again.
                        xiaomiBannerAdMap.put(sceneId, mmBannerAd);
                        hasPreLoadADMap.put(container, true);
                        preXiaomiBannerAdMap.put(container, mmBannerAd);
                        return;
                    }
                }
                ADLogHelper.e("预加载小米Banner广告失败：加载的广告为空");
                hasPreLoadADMap.put(container, false);
                if (adPreLoadListener != null) {
                    adPreLoadListener.onADPerLoadFailure(-1, "加载的广告为空");
                }
            }

            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                // A null error is reported as code -1 with a generic message.
                ADLogHelper.e("预加载小米Banner广告失败：" + (mmAdError != null ? mmAdError.toString() : ""));
                hasPreLoadADMap.put(container, false);
                if (adPreLoadListener != null) {
                    adPreLoadListener.onADPerLoadFailure(mmAdError != null ? mmAdError.errorCode : -1,
                            mmAdError != null ? mmAdError.errorMessage : "加载失败");
                }
            }
        });
    }

    /**
     * 展示或者加载广告【加载使用】
     *
     * @param container 广告容器
     * @param activity  Activity 上下文
     * @param sceneId   场景ID
     */
    private void showOrInitBanner(ViewGroup container, final Activity activity, String sceneId,
            ADBannerListener adBannerListener) {
        ViewGroup.LayoutParams framePram = container.getLayoutParams();
        framePram.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        framePram.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        container.setLayoutParams(framePram);

        // Reuse needs a true flag and a passing visibility check. In any other case, for example a
        // false flag, the code drops through to a fresh load.
        if (hasPreLoadADMap.containsKey(container) && hasPreLoadADMap.get(container)
                && isAdVisible(container)) {
            ADLogHelper.d("使用预加载小米Banner广告");
            // A child in the container is taken to be the banner still attached. Only visibility
            // is restored, so the listener gets onAdWillLoad and no show or success callback.
            if (container.getChildCount() != 0) {
                // 当以前的小米Banner广告没有脱离容器时，重新设置容器可见即可。不需要再次展示广告
                ADLogHelper.d("小米Banner setVisibility: VISIBLE");
                container.setVisibility(View.VISIBLE);
                return;
            } else if (preXiaomiBannerAdMap.containsKey(container) && preXiaomiBannerAdMap.get(container) != null) {
                // 当前场景已有被预加载的小米Banner广告，直接使用预加载的广告
                showXiaomiBannerAD(activity, container, sceneId, preXiaomiBannerAdMap.get(container), adBannerListener);
                return;
            }
        }

        // 重新进行加载并展示
        XiaomiAdManagerHolder.initXiaomiAd(activity, (success, code, msg) -> {
            onXiaomiAdInitForBanner(container, activity, adBannerListener, sceneId, success, code, msg);
        });
    }

    /**
     * Banner广告初始化回调【加载使用】
     *
     * @param container             广告容器
     * @param activity              Activity上下文
     * @param adBannerListener      加载监听
     * @param sceneId               场景ID
     * @param success               初始化是否成功
     * @param code                  初始化回调code
     * @param msg                   初始化回调msg
     */
    private void onXiaomiAdInitForBanner(ViewGroup container, Activity activity, ADBannerListener adBannerListener, String sceneId,
            boolean success, int code, String msg) {

        ADLogHelper.d(String.format("小米广告初始化完成：[success：%s | code：%s | msg：%s]", success, code, msg));

        // success, code and msg are only logged, and the load runs whatever they say.
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 320;
        adConfig.viewWidth = 600;
        adConfig.viewHeight = 90;
        adConfig.setBannerContainer(container);
        adConfig.setBannerActivity(activity);

        MMAdBanner mmAdBanner = new MMAdBanner(activity, mConfig.adId);
        mmAdBanner.onCreate();
        mmAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(final List<MMBannerAd> ads) {

                // As in the preload path, only the first ad is used, and a null or empty result
                // reports onAdLoadFailed with -1.
                if (ads != null && ads.size() > 0) {
                    MMBannerAd mmBannerAd = ads.get(0);
                    if (mmBannerAd != null) {
                        ADLogHelper.d("小米Banner广告加载成功");
                        if (adBannerListener != null) {
                            // onAdLoadSuccess fires before the ad is stored and shown, so show
                            // callbacks always come after it.
                            adBannerListener.onAdLoadSuccess(mConfig);
                        }
                        xiaomiBannerAdMap.put(sceneId, mmBannerAd);
                        // The flag is set to true even though the ad is shown right away, so the
                        // next loadBanner on this container reuses it instead of loading again.
                        hasPreLoadADMap.put(container, true);
                        preXiaomiBannerAdMap.put(container, mmBannerAd);
                        // 展示小米 Banner 广告
                        showXiaomiBannerAD(activity, container, sceneId, mmBannerAd, adBannerListener);
                        return;
                    }
                }


                ADLogHelper.e("小米Banner广告加载失败：加载的广告为空");
                hasPreLoadADMap.put(container, false);
                if (adBannerListener != null) {
                    adBannerListener.onAdLoadFailed(mConfig, -1, "加载的广告为空");
                }

            }

            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                ADLogHelper.e("小米Banner广告加载失败：" + (mmAdError != null ? mmAdError.toString() : ""));
                // A load error clears the container's flag, so the next loadBanner goes straight
                // to a fresh load.
                hasPreLoadADMap.put(container, false);
                if (adBannerListener != null) {
                    adBannerListener.onAdLoadFailed(mConfig, mmAdError != null ? mmAdError.errorCode : -1,
                            mmAdError != null ? mmAdError.errorMessage : "加载失败");
                }
            }
        });
    }

    /**
     * 展示小米 Banner 广告
     *
     * @param activity     Activity 上下文
     * @param container    Banner 容器
     * @param mmBannerAd   小米广告对象
     * @param sceneId      场景ID
     * @param adBannerListener Banner 广告回调监听
     */
    private void showXiaomiBannerAD(final Activity activity, final ViewGroup container, String sceneId,
            MMBannerAd mmBannerAd, ADBannerListener adBannerListener) {
        // A null ad here, for example a stored entry cleared between the check and the call, is
        // reported as a load failure with code -1.
        if (mmBannerAd != null) {
            mmBannerAd.show(new MMBannerAd.AdBannerActionListener() {
                @Override
                public void onAdShow() {
                    ADLogHelper.d("小米Banner广告展示成功");
                    // 重置点击状态
                    hasClickedMap.put(container, false);
                    if (adBannerListener != null) {
                        adBannerListener.onAdShowSuccess(mConfig);
                    }
                }

                @Override
                public void onAdClicked() {
                    ADLogHelper.d("小米Banner广告被点击");
                    // Ensure ad click action only report once.
                    if (adBannerListener != null && (!hasClickedMap.containsKey(container) || !hasClickedMap.get(container))) {
                        ADLogHelper.d("小米Banner广告被点击，记录本次点击行为");
                        // The flag is set before the listener runs, so a repeat click that arrives
                        // during the report is still filtered.
                        hasClickedMap.put(container, true);
                        // 上报点击
                        adBannerListener.onAdClicked(mConfig);
                    }
                }

                @Override
                public void onAdDismissed() {
                    ADLogHelper.d("小米Banner广告关闭");
                    if (adBannerListener != null) {
                        adBannerListener.onAdClose(mConfig);
                    }
                    // 标记当前容器没有可用的预加载广告
                    hasPreLoadADMap.put(container, false);
                    // 广告关闭后重新预加载一个广告
                    preLoadBannner(sceneId, null);
                }

                @Override
                public void onAdRenderFail(int code, String msg) {
                    // A render failure leaves the flag and all maps unchanged, so the same ad can
                    // still be picked for reuse.
                    ADLogHelper.e(String.format("小米Banner广告展示失败：code：%s | msg：%s", code, msg));
                    if (adBannerListener != null) {
                        adBannerListener.onAdRenderFailed(mConfig, code, msg);
                    }
                }

            });
        } else {
            ADLogHelper.e("小米Banner广告加载失败：加载的广告为null");
            // Marking the container not preloaded makes the next loadBanner do a fresh load
            // instead of trying this entry again.
            hasPreLoadADMap.put(container, false);
            if (adBannerListener != null) {
                adBannerListener.onAdLoadFailed(mConfig, -1, "加载的广告为null");
            }
        }
    }
}
