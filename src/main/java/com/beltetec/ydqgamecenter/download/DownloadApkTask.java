/*
 * A download task for an APK. Instead of the path given to the constructor, it saves under the
 * center's download directory, named after the app name.
 */
package com.beltetec.ydqgamecenter.download;

import java.io.File;

public class DownloadApkTask extends DownloadTask {
	private String m_sAppName = "";
	private String m_sAppID = "";
	
	public DownloadApkTask(String url,String appid,String appname) {
		this.m_sAppID = appid;
		this.m_sAppName = appname;
		this.mUrl = url;
	}
	
	@Override
	public String getPath() {
		return new StringBuilder().append(DownLoadCenter.GetInstance().getDownloadDirectoryPath()).append(File.separator).append(fileNameOf(m_sAppName)).toString();
	}
	
	/**
	 * Turns backslashes into slashes and keeps only the last segment, so "games\\a/b.apk" gives
	 * "b.apk" directly in the download directory.
	 */
	private static String fileNameOf(String name) {
		if (name == null) {
			return "";
		}
		return new File(name.replace('\\', '/')).getName();
	}
	
	public String getAppName() {
		return m_sAppName;
	}
	
	public String getAppID() {
		return m_sAppID;
	}
}
