/*
 * Works like the one-parameter variant but stores two arguments and lists the result type T first.
 * Each subscription calls compute once, emits the value and completes.
 */
package com.beltetec.librxjava;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

public abstract class TwoArgSubscribe<T, D1, D2> implements ObservableOnSubscribe<T> {
    private D1 firstParam;
    private D2 secondParam;

    public TwoArgSubscribe(D1 firstParam, D2 secondParam) {
        this.firstParam = firstParam;
        this.secondParam = secondParam;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<T> emitter) throws Exception {
        // Exceptions are not caught here; Observable.create catches them and delivers onError to
        // the observer.
        T t = this.compute(firstParam, secondParam);
        emitter.onNext(t);
        emitter.onComplete();
    }

    public abstract T compute(D1 p1, D2 p2) throws Exception;
}
