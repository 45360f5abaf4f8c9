package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the Xiaomi ad mediation SDK; not the real SDK.
 * The stand-in's shared parts: answers on the main thread and the plain ad view (tagged
 * "mm_ad_view") with its controls ("mm_ad_close", "mm_ad_skip").
 */
public final class StandInViews {

    private StandInViews() {
    }

    /** Answers later on the main thread, like the real service. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** The error a load with an empty ad id gets. */
    public static MMAdError noAdIdError() {
        return new MMAdError(2, "ad id is empty");
    }

    /** A solid-colour body: a tap on it is a click, its close control closes the ad. */
    public static FrameLayout body(Context context, View.OnClickListener onClick, View.OnClickListener onClose) {
        FrameLayout body = new FrameLayout(context);
        body.setBackgroundColor(Color.rgb(255, 140, 0));
        body.setTag("mm_ad_view");
        body.setOnClickListener(onClick);
        addControl(body, "×", "mm_ad_close", Gravity.TOP | Gravity.END, onClose);
        return body;
    }

    /** Adds a small text control (close, skip) to the body. */
    public static void addControl(FrameLayout body, String text, String tag, int gravity, View.OnClickListener l) {
        TextView control = new TextView(body.getContext());
        control.setText(text);
        control.setTag(tag);
        control.setTextColor(Color.WHITE);
        control.setPadding(16, 8, 16, 8);
        control.setOnClickListener(l);
        body.addView(control, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
    }

    /** A plain dialog on the activity holding the body; only the close control closes it. */
    public static Dialog dialog(Activity activity, View body) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(body);
        return dialog;
    }
}
