/*
 * A single reply path: BridgeWebView wraps both page replies and Java replies in it and passes the
 * data as text.
 */
package com.synono.sdk.openapi.base.open.jsbridge;

/**
 * 消息的回复
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
