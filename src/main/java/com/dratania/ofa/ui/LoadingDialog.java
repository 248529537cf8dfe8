/*
 * The dialog uses the dim-enabled style and the loading layout. A touch outside does not close it,
 * but the back key still cancels it.
 */
package com.dratania.ofa.ui;

import android.app.Dialog;
import android.content.Context;

import com.draneza.ningbobranch.R;

/**
 * 加载中弹窗，布局与BaseActivity的加载框相同
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context, R.style.custom_dialog_dim_enabled);
		setContentView(R.layout.dialog_loading);
		setCanceledOnTouchOutside(false);
	}
}
