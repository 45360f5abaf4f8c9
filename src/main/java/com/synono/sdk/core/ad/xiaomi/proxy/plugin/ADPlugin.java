/*
 * Plugs the Xiaomi ad models into the proxy framework. When the host application starts, it begins
 * the shared SDK init without waiting for the result. It then registers the class name of each
 * Xiaomi ad model (splash, banner, reward video, full-screen video, interaction and native
 * express) under the "xiaomi" key.
 */
package com.synono.sdk.core.ad.xiaomi.proxy.plugin;

import android.app.Application;

import com.synono.sdk.core.ad.xiaomi.ADBannerModelOfXiaomi;
import com.synono.sdk.core.ad.xiaomi.ADFullScreenVideoModelOfXiaomi;
import com.synono.sdk.core.ad.xiaomi.ADInteractionExpressModelOfXiaomi;
import com.synono.sdk.core.ad.xiaomi.ADNativeExpressModelOfXiaomi;
import com.synono.sdk.core.ad.xiaomi.ADRewardVideoModelOfXiaomi;
import com.synono.sdk.core.ad.xiaomi.ADSplashModelOfXiaomi;
import com.synono.sdk.core.ad.xiaomi.XiaomiAdManagerHolder;
import com.synono.sdk.core.proxy.plugin.base.ADProxyBasePlugin;
import com.synono.sdk.core.proxy.plugin.config.ADModelsConfig;

public class ADPlugin extends ADProxyBasePlugin {
    public final String XIAOMI = "xiaomi";

    @Override
    public void initAD(final Application application) {
        // A null listener means the result is only logged. Later model loads either reuse the
        // success flag or start init again.
        XiaomiAdManagerHolder.initXiaomiAd(application, null);
        // Models are registered by class name string rather than by instance.
        ADModelsConfig.addSplashAdModel(XIAOMI, ADSplashModelOfXiaomi.class.getName());
        ADModelsConfig.addBannerAdModel(XIAOMI, ADBannerModelOfXiaomi.class.getName());
        ADModelsConfig.addRewardVideoAdModel(XIAOMI, ADRewardVideoModelOfXiaomi.class.getName());
        ADModelsConfig.addFullScreenVideoAdModel(XIAOMI, ADFullScreenVideoModelOfXiaomi.class.getName());
        ADModelsConfig.addInteractionExpressAdModel(XIAOMI, ADInteractionExpressModelOfXiaomi.class.getName());
        ADModelsConfig.addNativeExpressAdModel(XIAOMI, ADNativeExpressModelOfXiaomi.class.getName());
    }
}
