/*
 * Callbacks for one download keyed by its task id: start, byte progress, then either completion or
 * failure.
 */
package com.beltetec.download;

public interface DownloadListener {

    void onStart(String taskId);

    void onProgress(String taskId, long downloaded, long total);

    void onComplete(String taskId);

    void onError(String taskId, Throwable th);
}
