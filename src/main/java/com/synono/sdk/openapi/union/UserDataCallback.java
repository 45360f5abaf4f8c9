/*
 * Adapts an RxJava SingleObserver so that subclasses only write onSuccess and onFailure; the
 * Disposable is ignored and every error goes to onFailure.
 */
package com.synono.sdk.openapi.union;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 用户数据读写结果回调
 */
public abstract class UserDataCallback<T> implements SingleObserver<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    public abstract void onFailure(Throwable ex);
}
