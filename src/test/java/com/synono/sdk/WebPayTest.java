/*
 * Runs the web pay path. Before each test, pay_type is set to "3", a login log gives the order a
 * user and a role, and pay opens WebPayDialog, whose BridgeWebView loads the pay page. The tests
 * act as the page by feeding bridge messages into the web view, and they read Java's reply from
 * the last javascript URL it loaded. They check the order and base info the page gets, the alert
 * handler, the purchase-link intents, and that closing the window and cancelling the tip ends the
 * pay with 4002 and then 4003.
 */
package com.synono.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.synono.sdk.openapi.JYSDK;
import com.synono.sdk.openapi.base.open.bean.JYGameInfo;
import com.synono.sdk.openapi.base.open.bean.PayOrderData;
import com.synono.sdk.openapi.base.open.helper.SDKChannelConfigHelper;
import com.synono.sdk.openapi.base.open.jsbridge.BridgeWebView;
import com.synono.sdk.openapi.base.open.view.dialog.ConfirmDialog;
import com.synono.sdk.openapi.base.open.view.dialog.PayTipDialog;
import com.synono.sdk.openapi.union.WebPayDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Web pay (pay_type "3"): the pay page talks to the dialog through the JS bridge. */
public class WebPayTest extends SdkTest {

    /**
     * The dialog that pay opened, taken from WebPayDialog.instance, which SdkTest clears before
     * each test.
     */
    private WebPayDialog dialog;

    @Before
    public void openWebPay() throws Exception {
        // Set before pay so that the pay takes the web path.
        SDKChannelConfigHelper.getInstance().config.put("pay_type", "3");
        JYGameInfo gameInfo = new JYGameInfo();
        gameInfo.setUser_id("u42");
        gameInfo.setRole_name("剑客");
        JYSDK.getInstance().sendGameLoginLog(gameInfo);
        PayOrderData order = new PayOrderData();
        order.setOrderId("cp-9");
        order.setPrice(12.5);
        order.setProductName("月卡");
        JYSDK.getInstance().pay(activity, order);
        dialog = WebPayDialog.instance;
    }

    /** The page sends a message to a handler. */
    private void send(String handlerName, String data) throws Exception {
        // Every message carries the same callback id, which ask checks in the reply.
        dialog.webView.send(new JSONObject().put("handlerName", handlerName).put("data", data).put("callbackId", "js_cb_1").toString());
        // Idles the main Looper so the handler runs before the caller looks at the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page sends a message to a handler; returns what Java answered through the bridge. */
    private String ask(String handlerName, String data) throws Exception {
        BridgeWebView webView = dialog.webView;
        send(handlerName, data);
        // The reply is loaded as a javascript URL; percent signs encoded as %25 are turned back
        // before parsing.
        String url = shadowOf(webView).getLastLoadedUrl().replace("%25", "%");
        // Strips the function call around the argument, leaving one quoted JSON string.
        String literal = url.substring("javascript:JYBridge._handleMessageFromNative(".length(), url.length() - 1);
        // Wrapping the quoted literal in brackets lets JSONArray undo its escaping; the inner text
        // is then parsed as the message.
        JSONObject message = new JSONObject(new JSONArray("[" + literal + "]").getString(0));
        assertEquals("js_cb_1", message.getString("responseId"));
        return message.getString("responseData");
    }

    @Test
    public void payPageGetsTheOrderAndBaseInfo() throws Exception {
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog.webView).getLastLoadedUrl()
                .startsWith("https://payweb.paysdk.example/wx/h5/pay.html?pay_platform=xiaomi&t="));
        JSONObject order = new JSONObject(ask("getOrderInfo", ""));
        assertEquals("cp-9", order.getString("orderId"));
        assertEquals(12.5, order.getDouble("price"), 0);
        assertEquals("u42", order.getString("user_id"));
        assertEquals("剑客", order.getString("role_name"));
        assertEquals("com.hckjpvz.jyapp", order.getString("package_name"));
        JSONObject base = new JSONObject(ask("getBaseInfo", ""));
        assertEquals(JYSDK.getInstance().getUUID(activity), base.getString("uuid"));
        assertEquals("xiaomi", base.getString("channel"));
        assertEquals("10001", base.getString("pid"));
        assertEquals(1, base.getInt("activate_times"));
        // An unknown handler still answers, with an empty response.
        assertEquals("", ask("noSuchHandler", "x"));
    }

    @Test
    public void showAlertDialogShowsAConfirmDialog() throws Exception {
        // With no data the handler answers "0"; with a title, content and button text it answers
        // "1" and shows a ConfirmDialog.
        assertEquals("0", ask("showAlertDialog", ""));
        String alert = new JSONObject().put("title", "支付提示").put("content", "请确认").put("button_confirm_content", "好的").toString();
        assertEquals("1", ask("showAlertDialog", alert));
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals("支付提示", ((TextView) confirm.findViewById(com.hckjpvz.jyapp.R.id.jy_sdk_confirm_dialog_titleTv)).getText());
    }

    @Test
    public void purchaseLinkGoesToABrowsableAppAndNoAppIsNoCrash() throws Exception {
        send("start_web_purchase", "https://qr.pay.example/o-1");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://qr.pay.example/o-1", started.getDataString());
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
        // checkActivities(true) makes starting an activity fail when no app matches, so the weixin
        // link checks that the dialog stays open in that case.
        shadowOf(activity.getApplication()).checkActivities(true);
        send("start_web_purchase", "weixin://wxpay/o-2");
        assertTrue(dialog.isShowing());
    }

    @Test
    public void closeWindowAfterAnAlertThenCancelEndsThePay() throws Exception {
        // An alert of type 2 is shown and cancelled before the page asks to close.
        assertEquals("1", ask("showAlertDialog", new JSONObject().put("alertType", 2).put("content", "请确认").toString()));
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        send("closeWindow", "");
        // Closing the window shows a PayTipDialog, and its cancel button ends the pay.
        PayTipDialog tip = (PayTipDialog) ShadowDialog.getLatestDialog();
        tip.findViewById(com.hckjpvz.jyapp.R.id.jy_sdk_pay_tip_cancelBtn).performClick();
        // Both 4002 and 4003 reach the listener, in that order.
        assertEquals(List.of(4002, 4003), codes);
        // The last reply sent to the page carries "1".
        assertTrue(shadowOf(dialog.webView).getLastLoadedUrl().contains("\\\"responseData\\\":\\\"1\\\""));
    }
}
