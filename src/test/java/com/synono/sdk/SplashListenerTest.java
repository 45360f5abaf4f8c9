/*
 * Checks that a splash listener set on JYSDK hears start and then end once the main Looper runs.
 * The class does not extend SdkTest, so no activity is built and PlatformServer is not started;
 * only the application's own startup has run when the listener is set.
 */
package com.synono.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.synono.sdk.openapi.JYSDK;
import com.synono.sdk.openapi.base.open.listener.AppSplashListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The Xiaomi splash ends when its Init answers, which the application started before any activity. */
@RunWith(RobolectricTestRunner.class)
public class SplashListenerTest {

    @Test
    public void xiaomiSplashEndReachesTheListener() {
        List<String> events = new ArrayList<>();
        JYSDK.getInstance().onAppSplashListener(new AppSplashListener() {
            @Override
            public void onSplashStart() {
                events.add("start");
            }

            @Override
            public void onSplashEnd() {
                events.add("end");
            }
        });
        // The end arrives through the main Looper, which is idled before the events are compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("start", "end"), events);
    }
}
