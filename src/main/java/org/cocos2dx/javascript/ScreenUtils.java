/*
 * Reports the display's full pixel width and height, read fresh from the window's default display
 * on each call.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸（px），包含虚拟导航栏
 */
public class ScreenUtils {

    public static int getHasVirtualWidth(Activity activity) {
        return getRealMetrics(activity).widthPixels;
    }

    public static int getHasVirtualHight(Activity activity) {
        return getRealMetrics(activity).heightPixels;
    }

    private static DisplayMetrics getRealMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics includes the system bars, unlike getMetrics.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }
}
