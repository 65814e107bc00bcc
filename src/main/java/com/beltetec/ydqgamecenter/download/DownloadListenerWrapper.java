/*
 * Implements every DownloadListener callback as an empty method, so anonymous subclasses such as
 * the center's APK installer override only the events they need.
 */
package com.beltetec.ydqgamecenter.download;

public class DownloadListenerWrapper implements DownloadListener {

	@Override
	public void onStart(DownloadTask task) {
		
	}

	@Override
	public void onProgress(DownloadTask task, int progress) {
		
	}

	@Override
	public void onComplete(DownloadTask task) {
		
	}

	@Override
	public void onError(DownloadTask task, Exception ex) {
		
	}

	@Override
	public void onCancel(DownloadTask task) {
		
	}
}
