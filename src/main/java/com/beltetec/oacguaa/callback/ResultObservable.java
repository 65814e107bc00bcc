/*
 * An RxJava Observer that passes each emitted item, together with the map given at construction,
 * to an OnSubResultListener's onSucceed, and passes any error to its onError. Subscription and
 * completion are ignored, and a null listener turns every callback into a no-op.
 */
package com.beltetec.oacguaa.callback;

import com.beltetec.oacguaa.listener.OnSubResultListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class ResultObservable  implements Observer<Object> {
    private Map<Integer,String> mMap;
    private OnSubResultListener mOnResultListener;

    public ResultObservable(Map<Integer, String> map, OnSubResultListener onResultListener) {
        mMap = map;
        mOnResultListener = onResultListener;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object o) {
        // The same map instance goes with every item.
        if(mOnResultListener!=null)mOnResultListener.onSucceed(mMap,o);
    }

    @Override
    public void onError(Throwable e) {
        if(mOnResultListener!=null)mOnResultListener.onError(e);
    }

    @Override
    public void onComplete() {

    }
}
