/*
 * Drives the app's start path once inside Robolectric and reports what happened; it asserts
 * nothing. The order matters: the platform server and the sign-in answer are set first, then the
 * activity is built through setup (create, start, resume), and only then is the main looper pumped
 * until the login and a script evaluation have happened. The printout then reads shared static
 * state: the Robolectric log, JYSDK and the bridge's evaluated list.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synono.platform.PlatformServer;
import com.synono.sdk.openapi.JYSDK;
import com.synono.sdk.openapi.union.SdkCoreManager;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start run (README): the platform stand-in, the manifest's application, AppActivity created and resumed;
 * prints what the activity shows and the SDK's state. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {

    @Test
    public void start() throws Exception {
        PlatformServer.start();
        // Replaces MiCommplatform's default answer (-12) with code 0 and this account, so a login
        // succeeds. miLogin copies the answer when it is called, so this must come before anything
        // starts a login.
        MiCommplatform.setLoginResult(0, new MiAccountInfo("10001", "玩家10001", "start-run-session"));
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        JYSDKProxy.getOnlineConfig();
        // Stops once JYSDK reports a login and the bridge has evaluated at least one script.
        // Otherwise it gives up after 200 rounds, about 200 × 50 ms = 10 s of sleep, and the
        // printout shows whatever partial state was reached, without failing.
        for (int i = 0; i < 200 && (!JYSDK.getInstance().isLogined() || Cocos2dxJavascriptJavaBridge.evaluated.isEmpty()); i++) {
            // Robolectric's main looper runs posted work only when idled, and the stub SDKs post
            // their answers there, so without this no callback would arrive.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("== AppActivity shows ==");
        // android.R.id.content is the frame that holds the activity's own views, so the dump
        // leaves out the window decoration.
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
        System.out.println("== SDK callbacks ==");
        // ShadowLog keeps the android.util.Log calls made during the run, so this replays what was
        // logged under the "AppActivity" tag.
        ShadowLog.getLogsForTag("AppActivity").forEach(log -> System.out.println(log.msg));
        System.out.println("== SDK state ==");
        System.out.println("inited: " + JYSDK.getInstance().isSDKInited());
        System.out.println("logined: " + JYSDK.getInstance().isLogined() + " " + SdkCoreManager.getInstance().userData);
        System.out.println("uuid: " + JYSDK.getInstance().getUUID(activity));
        System.out.println("channel: " + JYSDK.getInstance().getChannel(activity));
        System.out.println("app info: " + JYSDK.getInstance().getAppInfo());
        System.out.println("device info: " + JYSDK.getInstance().getDeviceInfo());
        System.out.println("scripts evaluated: " + Cocos2dxJavascriptJavaBridge.evaluated);
        PlatformServer.stop();
    }

    /**
     * Walks the tree depth first and indents two spaces per level. Each line gives the simple
     * class name, the text in quotes for a TextView, and the width x height. For example, a
     * TextView showing OK one level down prints as two spaces, then TextView "OK" with its size.
     */
    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getSimpleName()
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "")
                + " " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
