package com.beltetec.imageloader.config;

/**
 * 图片加载回调
 *
 */

public interface LoadCallback<T> {

    //错误回调
    void onError(Throwable throwable, T object);

    //加载成功回调
    void onComplete(T object);

}
