/*
 * Static registry that maps an ad type and a platform to a model class name, which
 * ADProxyBasePlugin loads by reflection. Each add method stores under the key type_platform; for
 * example, addBannerAdModel("p", "a.B") maps "banner_p" to "a.B". Registering the same pair again
 * overwrites the entry. A change made after a model has been built for a scene does not reach that
 * scene, because the plugin caches the instance.
 */
package com.synono.sdk.core.proxy.plugin.config;

import java.util.HashMap;
import java.util.Map;

/**
 * 各广告平台的广告模型注册表：广告类型 + 平台 -> 模型类名
 */
public class ADModelsConfig {

    /**
     * These constants are both the type prefix of registry keys and the prefix of the plugin's
     * model cache keys.
     */
    public static final String SPLASH = "splash";
    public static final String BANNER = "banner";
    public static final String REWARD_VIDEO = "reward_video";
    public static final String FULL_SCREEN_VIDEO = "full_screen_video";
    public static final String INTERACTION_EXPRESS = "interaction_express";
    public static final String NATIVE_EXPRESS = "native_express";

    private static final Map<String, String> AD_MODELS = new HashMap<>();

    public static void addSplashAdModel(String platform, String className) {
        AD_MODELS.put(SPLASH + "_" + platform, className);
    }

    public static void addBannerAdModel(String platform, String className) {
        AD_MODELS.put(BANNER + "_" + platform, className);
    }

    public static void addRewardVideoAdModel(String platform, String className) {
        AD_MODELS.put(REWARD_VIDEO + "_" + platform, className);
    }

    public static void addFullScreenVideoAdModel(String platform, String className) {
        AD_MODELS.put(FULL_SCREEN_VIDEO + "_" + platform, className);
    }

    public static void addInteractionExpressAdModel(String platform, String className) {
        AD_MODELS.put(INTERACTION_EXPRESS + "_" + platform, className);
    }

    public static void addNativeExpressAdModel(String platform, String className) {
        AD_MODELS.put(NATIVE_EXPRESS + "_" + platform, className);
    }

    /**
     * 取某类广告在该平台注册的模型类名，未注册时为 null
     */
    public static String getAdModel(String adType, String platform) {
        // Uses the same key format as the add methods. The plugin turns a null result into an
        // error callback rather than caching anything.
        return AD_MODELS.get(adType + "_" + platform);
    }
}
