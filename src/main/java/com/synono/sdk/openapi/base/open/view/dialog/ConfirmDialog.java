/*
 * A confirmation dialog built through its Builder. The Builder collects the title, message, button
 * texts, visibilities and click handlers, then inflates a layout looked up by name, fills four
 * views found by resource name and wires both buttons. Either button runs its handler, if one was
 * set, before the dialog closes.
 */
package com.synono.sdk.openapi.base.open.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.synono.sdk.openapi.base.open.utils.ResourcesUtils;

/**
 * 确认弹窗：标题、内容、取消和确定按钮，点击按钮执行对应回调后关闭
 */
public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        public Activity activity;
        public int theme;
        public String title;
        public String msg;
        public String cancelText;
        public String confirmText;
        /**
         * Both buttons default to View.VISIBLE, and passing View.GONE or View.INVISIBLE hides one
         * of them.
         */
        public int cancelButtonVisible = View.VISIBLE;
        public int confirmButtonVisible = View.VISIBLE;
        /**
         * May stay null, in which case the button only closes the dialog.
         */
        public View.OnClickListener cancelClick;
        public View.OnClickListener confirmClick;

        public Builder(Activity activity, int theme) {
            this.activity = activity;
            this.theme = theme;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setCancelButtonVisible(int visible) {
            this.cancelButtonVisible = visible;
            return this;
        }

        public Builder setConfirmButtonVisible(int visible) {
            this.confirmButtonVisible = visible;
            return this;
        }

        public Builder setCancelCilck(View.OnClickListener cancelClick) {
            this.cancelClick = cancelClick;
            return this;
        }

        public Builder setConfirmClick(View.OnClickListener confirmClick) {
            this.confirmClick = confirmClick;
            return this;
        }

        /**
         * Each call creates a new dialog from the builder's current values, so one builder can
         * produce several dialogs.
         */
        public ConfirmDialog build() {
            ConfirmDialog dialog = new ConfirmDialog(activity, theme);
            // requestWindowFeature must come before setContentView, or Android throws an
            // AndroidRuntimeException.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The layout and view ids come from resource names in the activity's package, so
            // renaming those resources breaks this dialog.
            dialog.setContentView(ResourcesUtils.getLayoutId(activity, "jy_sdk_confirm_dialog_layout"));

            TextView titleTv = dialog.findViewById(ResourcesUtils.getViewID(activity, "jy_sdk_confirm_dialog_titleTv"));
            TextView msgTv = dialog.findViewById(ResourcesUtils.getViewID(activity, "jy_sdk_confirm_dialog_msgTv"));
            Button cancelBtn = dialog.findViewById(ResourcesUtils.getViewID(activity, "jy_sdk_confirm_dialog_cancelBtn"));
            Button confirmBtn = dialog.findViewById(ResourcesUtils.getViewID(activity, "jy_sdk_confirm_dialog_confirmBtn"));

            // Texts left unset stay null, and a TextView shows null as empty text.
            titleTv.setText(title);
            msgTv.setText(msg);
            cancelBtn.setText(cancelText);
            confirmBtn.setText(confirmText);
            cancelBtn.setVisibility(cancelButtonVisible);
            confirmBtn.setVisibility(confirmButtonVisible);
            // Each lambda captures this dialog, so a click dismisses the instance the button
            // belongs to.
            cancelBtn.setOnClickListener(view -> onClick(dialog, cancelClick, view));
            confirmBtn.setOnClickListener(view -> onClick(dialog, confirmClick, view));
            return dialog;
        }

        /**
         * The handler runs before dismiss, so it can still read the dialog's state.
         */
        private void onClick(ConfirmDialog dialog, View.OnClickListener listener, View view) {
            if (listener != null) {
                listener.onClick(view);
            }
            dialog.dismiss();
        }
    }
}
