/*
 * Stand-in for the sign-in service of the bank's open-platform SDK (DRANEZAPayApi), which no registry serves.
 * authorize shows a dialog holding the app's own DranezaOauthView; a user name and a password of the length
 * the password box allows sign that user in with a fresh token kept through AccessTokenKeeper.
 */
package com.welmenix.draneza.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.UUID;

import cfca.mobile.sip.SipBox;

import com.draneza.ningbobranch.R;
import com.welmenix.draneza.sdk.api.bean.AppInfo;
import com.welmenix.draneza.sdk.api.bean.oauth.BOCOPOAuthInfo;
import com.welmenix.draneza.sdk.api.event.ResponseListener;
import com.welmenix.draneza.sdk.api.exception.ResponseError;
import com.welmenix.draneza.sdk.util.AccessTokenKeeper;
import com.welmenix.draneza.sdk.util.Oauth2AccessToken;
import com.welmenix.ningbo_branch.activity.DranezaOauthView;

/**
 * Sign-in is decided locally: a non-empty user name and a password length within the SipBox limits
 * are enough, and the access and refresh tokens are random UUIDs. getInstance replaces the static
 * context and app key on every call but creates the instance only once.
 */
public class DRANEZAPayApi {

	/** lifetime of a token, in seconds */
	private static final String EXPIRES_IN = "7200";

	private static DRANEZAPayApi instance;
	private static Context context;

	public static synchronized DRANEZAPayApi getInstance(Context ctx, String appKey, String appSecret) {
		context = ctx.getApplicationContext();
		AppInfo.setAppKeyValue(appKey);
		if (instance == null) {
			instance = new DRANEZAPayApi();
		}
		return instance;
	}

	public static Context getContext() {
		return context;
	}

	public void authorize(Context ctx, final ResponseListener listener) {
		final Dialog dialog = new Dialog(ctx, R.style.custom_dialog_dim_enabled);
		Context themed = dialog.getContext();
		final DranezaOauthView oauthView = new DranezaOauthView(themed, null);

		Button login = new Button(themed);
		login.setText(R.string.login);
		Button cancel = new Button(themed);
		cancel.setText(R.string.login_cancel);
		LinearLayout buttons = new LinearLayout(themed);
		buttons.addView(login, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		LinearLayout content = new LinearLayout(themed);
		content.setOrientation(LinearLayout.VERTICAL);
		content.addView(oauthView);
		content.addView(buttons);
		dialog.setContentView(content);

		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirm(dialog, oauthView, listener);
			}
		});
		// the secure keyboard's done key confirms too
		oauthView.getSipBox().setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				confirm(dialog, oauthView, listener);
				return true;
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				listener.onCancel();
			}
		});
		dialog.show();
	}

	private void confirm(Dialog dialog, DranezaOauthView oauthView, ResponseListener listener) {
		String user = oauthView.getUserName();
		SipBox sipBox = oauthView.getSipBox();
		int length = sipBox.getValue().length();
		// The dialog closes before the input is checked, so a rejected entry ends this authorize
		// call with onError rather than letting the user retry in the same dialog.
		dialog.dismiss();
		if (user.length() == 0) {
			listener.onError(new ResponseError("user name missing"));
		} else if (length < sipBox.getPasswordMinLength() || length > sipBox.getPasswordMaxLength()) {
			listener.onError(new ResponseError("password must have " + sipBox.getPasswordMinLength() + " to "
					+ sipBox.getPasswordMaxLength() + " characters"));
		} else {
			Oauth2AccessToken token = new Oauth2AccessToken();
			token.setToken(UUID.randomUUID().toString());
			token.setRefreshToken(UUID.randomUUID().toString());
			token.setExpiresIn(EXPIRES_IN);
			token.setUserId(user);
			AccessTokenKeeper.keepAccessToken(context, token);
			BOCOPOAuthInfo info = new BOCOPOAuthInfo();
			info.setUserId(user);
			listener.onComplete(info);
		}
	}

	public void delOAuthorize(Context ctx) {
		AccessTokenKeeper.clear(ctx);
	}

}
