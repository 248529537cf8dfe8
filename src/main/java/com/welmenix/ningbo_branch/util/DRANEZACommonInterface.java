/*
 * Two static methods post a raw byte message through one shared AsyncHttpClient. One goes to the
 * signed-in endpoint and the other to the public endpoint, both under Declare.CONSUMER_URL, sent
 * as application/octet-stream. Both return at once, and the reply arrives later through the
 * handler.
 */
package com.welmenix.ningbo_branch.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.welmenix.ningbo_branch.Declare;

import org.apache.http.Header;
import org.apache.http.entity.ByteArrayEntity;

/**
 * Posts a transaction message (GBK bytes) to the bank's transaction gateway.
 */
public class DRANEZACommonInterface {

	/**
	 * Computed once when the class loads, so any later change to Declare.CONSUMER_URL does not
	 * reach these URLs.
	 */
	private static final String LOGIN_URL = Declare.CONSUMER_URL + "/banking/mciscsp";
	private static final String UNLOGIN_URL = Declare.CONSUMER_URL + "/unlogin/mcis";
	private static final String CONTENT_TYPE = "application/octet-stream";

	/**
	 * One client for both methods, so its settings and connection pool apply to every post.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	// Transactions of a signed-in user (headers carry userid and token)
	public static void AccessLoginMciscsp(Context context, Header[] headers, byte[] data,
			AsyncHttpResponseHandler handler) {
		L.i("DRANEZACommonInterface", "post " + LOGIN_URL);
		// The bytes go out unchanged as the body. The context lets the client's requests be
		// cancelled by context.
		client.post(context, LOGIN_URL, headers, new ByteArrayEntity(data), CONTENT_TYPE, handler);
	}

	// Transactions open to everyone
	public static void AccessUnloginMcis(Context context, Header[] headers, byte[] data,
			AsyncHttpResponseHandler handler) {
		L.i("DRANEZACommonInterface", "post " + UNLOGIN_URL);
		client.post(context, UNLOGIN_URL, headers, new ByteArrayEntity(data), CONTENT_TYPE, handler);
	}
}
