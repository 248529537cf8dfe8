package com.welmenix.ningbo_branch.dataTimeView;

import android.content.Context;
import android.view.View;

/**
 * Wheel view; only the wheel listeners name it.
 */
public class WheelView extends View {

	public WheelView(Context context) {
		super(context);
	}
}
