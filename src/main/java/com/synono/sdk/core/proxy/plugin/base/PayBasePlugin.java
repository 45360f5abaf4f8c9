/*
 * Base for payment plugins. pay() stores the Activity and the order and builds a PayInfo from that
 * order. createPlatformPayOrder gathers device, channel, game-role and user data into a parameter
 * map and asks the platform server for an order number. The answer reaches the caller through
 * PlatformCreatePayOrderListener, either as an order_no on success or as a code and message on
 * failure, and each answer also triggers sendPayLog. sendPayLog reads the payOrderData field
 * rather than the argument given to createPlatformPayOrder, so the pay log is only sent when pay()
 * has stored an order first.
 */
package com.synono.sdk.core.proxy.plugin.base;

import android.app.Activity;
import android.text.TextUtils;

import com.synono.sdk.core.proxy.plugin.api.PlatformApiManager;
import com.synono.sdk.core.proxy.plugin.helper.PlatformLogHelper;
import com.synono.sdk.core.proxy.plugin.listener.PlatformCreatePayOrderListener;
import com.synono.sdk.openapi.base.open.bean.JYGameInfo;
import com.synono.sdk.openapi.base.open.bean.PayInfo;
import com.synono.sdk.openapi.base.open.bean.PayOrderData;
import com.synono.sdk.openapi.base.open.helper.BISysHelper;
import com.synono.sdk.openapi.base.open.helper.GameInfoHelper;
import com.synono.sdk.openapi.base.open.helper.SDKChannelConfigHelper;
import com.synono.sdk.openapi.base.open.helper.UserHelper;
import com.synono.sdk.openapi.base.open.http.network.HttpResultObserver;
import com.synono.sdk.openapi.base.open.listener.PayListener;
import com.synono.sdk.openapi.base.open.model.UserInfo;
import com.synono.sdk.openapi.base.open.proxy.PayBaseProxy;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public abstract class PayBasePlugin implements PayBaseProxy {

    /**
     * Key looked up in the channel configuration. Its value must parse as an integer; otherwise
     * both the order request and the pay log fall back to type 0.
     */
    public final String PAY_TYPE = "pay_type";  //支付类型
    public Activity activity;   //上下文对应的 Activity 实例
    public PayInfo payInfo;   //支付的实体
    /**
     * Set by pay() and read by sendPayLog. It keeps its last non-null value because pay() ignores
     * a null order.
     */
    public PayOrderData payOrderData;   //支付的实体

    /**
     * Sends the order request asynchronously. The listener may be null, in which case results are
     * only logged and reported through sendPayLog.
     */
    public void createPlatformPayOrder(PayOrderData payOrderData, PlatformCreatePayOrderListener createOrderListener) {
        String uuid = BISysHelper.getInstance().getBIAppInfo().get("uuid");  //获取用户设备的 uuid 值
        String uuid_create_time = BISysHelper.getInstance().getBIAppInfo().get("create_time");  //获取用户设备 uuid 的创建时间

        // A null order fails at once with code -1, with no network call and no pay log.
        if (payOrderData == null) {
            PlatformLogHelper.e("支付实体不能为null，请检查！");
            if (createOrderListener != null) {
                createOrderListener.onCreatePayOrderFailure(-1, "支付实体不能为null");
            }
            return;
        }
        PlatformLogHelper.d("支付下单：" + payOrderData.toString());

        int pay_type;
        // A missing or non-numeric config value throws here. For example "3" gives 3, while an
        // absent value or "abc" gives 0.
        try {
            pay_type = Integer.parseInt(SDKChannelConfigHelper.getInstance().getSDKChannelConfigValue(PAY_TYPE));  //从渠道配置中获取该渠道的支付方式
        } catch (Exception e) {
            e.printStackTrace();
            pay_type = 0;
        }

        //用户信息
        JYGameInfo gameInfo = GameInfoHelper.getInstance().getGameInfo();
        String uid = "", user_name = "", user_level = "", user_create_time = "", server_id = "",
                server_name = "", role_id = "", role_name = "", role_level = "",
                role_create_time = "", vip_level = "";
        // Without stored game info, every user and role field is sent as an empty string. Numeric
        // getters are turned into text with String.valueOf.
        if (gameInfo != null) {
            uid = gameInfo.getUser_id();
            user_name = gameInfo.getUser_name();
            user_level = String.valueOf(gameInfo.getUser_level());
            user_create_time = String.valueOf(gameInfo.getUser_create_time());
            server_id = gameInfo.getServer_id();
            server_name = gameInfo.getServer_name();
            role_id = gameInfo.getRole_id();
            role_name = gameInfo.getRole_name();
            role_level = String.valueOf(gameInfo.getRole_level());
            role_create_time = String.valueOf(gameInfo.getRole_create_time());
            vip_level = String.valueOf(gameInfo.getVip_level());
        }

        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("uuid", uuid);
        params.put("cp_order_no", payOrderData.getOrderId());  //CP 平台订单号
        params.put("amount", BigDecimal.valueOf(payOrderData.getPrice()).toString());
        params.put("extra", payOrderData.getExtra());  //透传参数
        params.put("type", String.valueOf(pay_type));
        params.put("body", payOrderData.getProductName());  //商品名称或商品描述
        params.put("uuid_create_time", uuid_create_time);  //获取设备 uuid 创建时间
        params.put("notify_url", payOrderData.getNotify_url());  //支付结果通知地址
        params.put("package_name", BISysHelper.getInstance().getBIAppInfo().get("package_name"));  //获取游戏包名称
        params.put("channel_code", BISysHelper.getInstance().getBIAppInfo().get("channel_code"));  //获取渠道码
        params.put("system", BISysHelper.getInstance().getBIAppInfo().get("system"));  //获取设备系统类型
        UserInfo userInfo = UserHelper.getInstance().getCurrentUserInfo();
        // With no current user the age is sent as 0.
        params.put("user_age", String.valueOf(userInfo != null ? userInfo.getAge() : 0));  //玩家年龄
        // user_id repeats the uid taken from game info, not anything from UserInfo.
        params.put("user_id", uid);  //游戏角色的用户 id
        params.put("user_name", user_name);  //游戏角色的用户昵称
        params.put("user_level", user_level);  //游戏角色的等级
        params.put("user_create_time", user_create_time);  //游戏角色的创建时间
        params.put("server_id", server_id);  //游戏角色的服务器 id
        params.put("server_name", server_name);  //游戏角色的服务器昵称
        params.put("role_id", role_id);  //游戏角色的 id
        params.put("role_name", role_name);  //游戏角色的昵称
        params.put("role_level", role_level);  //游戏角色的等级
        params.put("role_create_time", role_create_time);  //游戏角色的创建时间
        params.put("vip_level", vip_level);  //游戏角色的 vip 等级
        params.put("adx_aid", BISysHelper.getInstance().getBIAppInfo().get("adx_aid"));
        params.put("adx_cid", BISysHelper.getInstance().getBIAppInfo().get("adx_cid"));
        params.put("adx_ad_pos", BISysHelper.getInstance().getBIAppInfo().get("adx_ad_pos"));
        params.put("adx_campaign_id", BISysHelper.getInstance().getBIAppInfo().get("adx_campaign_id"));

        //通过创建支付订单的接口创建支付订单
        PlatformApiManager.getInstance().createPayOrder(PlatformApiManager.assignCreateOrderBaseParams(params), new HttpResultObserver<Map<String, String>>() {

            @Override
            public void onSuccess(Map<String, String> createOrderData) {
                PlatformLogHelper.d(String.format("创建支付订单接收数据：%s", createOrderData.toString()));

                String order_no = createOrderData.get("order_no");  //获取创建订单的 order_no，该值用来发起支付
                // An empty or missing order_no is treated as a failure with code -1, even though
                // the request itself completed.
                if (!TextUtils.isEmpty(order_no)) {
                    PlatformLogHelper.d("当前创建支付订单不为空，创建支付订单成功");
                    if (createOrderListener != null) {
                        createOrderListener.onCreatePayOrderSuccess(order_no);
                    }
                    // The listener is told first, then the pay log is sent with 2001. Both failure
                    // paths use 2002 with the error text.
                    sendPayLog(2001, "");
                } else {
                    PlatformLogHelper.e("当前创建支付订单为空，创建支付订单失败");
                    if (createOrderListener != null) {
                        createOrderListener.onCreatePayOrderFailure(-1, "支付订单为空");
                    }
                    sendPayLog(2002, "支付订单为空");
                }
            }

            @Override
            public void onFailure(int code, Throwable e) {
                PlatformLogHelper.e(String.format("创建订单失败：code：%s | error：%s", code, e.getMessage()));

                if (createOrderListener != null) {
                    createOrderListener.onCreatePayOrderFailure(code, e.getMessage());
                }
                sendPayLog(2002, e.getMessage());
            }

            @Override
            public void onFinish() {

            }

        });

    }

    @Override
    public void pay(Activity activity, PayOrderData payOrderData, PayListener payListener) {
        // Null arguments keep whatever an earlier call stored, so a later sendPayLog may still
        // refer to a previous order.
        if (activity != null) {
            this.activity = activity;
        }

        if (payOrderData != null) {
            this.payOrderData = payOrderData;
            // payInfo copies the order fields through the builder and is rebuilt each time a
            // non-null order is passed.
            payInfo = PayInfo.Builder.create().setOrderId(payOrderData.getOrderId()).setPrice(payOrderData.getPrice())
                    .setProductId(payOrderData.getProductId()).setProductName(payOrderData.getProductName())
                    .setExtra(payOrderData.getExtra()).setNotify_url(payOrderData.getNotify_url()).build();
        }
    }

    public void sendPayLog(int resultCode, String error) {
        // Nothing is sent until pay() has stored an order.
        if (payOrderData != null) {
            PlatformLogHelper.d(String.format("发送支付日志：payStatus：%s | error：%s", resultCode, error));

            int pay_type;
            try {
                pay_type = Integer.parseInt(SDKChannelConfigHelper.getInstance().getSDKChannelConfigValue(PAY_TYPE));  //从渠道配置中获取该渠道的支付方式
            } catch (Exception e) {
                e.printStackTrace();
                pay_type = 0;
            }

            // The pay type is read again from the channel config rather than reused from order
            // creation, with the same fallback to 0.
            BISysHelper.getInstance().sendPayLog(pay_type, payOrderData.getOrderId(), payOrderData.getProductName(), payOrderData.getPrice(), 1, resultCode, error);
        }

    }

}
