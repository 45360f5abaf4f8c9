/*
 * Loads and shows Xiaomi mediation reward video ads and reports each stage to the caller's
 * listener. preLoadRewardVideo checks the activity and config, then starts SDK init through
 * RunHelper.onUi; once init reports back, it loads an ad into mRewardVideoAd and sets
 * hasPreLoadVideoAD. loadRewardVideo runs the same checks, then either shows the preloaded ad or
 * inits, loads and shows a fresh one. showRewardVideoAd maps the SDK's interaction events onto the
 * listener, and closing an ad starts a new preload. So the two paths share mRewardVideoAd,
 * hasPreLoadVideoAD and hasClicked.
 */
package com.synono.sdk.core.ad.xiaomi;

import android.app.Activity;
import android.text.TextUtils;

import com.synono.sdk.core.ad.helper.ADLogHelper;
import com.synono.sdk.core.ad.helper.RunHelper;
import com.synono.sdk.core.ad.listener.ADPreLoadListener;
import com.synono.sdk.core.ad.listener.ADRewardVideoListener;
import com.synono.sdk.core.ad.model.ADRewardVideoModel;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public class ADRewardVideoModelOfXiaomi extends ADRewardVideoModel {

    // 具体广告对象
    public MMRewardVideoAd mRewardVideoAd = null;

    // 记录本次广告是否点击过
    public boolean hasClicked = false;

    /**
     * Releases the held ad and nulls the field, so repeated calls do nothing. hasPreLoadVideoAD is
     * left as is, but loadOrShowRewardVideo also needs a non-null mRewardVideoAd, so it falls back
     * to a fresh load.
     */
    @Override
    public void destroy(String reason) {
        if (mRewardVideoAd != null) {
            mRewardVideoAd.destroy();
            mRewardVideoAd = null;
        }
    }

    /**
     * Failures before any SDK work arrive through onAdFailed: -1 for a missing activity or config,
     * -2 for an exception while scheduling. Failures from the SDK load itself arrive later through
     * onAdLoadFailed.
     */
    @Override
    public void loadRewardVideo(final ADRewardVideoListener adRewardVideoListener) {
        ADLogHelper.i("加载小米激励视频, ADID:" + mConfig.adId);
        final Activity currentActivity = getValidActivity();
        if (null == currentActivity) {
            ADLogHelper.e("拉取小米激励视频被终止,当前上下文已被销毁");
            if (adRewardVideoListener != null) {
                adRewardVideoListener.onAdFailed(mConfig, -1, "小米激励视频上下文已被销毁");
            }
            return;
        }
        if (TextUtils.isEmpty(mConfig.appId) || TextUtils.isEmpty(mConfig.adId) || TextUtils.isEmpty(mConfig.platform)) {
            ADLogHelper.e("小米激励视频加载失败：小米激励视频APP_ID/广告位ID配置错误");
            if (adRewardVideoListener != null) {
                adRewardVideoListener.onAdFailed(mConfig, -1, "小米激励视频APP_ID/广告位ID配置错误");
            }
            return;
        }
        // Reset on every load, before either the preloaded or the fresh branch, so the first click
        // on the ad about to show is forwarded.
        hasClicked = false;
        try {
            if (adRewardVideoListener != null) {
                // onAdWillLoad fires before the work is handed to RunHelper.onUi, so the listener
                // sees it even when the SDK load later fails.
                adRewardVideoListener.onAdWillLoad(mConfig);
            }
            RunHelper.onUi(() -> loadOrShowRewardVideo(currentActivity, adRewardVideoListener));
        } catch (Exception e) {
            ADLogHelper.e("小米激励视频初始化失败: " + e.getLocalizedMessage());
            if (adRewardVideoListener != null) {
                adRewardVideoListener.onAdFailed(mConfig, -2, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Every failure path here and in the load callback sets hasPreLoadVideoAD to false, so an
     * older ad left in mRewardVideoAd is never shown as if it were ready. Setup errors go to
     * onADPreError (-1, -2); SDK load results go to onADPerLoadFailure or onADPerLoadSuccess.
     */
    @Override
    public void preLoadRewardVideo(final ADPreLoadListener adPreLoadListener) {
        ADLogHelper.i("预加载小米激励视频, ADID:" + mConfig.adId);
        final Activity currentActivity = getValidActivity();
        if (null == currentActivity) {
            ADLogHelper.e("预加载小米激励视频被终止,当前上下文已被销毁");
            hasPreLoadVideoAD = false;
            if (adPreLoadListener != null) {
                adPreLoadListener.onADPreError(-1, "小米激励视频上下文已被销毁");
            }
            return;
        }
        if (TextUtils.isEmpty(mConfig.appId) || TextUtils.isEmpty(mConfig.adId) || TextUtils.isEmpty(mConfig.platform)) {
            ADLogHelper.e("预加载小米激励视频失败：小米激励视频APP_ID/广告位ID配置错误");
            hasPreLoadVideoAD = false;
            if (adPreLoadListener != null) {
                adPreLoadListener.onADPreError(-1, "小米激励视频APP_ID/广告位ID配置错误");
            }
            return;
        }
        try {
            if (adPreLoadListener != null) {
                adPreLoadListener.onADPreWillLoad();
            }
            RunHelper.onUi(() -> initXiaomiForPreLoad(currentActivity, adPreLoadListener));
        } catch (Exception e) {
            ADLogHelper.e("预加载小米激励视频初始化失败: " + e.getLocalizedMessage());
            hasPreLoadVideoAD = false;
            if (adPreLoadListener != null) {
                adPreLoadListener.onADPreError(-2, e.getLocalizedMessage());
            }
        }
    }

    /**
     * The init result is only logged in onXiaomiPreLoadInitResult, and the load follows inside
     * that callback.
     */
    private void initXiaomiForPreLoad(Activity currentActivity, ADPreLoadListener adPreLoadListener) {
        XiaomiAdManagerHolder.initXiaomiAd(currentActivity, (success, code, msg) -> onXiaomiPreLoadInitResult(currentActivity, adPreLoadListener, success, code, msg));
    }

    private void onXiaomiPreLoadInitResult(Activity currentActivity, ADPreLoadListener adPreLoadListener, boolean success, int code, String msg) {
        ADLogHelper.d(String.format("小米广告初始化完成：[success：%s | code：%s | msg：%s]", success, code, msg));
        // Portrait 1080x1920 for both image and view, one reward with empty name and user id,
        // deeplinks enabled, and the current activity given to the SDK.
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.rewardCount = 1;
        adConfig.rewardName = "";
        adConfig.userId = "";
        adConfig.setRewardVideoActivity(currentActivity);
        // A new MMAdRewardVideo is built per load, and onCreate is called before load.
        MMAdRewardVideo rewardVideoAd = new MMAdRewardVideo(currentActivity, mConfig.adId);
        rewardVideoAd.onCreate();
        rewardVideoAd.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                ADLogHelper.e("预加载小米激励视频广告失败：" + (null != error ? error.toString() : ""));
                hasPreLoadVideoAD = false;
                if (adPreLoadListener != null) {
                    // A null error becomes code -1 with the default message.
                    adPreLoadListener.onADPerLoadFailure(null != error ? error.errorCode : -1, null != error ? error.errorMessage : "加载失败");
                }
            }

            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                if (null != ad) {
                    ADLogHelper.d("预加载小米激励视频广告成功");
                    // The ad is stored and the flag set before the listener is told, so a load
                    // started from onADPerLoadSuccess finds the ad ready.
                    mRewardVideoAd = ad;
                    hasPreLoadVideoAD = true;
                    if (adPreLoadListener != null) {
                        adPreLoadListener.onADPerLoadSuccess();
                    }
                } else {
                    // A null ad counts as a failure with code -100, the same code
                    // showRewardVideoAd uses for a missing ad.
                    ADLogHelper.e("预加载小米激励视频广告失败：加载广告为空");
                    hasPreLoadVideoAD = false;
                    if (adPreLoadListener != null) {
                        adPreLoadListener.onADPerLoadFailure(-100, "加载广告为空");
                    }
                }
            }
        });
    }

    /**
     * Example: a preload succeeded, so the flag is true and the ad is held. The flag is cleared
     * before showing, so the next call loads anew unless another preload has completed by then.
     */
    private void loadOrShowRewardVideo(Activity currentActivity, ADRewardVideoListener adRewardVideoListener) {
        // 如果存在预加载的广告，使用预加载的广告
        if (hasPreLoadVideoAD && null != mRewardVideoAd) {
            ADLogHelper.d("使用预加载小米激励视频广告");
            hasPreLoadVideoAD = false;
            showRewardVideoAd(currentActivity, mRewardVideoAd, adRewardVideoListener);
            return;
        }
        // No usable preloaded ad, so init and load now; the result is shown as soon as it arrives.
        XiaomiAdManagerHolder.initXiaomiAd(currentActivity, (success, code, msg) -> onXiaomiLoadInitResult(currentActivity, adRewardVideoListener, success, code, msg));
    }

    /**
     * Same config as the preload path, but the loaded ad is shown directly rather than stored in
     * mRewardVideoAd. Errors go to onAdLoadFailed and leave hasPreLoadVideoAD untouched.
     */
    private void onXiaomiLoadInitResult(Activity currentActivity, ADRewardVideoListener adRewardVideoListener, boolean success, int code, String msg) {
        ADLogHelper.d(String.format("小米广告初始化完成：[success：%s | code：%s | msg：%s]", success, code, msg));
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.rewardCount = 1;
        adConfig.rewardName = "";
        adConfig.userId = "";
        adConfig.setRewardVideoActivity(currentActivity);
        MMAdRewardVideo rewardVideoAd = new MMAdRewardVideo(currentActivity, mConfig.adId);
        rewardVideoAd.onCreate();
        rewardVideoAd.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                ADLogHelper.e("小米激励视频广告加载失败：" + (null != error ? error.toString() : ""));
                if (adRewardVideoListener != null) {
                    adRewardVideoListener.onAdLoadFailed(mConfig, null != error ? error.errorCode : -1, null != error ? error.errorMessage : "加载失败");
                }
            }

            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                if (null != ad) {
                    ADLogHelper.d("小米激励视频广告加载成功");
                    if (adRewardVideoListener != null) {
                        adRewardVideoListener.onAdLoadSuccess(mConfig);
                    }
                    // onAdLoadSuccess is sent before showing, so the listener sees load success
                    // before any play events.
                    showRewardVideoAd(currentActivity, ad, adRewardVideoListener);
                } else {
                    ADLogHelper.e("小米激励视频广告加载失败：加载广告为空");
                    if (adRewardVideoListener != null) {
                        adRewardVideoListener.onAdLoadFailed(mConfig, -100, "加载广告为空");
                    }
                }
            }
        });
    }

    /**
     * The interaction listener is attached before showAd, so no event from the show goes
     * unreported.
     */
    private void showRewardVideoAd(Activity currentActivity, MMRewardVideoAd ad, ADRewardVideoListener adRewardVideoListener) {
        if (currentActivity != null && ad != null) {
            // 设置激励视频事件监听
            ad.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {

                @Override
                public void onAdClicked(MMRewardVideoAd rewardVideoAd) {
                    ADLogHelper.d("小米激励视频被点击");
                    // Only the first click per load reaches the listener; later clicks are just
                    // logged until loadRewardVideo resets hasClicked.
                    if (adRewardVideoListener != null && !hasClicked) {
                        ADLogHelper.d("小米激励视频被点击，记录本次点击行为");
                        hasClicked = true;
                        adRewardVideoListener.onAdClicked(mConfig);
                    }
                }

                @Override
                public void onAdShown(MMRewardVideoAd rewardVideoAd) {
                    ADLogHelper.d("小米激励视频播放成功");
                    if (adRewardVideoListener != null) {
                        adRewardVideoListener.onAdPlaySuccess(mConfig);
                    }
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd rewardVideoAd) {
                    ADLogHelper.d("小米激励视频播放完成");
                    if (adRewardVideoListener != null) {
                        adRewardVideoListener.onAdPlayComplete(mConfig);
                    }
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd rewardVideoAd) {
                    ADLogHelper.d("小米激励视频播放中途退出");
                    if (adRewardVideoListener != null) {
                        adRewardVideoListener.onAdPlaySkip(mConfig);
                    }
                }

                @Override
                public void onAdClosed(MMRewardVideoAd rewardVideoAd) {
                    ADLogHelper.d("小米激励视频点击关闭");
                    if (adRewardVideoListener != null) {
                        adRewardVideoListener.onAdClose(mConfig);
                    }
                    // 触发预加载
                    preLoadRewardVideo(mPreLoadADListener);
                }

                @Override
                public void onAdError(MMRewardVideoAd rewardVideoAd, MMAdError error) {
                    ADLogHelper.e("小米激励视频播放出错");
                    if (adRewardVideoListener != null) {
                        // A null error becomes code -1 with a default play-error message.
                        adRewardVideoListener.onAdPlayFail(mConfig, null != error ? error.errorCode : -1, null != error ? error.errorMessage : "小米激励视频播放出错");
                    }
                }

                @Override
                public void onAdReward(MMRewardVideoAd rewardVideoAd, MMAdReward adReward) {
                    ADLogHelper.d("小米激励视频发放激励");
                    if (adRewardVideoListener != null) {
                        // The reward event is forwarded as onAdRewardVerify; the contents of
                        // adReward are not passed on.
                        adRewardVideoListener.onAdRewardVerify(mConfig);
                    }
                }
            });
            ad.showAd(currentActivity);
        } else {
            // A null activity or ad is reported as a load failure with code -100, and nothing is
            // shown.
            ADLogHelper.e("小米激励视频广告加载失败：加载广告为空");
            if (adRewardVideoListener != null) {
                adRewardVideoListener.onAdLoadFailed(mConfig, -100, "加载广告为空");
            }
        }
    }

}
