/*
 * Builds signed request parameters for the platform's login-verification, pre-order and
 * purchase-verify endpoints, and POSTs them through the inherited createHttpPostObservable.
 * Results go to the caller's HttpResultObserver. The static assign helpers fill a caller's map
 * with the game pid from SDK config, a timestamp and an MD5 sign over those values plus a fixed
 * salt. One shared instance is created lazily by getInstance.
 */
package com.synono.sdk.core.proxy.plugin.api;

import android.content.Context;

import com.synono.sdk.openapi.base.open.bean.JYGameInfo;
import com.synono.sdk.openapi.base.open.helper.GameInfoHelper;
import com.synono.sdk.openapi.base.open.helper.SDKConfigHelper;
import com.synono.sdk.openapi.base.open.http.api.BaseApiManager;
import com.synono.sdk.openapi.base.open.http.network.HttpResultObserver;
import com.synono.sdk.openapi.base.open.utils.AppUtils;
import com.synono.sdk.openapi.base.open.utils.MD5Utils;
import com.synono.sdk.openapi.base.open.utils.TimeUtils;
import com.synono.sdk.openapi.base.open.utils.UUIDUtils;

import java.util.Map;

/**
 * Description : 用于渠道对应平台请求的接口管理类
 */
public class PlatformApiManager extends BaseApiManager {

    //用于第三方平台登录验证的接口地址(测试环境)
    public final String PLATFORM_LOGIN_VERIFY_DEV_URL = "https://dev-account.platform.example/api/v2/third_platform_login/validate";

    //用于创建支付订单的接口地址(测试环境)
    public final String PLATFORM_PAY_CREATE_ORDER_DEV_URL = "https://dev-currency-api.platform.example/api/v1/purchase/pre_orders";

    //用于验证支付结果的接口地址(测试环境)
    public final String VERIFY_PAY_DEV_URL = "https://dev-currency-api.platform.example/api/v1/purchase/verify";

    /**
     * Volatile so that the double-checked locking in getInstance never lets another thread see a
     * partly constructed instance.
     */
    public volatile static PlatformApiManager manager;

    public PlatformApiManager() {
        super();
    }

    /**
     * @return 获取该类对象
     */
    public static PlatformApiManager getInstance() {
        if (manager == null) {
            synchronized (PlatformApiManager.class) {
                // The second null check under the lock stops two threads that both passed the
                // outer check from each creating an instance.
                if (manager == null) {
                    manager = new PlatformApiManager();
                }
            }
        }
        return manager;
    }

    /**
     * 第三方平台登录验证
     *
     * @param params   请求参数
     * @param observer 请求回调
     */
    public void loginVerify(Map<String, String> params, HttpResultObserver<Map<String, String>> observer) {
        // Posts to the production account host; the response map is delivered through the
        // observer.
        createHttpPostObservable("https://account.platform.example/api/v2/third_platform_login/validate", params, null, observer);
    }

    /**
     * 创建平台支付订单
     *
     * @param params   请求参数
     * @param observer 请求回调
     */
    public void createPayOrder(Map<String, String> params, HttpResultObserver<Map<String, String>> observer) {
        // Posts to the production currency host; params are expected to carry the fields added by
        // assignCreateOrderBaseParams.
        createHttpPostObservable("https://currency-api.platform.example/api/v1/purchase/pre_orders", params, null, observer);
    }

    /**
     * 平台验证订单
     *
     * @param params   请求参数
     * @param observer 请求回调
     */
    public void verifyPay(Map<String, String> params, HttpResultObserver<Map<String, String>> observer) {
        // Posts to the production currency host, using the signing scheme of
        // assignVerifyPayBaseParams.
        createHttpPostObservable("https://currency-api.platform.example/api/v1/purchase/verify", params, null, observer);
    }

    /**
     * 设置用于第三方登录验证的基础参数
     *
     * @param paramMap 需要处理的参数
     * @return 处理后的参数
     */
    public static Map<String, String> assignLoginVerifyBaseParams(Map<String, String> paramMap) {
        // A null map is returned as null. Otherwise the map is changed in place and the same
        // object is returned, so it must be mutable, and any existing pid, uuid, t or sign entries
        // are overwritten.
        if (paramMap != null) {
            Context context = AppUtils.getContext();
            String saltValue = "SDK_SIGN_SALT_PLACEHOLDER";
            //获取游戏编号
            String pid = SDKConfigHelper.getInstance().getSDKConfigValue("pid");
            //设备唯一编号
            String uuid = UUIDUtils.getUUID(context);
            //获取当前时间戳
            long time = TimeUtils.getTimeStamp();
            //获取加密串
            String sign = MD5Utils.getMD5Str(pid + uuid + saltValue + time);
            // The sign is computed before these puts over pid, uuid, salt and time in that order.
            // For pid "12", uuid "ab" and time 1700, it hashes "12ab" plus the salt plus "1700".
            paramMap.put("pid", pid);
            paramMap.put("uuid", uuid);
            // Here the timestamp key is "t", while the two other helpers use "time"; the value
            // sent is the same one that was signed.
            paramMap.put("t", String.valueOf(time));
            paramMap.put("sign", sign);
        }
        return paramMap;
    }

    /**
     * 设置用于验证支付结果所需要的基础参数
     *
     * @param paramMap 需要处理的参数
     * @return 处理后的参数
     */
    public static Map<String, String> assignVerifyPayBaseParams(Map<String, String> paramMap) {
        if (paramMap != null) {
            String saltValue = "SDK_SIGN_SALT_PLACEHOLDER";
            //获取游戏编号
            String pid = SDKConfigHelper.getInstance().getSDKConfigValue("pid");
            //获取当前时间戳
            long time = TimeUtils.getTimeStamp();
            //获取加密串
            String sign = MD5Utils.getMD5Str(pid + saltValue + time);
            // Unlike the login sign, this sign leaves out the uuid and hashes only pid, salt and
            // time.
            paramMap.put("pid", pid);
            paramMap.put("time", String.valueOf(time));
            paramMap.put("sign", sign);
        }
        return paramMap;
    }

    /**
     * 设置用于创建平台支付交易码所需要的基础参数
     *
     * @param paramMap 需要处理的参数
     * @return 处理后的参数
     */
    public static Map<String, String> assignCreateOrderBaseParams(Map<String, String> paramMap) {
        if (paramMap != null) {
            // This salt differs from the one used by the login and pay-verify helpers.
            String saltValue = "PURCHASE_SIGN_SALT_PLACEHOLDER";
            //获取游戏编号
            String pid = SDKConfigHelper.getInstance().getSDKConfigValue("pid");
            //获取用户id
            JYGameInfo gameInfo = GameInfoHelper.getInstance().getGameInfo();
            // With no game info, user_id is empty, so the sign reduces to pid, salt and time.
            // user_id is signed but never put into the map.
            String user_id = gameInfo != null ? gameInfo.getUser_id() : "";
            //获取当前时间戳
            long time = TimeUtils.getTimeStamp();
            //获取加密串
            String sign = MD5Utils.getMD5Str(pid + saltValue + time + user_id);
            paramMap.put("pid", pid);
            paramMap.put("time", String.valueOf(time));
            paramMap.put("sign", sign);
        }
        return paramMap;
    }
}
