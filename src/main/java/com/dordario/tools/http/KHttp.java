package com.dordario.tools.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP GET for background threads. The body comes back as a string; a failure comes
 * back as one of the two markers below, which callers compare against.
 */
public class KHttp {
	/** The server could not be reached or the reading broke off. */
	public static final String IOERR = "KHTTP_IOERR";
	/** The server answered with an error status. */
	public static final String SEVERERR = "KHTTP_SEVERERR";

	private static KHttp m_Instance = null;

	public static synchronized KHttp GetInstance() {
		if (m_Instance == null) {
			m_Instance = new KHttp();
		}
		return m_Instance;
	}

	public String HttpForGet(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(6000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return SEVERERR;
			}
			InputStream in = null;
			try {
				in = conn.getInputStream();
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) > 0) {
					bos.write(buffer, 0, n);
				}
				return new String(bos.toByteArray(), "UTF-8");
			} finally {
				if (in != null) {
					in.close();
				}
				conn.disconnect();
			}
		} catch (IOException e) {
			return IOERR;
		}
	}
}
