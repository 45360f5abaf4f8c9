/*
 * Checks JYSDK.pay against the mocked MiCommplatform payment and the orders PlatformServer keeps
 * under its own order numbers. Each case can first send a game login log so the order is signed
 * with a user. It then places one fixed order, waits for the first listener code and takes the
 * object sent with it. With the Xiaomi pay result from SdkTest's setup the pay ends with 4002;
 * other cases set result 0, stop the server or set an unreadable pay_type, and verifyPay is
 * checked for a known and an unknown order number.
 */
package com.synono.sdk;

import static org.junit.Assert.assertEquals;

import com.synono.platform.PlatformServer;
import com.synono.sdk.core.proxy.plugin.api.PlatformApiManager;
import com.synono.sdk.openapi.JYSDK;
import com.synono.sdk.openapi.base.open.bean.JYGameInfo;
import com.synono.sdk.openapi.base.open.bean.PayInfo;
import com.synono.sdk.openapi.base.open.bean.PayOrderData;
import com.synono.sdk.openapi.base.open.helper.GameInfoHelper;
import com.synono.sdk.openapi.base.open.helper.SDKChannelConfigHelper;
import com.synono.sdk.openapi.base.open.http.network.HttpResultObserver;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayTest extends SdkTest {

    /**
     * Sends a login log for u42 first, so the order carries that user id.
     */
    private PayInfo pay() {
        JYGameInfo gameInfo = new JYGameInfo();
        gameInfo.setUser_id("u42");
        JYSDK.getInstance().sendGameLoginLog(gameInfo);
        return order();
    }

    /**
     * Places order cp-1 at 6.0 and returns the object the listener got with the first code.
     */
    private PayInfo order() {
        PayOrderData order = new PayOrderData();
        order.setOrderId("cp-1");
        order.setPrice(6.0);
        order.setProductName("60钻石");
        order.setExtra("extra");
        JYSDK.getInstance().pay(activity, order);
        waitFor(() -> !codes.isEmpty());
        return (PayInfo) results.get(codes.get(0));
    }

    @Test
    public void unpaidChannelPayIsCancelled() {
        PayInfo payInfo = pay();
        assertEquals(List.of(4002), codes);
        assertEquals("cp-1", payInfo.getOrderId());
        // Server orders are keyed by the server's own order number, so this one is found by its
        // cp_order_no.
        Map<String, String> order = PlatformServer.orders.values().stream()
                .filter(o -> "cp-1".equals(o.get("cp_order_no"))).findFirst().get();
        assertEquals("u42", order.get("user_id"));
        // The price 6.0 reaches the server as the string "6.0".
        assertEquals("6.0", order.get("amount"));
        // A BI record with status "3002" follows this pay; it arrives later, so it is polled for.
        waitFor(() -> records().stream().anyMatch(r -> "3002".equals(r.get("status"))));
    }

    @Test
    public void payBeforeAnyGameLogIsSignedWithNoUser() {
        // With no game info set, the order is still sent, with an empty user_id.
        GameInfoHelper.getInstance().setGameInfo(null);
        order();
        assertEquals(List.of(4002), codes);
        assertEquals("", PlatformServer.orders.values().iterator().next().get("user_id"));
    }

    @Test
    public void paidChannelPaySucceeds() {
        // Xiaomi pay result 0 makes the pay end with 4000.
        MiCommplatform.setPayResult(0);
        pay();
        assertEquals(List.of(4000), codes);
    }

    @Test
    public void orderServerDownFailsThePay() {
        // finally restarts the server even if pay times out, so later tests can still reach it;
        // with the server down the pay ends with 4001.
        PlatformServer.stop();
        try {
            pay();
        } finally {
            PlatformServer.start();
        }
        assertEquals(List.of(4001), codes);
    }

    @Test
    public void unreadablePayTypeIsSentAsZero() throws Exception {
        // A pay_type that is not a number is sent to the server as "0".
        SDKChannelConfigHelper.getInstance().config.put("pay_type", "web");
        pay();
        assertEquals("0", PlatformServer.orders.values().iterator().next().get("type"));
    }

    @Test
    public void verifyPayLooksTheOrderUp() {
        pay();
        // Only one order was placed, so the first key is its order number.
        String orderNo = PlatformServer.orders.keySet().iterator().next();
        List<Object> answers = new ArrayList<>();
        // Asks about the real order number first and then an unknown one; each answer, data or
        // failure code, is appended in that order.
        for (String no : new String[]{orderNo, "PO-unknown"}) {
            Map<String, String> params = new HashMap<>();
            params.put("order_no", no);
            PlatformApiManager.getInstance().verifyPay(PlatformApiManager.assignVerifyPayBaseParams(params),
                    new HttpResultObserver<Map<String, String>>() {
                        @Override
                        public void onSuccess(Map<String, String> data) {
                            answers.add(data);
                        }

                        @Override
                        public void onFailure(int code, Throwable e) {
                            answers.add(code);
                        }

                        @Override
                        public void onFinish() {
                        }
                    });
            // Takes the count before waiting so each pass waits for its own answer, which keeps
            // the two answers in order.
            int count = answers.size();
            waitFor(() -> answers.size() > count);
        }
        assertEquals("cp-1", ((Map<?, ?>) answers.get(0)).get("cp_order_no"));
        // The unknown order fails with the server's code 404.
        assertEquals(404, answers.get(1));
    }
}
