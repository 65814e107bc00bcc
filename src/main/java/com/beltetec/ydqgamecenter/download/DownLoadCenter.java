/*
 * Manages every download through one shared instance. startTask asks NetworkVerify for
 * confirmation and only then records the task in a URL-keyed map, attaches itself as a listener
 * and starts the thread. The pause, resume and cancel calls find tasks by URL in that map. The
 * task callbacks are forwarded to the single listener set by setDownLoadCenter, and a task leaves
 * the map when it completes, is cancelled or fails. APK downloads also carry a listener that opens
 * the package installer once the file is complete.
 */
package com.beltetec.ydqgamecenter.download;

import android.content.Context;
import android.content.Intent;
import app.intent.FileUris;

import dordario.tools.file.KFileTools;
import com.beltetec.ydqgamelib.tools.NetworkVerify;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class DownLoadCenter implements DownloadListener{
	
	// 单例
	public static volatile DownLoadCenter s_mInstance = new DownLoadCenter();

	public static DownLoadCenter GetInstance() {

		return s_mInstance;

	}

	// =============================================================
	private DownloadListener mListener = null;
	private Context mContext = null;
	
	/**
	 * Call this before startTask or downloadAndInstallAPK, because NetworkVerify and installApk
	 * both use mContext. A later call replaces the listener that gets forwarded events.
	 */
	public void setDownLoadCenter(Context context,DownloadListener listener)
	{
		mListener = listener;
		mContext = context;
	}
	
	/**
	 * Iterates over a copied list, so callbacks that remove tasks from the map during the loop
	 * don't disturb it.
	 */
	public void pauseAllTask(){
		Iterator<DownloadTask> iter = snapshotTasks();
		while(iter.hasNext()){
			DownloadTask task = iter.next();
			task.pauseTask();
		}
	}
	
	/**
	 * Restarts each recorded task. Paused tasks stay in the map, so DownloadTask.start resumes
	 * them from their partial files.
	 */
	public void resumeAllTask(){
		Iterator<DownloadTask> iter = snapshotTasks();
		while(iter.hasNext()){
			DownloadTask task = iter.next();
			task.start();
		}
	}
	
	public void cancelAllTask(){
		Iterator<DownloadTask> iter = snapshotTasks();
		while(iter.hasNext()){
			DownloadTask task = iter.next();
			task.cancelTask();
		}
	}
	
	public void cancelTask(String url){
		if(url == null || "".equals(url)){
			return;
		}
		cancelTask(getTask(url));
	}

	public void cancelTask(DownloadTask task){
		if(task == null){
			return;
		}
		task.cancelTask();
	}
	
	public void pauseTask(String url){
		if(url == null || "".equals(url)){
			return;
		}
		pauseTask(getTask(url));
	}
	
	public void pauseTask(DownloadTask task){
		if(task == null){
			return;
		}
		task.pauseTask();
	}

	public void resumeTask(String url){
		if(url == null || "".equals(url)){
			return;
		}
		resumeTask(getTask(url));
	}
	public void resumeTask(DownloadTask task){
		if(task == null){
			return;
		}
		task.start();
	}
	
	public String getDownloadDirectoryPath(){
		return KFileTools.GetInstance().GetFilePath("Download");
	}

	/**
	 * Runs installApk with the task's final path when an APK download completes.
	 */
	private DownloadListener apkDownloadListener = new DownloadListenerWrapper() {
		
		@Override
		public void onComplete(DownloadTask task) {
			DownLoadCenter.this.installApk(task.getPath());
		}
	};

	public boolean containTask(DownloadTask task){
		if(task == null) return false ;
		return containTask(task.getUrl());
	}

	public boolean containTask(String url){
		return getTask(url) != null ;
	}

	public void downloadFile(String url,String path)
	{
		if(!containTask(url)){
			DownloadTask task = new DownloadTask(url,path);
			startTask(task);
		}
	}
	
	/**
	 * The installer listener is added before startTask, where the center registers itself, so
	 * installApk runs before the center's onComplete removes the task.
	 */
	public void downloadAndInstallAPK(String url,String appid,String appname)
	{
		if(!containTask(url)){
			DownloadTask task = new DownloadApkTask(url,appid,appname);
			task.addDownloadListener(apkDownloadListener);
			startTask(task);
		}
	}
	
	/**
	 * Does nothing if the file is missing. Otherwise it opens the APK through a FileUris content
	 * URI and grants the receiver read access.
	 */
	private void installApk(String path)
	{
		File apkfile = new File(path);

		if (!apkfile.exists())
		{
			return;
		}

		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(FileUris.getFileUri(mContext, FileUris.getAuthority(mContext), apkfile),
				"application/vnd.android.package-archive");
		i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		
		mContext.startActivity(i);
	}

	/**
	 * Keyed by URL. A task is added only after the user confirms in NetworkVerify, and all access
	 * goes through a lock on this map.
	 */
	private HashMap<String, DownloadTask> mTaskRunningMap = new HashMap<String, DownloadTask>();

	private DownloadTask getTask(String url){
		synchronized (mTaskRunningMap) {
			return mTaskRunningMap.get(url);
		}
	}

	private void removeTask(String url){
		synchronized (mTaskRunningMap) {
			mTaskRunningMap.remove(url);
		}
	}

	private Iterator<DownloadTask> snapshotTasks(){
		synchronized (mTaskRunningMap) {
			return new ArrayList<DownloadTask>(mTaskRunningMap.values()).iterator();
		}
	}

	/**
	 * Tasks with a null or empty URL, or a URL already in the map, are dropped. If the user
	 * cancels the network prompt, the task is never recorded or started.
	 */
	public void startTask(DownloadTask task){
		if(task == null || "".equals(task.getUrl()) || containTask(task))
			return;

		NetworkVerify.Verify(mContext, new NetworkVerify.VerifyCallBack() {

			@Override
			public void onCancel() {
			}
			
			@Override
			public void onConfirm() {
				synchronized (mTaskRunningMap) {
					mTaskRunningMap.put(task.getUrl(), task);
				}
				task.addDownloadListener(DownLoadCenter.this);
				task.start();
			}
		});
	}

	@Override
	public void onStart(DownloadTask task) {
		if(mListener != null)
			mListener.onStart(task);
	}

	@Override
	public void onProgress(DownloadTask task, int progress) {
		if(mListener != null)
			mListener.onProgress(task, progress);
	}

	/**
	 * Removing the entry lets the same URL be downloaded again.
	 */
	@Override
	public void onComplete(DownloadTask task) {
		removeTask(task.getUrl());
		if(mListener != null)
			mListener.onComplete(task);
	}

	@Override
	public void onCancel(DownloadTask task) {
		removeTask(task.getUrl());
		if(mListener != null)
			mListener.onCancel(task);
	}

	/**
	 * Removing the entry frees the URL, so a failed download can be retried with startTask.
	 */
	@Override
	public void onError(DownloadTask task, Exception ex) {
		ex.printStackTrace();
		
		removeTask(task.getUrl());
		if(mListener != null)
			mListener.onError(task, ex);
	}
}
