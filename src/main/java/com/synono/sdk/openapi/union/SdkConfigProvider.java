/*
 * A Module whose load reads three JSON files from the app's assets. The first two go to the SDK
 * config helper and the channel config helper, and the third is kept in adConfig for lookups by ad
 * scene id. release resets only adConfig to an empty object. Any file that cannot be read or
 * parsed becomes an empty JSONObject, so load does not throw on bad files.
 */
package com.synono.sdk.openapi.union;

import android.app.Application;

import com.synono.sdk.openapi.base.open.helper.SDKChannelConfigHelper;
import com.synono.sdk.openapi.base.open.helper.SDKConfigHelper;
import com.synono.sdk.openapi.base.open.utils.LogUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 配置模块：启动时读取 assets 中的 SDK 配置、渠道配置与广告场景配置
 */
public class SdkConfigProvider implements ModuleManager.Module {

    public static volatile SdkConfigProvider provider;

    /**
     * 广告场景 id -> {platform, app_id, ad_id, ad_style}
     */
    public JSONObject adConfig = new JSONObject();

    public static SdkConfigProvider getInstance() {
        if (provider == null) {
            synchronized (SdkConfigProvider.class) {
                if (provider == null) {
                    provider = new SdkConfigProvider();
                }
            }
        }
        return provider;
    }

    @Override
    public void load(Application application) {
        SDKConfigHelper.getInstance().putSDKConfig(readJson(application, "jy_sdk_config.json"));
        SDKChannelConfigHelper.getInstance().putSDKChannelConfig(readJson(application, "jy_sdk_channel_config.json"));
        adConfig = readJson(application, "jy_sdk_ad_config.json");
    }

    @Override
    public void release() {
        adConfig = new JSONObject();
    }

    public JSONObject getADSceneConfig(String sceneId) {
        // A null id, or a scene that is absent or not a JSON object, gives null.
        return sceneId == null ? null : adConfig.optJSONObject(sceneId);
    }

    private JSONObject readJson(Application application, String fileName) {
        try (InputStream in = application.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1 at end of stream, then decodes the
            // whole buffer as UTF-8.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            // Logs the file name and cause, then falls through to an empty object so the caller
            // carries on.
            LogUtils.e("读取配置失败：" + fileName + " | " + e.getMessage());
            return new JSONObject();
        }
    }
}
