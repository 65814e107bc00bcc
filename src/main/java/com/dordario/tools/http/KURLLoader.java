/*
 * Each load call makes a new AsyncTask. onStart runs on the main thread, and the body is read on a
 * worker thread, with progress published per chunk. The result then goes to onComplete as UTF-8
 * text, or onFault is called when the status is not 200 or reading fails. One listener is kept,
 * shared by all requests of this loader.
 */
package com.dordario.tools.http;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads one page of text in the background; every callback carries the index the request was
 * started with, so one listener can tell several requests apart.
 */
public class KURLLoader {

	public enum METHOD {
		POST, GET
	}

	public interface OnHttpResultListener {
		void onStart(int idx);
		void onComplete(Object result, int idx);
		void onFault(int idx);
		void onProgress(int cur, int total, int idx);
	}

	private OnHttpResultListener onHttpResultListener;
	private final int connectTimeout = 6000;
	private final int readTimeout = 10000;

	public void setOnHttpResultListener(OnHttpResultListener onHttpResultListener) {
		this.onHttpResultListener = onHttpResultListener;
	}

	public void load(String url) {
		load(url, 0);
	}

	public void load(String url, int idx) {
		// A GET sends no body, so the second parameter is null.
		new GetInfoRequest(METHOD.GET, idx).execute(url, null);
	}

	public void load(String url, METHOD method, String data) {
		// Requests made this way always carry index 0.
		new GetInfoRequest(method, 0).execute(url, data);
	}

	private class GetInfoRequest extends AsyncTask<String, Integer, String> {
		private final METHOD method;
		private final int idx;

		GetInfoRequest(METHOD method, int idx) {
			this.method = method;
			this.idx = idx;
		}

		@Override
		protected void onPreExecute() {
			if (onHttpResultListener != null) {
				onHttpResultListener.onStart(idx);
			}
		}

		@Override
		protected String doInBackground(String... params) {
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(params[0]).openConnection();
				conn.setConnectTimeout(connectTimeout);
				conn.setReadTimeout(readTimeout);
				if (method == METHOD.POST) {
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					// The data is written as is, with no content type set here, and it must be
					// written before getResponseCode, which ends the request and reads the answer.
					if (params[1] != null) {
						PrintWriter pw = new PrintWriter(conn.getOutputStream());
						pw.write(params[1]);
						pw.close();
					}
				}
				// Any status other than 200, even another 2xx, ends in onFault.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				// total is -1 when the server sends no length, and listeners then get -1 as total
				// in every onProgress.
				int total = conn.getContentLength();
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
				byte[] buffer = new byte[1024];
				int n;
				int cur = 0;
				while ((n = bis.read(buffer)) > 0) {
					bos.write(buffer, 0, n);
					cur += n;
					// Progress counts bytes so far: a 3000-byte body read in 1024-byte chunks may
					// report 1024, 2048, 3000, though read can return fewer bytes per call.
					publishProgress(cur, total);
				}
				bis.close();
				conn.disconnect();
				return new String(bos.toByteArray(), "UTF-8");
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			if (onHttpResultListener != null) {
				onHttpResultListener.onProgress(values[0], values[1], idx);
			}
		}

		@Override
		protected void onPostExecute(String result) {
			if (onHttpResultListener == null) {
				return;
			}
			if (result != null) {
				onHttpResultListener.onComplete(result, idx);
			} else {
				onHttpResultListener.onFault(idx);
			}
		}
	}
}
