/*
 * Adds a small white-on-blue "API" label at the top-left of an activity's content area and can
 * remove it again. floatView doubles as the shown flag, so show and dismiss can each be called
 * repeatedly.
 */
package com.synono.sdk.openapi.base.inner.view.floatview;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 接入检查悬浮标：在 Activity 内容左上角显示一个小的 "API" 标记
 */
public class AccessFloatView {

    public Activity mActivity;
    public TextView floatView;

    public AccessFloatView(Activity activity) {
        mActivity = activity;
    }

    public void show() {
        // A second show while the label is shown does nothing, so the label is never added twice.
        if (floatView != null) {
            return;
        }
        floatView = new TextView(mActivity);
        floatView.setText("API");
        // Text size is in sp; the padding below is in pixels.
        floatView.setTextSize(10);
        floatView.setTextColor(Color.WHITE);
        floatView.setBackgroundColor(0xFF1E5BB8);
        floatView.setPadding(12, 6, 12, 6);
        FrameLayout content = mActivity.findViewById(android.R.id.content);
        content.addView(floatView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    public void dismiss() {
        if (floatView == null) {
            return;
        }
        ((ViewGroup) floatView.getParent()).removeView(floatView);
        // Clearing the field lets a later show add a fresh label; calling dismiss before show is a
        // no-op.
        floatView = null;
    }
}
