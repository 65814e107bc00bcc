/*
 * Callbacks a DownloadTask sends to each registered listener, in the order the listeners were
 * added.
 */
package com.beltetec.ydqgamecenter.download;

public interface DownloadListener {
	/**
	 * 下载开始
	 */
	void onStart(DownloadTask task);
	/**
	 * 更新进度
	 * @param progress 进度(0 - 100)
	 */
	void onProgress(DownloadTask task,int progress);
	/**
	 * 下载完成
	 */
	void onComplete(DownloadTask task);
	/**
	 * 下载错误
	 */
	void onError(DownloadTask task,Exception ex);
	
	/**
	 * Fired from run after a cancelled download loop stops.
	 */
	void onCancel(DownloadTask task);
}
