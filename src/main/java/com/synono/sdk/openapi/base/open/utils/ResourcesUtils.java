/*
 * Resolves resource ids at runtime by name and type against the context's own package, so layouts,
 * views, styles and strings can be found from a string name.
 */
package com.synono.sdk.openapi.base.open.utils;

import android.content.Context;

/**
 * 资源工具类：按名称在应用包名下查找资源
 */
public class ResourcesUtils {

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getViewID(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getStyleId(Context context, String name) {
        return getId(context, name, "style");
    }

    /**
     * @return 字符串资源的内容，找不到时为 ""
     */
    public static String getStringFromResources(Context context, String name) {
        int id = getId(context, name, "string");
        return id != 0 ? context.getString(id) : "";
    }

    private static int getId(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource matches, and only the string helper checks for
        // that.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
