/*
 * Turns an asynchronous Maybe, Single or Completable result into a blocking hand-off. As a latch
 * with count one, it records the first terminal value or error from the upstream, then releases
 * any thread waiting in blockingConsume. That method waits, then replays the stored outcome to the
 * observer passed in. Calling dispose also releases the wait, and after it nothing is delivered.
 */
package com.synono.sdk.openapi.union;

import java.util.concurrent.CountDownLatch;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.disposables.SequentialDisposable;
import io.reactivex.rxjava3.internal.util.BlockingHelper;

/**
 * 用于观察rx上游改变的数据
 */
public final class BlockingObserver<T> extends CountDownLatch
        implements MaybeObserver<T>, SingleObserver<T>, CompletableObserver, Disposable {
    public T value;
    public Throwable error;

    public final SequentialDisposable serial;

    public BlockingObserver() {
        // A count of one means the first of onSuccess, onError, onComplete or dispose releases
        // waiters; any later countDown has no effect.
        super(1);
        this.serial = new SequentialDisposable();
    }

    @Override
    public boolean isDisposed() {
        return serial.isDisposed();
    }

    @Override
    public void dispose() {
        serial.dispose();
        countDown();
    }

    @Override
    public void onSubscribe(Disposable d) {
        // setOnce accepts only the first upstream Disposable, so a second onSubscribe does not
        // replace it.
        DisposableHelper.setOnce(serial, d);
    }

    @Override
    public void onSuccess(T t) {
        value = t;
        // Replacing the upstream reference on a terminal event releases it, while dispose() still
        // works through serial.
        serial.lazySet(Disposable.disposed());
        countDown();
    }

    @Override
    public void onError(Throwable e) {
        error = e;
        serial.lazySet(Disposable.disposed());
        countDown();
    }

    @Override
    public void onComplete() {
        serial.lazySet(Disposable.disposed());
        countDown();
    }

    /**
     * Waits for the terminal event and passes it to the given {@link CompletableObserver}.
     *
     * @param e  observer
     */
    public void blockingConsume(CompletableObserver e) {
        // The wait is skipped when the result has already arrived. Before waiting, RxJava's
        // BlockingHelper checks that blocking is allowed on this thread.
        if (getCount() != 0) {
            try {
                BlockingHelper.verifyNonBlocking();

                await();
            } catch (InterruptedException ex) {
                // On interrupt, the observer disposes itself and the InterruptedException goes to
                // the downstream observer as its error.
                dispose();
                e.onError(ex);
                return;
            }
        }

        // After dispose, the stored outcome is not delivered.
        if (isDisposed()) {
            return;
        }

        Throwable ex = error;
        if (ex != null) {
            e.onError(ex);
        } else {
            e.onComplete();
        }
    }

    /**
     * Waits for the terminal event and passes it to the given {@link SingleObserver}.
     *
     * @param e  observer
     */
    public void blockingConsume(SingleObserver<? super T> e) {
        if (getCount() != 0) {
            try {
                BlockingHelper.verifyNonBlocking();

                await();
            } catch (InterruptedException ex) {
                dispose();
                e.onError(ex);
                return;
            }
        }

        if (isDisposed()) {
            return;
        }

        Throwable ex = error;
        if (ex != null) {
            e.onError(ex);
        } else {
            e.onSuccess(value);
        }
    }

    /**
     * Waits for the terminal event and passes it to the given {@link MaybeObserver}.
     *
     * @param e  observer
     */
    public void blockingConsume(MaybeObserver<? super T> e) {
        if (getCount() != 0) {
            try {
                BlockingHelper.verifyNonBlocking();

                await();
            } catch (InterruptedException ex) {
                dispose();
                e.onError(ex);
                return;
            }
        }

        if (isDisposed()) {
            return;
        }

        Throwable ex = error;
        if (ex != null) {
            e.onError(ex);
        } else {
            T v = value;
            // A null value is treated as an empty Maybe and completes instead of emitting.
            if (v == null) {
                e.onComplete();
            } else {
                e.onSuccess(v);
            }
        }
    }
}
