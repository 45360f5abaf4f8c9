package com.synono.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.synono.platform.PlatformServer;
import com.synono.sdk.openapi.JYSDK;
import com.synono.sdk.openapi.base.open.view.dialog.PayTipDialog;
import com.synono.sdk.openapi.union.WebPayDialog;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * Starts the app as the manifest and AppActivity do (init, then the start's sign-in, cancelled by the
 * stand-in), with the platform stand-in running; then records what the global listener hears.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {

    /**
     * Kept so tests can drive the activity's lifecycle.
     */
    protected ActivityController<AppActivity> controller;

    protected AppActivity activity;

    /**
     * Listener codes in arrival order. results keeps only the latest value per code: the object if
     * given, else the error.
     */
    protected final List<Integer> codes = new ArrayList<>();

    protected final Map<Integer, Object> results = new HashMap<>();

    /** Records made before this (the start's, or a former test's still on their way) are not this test's. */
    private long since;

    /**
     * Started once per class and left running, so a test that stops it must restart it.
     */
    @BeforeClass
    public static void startServer() {
        PlatformServer.start();
    }

    @Before
    public void startApp() {
        // Mi answers every test starts from. Tests that need another answer set it before calling.
        MiCommplatform.setLoginResult(-12, null);
        MiCommplatform.setPayResult(-18004);
        MiCommplatform.setExitCode(10000);
        // Dialog singletons are cleared so one test's open dialog is not seen by the next.
        WebPayDialog.instance = null;
        PayTipDialog.instance = null;
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        // Waits for the start's login record so it arrives before since is taken and stays out of
        // records().
        record("login");
        since = System.currentTimeMillis();
        PlatformServer.orders.clear();
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
        // Registered after setup, so the start's own codes never reach codes.
        JYSDK.getInstance().initSDKGlobalListener((code, obj, error) -> {
            codes.add(code);
            results.put(code, obj != null ? obj : error);
        });
    }

    /** Runs the main Looper until the condition holds (HTTP answers come from the io thread). */
    protected static void waitFor(BooleanSupplier condition) {
        // Fails with "timed out" after ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling runs callbacks the io thread posted; the sleep gives that thread time to post
            // more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The first BI record of the event that reached the platform stand-in. */
    protected Map<String, String> record(String event) {
        return record("event", event);
    }

    /** The first BI record whose key holds the value. */
    protected Map<String, String> record(String key, String value) {
        waitFor(() -> find(key, value) != null);
        return find(key, value);
    }

    private Map<String, String> find(String key, String value) {
        // First match in arrival order; a later record with the same value is never returned.
        return records().stream().filter(r -> value.equals(r.get(key))).findFirst().orElse(null);
    }

    /** The BI records this test made. */
    protected List<Map<String, String>> records() {
        // Locked because server threads append while tests read. A record whose client_time is not
        // a number makes parseLong throw.
        synchronized (PlatformServer.records) {
            return PlatformServer.records.stream().filter(r -> Long.parseLong(r.get("client_time")) >= since)
                    .collect(Collectors.toList());
        }
    }
}
