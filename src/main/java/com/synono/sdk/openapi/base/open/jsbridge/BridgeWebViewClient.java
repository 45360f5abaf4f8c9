/*
 * Injects the page-side bridge script after each page load so the page can exchange messages with
 * BridgeWebView.
 */
package com.synono.sdk.openapi.base.open.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面加载完成时注入页面一侧的 JYBridge 对象
 */
public class BridgeWebViewClient extends WebViewClient {

    // 页面用 JYBridge.callHandler(name, data, callback) 调用 Java，用 JYBridge.registerHandler(name, fn) 接收 Java 的调用；
    // 注入后派发 JYBridgeReady 事件
    public static final String BRIDGE_JS = "javascript:(function(){if(window.JYBridge)return;var cbs={},hs={},n=0;"
            + "function post(m){JYBridgeNative.send(JSON.stringify(m));}"
            + "window.JYBridge={callHandler:function(h,d,cb){var m={handlerName:h,data:d};if(cb){m.callbackId='js_cb_'+(++n);cbs[m.callbackId]=cb;}post(m);},"
            + "registerHandler:function(h,f){hs[h]=f;},"
            + "_handleMessageFromNative:function(s){var m=JSON.parse(s);if(m.responseId){var c=cbs[m.responseId];delete cbs[m.responseId];if(c)c(m.responseData);return;}"
            + "var r=function(d){if(m.callbackId)post({responseId:m.callbackId,responseData:d});};if(hs[m.handlerName])hs[m.handlerName](m.data,r);else r('');}};"
            + "document.dispatchEvent(new Event('JYBridgeReady'));})();";

    /**
     * The view that receives the injection; loadUrl goes here rather than to the view passed into
     * onPageFinished. On the page side, a call to a name with no registered handler is answered
     * with an empty string, as DefaultHandler does in Java.
     */
    public BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // onPageFinished can fire more than once for a page, and the script returns early once
        // window.JYBridge exists, so the bridge is set up only once per page.
        webView.loadUrl(BRIDGE_JS);
    }
}
