/*
 * Loading dialog built on XBaseDialog. The constructor sets the layout, looked up by resource
 * name, right after the base constructor runs. setContentTip then writes its text into the view
 * resolved by name inside that layout.
 */
package com.synono.sdk.core.proxy.plugin.ui.view;

import android.content.Context;

import com.synono.sdk.openapi.base.open.utils.ResourcesUtils;
import com.synono.sdk.openapi.base.open.view.dialog.XBaseDialog;

/**
 * 等待弹窗组件
 */
public class LoadingViewDialog extends XBaseDialog {

    public LoadingViewDialog(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        setContentView(ResourcesUtils.getLayoutId(context, "jychannel_sdk_loading_dialog_layout"));

    }

    public void setContentTip(String content) {
        setText("jychannel_sdk_loading_view_contentTv", content);
    }
}
