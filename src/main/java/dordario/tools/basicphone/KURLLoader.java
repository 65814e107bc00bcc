/*
 * Fetches a URL on an AsyncTask and reports the outcome to one shared OnHttpResultListener:
 * GetInfoRequest returns the body as a String, GetImageRequest returns a Drawable. Each load or
 * requestImage call writes requestMethod and starts a fresh task. The listener gets onStart, then
 * onProgress while text bytes arrive, then onComplete or onFault. The listener field is read at
 * every callback, and onStart fires during execute, so set the listener before calling load. Bad
 * URLs, timeouts, I/O errors and non-200 responses all end in onFault.
 */
package dordario.tools.basicphone;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class KURLLoader {

	public enum METHOD {
		POST, GET
	};

	public interface OnHttpResultListener {
		void onStart();
		void onComplete(Object result);
		void onFault();
		void onProgress(int cur, int total);
	};

	/**
	 * Starts as GET; requestImage and the one-argument load reset it to GET, so POST applies only
	 * through the three-argument load.
	 */
	private METHOD requestMethod = METHOD.GET;
	private OnHttpResultListener onHttpResultListener;
	// 超时毫秒数
	private final int connectTimeout = 6000; // 建立连接超时
	/**
	 * Both timeouts are in milliseconds; when one expires, doInBackground gets an IOException,
	 * returns false and the listener gets onFault.
	 */
	private final int readTimeout = 10000; // 读取流时超时
	
	public void setOnHttpResultListener(OnHttpResultListener onHttpResultListener) {
		this.onHttpResultListener = onHttpResultListener;
	}

	public METHOD getRequestMethod() {
		return requestMethod;
	}

	public void setRequestMethod(METHOD requestMethod) {
		this.requestMethod = requestMethod;
	}

	/**
	 * 读取网页数据
	 * */
	public void load(String url) {
		requestMethod = METHOD.GET;
		// The method is written to the shared field and captured by the task when it is created,
		// so a later load() call does not change the method this request uses.
		new GetInfoRequest().execute(url);
	}
	
	/**
	 * The data is written as the request body only when method is POST; with GET it reaches the
	 * task but is never sent.
	 */
	public void load(String url, METHOD method, String data) {
		requestMethod = method;
		new GetInfoRequest().execute(url, data);
	}
	
	public void requestImage(String url) {
		requestMethod = METHOD.GET;
		new GetImageRequest().execute(url);
	}
	
	/**
	 * Downloads a text body. doInBackground runs off the main thread and stores the String in
	 * resultObject, and the other callbacks run on the main thread and pass it to the listener.
	 */
	private class GetInfoRequest extends AsyncTask<String, Integer, Boolean>{
		
		private String resultObject;
		private final METHOD method = requestMethod;
		@Override
		protected void onPreExecute() {
			if (onHttpResultListener != null){
				onHttpResultListener.onStart();
			}
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			String urlstr = params[0];
			System.out.println("iii:" + urlstr);
			HttpURLConnection urlConn = null;
			try {
				URL url = new URL(urlstr);
				urlConn = (HttpURLConnection) url.openConnection();
				urlConn.setConnectTimeout(connectTimeout);
				urlConn.setReadTimeout(readTimeout);
				urlConn.setDoInput(true);
				if (method == METHOD.POST){
					urlConn.setDoOutput(true);
					urlConn.setRequestMethod("POST");
					// The one-argument load passes only the URL, so params.length is 1 and a POST
					// goes out with no body; a null data string does the same.
					if (params.length > 1 && params[1] != null){
						PrintWriter pw = new PrintWriter(urlConn.getOutputStream());
						pw.write(params[1]);
						pw.flush();
						pw.close();
					}
				}else{
					urlConn.setRequestMethod("GET");
				}
				
				int responseCode = urlConn.getResponseCode();
				// Any status other than 200 skips the read and returns false, which becomes
				// onFault.
				if (responseCode == HttpURLConnection.HTTP_OK) {
					// getContentLength gives -1 when the server sends no length, so listeners may
					// see a total of -1.
					int total = urlConn.getContentLength();
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					BufferedInputStream bis = new BufferedInputStream(urlConn.getInputStream());
					
					byte[] buffer = new byte[1024];
					int nSize = 0;
					int cur = 0;
					
					while ((nSize = bis.read(buffer)) > 0) {
						bos.write(buffer, 0, nSize);
						cur += nSize;
						// Reports the running count, e.g. reads of 1024, 1024 and 452 bytes give
						// 1024, 2048 and 2500 out of a total of 2500.
						publishProgress(cur, total);
					}
					bis.close();
					bos.flush();
					bos.close();
					urlConn.disconnect();
					resultObject = new String(bos.toByteArray());
					return true;
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (urlConn != null) {
					urlConn.disconnect();
				}
			}
			return false;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			// Each finished task gives the listener exactly one of onComplete or onFault, and
			// onComplete only with a non-null result.
			if (result){
				if (onHttpResultListener != null && resultObject != null){
					onHttpResultListener.onComplete(resultObject);
				}else if (onHttpResultListener != null){
					onHttpResultListener.onFault();
				}
			}else if (onHttpResultListener != null){
				onHttpResultListener.onFault();
			}
			super.onPostExecute(result);
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {
			if (onHttpResultListener!=null){
				onHttpResultListener.onProgress(values[0], values[1]);
			}
			super.onProgressUpdate(values);
		}
		
		/**
		 * AsyncTask calls this instead of onPostExecute when a task is cancelled, so the listener
		 * sees a cancellation as onFault.
		 */
		@Override
		protected void onCancelled() {			
			if (onHttpResultListener!=null){
				onHttpResultListener.onFault();
			}
			super.onCancelled();
		}
	}
		
	/**
	 * 读取图片
	 * */
	private class GetImageRequest extends AsyncTask<String, Integer, Boolean>{

		private Drawable resultObject;
		@Override
		protected void onPreExecute() {
			if (onHttpResultListener!=null){
				onHttpResultListener.onStart();
			}
			super.onPreExecute();
		}
		
		@Override
		protected Boolean doInBackground(String... params) {
			HttpURLConnection urlConn = null;
			try {
				URL url=new URL(params[0]);
				urlConn = (HttpURLConnection) url.openConnection();
				urlConn.setConnectTimeout(connectTimeout);
				urlConn.setReadTimeout(readTimeout);
				
				int responseCode = urlConn.getResponseCode();
				// Only a 200 response is decoded. This task publishes no progress, so the listener
				// gets onStart and then onComplete or onFault.
				if (responseCode == HttpURLConnection.HTTP_OK) {
					resultObject = new BitmapDrawable(urlConn.getInputStream());
					return true;
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (urlConn != null) {
					urlConn.disconnect();
				}
			}
			return false;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			if (result){
				if (onHttpResultListener!=null && resultObject != null){
					onHttpResultListener.onComplete(resultObject);
				}else if (onHttpResultListener!=null){
					onHttpResultListener.onFault();
				}
			}else if (onHttpResultListener!=null){
				onHttpResultListener.onFault();
			}
			super.onPostExecute(result);
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {
			if (onHttpResultListener!=null){
				onHttpResultListener.onProgress(values[0], values[1]);
			}
			super.onProgressUpdate(values);
		}
		
		@Override
		protected void onCancelled() {			
			if (onHttpResultListener!=null){
				onHttpResultListener.onFault();
			}
			super.onCancelled();
		}

	}

}
