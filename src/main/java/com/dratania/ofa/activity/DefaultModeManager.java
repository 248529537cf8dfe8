/*
 * Tracks, for each mode flag, which views should be visible, invisible or gone, and applies one
 * mode at a time. Callers register views with the push methods, keyed by flag and visibility, then
 * call changeModeByFlag. That method hides the visible views of the other modes, applies the
 * chosen mode's three sets, and then tells the listener the old and new flags. The current flag is
 * the only other state; it starts at 0, which is FLAG_DEFAULT.
 */
package com.dratania.ofa.activity;

import android.view.View;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DefaultModeManager implements ModeManager {
	/**
	 * Maps a flag to a visibility constant, and that to the set of views given that visibility in
	 * that mode; the sets drop duplicate views.
	 */
	public Map<Integer, Map<Integer, Set<View>>> viewMap = new HashMap<Integer, Map<Integer, Set<View>>>();
	private int mFlag;
	private OnModeChangeListener mChangeListener;

	/**
	 * Prefills five flags, each with empty VISIBLE, INVISIBLE and GONE sets. Any other flag, such
	 * as FLAG_LOAD_BUSINESS_ERROR, gets its maps on its first push.
	 */
	public DefaultModeManager() {
		super();
		viewMap.put(FLAG_DEFAULT, new HashMap<Integer, Set<View>>());
		viewMap.put(FLAG_LOAD_EMPTY, new HashMap<Integer, Set<View>>());
		viewMap.put(FLAG_LOAD_FAIL, new HashMap<Integer, Set<View>>());
		viewMap.put(FLAG_LOAD_SUCCESS, new HashMap<Integer, Set<View>>());
		viewMap.put(FLAG_LOADING, new HashMap<Integer, Set<View>>());

		for (Map.Entry<Integer, Map<Integer, Set<View>>> etityModeMap : viewMap.entrySet()) {
			Map<Integer, Set<View>> entityVisibleMap = etityModeMap.getValue();
			entityVisibleMap.put(View.VISIBLE, new HashSet<View>());
			entityVisibleMap.put(View.INVISIBLE, new HashSet<View>());
			entityVisibleMap.put(View.GONE, new HashSet<View>());
		}
	}

	/**
	 * Creates the inner map or set when it is missing, so pushing to an unregistered flag or
	 * visibility value still works.
	 */
	private void pushView(int flag, int visibility, View... views) {
		Map<Integer, Set<View>> visibleViewMap;
		if (viewMap.containsKey(flag)) {
			visibleViewMap = viewMap.get(flag);
		} else {
			visibleViewMap = new HashMap<Integer, Set<View>>();
			viewMap.put(flag, visibleViewMap);
		}

		Set<View> viewSet;
		if (visibleViewMap.containsKey(visibility)) {
			viewSet = visibleViewMap.get(visibility);
		} else {
			viewSet = new HashSet<View>();
			visibleViewMap.put(visibility, viewSet);
		}
		for (View view : views) {
			viewSet.add(view);
		}
	}

	@Override
	public ModeManager pushVisibleView(int flag, View... view) {
		pushView(flag, View.VISIBLE, view);
		return this;
	}

	@Override
	public ModeManager pushInvisibleView(int flag, View... view) {
		pushView(flag, View.INVISIBLE, view);
		return this;
	}

	@Override
	public ModeManager pushGoneView(int flag, View... view) {
		pushView(flag, View.GONE, view);
		return this;
	}

	@Override
	public void changeModeByFlag(int flag, Object data) {
		int oldFlag = mFlag;
		// This is null when the flag was never registered; the loop below still hides the other
		// modes' views, and mFlag still changes.
		Map<Integer, Set<View>> newModeViewMap = viewMap.get(flag);
		mFlag = flag;
		for (Map.Entry<Integer, Map<Integer, Set<View>>> entityModeMap : viewMap
				.entrySet()) {

			// The key is unboxed here, so this is a numeric comparison. Other modes' VISIBLE views
			// are hidden with INVISIBLE, not GONE, and their INVISIBLE and GONE sets are left
			// alone.
			if (entityModeMap.getKey() != flag) {
				Map<Integer, Set<View>> entityVisibleMap = entityModeMap
						.getValue();
				if (entityVisibleMap != null) {
					Set<View> viewSet;
					viewSet = entityVisibleMap.get(View.VISIBLE);
					if (viewSet != null) {
						for (View view : viewSet) {
							view.setVisibility(View.INVISIBLE);
						}
					}
				}

			}

		}
		// the new mode's views are set last so that a view shared with another mode follows the new mode
		if (newModeViewMap != null) {
			Set<View> viewSet;
			viewSet = newModeViewMap.get(View.VISIBLE);
			if (viewSet != null) {
				for (View view : viewSet) {
					view.setVisibility(View.VISIBLE);
				}
			}

			viewSet = newModeViewMap.get(View.INVISIBLE);
			if (viewSet != null) {
				for (View view : viewSet) {
					view.setVisibility(View.INVISIBLE);
				}
			}

			viewSet = newModeViewMap.get(View.GONE);
			if (viewSet != null) {
				for (View view : viewSet) {
					view.setVisibility(View.GONE);
				}
			}
		}
		if (mChangeListener != null) {
			mChangeListener.onModeChange(oldFlag, mFlag, data);
		}
	}

	@Override
	public void changeModeByFlag(int flag) {
		changeModeByFlag(flag, null);
	}

	@Override
	public int getCurrentFlag() {

		return mFlag;
	}

	public void setOnViewModeChangeListener(OnModeChangeListener listener) {
		mChangeListener = listener;
	}

	public interface OnModeChangeListener {
		public void onModeChange(int currentFlag, int changeFlag, Object object);
	}

}
