/*
 * Reports whether a back press was consumed, as a single boolean.
 */
package com.synono.sdk.openapi.base.open.listener;

/**
 * 返回键处理结果
 */
public interface BackPressedListener {

    void handleBackPressed(boolean handled);
}
