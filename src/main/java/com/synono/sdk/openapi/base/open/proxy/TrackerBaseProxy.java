package com.synono.sdk.openapi.base.open.proxy;

/**
 * 追踪接口
 */
public interface TrackerBaseProxy {
}
