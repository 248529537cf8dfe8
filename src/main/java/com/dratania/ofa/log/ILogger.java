/*
 * Receives each debug line, with its tag, that Logger forwards.
 */
package com.dratania.ofa.log;

/**
 * 日志输出目标
 */
public interface ILogger {
	public void d(String tag, String msg);
}
