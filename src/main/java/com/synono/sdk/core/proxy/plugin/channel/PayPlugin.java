/*
 * Runs a purchase through the Xiaomi SDK in two steps. pay hops to the UI thread, and
 * createPlatformPayOrder obtains a platform order number; only after that is a MiBuyInfo built and
 * handed to miUniPay. The platform order number becomes Xiaomi's CP order id, and role details
 * from GameInfoHelper are attached to the purchase. Order creation failures and Xiaomi result
 * codes map to PayListener callbacks that carry the inherited payInfo, except Xiaomi code -18006,
 * which produces no callback.
 */
package com.synono.sdk.core.proxy.plugin.channel;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.synono.sdk.core.proxy.plugin.base.PayBasePlugin;
import com.synono.sdk.core.proxy.plugin.helper.PlatformLogHelper;
import com.synono.sdk.core.proxy.plugin.listener.PlatformCreatePayOrderListener;
import com.synono.sdk.openapi.base.open.bean.JYGameInfo;
import com.synono.sdk.openapi.base.open.bean.PayOrderData;
import com.synono.sdk.openapi.base.open.helper.GameInfoHelper;
import com.synono.sdk.openapi.base.open.listener.PayListener;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public class PayPlugin extends PayBasePlugin {

    @Override
    public void initPay(Application application) {
    }

    @Override
    public void pay(Activity activity, PayOrderData payOrderData, PayListener payListener) {
        // Base handling runs first, on the caller's thread, before any order work is posted to the
        // UI thread.
        super.pay(activity, payOrderData, payListener);

        // With a null activity nothing is started and the PayListener is never called.
        if (activity != null) {
            activity.runOnUiThread(() -> {
                // 创建订单支付
                createAndStartPay(payOrderData, activity, payListener);
            });
        }
    }


    /**
     * 创建订单并开始支付
     */
    private void createAndStartPay(PayOrderData payOrderData, Activity activity, PayListener payListener) {
        // A null order likewise ends the flow with no listener callback.
        if (payOrderData != null) {
            // 创建平台支付订单,获取平台订单号
            createPlatformPayOrder(payOrderData, new PlatformCreatePayOrderListener() {
                @Override
                public void onCreatePayOrderSuccess(String platformPayOrder) {
                    MiBuyInfo miBuyInfo = new MiBuyInfo();
                    // The platform order number, not the game's own order id, is what Xiaomi
                    // receives as the CP order id. The order's extra string is sent as CP user
                    // info.
                    miBuyInfo.setCpOrderId(platformPayOrder);
                    miBuyInfo.setCpUserInfo(payOrderData.getExtra());
                    // The cast drops any fraction, so a price of 6.99 is sent as 6. No rounding or
                    // unit conversion is done here.
                    miBuyInfo.setAmount((int)payOrderData.getPrice());
                    miBuyInfo.setPurchaseName(payOrderData.getProductName());

                    JYGameInfo gameInfo = GameInfoHelper.getInstance().getGameInfo();
                    // Without game info no extra bundle is set, and the purchase goes to Xiaomi
                    // with order data only.
                    if (null != gameInfo ) {
                        int rolelevel = 0;
                        String roleid = "";
                        String rolename = "";
                        // Role fields win when a role id is set; otherwise user fields are used if
                        // a user id is set. If neither is set, the level stays 0 and the id and
                        // name stay empty. For example, with role_id empty and user_id "u1", the
                        // user level, "u1" and the user name are sent.
                        if (!TextUtils.isEmpty(gameInfo.getRole_id())) {
                            rolelevel = gameInfo.getRole_level();
                            roleid = gameInfo.getRole_id();
                            rolename = gameInfo.getRole_name();
                        } else if (!TextUtils.isEmpty(gameInfo.getUser_id())) {
                            rolelevel = gameInfo.getUser_level();
                            roleid = gameInfo.getUser_id();
                            rolename = gameInfo.getUser_name();
                        }

                        // 将游戏角色信息传入小米
                        final Bundle bundle = new Bundle();
                        // Balance is always "0" and party name is always empty. Only the VIP
                        // level, level, role name, role id and server name come from game info.
                        bundle.putString("balance", "0");
                        bundle.putString("vip", String.valueOf(gameInfo.getVip_level()));
                        bundle.putString("lv", String.valueOf(rolelevel));
                        bundle.putString("partyName", "");
                        bundle.putString("roleName", rolename);
                        bundle.putString("roleId", roleid);
                        bundle.putString("serverName", gameInfo.getServer_name());
                        miBuyInfo.setExtraInfo(bundle);
                    }

                    MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, new OnPayProcessListener() {
                        @Override
                        public void finishPayProcess(int code) {
                            PlatformLogHelper.d("支付回调：" + "code：" + code);
                            // Code 0 maps to success, -18004 to cancel, and any code not listed
                            // becomes a failure that carries that code.
                            switch (code) {
                                case 0:
                                    PlatformLogHelper.d("支付成功");
                                    if (payListener != null) {
                                        payListener.onPaySuccess(payInfo);
                                    }
                                    break;
                                case -18004:
                                    PlatformLogHelper.i("支付取消");
                                    if (payListener != null) {
                                        payListener.onPayCancel(payInfo);
                                    }
                                    break;
                                case -18006:
                                    // No listener is called for this code, so a caller waiting on
                                    // the payment result gets nothing.
                                    break;
                                default:
                                    PlatformLogHelper.e("支付失败");
                                    if (payListener != null) {
                                        payListener.onPayFailure(payInfo, code, "支付失败");
                                    }
                                    break;
                            }
                        }
                    });
                }

                @Override
                public void onCreatePayOrderFailure(int errorCode, String errorMsg) {
                    if (payListener != null) {
                        // Order creation failures reach the same onPayFailure callback as Xiaomi
                        // payment failures, but carry the platform's code and message instead of a
                        // Xiaomi code.
                        payListener.onPayFailure(payInfo, errorCode, errorMsg);
                    }
                }
            });
        }
    }
}
