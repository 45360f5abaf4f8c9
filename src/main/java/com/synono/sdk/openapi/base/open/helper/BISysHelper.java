/*
 * Builds and sends BI log records. Each public send method puts its own fields into a map and
 * calls sendLog. sendLog starts from the base fields returned by getBIAppInfo, adds the trace id,
 * client time, pid, channel, dev flag and event name, then lays the event fields over them and
 * posts the whole map as a form through BaseApiManager. The result is only logged. The active
 * count and first active time are kept in SPUtils storage, and the first active time goes into
 * every later record as the create-time field.
 */
package com.synono.sdk.openapi.base.open.helper;

import android.content.Context;

import com.synono.sdk.openapi.base.open.http.api.BaseApiManager;
import com.synono.sdk.openapi.base.open.http.network.HttpResultObserver;
import com.synono.sdk.openapi.base.open.utils.AppUtils;
import com.synono.sdk.openapi.base.open.utils.LogUtils;
import com.synono.sdk.openapi.base.open.utils.SPUtils;
import com.synono.sdk.openapi.base.open.utils.TimeUtils;
import com.synono.sdk.openapi.base.open.utils.UUIDUtils;
import com.synono.sdk.openapi.union.Constants;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * BI 日志上报帮助类：每次上报一条记录 = 基础字段 + 事件名 + 本次的字段
 */
public class BISysHelper {

    //BI 日志上报的接口地址
    public final String BI_LOG_URL = "https://bi.platform.example/api/v1/log";

    //激活次数
    public static final String ACTIVE_NUM = "jy_sdk_bi_active_num";

    //首次激活时间（毫秒）
    public static final String ACTIVE_CREATE_TIME = "jy_sdk_bi_active_create_time";

    public volatile static BISysHelper instance;

    //本进程的追踪 id
    private final String traceId = UUID.randomUUID().toString();

    /**
     * One API manager serves every send, and each post still opens its own connection.
     */
    private final BaseApiManager apiManager = new BaseApiManager();

    /**
     * Read on each send, so a call to setDev from any thread changes the dev field of every record
     * built afterwards.
     */
    private volatile boolean isDev = false;

    /**
     * Double-checked locking on the volatile instance field, so only one helper, and therefore one
     * traceId, exists per process.
     */
    public static BISysHelper getInstance() {
        if (instance == null) {
            synchronized (BISysHelper.class) {
                if (instance == null) {
                    instance = new BISysHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 登录日志
     *
     * @param status 1000 成功，1001 失败，1002 取消
     */
    public void sendLoginLog(int status, int code, String msg) {
        // msg is stored as given; a null msg is sent as an empty value by the form encoder.
        Map<String, String> fields = new HashMap<>();
        fields.put(Constants.STATUS, String.valueOf(status));
        fields.put(Constants.CODE, String.valueOf(code));
        fields.put(Constants.MSG, msg);
        sendLog(Constants.LOGIN_EVENT, fields);
    }

    /**
     * 支付日志
     */
    public void sendPayLog(int payType, String orderId, String productName, double price, int count, int status, String msg) {
        Map<String, String> fields = new HashMap<>();
        fields.put("pay_type", String.valueOf(payType));
        fields.put("order_id", orderId);
        fields.put("product_name", productName);
        // The price goes out as Java double text, so 6 becomes "6.0" and 0.99 stays "0.99".
        fields.put("price", String.valueOf(price));
        fields.put("count", String.valueOf(count));
        fields.put(Constants.STATUS, String.valueOf(status));
        fields.put(Constants.MSG, msg);
        sendLog(Constants.PAY_EVENT, fields);
    }

    /**
     * 广告日志
     */
    public void sendADLog(String sceneId, String appId, String adId, int adStyle, String platform, int status) {
        Map<String, String> fields = new HashMap<>();
        fields.put("scene_id", sceneId);
        fields.put("app_id", appId);
        fields.put("ad_id", adId);
        fields.put("ad_style", String.valueOf(adStyle));
        fields.put("platform", platform);
        fields.put(Constants.STATUS, String.valueOf(status));
        sendLog(Constants.AD_EVENT, fields);
    }

    /**
     * 激活日志：激活次数加一，首次激活时记下时间
     */
    public void sendActiveLog() {
        // Read-then-write of the counter: the first call stores 1 and the next call stores 2.
        SPUtils sp = SPUtils.getInstance(AppUtils.getContext());
        sp.putInt(ACTIVE_NUM, sp.getInt(ACTIVE_NUM, 0) + 1);
        // A stored 0 means no active time has been recorded, so only the first active event writes
        // the time and later calls keep it.
        if (sp.getLong(ACTIVE_CREATE_TIME, 0L) == 0L) {
            sp.putLong(ACTIVE_CREATE_TIME, TimeUtils.getTimeStamp());
        }
        // Sends no event fields, so the record holds only the base and common fields.
        sendLog(Constants.ACTIVE_EVENT, null);
    }

    /**
     * 上报一条日志（值为 null 的字段按空串发送）
     *
     * @param event  事件名
     * @param fields 本次的字段，可为 null
     */
    public void sendLog(String event, Map<String, String> fields) {
        // getBIAppInfo builds a fresh map on each call, so adding to it here does not touch any
        // other record.
        Map<String, String> params = getBIAppInfo();
        params.put(Constants.TRACE_ID, traceId);
        params.put(Constants.CLIENT_TIME, String.valueOf(TimeUtils.getTimeStamp()));
        // A missing pid or channel config gives null, which is sent as an empty value.
        params.put(Constants.PID, SDKConfigHelper.getInstance().getSDKConfigValue("pid"));
        params.put(Constants.CHANNEL, SDKConfigHelper.getInstance().getSDKConfigValue("channel"));
        params.put("dev", isDev ? "1" : "0");
        params.put(Constants.EVENT, event);
        if (fields != null) {
            // putAll runs last, so an event field with the same key as a base or common field
            // replaces it.
            params.putAll(fields);
        }
        // No extra headers are sent; the callbacks arrive on the main thread, and onFinish has
        // nothing to do.
        apiManager.createHttpPostObservable(BI_LOG_URL, params, null, new HttpResultObserver<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> result) {
                LogUtils.d("BI 日志上报成功：" + event);
            }

            @Override
            public void onFailure(int code, Throwable e) {
                // getMessage() can be null for some errors, and then it prints as null.
                LogUtils.e("BI 日志上报失败：" + event + " | code：" + code + " | error：" + e.getMessage());
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * @return 本进程的追踪 id
     */
    public String getTraceId() {
        return traceId;
    }

    /**
     * @return BI 基础字段
     */
    public Map<String, String> getBIAppInfo() {
        Context context = AppUtils.getContext();
        Map<String, String> map = new HashMap<>();
        map.put(Constants.UUID, UUIDUtils.getUUID(context));
        // Stays 0 until sendActiveLog has run once against this storage.
        map.put(Constants.CREATE_TIME, String.valueOf(SPUtils.getInstance(context).getLong(ACTIVE_CREATE_TIME, 0L)));
        map.put(Constants.PACKAGE_NAME, context.getPackageName());
        map.put(Constants.CHANNEL_CODE, SDKConfigHelper.getInstance().getSDKConfigValue("channel"));
        map.put(Constants.SYSTEM, "android");
        // The ad attribution fields are always sent and are empty here, and utag is fixed at "0".
        map.put(Constants.ADX_AID, "");
        map.put(Constants.ADX_CID, "");
        map.put(Constants.ADX_AD_POS, "");
        map.put(Constants.ADX_CAMPAIGN_ID, "");
        map.put(Constants.UTAG, "0");
        return map;
    }

    /**
     * 设置是否为测试环境的日志
     */
    public void setDev(boolean isDev) {
        this.isDev = isDev;
    }
}
