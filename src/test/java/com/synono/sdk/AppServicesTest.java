/*
 * Checks app-level services through JYSDK and the activity: share calls reaching the user plugin,
 * permission results reaching a listener, the upgrade dialog starting a download intent, the
 * API-check view, the debug and BI dev flags, and back-press exit. Shared SDK state that a test
 * changes, namely the user proxy and the two flags, is restored in finally blocks so that later
 * tests see the original setup.
 */
package com.synono.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.synono.sdk.openapi.JYSDK;
import com.synono.sdk.openapi.base.open.bean.UpgradeInfo;
import com.synono.sdk.openapi.base.open.listener.PermissionListener;
import com.synono.sdk.openapi.base.open.proxy.UserBaseProxy;
import com.synono.sdk.openapi.base.open.view.dialog.ConfirmDialog;
import com.synono.sdk.openapi.union.SdkCoreManager;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Share, permissions, upgrade, API check, debug and BI dev switches, back press. */
public class AppServicesTest extends SdkTest {

    @Test
    public void shareAndMiniProgramGoToTheUserPluginInOrder() {
        List<String> calls = new ArrayList<>();
        UserBaseProxy plugin = SdkCoreManager.getInstance().userProxy;
        // A dynamic proxy replaces the user plugin and records each method name with its
        // arguments, minus the first and last (the activity and the listener); for
        // shareWX(activity, "url", bitmap, "mini", "page", null) that gives "shareWX[url,
        // <bitmap>, mini, page]".
        SdkCoreManager.getInstance().userProxy = (UserBaseProxy) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{UserBaseProxy.class}, (proxy, method, args) -> calls.add(method.getName() + Arrays.asList(args).subList(1, args.length - 1)));
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        try {
            JYSDK.getInstance().shareWX(activity, "url", bitmap, "mini", "page", null);
            // A null bitmap is passed through unchanged and appears as null in the record.
            JYSDK.getInstance().shareWXTimeLine(activity, "url", null, "mini", "page", null);
            JYSDK.getInstance().shareQQ(activity, "url", "title", "summary", "cover", "mini", null);
            JYSDK.getInstance().shareQQZone(activity, "url", "title", "summary", "cover", "mini", null);
            JYSDK.getInstance().openWXMiniProgram(activity, "appId", "extend", null);
        } finally {
            SdkCoreManager.getInstance().userProxy = plugin;
        }
        assertEquals(List.of("shareWX[url, " + bitmap + ", mini, page]", "shareWXTimeLine[url, null, mini, page]",
                "shareQQ[url, title, summary, cover, mini]", "shareQQZone[url, title, summary, cover, mini]",
                "openWXMiniProgram[appId, extend]"), calls);
    }

    @Test
    public void permissionResultsReachTheListener() {
        List<String> answers = new ArrayList<>();
        PermissionListener listener = new PermissionListener() {
            @Override
            public void onSuccess() {
                answers.add("granted");
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                answers.add("denied " + errorMessage);
            }
        };
        JYSDK.getInstance().requestPermission(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, listener);
        // The request code is read back from the shadow, so the answer matches the SDK's pending
        // request.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Answers follow request order: CAMERA granted and RECORD_AUDIO denied, so one denial and
        // no success are expected.
        JYSDK.getInstance().onRequestPermissionsResult(activity, request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(List.of("denied android.permission.RECORD_AUDIO"), answers);

        // the one-argument form asks for the manifest's dangerous permissions only
        PermissionInfo phone = new PermissionInfo();
        phone.name = Manifest.permission.READ_PHONE_STATE;
        phone.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
        // Registers READ_PHONE_STATE with a dangerous protection level, so it counts as dangerous
        // when the SDK reads permission info.
        shadowOf(activity.getPackageManager()).addPermissionInfo(phone);
        JYSDK.getInstance().requestPermission(activity, listener);
        request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.READ_PHONE_STATE), Arrays.asList(request.requestedPermissions));
        JYSDK.getInstance().onRequestPermissionsResult(activity, request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Index 1 because the first answer is the earlier denial.
        assertEquals("granted", answers.get(1));
    }

    @Test
    public void upgradeShowsTheTextAndOpensTheDownload() {
        JYSDK.getInstance().appUpgrade(activity, new UpgradeInfo("新版本 1.1", "https://download.example/jyapp.apk"));
        // Runs pending main-thread tasks, so any posted dialog display completes before the dialog
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("新版本 1.1", ((TextView) dialog.findViewById(com.hckjpvz.jyapp.R.id.jy_sdk_confirm_dialog_msgTv)).getText());
        // Confirm must start a VIEW intent for the download URL, which is read back from the
        // shadow activity.
        dialog.findViewById(com.hckjpvz.jyapp.R.id.jy_sdk_confirm_dialog_confirmBtn).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://download.example/jyapp.apk", intent.getDataString());
        record("app_upgrade");
    }

    @Test
    public void apiCheckDebugAndBIDev() {
        JYSDK.getInstance().openApiCheck(activity);
        // Called twice, yet exactly one view with "API" text must exist, so a repeat call adds
        // none.
        JYSDK.getInstance().openApiCheck(activity);
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> floatViews = new ArrayList<>();
        activity.findViewById(android.R.id.content).findViewsWithText(floatViews, "API", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, floatViews.size());
        assertTrue(floatViews.get(0).isShown());

        JYSDK.getInstance().setDebug(true);
        JYSDK.getInstance().openBIDev(true);
        try {
            assertTrue(JYSDK.getInstance().getAppInfo().contains("debug=true"));
            JYSDK.getInstance().sendEvent("dev_check");
            assertEquals("1", record("dev_check").get("dev"));
        } finally {
            JYSDK.getInstance().setDebug(false);
            JYSDK.getInstance().openBIDev(false);
        }
    }

    @Test
    public void backPressExitsOnlyOnTheExitCode() {
        // Before any exit code is set, a back press must leave the activity open.
        activity.onBackPressed();
        // Idles the main looper so that posted back-press handling runs before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // With exit code 10001 set on MiCommplatform, the same back press must finish the
        // activity.
        MiCommplatform.setExitCode(10001);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
