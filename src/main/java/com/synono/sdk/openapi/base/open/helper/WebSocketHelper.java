/*
 * Singleton that holds the current socket in a volatile field and closes it on request.
 */
package com.synono.sdk.openapi.base.open.helper;

import java.io.IOException;
import java.net.Socket;

/**
 * 长连接帮助类，持有当前连接（若有）
 */
public class WebSocketHelper {

    public volatile static WebSocketHelper instance;

    public volatile Socket socket;

    public static WebSocketHelper getInstance() {
        if (instance == null) {
            synchronized (WebSocketHelper.class) {
                if (instance == null) {
                    instance = new WebSocketHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 关闭当前连接，没有连接时不做处理
     */
    public void close() {
        // Copies the field and clears it before closing, so after close() the field is null even
        // when closing fails, and a second call finds nothing to close.
        Socket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                // A failed close is only printed and is not passed on to the caller.
                e.printStackTrace();
            }
        }
    }
}
