/*
 * Adapts a parameterless compute() to Observable.create: each subscription calls it once, emits
 * the result and completes. An exception thrown by compute reaches the observer as onError.
 */
package com.beltetec.librxjava;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

public abstract class NoArgSubscribe<T> implements ObservableOnSubscribe<T> {
    public NoArgSubscribe() {
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<T> emitter) throws Exception {
        T t = this.compute();
        emitter.onNext(t);
        emitter.onComplete();
    }

    public abstract T compute() throws Exception;
}
