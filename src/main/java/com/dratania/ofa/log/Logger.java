/*
 * Static fan-out of debug lines. Callers add ILogger targets, and each d call hands the tag and
 * message to every target added so far; with no targets, the lines are dropped.
 */
package com.dratania.ofa.log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 日志工具，把每条日志交给所有已添加的ILogger
 */
public class Logger {
	private static final String TAG = "Logger";
	/**
	 * Copy-on-write, so a target can be added or removed while another thread iterates in d.
	 */
	private static final List<ILogger> loggers = new CopyOnWriteArrayList<ILogger>();

	public static void addLogger(ILogger logger) {
		loggers.add(logger);
	}

	public static void removeLogger(ILogger logger) {
		loggers.remove(logger);
	}

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		for (ILogger logger : loggers) {
			logger.d(tag, msg);
		}
	}
}
