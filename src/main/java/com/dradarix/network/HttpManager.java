/*
 * Runs one request on the calling thread and returns the body as UTF-8 text. encodeUrl builds the
 * form-encoded query, openUrl puts it in the URL for GET or in the body otherwise, and copy
 * streams bytes in both directions.
 */
package com.dradarix.network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 阻塞式 HTTP 请求,返回应答正文
 */
public class HttpManager {

	private static final int TIMEOUT = 15000;

	public static String openUrl(String url, String method, Parameters params, InputStream file) throws Exception {
		String query = encodeUrl(params);
		boolean get = "GET".equalsIgnoreCase(method);
		if (get && query.length() > 0) {
			// Example: url "/list" with params city = "a b" becomes "/list?city=a+b". An empty
			// query leaves the URL unchanged.
			url = url + (url.endsWith("?") ? "" : "?") + query;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setRequestMethod(get ? "GET" : method);
		if (!get) {
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			// An upload stream replaces the encoded parameters in the body, and openUrl does not
			// close it.
			if (file != null) {
				copy(file, out);
			} else {
				out.write(query.getBytes("UTF-8"));
			}
			out.close();
		}
		int code = conn.getResponseCode();
		// Any status other than 200 throws, including other 2xx codes, so callers only get a body
		// from a 200 reply.
		if (code != HttpURLConnection.HTTP_OK) {
			throw new java.io.IOException("HTTP " + code + " " + url);
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		InputStream in = conn.getInputStream();
		copy(in, body);
		in.close();
		conn.disconnect();
		return body.toString("UTF-8");
	}

	/** key=value&...,按加入顺序,值为 UTF-8 编码,null 当作空串 */
	public static String encodeUrl(Parameters params) throws Exception {
		StringBuilder sb = new StringBuilder();
		if (params == null) {
			return "";
		}
		for (int i = 0; i < params.size(); i++) {
			Object value = params.getObjectValue(i);
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(params.getKey(i), "UTF-8")).append('=')
					.append(value == null ? "" : URLEncoder.encode(String.valueOf(value), "UTF-8"));
		}
		return sb.toString();
	}

	private static void copy(InputStream in, OutputStream out) throws Exception {
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
	}
}
