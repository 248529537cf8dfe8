/*
 * Writes each line to Android's debug log through Log.d, with the given tag.
 */
package com.dratania.ofa.log;

import android.util.Log;

/**
 * 输出到LogCat的日志
 */
public class PrintToLogCatLogger implements ILogger {
	@Override
	public void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
