// Stand-in for the Countly analytics SDK (no registry serves it): counts recorded events in memory.
package com.dratania.ofa.countly.api;

import java.util.HashMap;
import java.util.Map;

public class Countly {
	private static final Countly INSTANCE = new Countly();
	private final Map<String, Integer> mEventCounts = new HashMap<String, Integer>();

	public static Countly sharedInstance() {
		return INSTANCE;
	}

	/**
	 * Any count is taken here; Countly rejects counts below one.
	 */
	public synchronized void recordEvent(String key, int count) {
		Integer old = mEventCounts.get(key);
		mEventCounts.put(key, old == null ? count : old + count);
	}

	public synchronized int getEventCount(String key) {
		Integer count = mEventCounts.get(key);
		return count == null ? 0 : count;
	}
}
