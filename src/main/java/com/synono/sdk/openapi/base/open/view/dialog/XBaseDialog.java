/*
 * Base dialog that keeps the Context it was built with, plus that context as an Activity when it
 * is one, and manages one reusable ProgressDialog. Subclasses such as PayTipDialog use mContext
 * for resource lookups and setText.
 */
package com.synono.sdk.openapi.base.open.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.TextView;

import com.synono.sdk.openapi.base.open.utils.ResourcesUtils;

/**
 * SDK 弹窗基类：保存上下文，提供加载提示和按名称设置文字
 */
public class XBaseDialog extends Dialog {

    public Context mContext;

    // 上下文是 Activity 时为该 Activity，否则为 null
    public Activity mActivity;

    public ProgressDialog progressDialog;

    public XBaseDialog(Context context) {
        super(context);
        mContext = context;
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    /**
     * 显示加载提示
     *
     * @param msg 提示文字
     */
    public void showProgressDialog(String msg) {
        // Created once and then reused, so repeated calls only update the message and show the
        // dialog again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    /**
     * 关闭加载提示
     */
    public void removeProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Set to null so the next showProgressDialog builds a new one.
            progressDialog = null;
        }
    }

    /**
     * 设置当前布局中某个 TextView 的文字
     *
     * @param viewName 控件的资源名
     * @param text     文字
     */
    public void setText(String viewName, String text) {
        // Works only after setContentView, because the view is looked up by name in the current
        // layout.
        TextView textView = findViewById(ResourcesUtils.getViewID(mContext, viewName));
        textView.setText(text);
    }
}
