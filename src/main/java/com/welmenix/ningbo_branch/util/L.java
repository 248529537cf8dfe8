/*
 * Thin static wrappers over android.util.Log. The one-argument info, debug and error methods use
 * the fixed tag, and the two-argument ones pass the caller's tag through.
 */
package com.welmenix.ningbo_branch.util;

import android.util.Log;

/**
 * Log helper: the tag defaults to "ningbo_branch".
 */
public class L {

	private static final String TAG = "ningbo_branch";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
