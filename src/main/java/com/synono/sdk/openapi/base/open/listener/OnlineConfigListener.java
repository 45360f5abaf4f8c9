/*
 * Callback that delivers online configuration parameters as a string-to-string map, or an error
 * code and message.
 */
package com.synono.sdk.openapi.base.open.listener;

import java.util.Map;

/**
 * 在线参数配置回调
 */
public interface OnlineConfigListener {

    void onSuccess(Map<String, String> map);

    void onFailure(int errorCode, String errorMessage);
}
