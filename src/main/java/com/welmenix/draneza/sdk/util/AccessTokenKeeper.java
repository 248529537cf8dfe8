/*
 * Saves and loads an Oauth2AccessToken in one private SharedPreferences file. keepAccessToken
 * writes its four fields, readAccessToken builds a new token from them, and clear empties the
 * file.
 */
package com.welmenix.draneza.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 * @className AccessTokenKeeper
 * @description keeps the access token in SharedPreferences
 * 
 */
public class AccessTokenKeeper {

	private static final String PREFERENCES_NAME = "com_draneza_sdk_android";

	public static void keepAccessToken(Context context, Oauth2AccessToken token) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
		// Passing a null string removes that key, so it reads back as the default.
		editor.putString("access_token", token.getToken());
		editor.putString("refresh_token", token.getRefreshToken());
		editor.putLong("expires_in", token.getExpiresTime());
		editor.putString("user_id", token.getUserId());
		// commit writes synchronously and blocks the calling thread until the file is saved.
		editor.commit();
	}

	public static void clear(Context context) {
		context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().clear().commit();
	}

	public static Oauth2AccessToken readAccessToken(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		// A token is always returned, even if nothing was saved: missing keys give the defaults
		// below, and the expiry is 0.
		Oauth2AccessToken token = new Oauth2AccessToken();
		token.setToken(pref.getString("access_token", ""));
		token.setRefreshToken(pref.getString("refresh_token", ""));
		// expires_in holds the absolute expiry in milliseconds from getExpiresTime, not a
		// lifetime.
		token.setExpiresTime(pref.getLong("expires_in", 0));
		token.setUserId(pref.getString("user_id", ""));
		return token;
	}

}
