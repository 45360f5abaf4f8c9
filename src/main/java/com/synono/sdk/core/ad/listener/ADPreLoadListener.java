/*
 * Outcome callbacks for preloading an ad, with no config argument. The three failure kinds carry
 * an int code and a message.
 */
package com.synono.sdk.core.ad.listener;

/**
 * 广告预加载模型回调
 */
public interface ADPreLoadListener {

    void onADPreWillLoad();

    void onADPerLoadSuccess();

    void onADPerLoadFailure(int code, String message);

    void onADPreError(int code, String message);

    void onADError(int code, String message);
}
