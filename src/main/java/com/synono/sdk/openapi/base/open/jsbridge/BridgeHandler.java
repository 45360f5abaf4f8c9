package com.synono.sdk.openapi.base.open.jsbridge;

/**
 * 处理页面发来的一条消息
 */
public interface BridgeHandler {

    /**
     * @param data     页面传来的数据
     * @param function 用于回复页面
     */
    void handler(String data, CallBackFunction function);
}
