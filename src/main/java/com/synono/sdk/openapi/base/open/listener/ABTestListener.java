/*
 * Result of an A/B test query: a text value on success, or an error code and message.
 */
package com.synono.sdk.openapi.base.open.listener;

/**
 * A/B测试回调
 */
public interface ABTestListener {

    void onSuccess(String value);

    void onFailure(int errorCode, String errorMessage);
}
