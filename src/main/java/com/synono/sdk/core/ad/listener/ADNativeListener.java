package com.synono.sdk.core.ad.listener;

/**
 * 模板广告模型回调
 */
public interface ADNativeListener {
}
