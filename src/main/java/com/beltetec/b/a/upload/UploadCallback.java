/*
 * Receives the outcome of one upload: the key the upload was started with, plus either the result
 * or the error.
 */
package com.beltetec.b.a.upload;

public interface UploadCallback<K, R> {
    void onSuccess(K key, R result);

    void onError(K key, Throwable error);
}
