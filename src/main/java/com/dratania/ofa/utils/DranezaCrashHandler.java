/*
 * A process-wide singleton for uncaught exceptions. init records whichever handler was the default
 * at that moment. uncaughtException first calls the crash listener and then passes the same thread
 * and exception to that recorded handler.
 */
package com.dratania.ofa.utils;

import android.content.Context;

/**
 * 全局未捕获异常处理，崩溃时通知监听器，再交给原来的处理器
 */
public class DranezaCrashHandler implements Thread.UncaughtExceptionHandler {
	private static final DranezaCrashHandler INSTANCE = new DranezaCrashHandler();
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private OnCrashedListener mOnCrashedListener;

	private DranezaCrashHandler() {
	}

	public static DranezaCrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// Skips recording itself, so calling init again after this handler became the default
		// cannot make it forward to itself in a loop.
		if (handler != this) {
			mDefaultHandler = handler;
		}
	}

	public void setOnCrashedListener(OnCrashedListener listener) {
		mOnCrashedListener = listener;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (mOnCrashedListener != null) {
			mOnCrashedListener.onCrashed(thread, ex);
		}
		// If nothing was recorded (init was not called, or there was no default), handling ends
		// after the listener.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	public interface OnCrashedListener {
		public void onCrashed(Thread thread, Throwable ex);
	}
}
