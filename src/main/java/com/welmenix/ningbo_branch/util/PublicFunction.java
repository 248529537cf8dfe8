/*
 * Shows a short toast through the app-wide Declare.context, and formats epoch milliseconds as
 * year-month-day hour:minute:second in the default time zone.
 */
package com.welmenix.ningbo_branch.util;

import android.widget.Toast;

import com.welmenix.ningbo_branch.Declare;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PublicFunction {

	public static void showToast(String msg) {
		Toast.makeText(Declare.context, msg, Toast.LENGTH_SHORT).show();
	}

	// Date and time of the given milliseconds, e.g. 2014-07-02 09:30:00
	public static String getStrDate(long time) {
		// A new formatter is built on each call, since SimpleDateFormat is not thread-safe.
		SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdFormatter.format(new Date(time));
	}
}
