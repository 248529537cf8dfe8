/*
 * Builds a vertical LinearLayout that holds a TitlebarView above the given content;
 * DranezaActivity's setTitleContentView uses it.
 */
package com.dratania.ofa.activity;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dratania.ofa.R;
import com.dratania.ofa.ui.TitlebarView;

public class TitleHelper {
	public static View obtainTitleContentView(Context context, int contentViewID) {
		return obtainTitleContentView(context, View.inflate(context,
				contentViewID, null));
	}

	public static View obtainTitleContentView(Context context,
			View contentView) {

		LinearLayout llRootWidget = new LinearLayout(context);
		llRootWidget.setOrientation(LinearLayout.VERTICAL);
		TitlebarView titlebar = new TitlebarView(context);
		// DranezaActivity uses this id to find the bar in the returned root.
		titlebar.setId(R.id.draneza_titlebar_view);
		// The title bar fills the width at its own height, and the content below takes the
		// remaining space.
		llRootWidget.addView(titlebar, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// A content background moves to the root, so it also covers the title bar and is not drawn
		// twice.
		if (contentView.getBackground() != null) {
			llRootWidget.setBackgroundDrawable(contentView.getBackground());
			contentView.setBackgroundDrawable(null);
		}
		llRootWidget.addView(contentView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		return llRootWidget;
	}
}
