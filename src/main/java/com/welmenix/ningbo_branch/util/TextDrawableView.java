/*
 * A vertical LinearLayout that holds one TextView label, white and centred on the map_num_bg
 * drawable. reWriteText and getText replace and read that label's text after construction.
 */
package com.welmenix.ningbo_branch.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draneza.ningbobranch.R;

public class TextDrawableView extends LinearLayout {
	TextView tv = null;
	ImageView iv = null;

	public TextDrawableView(Context context, String text) {
		super(context);

		setOrientation(LinearLayout.VERTICAL);

		tv = new TextView(context);

		tv.setText(text);
		// setTextSize with one argument uses scaled pixels, so the text follows the user's
		// font-size setting.
		tv.setTextSize(16.0f);

		tv.setBackgroundResource(R.drawable.map_num_bg);
		tv.setTextColor(Color.WHITE);
		tv.setGravity(Gravity.CENTER);

		// The 55 by 55 size is in raw pixels, not dp, so the label looks smaller on denser
		// screens.
		addView(tv, new LayoutParams(55, 55));

	}

	public void reWriteText(String text) {
		tv.setText(text);
	}

	public String getText() {
		return tv.getText().toString();
	}

}
