package com.welmenix.ningbo_branch.dataTimeView;

/**
 * Wheel scrolled listener interface.
 * <p>It uses for notifying when user is stopped scrolling the wheel
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * @param wheel the wheel view whose state has changed.
	 */
    public void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended.
	 * @param wheel the wheel view whose state has changed.
	 */
    public void onScrollingFinished(WheelView wheel);
}
