/*
 * Shows a confirm dialog with the upgrade text and, on confirm, opens the download URL in whatever
 * app handles a VIEW intent. The lazily created shared instance has no fields of its own, so every
 * call is independent.
 */
package com.synono.sdk.openapi.union;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.synono.sdk.openapi.base.open.bean.UpgradeInfo;
import com.synono.sdk.openapi.base.open.utils.ResourcesUtils;
import com.synono.sdk.openapi.base.open.view.dialog.ConfirmDialog;

/**
 * 应用升级：弹出升级提示，确认后打开下载地址
 */
public class UpgradeManager {

    /**
     * volatile so the double-checked creation below publishes a fully built instance.
     */
    public static volatile UpgradeManager manager;

    public static UpgradeManager getInstance() {
        if (manager == null) {
            synchronized (UpgradeManager.class) {
                if (manager == null) {
                    manager = new UpgradeManager();
                }
            }
        }
        return manager;
    }

    public void showUpgrade(Activity activity, UpgradeInfo upgradeInfo) {
        // A missing activity or missing info ends the call silently, with no dialog and no error.
        if (activity == null || upgradeInfo == null) {
            return;
        }
        // Title and button labels are looked up by resource name; the cancel handler is empty, and
        // confirm parses downloadUrl as a URI for an ACTION_VIEW intent started from the same
        // activity.
        new ConfirmDialog.Builder(activity, 0)
                .setTitle(ResourcesUtils.getStringFromResources(activity, "jy_sdk_upgrade_title"))
                .setMsg(upgradeInfo.content)
                .setCancelText(ResourcesUtils.getStringFromResources(activity, "jy_sdk_upgrade_cancel"))
                .setConfirmText(ResourcesUtils.getStringFromResources(activity, "jy_sdk_upgrade_confirm"))
                .setCancelButtonVisible(View.VISIBLE)
                .setConfirmButtonVisible(View.VISIBLE)
                .setCancelCilck(view -> {
                })
                .setConfirmClick(view -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(upgradeInfo.downloadUrl))))
                .build()
                .show();
    }
}
