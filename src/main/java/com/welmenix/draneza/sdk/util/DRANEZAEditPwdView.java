package com.welmenix.draneza.sdk.util;

import android.content.Context;
import android.view.View;

import cfca.mobile.sip.SipBox;

/**
 * 
 * @className DRANEZAEditPwdView
 * @description a password line: a label, then a SipBox typed on the secure keyboard;
 *              while the keyboard shows, the login layout is lifted above it
 * 
 */
public class DRANEZAEditPwdView extends DRANEZAEditView implements SipBox.SipDelegator {

	private int windowHeight;
	private View layoutLogin;

	public DRANEZAEditPwdView(Context context, String text, String hint, int minLength, int maxLength) {
		super(context, text, hint, new SipBox(context));
		getSipBox().setPasswordMinLength(minLength);
		getSipBox().setPasswordMaxLength(maxLength);
		getSipBox().setSipDelegator(this);
	}

	public SipBox getSipBox() {
		return (SipBox) getEditView();
	}

	public void setWindowHeight(int windowHeight) {
		this.windowHeight = windowHeight;
	}

	public void setLayoutLogin(View layoutLogin) {
		this.layoutLogin = layoutLogin;
	}

	@Override
	public void beforeKeyboardShow(int keyboardHeight) {
		int[] location = new int[2];
		layoutLogin.getLocationOnScreen(location);
		int overlap = location[1] + layoutLogin.getHeight() - (windowHeight - keyboardHeight);
		if (overlap > 0) {
			layoutLogin.setTranslationY(-overlap);
		}
	}

	@Override
	public void afterKeyboardHidden() {
		layoutLogin.setTranslationY(0);
	}

}
