/*
 * A callback trio for one request: BaseApiManager calls onSuccess or onFailure, and then onFinish.
 */
package com.synono.sdk.openapi.base.open.http.network;

/**
 * 网络请求结果回调，均在主线程执行
 */
public interface HttpResultObserver<T> {

    void onSuccess(T result);

    void onFailure(int code, Throwable e);

    void onFinish();
}
