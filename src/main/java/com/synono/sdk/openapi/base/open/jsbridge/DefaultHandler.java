/*
 * Fallback for unregistered handler names: it replies at once with an empty string, so a waiting
 * page callback still fires.
 */
package com.synono.sdk.openapi.base.open.jsbridge;

/**
 * 默认处理：没有注册处理器的消息回复空字符串
 */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        function.onCallBack("");
    }
}
