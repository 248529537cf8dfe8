/*
 * Shows a short toast with the given context; call it on a thread that has a Looper.
 */
package com.welmenix.ningbo_branch.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast helper.
 */
public class T {

	public static void showShort(Context context, CharSequence message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
