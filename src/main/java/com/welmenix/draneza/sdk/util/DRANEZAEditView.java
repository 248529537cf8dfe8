package com.welmenix.draneza.sdk.util;

import android.content.Context;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 
 * @className DRANEZAEditView
 * @description an input line: a label, then an edit box
 * 
 */
public class DRANEZAEditView extends LinearLayout {

	private TextView textView;
	private EditText editView;

	public DRANEZAEditView(Context context, String text, String hint, int maxLength) {
		this(context, text, hint, new EditText(context));
		editView.setSingleLine();
		editView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
	}

	DRANEZAEditView(Context context, String text, String hint, EditText editView) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		textView = new TextView(context);
		textView.setText(text);
		this.editView = editView;
		editView.setHint(hint);
		addView(textView);
		addView(editView);
	}

	/** label text */
	public void setText(String text) {
		textView.setText(text);
	}

	public void setTextColor(int color) {
		textView.setTextColor(color);
	}

	/** label text size in pixels */
	public void setTextSize(float size) {
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	public void setHint(String hint) {
		editView.setHint(hint);
	}

	public void setHintTextColor(int color) {
		editView.setHintTextColor(color);
	}

	/** text size of the edit box (hint and input) in pixels */
	public void setHintTextSize(float size) {
		editView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	/** width of the edit box in pixels */
	public void setEditWidth(int width) {
		editView.setLayoutParams(new LayoutParams(width, LayoutParams.WRAP_CONTENT));
	}

	public EditText getEditView() {
		return editView;
	}

}
