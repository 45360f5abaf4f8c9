/*
 * Passes the base Context to AppUtils.setContext in one static call that keeps no state of its
 * own.
 */
package com.synono.sdk.openapi.union;

import android.content.Context;

import com.synono.sdk.openapi.base.open.utils.AppUtils;

/**
 * 在 Application 创建前保存基础上下文
 */
public class ContextInitializer {

    public static void init(Context base) {
        AppUtils.setContext(base);
    }
}
