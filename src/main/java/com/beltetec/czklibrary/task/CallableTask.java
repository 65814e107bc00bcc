/*
 * Turns a single blocking computation into an Observable source that emits the result of execute
 * once and then completes.
 */
package com.beltetec.czklibrary.task;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 把一段有返回值的工作作为 Observable 的来源: 发出 execute 的结果后结束
 */
public abstract class CallableTask<T> implements ObservableOnSubscribe<T> {

    public abstract T execute() throws Exception;

    @Override
    public void subscribe(ObservableEmitter<T> emitter) throws Exception {
        // Observable.create routes an exception thrown here to onError.
        emitter.onNext(execute());
        emitter.onComplete();
    }
}
