/*
 * Builds a two-button dialog but does not show it. The title and content are set only when they
 * are not empty, and cancel dismisses the dialog. The caller must attach the ok listener and call
 * show.
 */
package com.welmenix.ningbo_branch.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.draneza.ningbobranch.R;

/**
 * Confirm dialog (r_okcanceldialogview): the caller fills the fields and sets the ok button; cancel closes it.
 */
public class ReviewDialog {

	public static Dialog getTwoBtnDialog(Context context, String title, String content) {
		final Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.r_okcanceldialogview);
		// A null or empty title leaves the layout's own title text.
		if (!TextUtils.isEmpty(title)) {
			((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
		}
		// Without content, the view keeps the visibility set in its layout.
		if (!TextUtils.isEmpty(content)) {
			TextView tvContent = (TextView) dialog.findViewById(R.id.tvContent);
			tvContent.setText(content);
			tvContent.setVisibility(View.VISIBLE);
		}
		dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}
}
