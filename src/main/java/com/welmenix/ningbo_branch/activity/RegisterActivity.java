/*
 * Hosts a WebView registration page and turns calls from its JavaScript into this activity's
 * result. The page calls getdata to store a numeric state, then determine to act on it. States 1
 * and 3 finish with result code 2 and a "register" extra, state 2 does nothing, and any other
 * value shows a failure toast. Touches are ignored until the first page finishes loading, and the
 * back key steps through the WebView history before leaving.
 */
package com.welmenix.ningbo_branch.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.draneza.ningbobranch.R;
import com.dratania.ofa.log.Logger;

public class RegisterActivity extends Activity {
	private static final String TAG = RegisterActivity.class.getSimpleName();
	// 注册页面地址
	public static final String regURL = "https://open.boc.cn/wap/register.php?themeid=1&devicetype=1&clientid=YOUR_CLIENT_ID";

	private WebView webview;
	private ProgressBar pb;
	private Button btn;
	/**
	 * Last state passed in by getdata. It stays 0 if never set, so a determine call before getdata
	 * shows the failure toast.
	 */
	private int mRegisterState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		init();
	}

	public void init() {
		webview = (WebView) findViewById(R.id.webview);
		pb = (ProgressBar) findViewById(R.id.pb);
		loadWebViewConfig();
		// Exposed under the name "android", so page script calls android.getdata(state, token) and
		// android.determine().
		webview.addJavascriptInterface(new RegisterJavascriptInterface(),
				"android");
		webview.loadUrl(regURL);
		webview.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 加载页面时不允许点击，加载完成才可以点击
				return pb.getVisibility() == View.VISIBLE;
			}
		});
	}

	protected void loadWebViewConfig() {
		webview.getSettings().setJavaScriptEnabled(true);

		webview.getSettings().setSaveFormData(true);

		// 设置是否支持缩放
		webview.getSettings().setBuiltInZoomControls(true);

		webview.setWebViewClient(new MyWebViewClient());
	}

	public class RegisterJavascriptInterface {
		@JavascriptInterface
		public void getdata(String state, String token) {
			Logger.d(TAG, "state: " + state);
			try {
				// Spaces are trimmed before parsing. A non-numeric state only prints the exception
				// and keeps the previous value.
				mRegisterState = Integer.valueOf(state.trim());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@JavascriptInterface
		public void determine() {
			Logger.d(TAG, "determine");
			if (mRegisterState == 1) {
				Intent resultIntent = new Intent();
				resultIntent.putExtra("register", "register");
				// 注册成功
				setResult(2, resultIntent);
				finish();

			} else if (mRegisterState == 3) {
				Logger.d("RegisterInterface getTokenError");
				Intent resultIntent = new Intent();
				resultIntent.putExtra("register", "register");
				setResult(2, resultIntent);
				finish();
			} else if (mRegisterState == 2) {

			} else {
				Toast.makeText(getApplicationContext(), "注册失败！",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	private class MyWebViewClient extends WebViewClient {
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link opens in this WebView rather than an outside browser, and the interface
			// is added again before loading. Returning true marks the URL as handled.
			webview.addJavascriptInterface(new RegisterJavascriptInterface(),
					"android");
			Logger.d(TAG, "url: " + url);
			webview.loadUrl(url);
			return true;
		}

		public void onPageFinished(WebView view, String url) {
			// Nothing makes the bar visible again, so only the first load blocks touches.
			pb.setVisibility(View.GONE);
			super.onPageFinished(view, url);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the previous page while the WebView has history; otherwise the activity
		// handles it normally.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
			webview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public static final int RESULT_CODE_REGISTER_OK = 100; // 注册成功
}
