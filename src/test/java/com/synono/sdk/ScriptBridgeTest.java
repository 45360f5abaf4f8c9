/*
 * Calls JYSDKProxy's static methods with string arguments, as the game scripts do. It checks the
 * BI records they make, the scripts they send back through Cocos2dxJavascriptJavaBridge, the ads
 * they show and what the helpers return. Each answer is one evaluated script appended to the
 * bridge's list, so the tests wait on the list's size and read the newest entry. Ad views are
 * found by their tags in the activity or in the latest dialog.
 */
package com.synono.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.synono.sdk.openapi.JYSDK;

import org.cocos2dx.javascript.JYSDKProxy;
import org.cocos2dx.javascript.ScreenUtils;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** JYSDKProxy as the game's scripts call it. */
public class ScriptBridgeTest extends SdkTest {

    /**
     * The newest script the bridge evaluated; it throws if the list is empty.
     */
    private static String lastScript() {
        return Cocos2dxJavascriptJavaBridge.evaluated.get(Cocos2dxJavascriptJavaBridge.evaluated.size() - 1);
    }

    @Test
    public void logCallsParseTheScriptsArguments() throws Exception {
        JYSDKProxy.sendGameLoginLog("u9", "5", "1700000000");
        // The level and the creation time come in as strings and land in the record as given.
        assertEquals("5 1700000000", record("login").get("user_level") + " " + record("login").get("user_create_time"));
        JYSDKProxy.sendEnterGameLog("u9", "6", "1700000000");
        JYSDKProxy.sendLevelLog("u9", "7", "1700000000");
        assertEquals("7", record("level").get("user_level"));
        JYSDKProxy.sendLoadingLog("scene_loaded");
        JYSDKProxy.sendStageLog("start", "8", "tower");
        JYSDKProxy.sendNoticeAction("3", "close", "home");
        JYSDKProxy.sendADTrackLog("{\"event\":\"adx_tracker_active\"}");
        // With two values for sendEvent, both give value and value1; only the second gives value
        // alone; neither gives no context at all.
        JYSDKProxy.sendEvent("both", "a", "b");
        JYSDKProxy.sendEvent("second_only", "", "b");
        JYSDKProxy.sendEvent("none", "", "");
        JYSDKProxy.sentry("load failed", "v");
        // Eleven calls make eleven records, and the test waits for all of them before any lookup.
        waitFor(() -> records().size() == 11);
        assertEquals("8", record("stage").get("id"));
        assertEquals("3", record("notice").get("id"));
        JSONObject both = new JSONObject(record("both").get("context"));
        assertEquals("a b", both.getString("value") + " " + both.getString("value1"));
        assertEquals("{\"value\":\"b\"}", record("second_only").get("context"));
        assertEquals(null, record("none").get("context"));
        // A sentry call from the script is found by the name "Error", with its value in
        // extra_info.
        Map<String, String> sentry = record("name", "Error");
        assertEquals("{\"value\":\"v\"}", sentry.get("extra_info"));
    }

    @Test
    public void answersComeBackAsScripts() {
        JYSDKProxy.getOnlineConfig();
        waitFor(() -> Cocos2dxJavascriptJavaBridge.evaluated.size() == 1);
        // The config map comes back as JSON text inside a quoted script argument, so it is escaped
        // a second time.
        assertTrue(lastScript().startsWith("window.AndroidPlatformHelp.getOnlineConfigBack(\"{"));
        // JSON writes each slash of the URL as \/, and the script escaping adds more backslashes
        // on top.
        assertTrue(lastScript().contains("\\\"share_Url\\\":\\\"https:\\\\\\/\\\\\\/share.platform.example"));

        JYSDKProxy.pullNotice("1", "");
        waitFor(() -> Cocos2dxJavascriptJavaBridge.evaluated.size() == 2);
        assertTrue(lastScript().startsWith("window.AndroidPlatformHelp.pullNoticeBack(\"{"));
        assertTrue(lastScript().contains("\\\"id\\\":1"));
        JYSDKProxy.pullNotice("0", ""); // no notices
        waitFor(() -> Cocos2dxJavascriptJavaBridge.evaluated.size() == 3);
        // With no notices the answer is an empty object.
        assertEquals("window.AndroidPlatformHelp.pullNoticeBack(\"{}\");", lastScript());

        JYSDKProxy.shareWX("title", "desc", "share");
        waitFor(() -> Cocos2dxJavascriptJavaBridge.evaluated.size() == 4);
        // The share answer carries "1".
        assertEquals("window.AndroidPlatformHelp.shareBack(\"1\")", lastScript());

        JYSDKProxy.showInteractionExpress("interaction_express");
        // The interaction ad opens in a dialog; clicking its close view makes the bridge send the
        // close answer with the ad's name.
        waitFor(() -> dialogAd() != null);
        dialogAd().findViewWithTag("mm_ad_close").performClick();
        waitFor(() -> Cocos2dxJavascriptJavaBridge.evaluated.size() == 5);
        assertEquals("window.AndroidPlatformHelp.closeInteractionExpressBack(\"interaction_express\")", lastScript());
    }

    private static View dialogAd() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null while no dialog has been shown; otherwise it looks for the ad view in that dialog's
        // window.
        return dialog == null ? null : dialog.getWindow().getDecorView().findViewWithTag("mm_ad_view");
    }

    @Test
    public void nativeExpressIsCentredOnTheScreen() {
        JYSDKProxy.showNativeExpress("native_express");
        // The native ad is added to the activity's content view; its parent's layout params hold
        // the placement.
        waitFor(() -> activity.findViewById(android.R.id.content).findViewWithTag("mm_ad_view") != null);
        ViewGroup container = (ViewGroup) activity.findViewById(android.R.id.content).findViewWithTag("mm_ad_view").getParent();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        int adHeight = JYSDKProxy.dip2px(150, activity.getResources().getDisplayMetrics().density);
        // The top margin is half the screen height minus half the 150 dp ad height, both in
        // pixels, which centres the ad.
        assertEquals(ScreenUtils.getHasVirtualHight(activity) / 2 - adHeight / 2, params.topMargin);
        assertEquals(ScreenUtils.getHasVirtualWidth(activity), params.width);
    }

    @Test
    public void scriptHelpers() {
        assertEquals(JYSDK.getInstance().getUUID(activity), JYSDKProxy.getUUID());
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getStatusBarHeight returns half of the system status_bar_height dimension.
        assertEquals(activity.getResources().getDimensionPixelSize(resourceId) / 2, JYSDKProxy.getStatusBarHeight());
        // With false, the double quote, slash and newline are escaped and the single quote is
        // left; with true, only the single quote is escaped.
        assertEquals("a\\\"b\\/c'\\n", JYSDKProxy.stringToJson("a\"b/c'\n", false));
        assertEquals("a\"b\\'", JYSDKProxy.stringToJson("a\"b'", true));
        // 150 dp at density 2.75 is 412.5, which comes out as 413.
        assertEquals(413, JYSDKProxy.dip2px(150, 2.75f));
        JYSDKProxy.runJsOnGLThread("Obj", "fn", null);
        waitFor(() -> !Cocos2dxJavascriptJavaBridge.evaluated.isEmpty());
        // A null argument is sent to window.Obj.fn as an empty object.
        assertEquals(List.of("window.Obj.fn(\"{}\");"), Cocos2dxJavascriptJavaBridge.evaluated);
    }
}
