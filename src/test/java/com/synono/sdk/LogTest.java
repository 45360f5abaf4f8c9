/*
 * Checks that each game log call on JYSDK sends one BI record to PlatformServer carrying the
 * fields it was given. Records are read back with SdkTest's record helpers, which wait until a
 * matching record arrives. The role logs also report to MiCommplatform, whose lastRoleData holds
 * the last role reported, so it is read right after the enter-game and level calls.
 */
package com.synono.sdk;

import static org.junit.Assert.assertEquals;

import com.synono.sdk.openapi.JYSDK;
import com.synono.sdk.openapi.base.open.bean.JYGameInfo;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;

import java.util.Map;

/** Game logs: one BI record each at the platform stand-in, with the fields given. */
public class LogTest extends SdkTest {

    @Test
    public void gameInfoLogsSendTheRoleAndReportItToXiaomi() {
        JYGameInfo info = new JYGameInfo();
        info.setUser_id("u7");
        info.setRole_id("r7");
        info.setRole_name("法师");
        info.setRole_level(12);
        info.setServer_id("s1");
        info.setServer_name("一区");
        JYSDK.getInstance().sendGameLoginLog(info);
        assertEquals("u7", record("login").get("user_id"));
        JYSDK.getInstance().sendCreateRoleLog(info);
        assertEquals("r7", record("create_role").get("role_id"));
        JYSDK.getInstance().sendEnterGameLog(info);
        assertEquals("法师", record("enter_game").get("role_name"));
        // lastRoleData is checked only after sendEnterGameLog; its role id and server name come
        // from the same JYGameInfo as the logs.
        assertEquals("r7", MiCommplatform.lastRoleData.getRoleId());
        assertEquals("一区", MiCommplatform.lastRoleData.getServerName());
        info.setRole_level(13);
        JYSDK.getInstance().sendLevelLog(info);
        // The level is set as the int 13, but the record and the Xiaomi role data both hold it as
        // the string "13".
        assertEquals("13", record("level").get("role_level"));
        assertEquals("13", MiCommplatform.lastRoleData.getLevel());
        // Four calls make four records; records() counts only records made since this test's
        // setup, so the start's login record is not among them.
        assertEquals(4, records().size());
    }

    @Test
    public void eventLogsSendOneRecordEach() {
        JYSDK sdk = JYSDK.getInstance();
        sdk.sendLoadingLog("res_loaded");
        sdk.sendStageLog("win", 3, "boss");
        sdk.sendEvent("open_shop");
        sdk.sendEvent("buy", Map.of("item", "sword"));
        sdk.sendErrorLog("crash", "fatal", "main.js", 42, "undefined is not a function");
        sdk.sentry("Error", "warn", Map.of("value", "oops"));
        sdk.sendAdLog("banner", 2, 1);
        sdk.sendNoticeAction(2, "click", "open");
        sdk.sendADTrackLog("{\"event\":\"adx_tracker_register\"}");
        // The test waits until all nine records are in before looking any up, because the record
        // helpers wait for one match and not for the count.
        waitFor(() -> records().size() == 9);

        // The loading log is found by its key field, because its event field is "load" and not the
        // key passed.
        assertEquals("load", record("key", "res_loaded").get("event"));
        Map<String, String> stage = record("stage");
        // The three fields are joined with spaces so that one assertion checks them all.
        assertEquals("win 3 boss", stage.get("status") + " " + stage.get("id") + " " + stage.get("context"));
        record("open_shop");
        // The map given to sendEvent arrives as JSON text in the context field.
        assertEquals("{\"item\":\"sword\"}", record("buy").get("context"));
        Map<String, String> error = record("name", "crash");
        assertEquals("error fatal main.js 42 undefined is not a function", error.get("event") + " " + error.get("level")
                + " " + error.get("description") + " " + error.get("value") + " " + error.get("content"));
        // The sentry map goes into extra_info; the record is found by its level, "warn".
        assertEquals("{\"value\":\"oops\"}", record("level", "warn").get("extra_info"));
        Map<String, String> ad = record("scene_id", "banner");
        assertEquals("ad 2 1", ad.get("event") + " " + ad.get("ad_style") + " " + ad.get("status"));
        Map<String, String> notice = record("notice");
        assertEquals("2 click open", notice.get("id") + " " + notice.get("value") + " " + notice.get("context"));
        // sendADTrackLog's JSON text is sent unchanged as the context, under the event "ad".
        assertEquals("ad", record("context", "{\"event\":\"adx_tracker_register\"}").get("event"));
    }
}
