/*
 * Plain holder for an ad's position and size. getContainer uses x and y as left and top margins,
 * and width and height may be LayoutParams constants.
 */
package com.synono.sdk.openapi.base.open.bean;

import android.app.Activity;

/**
 * 广告尺寸：相对活动页内容区域的位置与大小（px）
 */
public class ADSize {

    public Activity activity;

    public int x;

    public int y;

    public int width;

    public int height;

    public ADSize(Activity activity, int x, int y, int width, int height) {
        this.activity = activity;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
