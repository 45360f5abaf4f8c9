/*
 * Drives JYSDK login through the mocked MiCommplatform and checks three things: what reaches the
 * global listener set up in SdkTest, the login BI record, and the users AppInitManager stores.
 * Each case sets the Xiaomi result first, then logs in and waits for a listener code. The server's
 * answer for the uid decides the age and the under-age flags. Logout and activity destruction must
 * clear the session, and direct global-listener calls show that the store inserts and then updates
 * by user id.
 */
package com.synono.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.synono.sdk.openapi.JYSDK;
import com.synono.sdk.openapi.base.open.bean.UserData;
import com.synono.sdk.openapi.base.open.listener.SDKGlobalListener;
import com.synono.sdk.openapi.base.open.model.UserInfo;
import com.synono.sdk.openapi.union.AppInitManager;
import com.synono.sdk.openapi.union.SdkCoreManager;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.junit.Test;

import java.util.List;

public class LoginTest extends SdkTest {

    /**
     * Clears codes so waitFor waits for this login's answer only, and sets the Xiaomi result (a
     * null uid gives no account info). It returns whatever object code 2000 last carried, because
     * results keeps its entries across calls.
     */
    private UserData login(int code, String uid) {
        codes.clear();
        MiCommplatform.setLoginResult(code, uid == null ? null : new MiAccountInfo(uid, "玩家" + uid, "session-" + uid));
        JYSDK.getInstance().login(activity);
        waitFor(() -> !codes.isEmpty());
        return (UserData) results.get(2000);
    }

    @Test
    public void loginReportsTheServersAge() {
        UserData user = login(0, "10001");
        assertEquals(List.of(2000), codes);
        assertEquals("10001", user.userId);
        // For uid 10001 the server's answer gives age 30, with both flags 0.
        assertEquals(30, user.age);
        assertEquals(0, user.isUnderAge);
        assertEquals(0, user.realNameAuthStatus);
        assertTrue(JYSDK.getInstance().isLogined());
        // On success the login record's status is "1000", against "1002" in the cancelled case
        // below.
        assertEquals("1000", record("login").get("status"));
        // Users are stored in the background, so the query is polled until uid 10001 shows up.
        waitFor(() -> users().stream().anyMatch(u -> "10001".equals(u.getUserId())));
    }

    @Test
    public void underAgeCodesSetTheFlags() {
        UserData user = login(0, "10002"); // adult 407
        // Uid 10002 comes back with flag 2 and age 12, and uid 10003 with flag 1 and age 16;
        // realNameAuthStatus is 3 for both.
        assertEquals(2, user.isUnderAge);
        assertEquals(3, user.realNameAuthStatus);
        assertEquals(12, user.age);
        user = login(0, "10003"); // adult 408
        assertEquals(1, user.isUnderAge);
        assertEquals(3, user.realNameAuthStatus);
        assertEquals(16, user.age);
    }

    @Test
    public void failedLoginsLeaveNoUser() {
        // A Xiaomi result of -12 with no account gives only code 2002 and a login record with
        // status "1002".
        login(-12, null);
        assertEquals(List.of(2002), codes);
        assertEquals("1002", record("login").get("status"));

        // The Xiaomi error code passes through: -102 reaches the listener as an Error with code
        // -102 under 2001.
        login(-102, "10001");
        assertEquals(List.of(2001), codes);
        assertEquals(-102, ((SDKGlobalListener.Error) results.get(2001)).getErrorCode());

        login(0, "99999"); // unknown to the server
        assertEquals(List.of(2001), codes);
        // A Xiaomi success for a uid the server does not know still fails with 2001, now carrying
        // the server's 404, and leaves nobody logged in.
        assertEquals(404, ((SDKGlobalListener.Error) results.get(2001)).getErrorCode());
        assertFalse(JYSDK.getInstance().isLogined());

        codes.clear();
        // Calling the login listener directly with an empty user id gives 2001 with the empty-id
        // message, and no userInfo is kept.
        SdkCoreManager.getInstance().loginListener.onLoginSuccess(UserInfo.Builder.create().setUserId("").build());
        assertEquals(List.of(2001), codes);
        assertEquals("用户userId为null或\"\"", ((SDKGlobalListener.Error) results.get(2001)).getErrorMsg());
        assertNull(SdkCoreManager.getInstance().userInfo);
    }

    @Test
    public void logoutClearsTheUser() {
        login(0, "10001");
        codes.clear();
        JYSDK.getInstance().logout(activity);
        assertEquals(List.of(3000), codes);
        assertFalse(JYSDK.getInstance().isLogined());
    }

    @Test
    public void destroyingTheActivityEndsTheSession() {
        login(0, "10001");
        controller.pause().stop().destroy();
        assertFalse(JYSDK.getInstance().isLogined());
    }

    @Test
    public void userStoreInsertsThenUpdatesByUserId() {
        SDKGlobalListener callback = SdkCoreManager.getInstance().getGlobalCallback();
        // Two results for the same user id go through the global callback; the second must update
        // the stored row, not add one.
        callback.onResult(0, UserInfo.Builder.create().setUserId("u1").setNickname("first").setAge(20).build(), null);
        waitFor(() -> users().size() == 1);
        callback.onResult(0, UserInfo.Builder.create().setUserId("u1").setNickname("second").setAge(21).build(), null);
        // The update lands asynchronously, so the test polls on the nickname; the count and the
        // age then confirm one updated row.
        waitFor(() -> "second".equals(users().get(0).getNickname()));
        assertEquals(1, users().size());
        assertEquals(21, users().get(0).getAge());
    }

    /**
     * blockingGet holds the test thread until the query answers.
     */
    private static List<UserInfo> users() {
        return AppInitManager.getInstance().queryUsers().blockingGet();
    }
}
