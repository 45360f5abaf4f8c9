/*
 * Checks what the app start in SdkTest leaves behind: the init callback logged by AppActivity, the
 * init state and app info, the device and channel values, and the intent restartApp sends.
 */
package com.synono.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.synono.sdk.openapi.JYSDK;
import com.synono.sdk.openapi.JYApplicationLike;
import com.synono.sdk.openapi.base.open.bean.DeviceInfo;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class StartTest extends SdkTest {

    @Test
    public void startInitsTheSdk() {
        List<String> logs = new ArrayList<>();
        // ShadowLog keeps the log lines from the start; the first one under the AppActivity tag is
        // the init callback, with code 1000.
        ShadowLog.getLogsForTag("AppActivity").forEach(log -> logs.add(log.msg));
        assertTrue(logs.get(0).startsWith("SDK回调：code：1000"));
        assertTrue(JYSDK.getInstance().isSDKInited());
        assertTrue(JYSDK.getInstance().getAppInfo().contains("pid='10001'"));
    }

    @Test
    public void deviceAndAppInfo() {
        String uuid = JYSDK.getInstance().getUUID(activity);
        // The UUID has 36 characters, and a second call returns the same value.
        assertEquals(36, uuid.length());
        assertEquals(uuid, JYSDK.getInstance().getUUID(activity));
        assertEquals("xiaomi", JYSDK.getInstance().getChannel(activity));
        DeviceInfo deviceInfo = JYSDK.getInstance().getDeviceInfo();
        assertEquals(uuid, deviceInfo.uuid);
        // "robolectric" is the brand reported by the device that Robolectric emulates.
        assertEquals("robolectric", deviceInfo.brand);
        // The screen size is written as width x height, in digits.
        assertTrue(deviceInfo.screen.matches("\\d+x\\d+"));
        assertTrue(JYSDK.getInstance().getAppInfo().contains("packageName='com.hckjpvz.jyapp', versionName='1.0.0', versionCode=1, payPlatform='xiaomi'"));
        assertTrue(JYSDK.getInstance().getApplication() instanceof JYApplicationLike);
        assertNotNull(JYSDK.getInstance().getApplicationBaseContext());
        assertSame(activity, JYSDK.getInstance().getContextActivity());
    }

    @Test
    public void restartAppStartsTheLauncher() {
        JYSDK.getInstance().restartApp(activity);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), intent.getComponent().getClassName());
        // The flags are masked so that other flags on the intent do not affect the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                intent.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
