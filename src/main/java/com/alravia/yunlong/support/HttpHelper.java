/*
 * Provides a lazily created singleton that performs a blocking GET. get opens an
 * HttpURLConnection, requires status 200, reads the whole body into memory and decodes it as
 * UTF-8. A status other than 200 and an I/O failure both end as RemoteServiceException; in the
 * first case the status code is passed along as text.
 */
package com.alravia.yunlong.support;

import com.alravia.yunlong.http.RemoteServiceException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 简单的 HTTP GET（检查更新用）。
 */
public class HttpHelper {

	private static HttpHelper instance;

	private HttpHelper() {
	}

	/**
	 * Synchronized, so two threads that call this at the same moment still share one instance.
	 */
	public static synchronized HttpHelper getInstance() {
		if (instance == null) {
			instance = new HttpHelper();
		}
		return instance;
	}

	/**
	 * GET url，返回响应正文（UTF-8）。Blocking: call it off the main thread.
	 * 
	 * @throws RemoteServiceException 连接失败或状态码不是 200
	 */
	public String get(String url) throws RemoteServiceException {
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(15000);
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new RemoteServiceException("HTTP " + code + ": " + url, String.valueOf(code));
			}
			in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				body.write(buffer, 0, n);
			}
			// The body is decoded only after it has been fully read, so a multi-byte UTF-8
			// character split across two reads stays intact.
			return body.toString("UTF-8");
		} catch (IOException e) {
			throw new RemoteServiceException("无法连接到服务器: " + url, e);
		} finally {
			// in is still null when the request fails before the body stream is opened; the
			// connection is disconnected whenever it was created.
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
