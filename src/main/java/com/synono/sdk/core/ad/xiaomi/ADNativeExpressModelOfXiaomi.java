/*
 * Loads Xiaomi mediation template ads into a host container and shows them, with an optional
 * preload path. loadNativeExpress and preLoadNativeExpress both check the activity, the container
 * and the config, then hand the view and SDK work to RunHelper.onUi. A preload keeps the first
 * returned ad in mTemplateAd and sets the inherited hasPreLoadAD flag. The next load uses that ad
 * once instead of fetching a new one. showNativeExpressAD passes the SDK's interaction callbacks
 * on to the listener and reports only the first click per load. When the ad closes, it starts a
 * new preload with the inherited mPreLoadADListener.
 */
package com.synono.sdk.core.ad.xiaomi;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.synono.sdk.core.ad.helper.ADLogHelper;
import com.synono.sdk.core.ad.helper.RunHelper;
import com.synono.sdk.core.ad.listener.ADNativeExpressListener;
import com.synono.sdk.core.ad.listener.ADPreLoadListener;
import com.synono.sdk.core.ad.model.ADNativeExpressModel;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

public class ADNativeExpressModelOfXiaomi extends ADNativeExpressModel {

    /**
     * Holds the ad from the last successful preload. initAndShowNativeExpress reads it, and
     * destroy releases it.
     */
    public MMTemplateAd mTemplateAd;
    // 记录广告是否被点击过
    public boolean hasClicked = false;

    @Override
    public void loadNativeExpress(final ADNativeExpressListener listener) {
        ADLogHelper.i("加载小米原生模板广告, ADID:" + mConfig.adId);
        // Both the activity and the container are required, because the SDK needs the activity and
        // renders into the container; if either is missing the listener gets code -1 before any
        // SDK call.
        final ViewGroup viewGroup = getValidViewGroup();
        final Activity activity = getValidActivity();
        if (activity == null || viewGroup == null) {
            ADLogHelper.e("拉取小米原生模板广告被终止,当前上下文已被销毁");
            if (listener != null) {
                listener.onAdFailed(mConfig, -1, "拉取小米原生模板广告被终止,当前上下文已被销毁");
            }
            return;
        }
        // An empty appId, adId or platform ends the load with code -1. Of these, only adId is
        // passed to the SDK in this class.
        if (TextUtils.isEmpty(mConfig.appId) || TextUtils.isEmpty(mConfig.adId)
                || TextUtils.isEmpty(mConfig.platform)) {
            ADLogHelper.e("小米原生模板广告APP_ID/广告位ID配置错误");
            if (listener != null) {
                listener.onAdFailed(mConfig, -1, "小米原生模板广告APP_ID/广告位ID配置错误");
            }
            return;
        }
        // Reset so that the first click of this new load is reported again in onAdClicked.
        hasClicked = false;
        // Exceptions thrown by onAdWillLoad or while handing work to RunHelper.onUi are reported
        // with code -2.
        try {
            if (listener != null) {
                listener.onAdWillLoad(mConfig);
            }
            RunHelper.onUi(() -> {
                initAndShowNativeExpress(viewGroup, activity, listener);
            });
        } catch (Exception e) {
            ADLogHelper.e("小米原生模板广告初始化失败: " + e.getLocalizedMessage());
            if (listener != null) {
                listener.onAdFailed(mConfig, -2, e.getLocalizedMessage());
            }
        }
    }

    @Override
    public void preLoadNativeExpress(ADPreLoadListener listener) {
        ADLogHelper.i("预加载小米原生模板广告, ADID:" + mConfig.adId);
        final ViewGroup viewGroup = getValidViewGroup();
        final Activity activity = getValidActivity();
        if (activity == null || viewGroup == null) {
            ADLogHelper.e("预加载小米原生模板广告被终止,当前上下文已被销毁");
            // Each failure path clears the flag, so a later load fetches a fresh ad instead of
            // trusting an earlier cached one.
            hasPreLoadAD = false;
            if (listener != null) {
                listener.onADPreError(-1, "当前上下文已被销毁");
            }
            return;
        }
        if (TextUtils.isEmpty(mConfig.appId) || TextUtils.isEmpty(mConfig.adId)
                || TextUtils.isEmpty(mConfig.platform)) {
            ADLogHelper.e("预加载小米原生模板广告失败：小米原生模板广告APP_ID/广告位ID配置错误");
            hasPreLoadAD = false;
            if (listener != null) {
                listener.onADPreError(-1, "小米原生模板广告APP_ID/广告位ID配置错误");
            }
            return;
        }
        try {
            if (listener != null) {
                listener.onADPreWillLoad();
            }
            RunHelper.onUi(() -> {
                initXiaomiAdForPreLoad(viewGroup, activity, listener);
            });
        } catch (Exception e) {
            ADLogHelper.e("预加载小米原生模板广告初始化失败: " + e.getLocalizedMessage());
            hasPreLoadAD = false;
            if (listener != null) {
                listener.onADPreError(-2, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Resizes the container, initialises the SDK, then loads one template ad and caches it without
     * showing it. The listener hears success or failure.
     */
    private void initXiaomiAdForPreLoad(final ViewGroup viewGroup, final Activity activity, final ADPreLoadListener adPreLoadListener) {
        // 动态布局容器
        final float width = mConfig.getADWidth();
        ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
        // The float width is truncated by the cast, so 359.8 becomes 359. The height wraps
        // content, so the rendered template decides it.
        layoutParams.width = (int) width;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        viewGroup.setLayoutParams(layoutParams);
        // The load runs inside the init callback whatever success says; the init result is only
        // logged.
        XiaomiAdManagerHolder.initXiaomiAd(activity, (success, code, msg) -> {
            ADLogHelper.d(String.format("小米广告初始化完成：[success：%s | code：%s | msg：%s]", success, code, msg));
            MMAdConfig config = new MMAdConfig();
            // The same fixed 1080x1920 image size is requested on both the preload and the direct
            // load paths.
            config.imageHeight = 1920;
            config.imageWidth = 1080;
            config.setTemplateContainer(viewGroup);
            // create ad instance
            // 获取模板广告
            MMAdTemplate templateAd = new MMAdTemplate(activity, mConfig.adId);
            // onCreate is called on the new MMAdTemplate before load, in the same order on both
            // paths.
            templateAd.onCreate();
            templateAd.load(config, new MMAdTemplate.TemplateAdListener() {
                @Override
                public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                    if (ads != null && !ads.isEmpty()) {
                        // Only the first ad in the list is used, and any others are ignored.
                        MMTemplateAd mmAd = ads.get(0);
                        if (mmAd != null) {
                            ADLogHelper.d("预加载小米原生模板广告成功");
                            // The flag and mTemplateAd are set together; initAndShowNativeExpress
                            // needs both before it reuses the cached ad.
                            hasPreLoadAD = true;
                            mTemplateAd = mmAd;
                            if (adPreLoadListener != null) {
                                adPreLoadListener.onADPerLoadSuccess();
                            }
                            return;
                        }
                    }
                    // A null or empty list, or a null first element, is reported as code -100.
                    ADLogHelper.e("预加载小米原生模板广告失败：加载的广告为空");
                    hasPreLoadAD = false;
                    if (adPreLoadListener != null) {
                        adPreLoadListener.onADPerLoadFailure(-100, "加载的广告为空");
                    }
                }

                @Override
                public void onTemplateAdLoadError(MMAdError error) {
                    ADLogHelper.e("预加载小米原生模板广告失败：" + (error != null ? error.toString() : ""));
                    hasPreLoadAD = false;
                    if (adPreLoadListener != null) {
                        // A null error falls back to code -1 with a fixed message.
                        adPreLoadListener.onADPerLoadFailure(
                                error != null ? error.errorCode : -1, error != null ? error.errorMessage : "加载失败");
                    }
                }
            });
        });
    }

    /**
     * Resizes the container, then either shows the cached preloaded ad or loads a fresh one
     * through the SDK and shows it.
     */
    private void initAndShowNativeExpress(final ViewGroup viewGroup, final Activity activity, final ADNativeExpressListener listener) {
        // 动态布局容器
        final float width = mConfig.getADWidth();
        ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
        layoutParams.width = (int) width;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        viewGroup.setLayoutParams(layoutParams);

        // The cached ad is used once. The flag is cleared before showing, so the next call fetches
        // again unless another preload has succeeded, even though mTemplateAd still holds the old
        // ad.
        if (hasPreLoadAD && mTemplateAd != null) {
            ADLogHelper.d("使用预加载小米原生模板广告");
            hasPreLoadAD = false;
            showNativeExpressAD(activity, mTemplateAd, listener);
            return;
        }

        XiaomiAdManagerHolder.initXiaomiAd(activity, (success, code, msg) -> {
            ADLogHelper.d(String.format("小米广告初始化完成：[success：%s | code：%s | msg：%s]", success, code, msg));
            MMAdConfig config = new MMAdConfig();
            config.imageHeight = 1920;
            config.imageWidth = 1080;
            config.setTemplateContainer(viewGroup);
            // create ad instance
            // 获取模板广告
            MMAdTemplate templateAd = new MMAdTemplate(activity, mConfig.adId);
            templateAd.onCreate();
            templateAd.load(config, new MMAdTemplate.TemplateAdListener() {
                @Override
                public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                    if (ads != null && !ads.isEmpty()) {
                        MMTemplateAd mmAd = ads.get(0);
                        if (mmAd != null) {
                            ADLogHelper.d("小米原生模板广告加载成功");
                            if (listener != null) {
                                // onAdLoadSuccess fires before showing. The fresh ad goes straight
                                // to showNativeExpressAD and is not stored in mTemplateAd. On the
                                // cached path this callback is skipped.
                                listener.onAdLoadSuccess(mConfig);
                            }
                            showNativeExpressAD(activity, mmAd, listener);
                            return;
                        }
                    }
                    ADLogHelper.e("小米原生模板广告加载失败：加载的广告为空");
                    if (listener != null) {
                        listener.onAdLoadFailed(mConfig, -100, "加载的广告为空");
                    }
                }

                @Override
                public void onTemplateAdLoadError(MMAdError error) {
                    ADLogHelper.e("小米原生模板广告加载失败：" + (error != null ? error.toString() : ""));
                    if (listener != null) {
                        listener.onAdLoadFailed(mConfig, error != null ? error.errorCode : -1, error != null ? error.errorMessage : "加载失败");
                    }
                }
            });
        });
    }

    /**
     * Attaches an interaction listener through showAd and translates each SDK event into the
     * matching listener call. A null activity or ad is reported as a load failure instead.
     */
    private void showNativeExpressAD(Activity activity, MMTemplateAd mmAd, final ADNativeExpressListener adNativeExpressListener) {
        if (activity != null && mmAd != null) {
            mmAd.showAd(new MMTemplateAd.TemplateAdInteractionListener() {
                @Override
                public void onAdShow() {
                    ADLogHelper.d("小米原生模板广告显示成功");
                    if (adNativeExpressListener != null) {
                        adNativeExpressListener.onAdShowSuccess(mConfig);
                    }
                }

                @Override
                public void onAdClicked() {
                    ADLogHelper.d("小米原生模板广告被点击");
                    // hasClicked stops repeat clicks on the same ad from being reported more than
                    // once; only a new loadNativeExpress clears it.
                    if (adNativeExpressListener != null && !hasClicked) {
                        hasClicked = true;
                        adNativeExpressListener.onAdClicked(mConfig);
                    }
                }

                @Override
                public void onAdDismissed() {
                    ADLogHelper.d("小米原生模板广告关闭");
                    if (adNativeExpressListener != null) {
                        adNativeExpressListener.onAdClose(mConfig);
                    }
                    // After a close, the next ad is preloaded with the inherited preload listener,
                    // so the following load can show it at once. This runs even when the listener
                    // passed here is null.
                    preLoadNativeExpress(mPreLoadADListener);
                }

                @Override
                public void onError(MMAdError mmAdError) {
                    ADLogHelper.e("小米原生模板广告出错");
                    if (adNativeExpressListener != null) {
                        // The SDK's error detail is dropped; callers always get -1 and a fixed
                        // message.
                        adNativeExpressListener.onAdFailed(mConfig, -1, "广告出错");
                    }
                }

                @Override
                public void onAdRenderFailed() {
                    ADLogHelper.e("小米原生模板广告渲染失败");
                    if (adNativeExpressListener != null) {
                        adNativeExpressListener.onAdRenderFailed(mConfig, -1, "渲染失败");
                    }
                }

                @Override
                public void onAdLoaded() {
                    // Only logged; load success has already been reported on the fetch path.
                    ADLogHelper.d("小米原生模板广告加载完成");
                }
            });
        } else {
            // Uses the same -100 code as an empty load result, so callers see both cases the same
            // way.
            ADLogHelper.e("小米原生模板广告加载失败：加载的广告为空");
            if (adNativeExpressListener != null) {
                adNativeExpressListener.onAdLoadFailed(mConfig, -100, "加载的广告为空");
            }
        }
    }

    @Override
    public void destroy(String placement) {
        // The placement argument is not used. Only the cached ad is released and cleared.
        // hasPreLoadAD is left as it is, but initAndShowNativeExpress also checks mTemplateAd, so
        // the next load fetches a new ad.
        if (mTemplateAd != null) {
            mTemplateAd.destroy();
            mTemplateAd = null;
        }
    }

}
