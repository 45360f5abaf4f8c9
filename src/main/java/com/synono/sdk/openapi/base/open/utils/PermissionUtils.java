/*
 * Requests runtime permissions and routes the answer to a listener. requestPermission keeps the
 * listener in one static slot and asks the system; the host must then forward
 * onRequestPermissionsResult here so the stored listener is called once and cleared. Only one
 * request can be pending, and a second request made before the result arrives replaces the first
 * listener. The variant without a permission array gathers every dangerous permission the manifest
 * requests and hands them to the array variant.
 */
package com.synono.sdk.openapi.base.open.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.text.TextUtils;

import com.synono.sdk.openapi.base.open.listener.PermissionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请工具类，结果经 onRequestPermissionsResult 回到监听
 */
public class PermissionUtils {

    /**
     * onRequestPermissionsResult ignores results that carry any other request code.
     */
    public static final int REQUEST_CODE = 10086;

    /**
     * Set only when a system prompt is actually shown, and null otherwise.
     */
    private static PermissionListener permissionListener;

    /**
     * 申请清单中声明的全部危险权限
     */
    public static void requestPermission(Activity activity, PermissionListener listener) {
        List<String> dangerous = new ArrayList<>();
        PackageManager pm = activity.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest declares no permissions, which leaves
            // the list empty.
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    try {
                        // Permissions that this device does not know throw NameNotFoundException
                        // and are skipped rather than requested.
                        if (pm.getPermissionInfo(permission, 0).getProtection() == PermissionInfo.PROTECTION_DANGEROUS) {
                            dangerous.add(permission);
                        }
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails the list stays empty, and the array variant then reports
            // success at once.
            e.printStackTrace();
        }
        requestPermission(activity, dangerous.toArray(new String[0]), listener);
    }

    /**
     * 申请指定权限，已全部授予时直接回调成功
     */
    public static void requestPermission(Activity activity, String[] permissions, PermissionListener listener) {
        List<String> needed = new ArrayList<>();
        for (String permission : permissions) {
            // Permissions already granted are dropped, so only the missing ones are requested.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                needed.add(permission);
            }
        }
        if (needed.isEmpty()) {
            // Empty input also lands here, for example from an app with no dangerous permissions,
            // and succeeds synchronously without any prompt.
            listener.onSuccess();
            return;
        }
        // Stored before the request because the answer arrives later through
        // onRequestPermissionsResult.
        permissionListener = listener;
        activity.requestPermissions(needed.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * 权限申请结果，失败时回调被拒绝的权限（以 "," 分隔）
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || permissionListener == null) {
            return;
        }
        PermissionListener listener = permissionListener;
        // Cleared before the callback, so a repeated or late result for the same request is
        // ignored.
        permissionListener = null;
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A missing grant entry counts as denied: permissions {A, B} with grants {GRANTED}
            // deny B.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            listener.onSuccess();
        } else {
            // The error code is always -1; for example, denied permissions A and B give the
            // message "A,B".
            listener.onFailure(-1, TextUtils.join(",", denied));
        }
    }
}
