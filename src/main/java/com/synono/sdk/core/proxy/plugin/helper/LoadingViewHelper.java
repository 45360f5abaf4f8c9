package com.synono.sdk.core.proxy.plugin.helper;

import android.app.Activity;
import android.content.DialogInterface;

import com.synono.sdk.core.proxy.plugin.ui.view.LoadingViewDialog;
import com.synono.sdk.openapi.base.open.utils.ResourcesUtils;

/**
 * Holds at most one loading dialog at a time; callers reach it through the shared instance from
 * getInstance.
 */
public class LoadingViewHelper {

    public static volatile LoadingViewHelper helper = new LoadingViewHelper();

    public LoadingViewDialog loadingViewDialog;

    public static LoadingViewHelper getInstance() {
        return helper;
    }

    /**
     * 展示等待弹窗
     *
     * @param activity 上下文
     */
    public void showLoadingViewDialog(final Activity activity) {
        //  必须在UI线程执行
        if (activity == null) {
            return;
        }
        // The dialog is created and shown on the activity's UI thread, so callers may call this
        // from any thread.
        activity.runOnUiThread(() -> createAndShowDialog(activity));
    }

    private void createAndShowDialog(Activity activity) {
        // Showing again replaces the current dialog instead of stacking a second one over it.
        if (loadingViewDialog != null && loadingViewDialog.isShowing()) {
            loadingViewDialog.dismiss();
        }
        loadingViewDialog = new LoadingViewDialog(activity);
        loadingViewDialog.setContentTip(ResourcesUtils.getStringFromResources(activity, "jychannel_sdk_loading"));
        // Clears the field when this dialog closes by any route, so a later close or show does not
        // touch a dismissed dialog; a replaced dialog leaves the field to the one that took its place.
        loadingViewDialog.setOnDismissListener(this::onDialogDismissed);
        loadingViewDialog.show();
    }

    private void onDialogDismissed(DialogInterface dialog) {
        if (loadingViewDialog == dialog) {
            loadingViewDialog = null;
        }
    }

    public void closeLoadingViewDialog(final Activity activity) {
        //  必须在UI线程执行
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(this::dismissLoadingViewDialog);
    }

    private void dismissLoadingViewDialog() {
        if (loadingViewDialog != null) {
            loadingViewDialog.dismiss();
            // Cleared here as well, so a second close call does nothing even before the dismiss
            // listener runs.
            loadingViewDialog = null;
        }
    }
}
