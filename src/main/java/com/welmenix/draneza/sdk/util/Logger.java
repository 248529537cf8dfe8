package com.welmenix.draneza.sdk.util;

import android.util.Log;

/**
 * 
 * @className Logger
 * @description debug log of the SDK
 * 
 */
public class Logger {

	private static final String TAG = "DranezaSDK";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

}
