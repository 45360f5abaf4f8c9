/*
 * Static hub for app metadata, BI logging and platform lookups. refresh builds a new AppInfo from
 * SDK config, channel config and package data, and publishes it through the volatile appInfo
 * field. Most send methods pack their arguments into a string map under Constants keys and pass it
 * to BISysHelper with an event name. The four game-info senders also store the game info first and
 * then notify SdkCoreManager. The lookup methods post to a fixed platform URL with the product id
 * added, and PlatformObserver adapts the generic map reply and failures to each listener type.
 */
package com.synono.sdk.openapi.union;

import android.content.Context;

import com.synono.sdk.openapi.base.open.bean.GameNotice;
import com.synono.sdk.openapi.base.open.bean.JYGameInfo;
import com.synono.sdk.openapi.base.open.helper.BISysHelper;
import com.synono.sdk.openapi.base.open.helper.GameInfoHelper;
import com.synono.sdk.openapi.base.open.helper.SDKChannelConfigHelper;
import com.synono.sdk.openapi.base.open.helper.SDKConfigHelper;
import com.synono.sdk.openapi.base.open.http.api.BaseApiManager;
import com.synono.sdk.openapi.base.open.http.network.HttpResultObserver;
import com.synono.sdk.openapi.base.open.listener.ABTestListener;
import com.synono.sdk.openapi.base.open.listener.FuncStatusListener;
import com.synono.sdk.openapi.base.open.listener.GameNoticeListener;
import com.synono.sdk.openapi.base.open.listener.OnlineConfigListener;
import com.synono.sdk.openapi.base.open.model.AppInfo;
import com.synono.sdk.openapi.base.open.utils.AppUtils;
import com.synono.sdk.openapi.base.open.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用信息、日志上报，以及从平台获取的在线参数、A/B测试、功能开关与公告
 */
public class SdkDebugConfig {

    //在线参数配置
    public final static String ONLINE_CONFIG_URL = "https://config.platform.example/api/v1/online_config";

    //A/B测试
    public final static String AB_TEST_URL = "https://abtest.platform.example/api/v1/ab_test";

    //功能开关
    public final static String FUNC_STATUS_URL = "https://switch.platform.example/api/v1/func_status";

    //游戏公告
    public final static String NOTICE_URL = "https://notice.platform.example/api/v1/notices";

    /**
     * refresh replaces this object whole rather than changing its fields, so readers see either
     * the old object or the new one. It is null until the first refresh.
     */
    public static volatile AppInfo appInfo;

    public static volatile boolean testMode = false;

    /**
     * 根据配置与包信息重新生成应用信息
     */
    public static void refresh() {
        // When no context is available, the package name and version fields keep their AppInfo
        // defaults, but the config fields are still filled.
        Context context = AppUtils.getContext();
        AppInfo info = new AppInfo();
        info.pid = SDKConfigHelper.getInstance().getSDKConfigValue(Constants.PID);
        info.channel = SDKConfigHelper.getInstance().getSDKConfigValue(Constants.CHANNEL);
        info.payPlatform = SDKChannelConfigHelper.getInstance().getSDKChannelConfigValue("platform_type");
        // Copies the debug flag as it is now; a later change to LogUtils.debug shows up only after
        // refresh runs again.
        info.debug = LogUtils.debug;
        if (context != null) {
            info.packageName = context.getPackageName();
            info.versionName = AppUtils.getVersionName(context);
            info.versionCode = AppUtils.getVersionCode(context);
        }
        appInfo = info;
    }

    public static void setTestMode(boolean isTest) {
        testMode = isTest;
    }

    public static void sendGameLoginLog(JYGameInfo gameInfo) {
        // The BI log goes out before the plugin is told, and sendGameInfoLog stores the game info
        // in GameInfoHelper first. Enter game, create role and level follow the same order.
        sendGameInfoLog(Constants.LOGIN_EVENT, gameInfo);
        SdkCoreManager.getInstance().loginFinish(gameInfo);
    }

    public static void sendEnterGameLog(JYGameInfo gameInfo) {
        sendGameInfoLog(Constants.ENTER_GAME_EVENT, gameInfo);
        SdkCoreManager.getInstance().enterGame(gameInfo);
    }

    public static void sendCreateRoleLog(JYGameInfo gameInfo) {
        sendGameInfoLog(Constants.CREATE_ROLE_EVENT, gameInfo);
        SdkCoreManager.getInstance().createRole(gameInfo);
    }

    public static void sendLevelLog(JYGameInfo gameInfo) {
        sendGameInfoLog(Constants.LEVEL_EVENT, gameInfo);
        SdkCoreManager.getInstance().roleLevel(gameInfo);
    }

    public static void sendLoadingLog(String logkey) {
        Map<String, String> fields = new HashMap<>();
        fields.put(Constants.KEY, logkey);
        BISysHelper.getInstance().sendLog(Constants.LOAD_EVENT, fields);
    }

    public static void sendStageLog(String action, int stageId, String event) {
        Map<String, String> fields = new HashMap<>();
        fields.put(Constants.STATUS, action);
        // The stage id is sent as decimal text, so 12 becomes "12".
        fields.put(Constants.ID, String.valueOf(stageId));
        fields.put(Constants.CONTEXT, event);
        BISysHelper.getInstance().sendLog(Constants.STAGE_EVENT, fields);
    }

    public static void sendEvent(String event) {
        // A fresh empty map, so the event is logged with no fields.
        BISysHelper.getInstance().sendLog(event, new HashMap<>());
    }

    public static void sendEvent(String event, Map<String, String> jsonParams) {
        Map<String, String> fields = new HashMap<>();
        // The whole parameter map becomes one JSON string under CONTEXT; for example, a map of a
        // to 1 becomes {"a":"1"}.
        fields.put(Constants.CONTEXT, new JSONObject(jsonParams).toString());
        BISysHelper.getInstance().sendLog(event, fields);
    }

    public static void sendErrorLog(String event, String level, String filePath, int errorLine, String errorMsg) {
        Map<String, String> fields = new HashMap<>();
        fields.put(Constants.NAME, event);
        fields.put(Constants.LEVEL, level);
        fields.put(Constants.DESCRIPTION, filePath);
        fields.put(Constants.VALUE, String.valueOf(errorLine));
        fields.put(Constants.CONTENT, errorMsg);
        BISysHelper.getInstance().sendLog(Constants.ERROR_EVENT, fields);
    }

    public static void sentry(String eventId, String message, Map<String, String> extra) {
        Map<String, String> fields = new HashMap<>();
        fields.put(Constants.NAME, eventId);
        fields.put(Constants.LEVEL, message);
        // extra is serialised to JSON, and a null extra becomes an empty string, so the field is
        // always present.
        fields.put(Constants.EXTRA_INFO, extra != null ? new JSONObject(extra).toString() : "");
        BISysHelper.getInstance().sendLog(Constants.ERROR_EVENT, fields);
    }

    public static void sendAdLog(String sceneId, String appId, String adId, int adStyle, String platform, int adAction) {
        // Unlike the other senders, this uses BISysHelper's own ad method rather than a field map.
        BISysHelper.getInstance().sendADLog(sceneId, appId, adId, adStyle, platform, adAction);
    }

    public static void sendNoticeAction(int id, String type, String event) {
        Map<String, String> fields = new HashMap<>();
        fields.put(Constants.ID, String.valueOf(id));
        fields.put(Constants.VALUE, type);
        fields.put(Constants.CONTEXT, event);
        BISysHelper.getInstance().sendLog(Constants.NOTICE_EVENT, fields);
    }

    public static void sendADTrackLog(String jsonStr) {
        Map<String, String> fields = new HashMap<>();
        fields.put(Constants.CONTEXT, jsonStr);
        BISysHelper.getInstance().sendLog(Constants.AD_EVENT, fields);
    }

    public static void getOnlineConfig(OnlineConfigListener listener) {
        // A null listener is allowed. The failure callback then becomes null and onSuccess checks
        // for null before calling, so the request still runs, and a failure is only logged.
        request(ONLINE_CONFIG_URL, new HashMap<>(), new PlatformObserver(listener == null ? null : listener::onFailure) {
            @Override
            public void onSuccess(Map<String, String> data) {
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }
        });
    }

    public static void abTest(String planId, ABTestListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put(Constants.PLAN_ID, planId);
        request(AB_TEST_URL, params, new PlatformObserver(listener == null ? null : listener::onFailure) {
            @Override
            public void onSuccess(Map<String, String> data) {
                if (listener != null) {
                    // Only the VALUE entry of the reply is passed on, so the listener gets null
                    // when that entry is absent.
                    listener.onSuccess(data.get(Constants.VALUE));
                }
            }
        });
    }

    public static void getFuncStatus(String funcKey, FuncStatusListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put(Constants.KEY, funcKey);
        request(FUNC_STATUS_URL, params, new PlatformObserver(listener == null ? null : listener::onFailure) {
            @Override
            public void onSuccess(Map<String, String> data) {
                if (listener != null) {
                    // The function counts as enabled only when STATUS is exactly "1"; a missing
                    // value or any other value reports false.
                    listener.onSuccess("1".equals(data.get(Constants.STATUS)));
                }
            }
        });
    }

    public static void pullNotice(int paragraphNum, String lang, GameNoticeListener listener) {
        Map<String, String> params = new HashMap<>();
        // The paragraph count is sent as decimal text and the language as given; the product id is
        // added in request.
        params.put("num", String.valueOf(paragraphNum));
        params.put("lang", lang);
        request(NOTICE_URL, params, new PlatformObserver(listener == null ? null : listener::onFailure) {
            @Override
            public void onSuccess(Map<String, String> data) {
                List<GameNotice> notices = new ArrayList<>();
                try {
                    // The list entry is a JSON array encoded as a string. If it cannot be parsed,
                    // the exception sends control to the observer's onFailure with code -1 instead
                    // of success.
                    JSONArray list = new JSONArray(data.get("list"));
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject item = list.getJSONObject(i);
                        GameNotice notice = new GameNotice();
                        // optInt and optString fill in 0 or empty text for missing fields, so an
                        // incomplete item does not fail the whole list.
                        notice.id = item.optInt(Constants.ID);
                        notice.name = item.optString(Constants.NAME);
                        notice.content = item.optString(Constants.CONTENT);
                        notice.extra_info = item.optString(Constants.EXTRA_INFO);
                        notices.add(notice);
                    }
                } catch (Exception e) {
                    // Calls this observer's onFailure, which logs and then forwards to the
                    // listener's failure callback if there is one. The return keeps a partly built
                    // list from reaching onSuccess.
                    onFailure(-1, e);
                    return;
                }
                if (listener != null) {
                    listener.onSuccess(notices);
                }
            }
        });
    }

    private static void sendGameInfoLog(String event, JYGameInfo gameInfo) {
        // The game info is stored before logging even when it is null. A null gameInfo produces an
        // event with no fields.
        GameInfoHelper.getInstance().setGameInfo(gameInfo);
        Map<String, String> fields = new HashMap<>();
        if (gameInfo != null) {
            fields.put(Constants.USER_ID, gameInfo.getUser_id());
            fields.put(Constants.USER_NAME, gameInfo.getUser_name());
            fields.put(Constants.USER_LEVEL, String.valueOf(gameInfo.getUser_level()));
            fields.put(Constants.USER_CREATE_TIME, String.valueOf(gameInfo.getUser_create_time()));
            fields.put(Constants.SERVER_ID, gameInfo.getServer_id());
            fields.put(Constants.SERVER_NAME, gameInfo.getServer_name());
            fields.put(Constants.ROLE_ID, gameInfo.getRole_id());
            fields.put(Constants.ROLE_NAME, gameInfo.getRole_name());
            fields.put(Constants.ROLE_LEVEL, String.valueOf(gameInfo.getRole_level()));
            fields.put(Constants.ROLE_CREATE_TIME, String.valueOf(gameInfo.getRole_create_time()));
            fields.put(Constants.VIP_LEVEL, String.valueOf(gameInfo.getVip_level()));
        }
        BISysHelper.getInstance().sendLog(event, fields);
    }

    private static void request(String url, Map<String, String> params, PlatformObserver observer) {
        // Each platform request carries the product id from SDK config under PID. The caller's map
        // is changed in place, and each call site passes a fresh map.
        params.put(Constants.PID, SDKConfigHelper.getInstance().getSDKConfigValue(Constants.PID));
        new BaseApiManager().createHttpPostObservable(url, params, null, observer);
    }

    /**
     * 平台请求回调：失败交给监听的 onFailure
     */
    private abstract static class PlatformObserver implements HttpResultObserver<Map<String, String>> {

        /**
         * Has the same two-argument onFailure shape as the listeners, so listener::onFailure can
         * be passed as a method reference.
         */
        interface Failure {
            void onFailure(int errorCode, String errorMessage);
        }

        /**
         * Null when the caller gave no listener.
         */
        private final Failure failure;

        PlatformObserver(Failure failure) {
            this.failure = failure;
        }

        @Override
        public void onFailure(int code, Throwable e) {
            // Each failure is logged, and the Throwable is reduced to its message, so the listener
            // sees only a code and text.
            LogUtils.e("平台请求失败：code：" + code + " | error：" + e.getMessage());
            if (failure != null) {
                failure.onFailure(code, e.getMessage());
            }
        }

        /**
         * Subclasses implement only onSuccess; completion needs no action.
         */
        @Override
        public void onFinish() {
        }
    }
}
