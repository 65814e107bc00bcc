/*
 * On each subscription, runs compute with the value stored at construction, then emits the result
 * and completes, or sends onError if compute throws.
 */
package com.beltetec.librxjava;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

public abstract class ParamSubscribe<D, T> implements ObservableOnSubscribe<T> {
    private D param;

    public ParamSubscribe(D param) {
        this.param = param;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<T> emitter) throws Exception {
        try {
            T t = this.compute(param);
            emitter.onNext(t);
        } catch (Exception e) {
            emitter.onError(e);
        }
        // Also reached after onError. An emitter that has already terminated ignores this call, so
        // the observer sees only the error.
        emitter.onComplete();
    }

    public abstract T compute(D p) throws Exception;
}
