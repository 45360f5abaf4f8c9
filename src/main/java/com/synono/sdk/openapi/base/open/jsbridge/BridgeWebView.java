/*
 * A WebView that exchanges JSON messages with page script. A call from Java gets a callbackId
 * "java_cb_N", and its CallBackFunction waits in responseCallbacks until the page replies with
 * that responseId. Page messages arrive through send and are moved to the main thread. There each
 * one either settles a pending callback or goes to the registered handler, or else to
 * defaultHandler, whose reply is sent back under the page's callbackId. Every outgoing message
 * leaves through dispatchMessage as a javascript: URL.
 */
package com.synono.sdk.openapi.base.open.jsbridge;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.synono.sdk.openapi.base.open.handler.Run;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 带 JS 桥的 WebView：页面通过 JYBridgeNative.send(json) 发消息，Java 通过 javascript: 调用 JYBridge._handleMessageFromNative 回复。
 * 消息格式：调用 {handlerName, data, callbackId}，回复 {responseId, responseData}
 */
public class BridgeWebView extends WebView {

    public Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    public Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    public BridgeHandler defaultHandler = new DefaultHandler();
    /**
     * Counter for callback ids; the first id issued is java_cb_1.
     */
    public long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        // The page reaches send under the name JYBridgeNative, which the injected script calls.
        addJavascriptInterface(this, "JYBridgeNative");
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(this, "JYBridgeNative");
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        messageHandlers.put(handlerName, handler);
    }

    /**
     * 调用页面注册的处理器
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                // A callback is stored only when one is given, so a call without one carries no
                // callbackId and no reply is tracked.
                String callbackId = "java_cb_" + (++uniqueId);
                responseCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dispatchMessage(message);
    }

    /**
     * 页面发来的消息（JS 线程），转到主线程处理
     */
    @JavascriptInterface
    public void send(String json) {
        // JavascriptInterface methods run on a WebView background thread, and handleMessage
        // touches the maps and calls loadUrl, so the work is posted to the main thread.
        Run.onUiAsync(() -> handleMessage(json));
    }

    private void handleMessage(String json) {
        try {
            JSONObject message = new JSONObject(json);
            String responseId = message.optString("responseId");
            // A message with a responseId is a reply rather than a call, and a reply with an
            // unknown id is dropped.
            if (!TextUtils.isEmpty(responseId)) {
                CallBackFunction callBack = responseCallbacks.remove(responseId);
                if (callBack != null) {
                    // optString turns a missing responseData into an empty string.
                    callBack.onCallBack(message.optString("responseData"));
                }
                return;
            }
            // The lambda below captures callbackId; an empty id means the page wants no reply.
            String callbackId = message.optString("callbackId");
            BridgeHandler handler = messageHandlers.get(message.optString("handlerName"));
            if (handler == null) {
                handler = defaultHandler;
            }
            handler.handler(message.optString("data"), data -> respond(callbackId, data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void respond(String callbackId, String data) {
        // With an empty id, the handler's reply is dropped.
        if (TextUtils.isEmpty(callbackId)) {
            return;
        }
        JSONObject message = new JSONObject();
        try {
            message.put("responseId", callbackId);
            message.put("responseData", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dispatchMessage(message);
    }

    private void dispatchMessage(JSONObject message) {
        // javascript: 地址会被 URL 解码，先转义 %
        String script = "javascript:JYBridge._handleMessageFromNative(" + JSONObject.quote(message.toString()) + ")";
        // quote makes the JSON a JS string literal that the page parses again; for example, a % in
        // the data becomes %25, which URL decoding turns back into %.
        loadUrl(script.replace("%", "%25"));
    }
}
