/*
 * One scene's ad settings, filled by ADProxyBasePlugin.getModel from the scene JSON plus the
 * caller's size.
 */
package com.synono.sdk.core.ad.model.base;

import com.synono.sdk.openapi.base.open.bean.ADSize;

/**
 * 广告场景配置：来自广告配置文件中的一条场景
 */
public class ADConfig {

    public String sceneId;

    public String appId;

    public String adId;

    public String platform;

    public int adStyle;

    // 调用方给出的广告尺寸，可为空
    public ADSize adSize;

    /**
     * 广告宽度（px），没有尺寸时为 0
     */
    public float getADWidth() {
        // Splash, video and interaction requests pass no size, so they get 0. A size built with a
        // MATCH_PARENT width gives -1.
        return adSize == null ? 0 : adSize.width;
    }
}
