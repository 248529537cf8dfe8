/*
 * Lazily builds one DefaultHttpClient with a pooling connection manager, so several request
 * threads can share it. Every caller gets that same instance.
 */
package com.welmenix.ningbo_branch.http;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * The one HttpClient the app posts with; safe for the request threads HttpClients starts.
 */
public class HttpClientHelper {

	private static HttpClient httpClient;

	/**
	 * synchronized, so two first callers cannot each build a client.
	 */
	public static synchronized HttpClient getHttpClient() {
		if (httpClient == null) {
			HttpParams params = new BasicHttpParams();
			// Connect and read timeouts are in milliseconds: 50000 is 50 seconds.
			HttpConnectionParams.setConnectionTimeout(params, 50000);
			HttpConnectionParams.setSoTimeout(params, 50000);
			httpClient = new DefaultHttpClient(new PoolingClientConnectionManager(), params);
		}
		return httpClient;
	}
}
