/*
 * Downloads one URL to a file on its own thread, resuming when a partial file exists. While
 * downloading, the file name carries a "-<server size>" suffix. doDownload checks any existing
 * partial file against the server size and either completes at once, restarts or requests the
 * remaining byte range. downloadFile then streams into the file until the stream ends or a pause
 * or cancel sets mBreaking. Only a finished stream strips the suffix. Listeners receive start,
 * progress, complete, error and cancel events.
 */
package com.beltetec.ydqgamecenter.download;

import android.accounts.NetworkErrorException;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DownloadTask extends Thread {
	private int mProgress;
	private volatile boolean mIsRunning = false;
	/**
	 * Set by pauseTask and cancelTask and read by the download loop after each buffer is written.
	 * The loop exits at its next check.
	 */
	private volatile boolean mBreaking = false;
	/**
	 * Tells cancel apart from pause: run fires onCancel only when this is set.
	 */
	private boolean mCancelFlag = false;
	protected String mUrl = "";
	protected String mPath = "";
	private List<DownloadListener> mListeners = new ArrayList<DownloadListener>();
	
	public DownloadTask() {
		
	}
	
	public DownloadTask(String url,String path){
		mUrl = url;
		mPath = path;
	}
	
	/**
	 * Has no effect unless the task is running.
	 */
	public void cancelTask(){
		if(mIsRunning){
			mBreaking = true;
			mCancelFlag = true;
		}
	}
	
	public void pauseTask(){
		if(mIsRunning){
			mBreaking = true;
		}
	}
	
	/**
	 * A Thread can start only once. After a finished run, state is no longer NEW, so a fresh
	 * Thread wrapping this object runs run again and resumes from the suffixed partial file.
	 */
	@Override
	public void start() {
		if(mBreaking){
			mBreaking = false;
		}
		
		if(!mIsRunning){
			if(URLUtil.isValidUrl(getUrl())) {
				mIsRunning = true;
				mBreaking = false;
				mCancelFlag = false;
				
				if(getState() == Thread.State.NEW){
					super.start();
				} else {
					new Thread(this).start();
				}
			} else {
				// An invalid URL reports onError on the caller's thread, and no thread is started.
				onError(new IllegalArgumentException("HTTP URL is invalid!"));
			}
		}
	}
	
	@Override
	public void run() {
		doDownload();
		// Clears the flags after every exit from doDownload, so a paused task can be started
		// again.
		mIsRunning = false;
		mBreaking = false;
		if(mCancelFlag){
			onCancel();
			mCancelFlag = false;
		}
	}
	
	/**
	 * 下载文件
	 */
	private void doDownload(){
		try {
			
			int serverLength = getHTTPServerFileSizeByURL(getUrl());
			/* 远端文件大小获取失败 */
			if (serverLength == -1) {
				onError(new NetworkErrorException(String.format("HTTP get remote file size failed! => (%s)", getUrl())));
				return ;
			}
			
			File downloadFile = new File(getAddedSizePath(serverLength));
			
			
			URL url = new URL(getUrl());
			Boolean isResume = false;
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			if(downloadFile.exists()){
				long downloadedLength = downloadFile.length();
				if(serverLength == downloadedLength){
					removeFileSizeName(downloadFile);
					onComplete();
					return ;
				} else if(serverLength < downloadedLength){
					downloadFile.delete();
				} else {
					conn.setRequestProperty("Range", "bytes=" + downloadedLength + "-");
					isResume = true;
				}
			}
			
			downloadFile(conn, serverLength, downloadFile, isResume);
		
		} catch (MalformedURLException e) {
			onError(e);
		} catch (IOException e) {
			onError(e);
		}
	}
	/**
	 * 获取远程文件大小
	 */
	private int getHTTPServerFileSizeByURL(String url) throws IOException {
		URL sUrl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) sUrl.openConnection();
		conn.connect();
		int size = conn.getContentLength();
		conn.disconnect();
		return size;
	}

	private void downloadFile(HttpURLConnection conn, int serverLength, File downloadFile,Boolean isResume) throws IOException{
		
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			conn.connect();
			is = conn.getInputStream();
			// In resume mode the stream appends, and count starts at the bytes already on disk, so
			// progress covers the whole file.
			fos = new FileOutputStream(downloadFile, isResume);
			int count = 0;
			if(isResume){
				count = (int) downloadFile.length();
			}
			byte[] buf = new byte[3 * 1024];
			
			int numread;
			int temp = 0;
			/*
			 * 告诉线程，文件开始下载了
			 */
			onStart();
			/* 开始循环以流的形式读取 */
			do {
				numread = is.read(buf);
				if (numread > 0) {
					count += numread;
				}
				// For example, a count of 1536 against a server size of 3072 gives 50. Progress is
				// computed before the end-of-stream check, so the final value is reported before
				// the loop breaks.
				temp = (int) (count / (float) serverLength * 100);
				if (temp != mProgress) {
					mProgress = temp;
					/*
					 * 告诉线程，文件下载进行中... 
					 */
					onProgress(mProgress);
				}
				if (numread <= 0) {
					break;
				}
				
				fos.write(buf, 0, numread);
				
			} while (!mBreaking);// 暂停或取消时停止下载
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} finally {
				try {
					if (is != null) {
						is.close();
					}
				} finally {
					conn.disconnect();
				}
			}
		}
		
		// After a pause or cancel, the suffixed partial file stays for a later resume, and no
		// completion is sent.
		if(!mBreaking){
			removeFileSizeName(downloadFile);
			onComplete();
		}
	}
	
	private String getAddedSizePath(int serverSize){
		return new StringBuilder().append(getPath())
				.append("-")
				.append(serverSize)
				.toString();
	}
	
	/**
	 * Cuts the name at its last '-', so "game-v2.apk-5000" becomes "game-v2.apk" in the same
	 * directory.
	 */
	private void removeFileSizeName(File file){
		String tempName = file.getName();
		int index = tempName.lastIndexOf("-");
		if(index != -1){
			String orgName = tempName.substring(0,index);
			File to = new File(file.getParent(),orgName);
			file.renameTo(to);
		}
	}
	
	/**
	 * onStart的正式回调实现
	 */
	private void onStart(){
		for(int i=0;i<mListeners.size() ; i++){
			mListeners.get(i).onStart(this);
		}
	}
	
	/**
	 * onProgress的正式回调实现
	 */
	private void onProgress(int progress){
		for(int i=0;i<mListeners.size() ; i++){
			mListeners.get(i).onProgress(this,progress);
		}
	}
	
	/**
	 * onComplete的正式回调实现
	 */
	private void onComplete(){
		for(int i=0;i<mListeners.size() ; i++){
			mListeners.get(i).onComplete(this);
		}
	}
	
	/**
	 * onCancel的正式回调实现
	 */
	private void onCancel(){
		for(int i=0;i<mListeners.size() ; i++){
			mListeners.get(i).onCancel(this);
		}
	}
	
	/**
	 * onError的正式回调实现
	 */
	private void onError(Exception ex){
		// Clears the running flag so start can retry after a failure.
		mIsRunning = false;
		for(int i=0;i<mListeners.size() ; i++){
			mListeners.get(i).onError(this,ex);
		}
	}
	
	public String getUrl() {
		return mUrl;
	}
	
	/**
	 * Ignored while running, so a download's URL and path cannot change mid-transfer.
	 */
	public void setUrl(String mUrl) {
		
		if(!mIsRunning)
			this.mUrl = mUrl;
	}
	
	public String getPath() {
		return mPath;
	}
	public void setPath(String mPath) {
		if(!mIsRunning)
			this.mPath = mPath;
	}
	
	public final boolean isRunning(){
		return mIsRunning;
	}
	
	/**
	 * Duplicates and nulls are skipped, so adding the same listener twice does not send each event
	 * twice.
	 */
	public void addDownloadListener(DownloadListener listener){
		if(listener != null && !mListeners.contains(listener))
		mListeners.add(listener);
	}

	public void removeAllListeners(){
		mListeners.clear();
	}
}
