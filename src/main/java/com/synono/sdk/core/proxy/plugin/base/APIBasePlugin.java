package com.synono.sdk.core.proxy.plugin.base;

import com.synono.sdk.openapi.base.open.proxy.APIBaseProxy;

/**
 * 渠道基础插件，由各渠道的 APIPlugin 实现全部方法
 */
public abstract class APIBasePlugin implements APIBaseProxy {
}
