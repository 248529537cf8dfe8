/*
 * Base activity that runs the ActivityWrapper setup steps in a fixed order from onCreate, can wrap
 * its content under a title bar, and drives a loading dialog from mode changes. It holds a
 * DefaultModeManager, forwards the ModeManager calls to it and registers itself as its listener,
 * so switching to FLAG_LOADING shows the dialog and any other flag dismisses it. Every
 * setContentView path records that a view has been set, and startInject requires that before it
 * runs injection with the application's mapping.
 */
package com.dratania.ofa.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dratania.ofa.R;
import com.dratania.ofa.application.DranezaApplication;
import com.dratania.ofa.ui.LoadingDialog;
import com.dratania.ofa.ui.TitlebarView;

public abstract class DranezaActivity extends FragmentActivity implements
		ActivityWrapper, ModeManager, DefaultModeManager.OnModeChangeListener {
	private DefaultModeManager mModeManager = new DefaultModeManager();
	private boolean isSetView;
	private TitlebarView titlebarView;
	private Dialog mLoadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The listener and dialog are set before the template steps, so a mode change made in any
		// of those steps can already show or dismiss the dialog.
		mModeManager.setOnViewModeChangeListener(this);
		mLoadingDialog = obtainLoaingDialog();
		invokeTempletMothod(savedInstanceState);
	}

	@Override
	public void setContentView(int layoutResID) {
		// The layout is inflated without a parent and routed through the overloads below, so
		// passing a layout id also sets isSetView.
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		setContentView(view, null);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		// Null params select the one-argument super call; both branches end by marking the view as
		// set.
		if (params == null) {
			super.setContentView(view);
		} else {
			super.setContentView(view, params);
		}
		isSetView = true;
	}

	/**
	 * 初始化时调用父类方法，按时序调用一系列必须实现的方法，夹执行其他一系列方法
	 * 
	 * @param savedInstanceState
	 */
	private void invokeTempletMothod(Bundle savedInstanceState) {
		// setLayout runs first, so a subclass that sets its content there has isSetView true in
		// the later steps, where startInject can then be called.
		setLayout();
		getSavedInstanceState(savedInstanceState);
		getDataFromBefore();
		init();
		setEventListener();
		initData();
		loadData();
		setData();
	}

	

	/**
	 * This is public and is called once in onCreate before the template steps, so a subclass can
	 * override it to supply another dialog. It must not return null, because show, dismiss and
	 * onDestroy use the result without a check.
	 */
	public Dialog obtainLoaingDialog() {
		return new LoadingDialog(this);
	}
	
	public void startInject(){
		if(isSetView){
			new ViewInjectHelper(DranezaActivity.this,getDranezaApplication().getInjectMapping()).startInject();
		}else{
			throw new IllegalStateException("开始注入之前必须为activity设置视图");
		}
	}

	private View obtainTitleContentView(View view) {
		View rootView = TitleHelper.obtainTitleContentView(this, view);
		// The bar is found by the id that TitleHelper assigns; getTitlebarView returns null until
		// a setTitleContentView overload has run.
		titlebarView = (TitlebarView) rootView.findViewById(R.id.draneza_titlebar_view);
		return rootView;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		mLoadingDialog.dismiss();
		super.onDestroy();
	}

	public void setTitleContentView(View view) {
		setTitleContentView(view, null);
	}
	
	public void setTitleContentView(int layoutResID) {
		setTitleContentView(getLayoutInflater().inflate(layoutResID,null));
	}
	
	public void setTitleContentView(View view,ViewGroup.LayoutParams params) {
		setContentView(obtainTitleContentView(view),
				params);
	}
	
	public TitlebarView getTitlebarView() {
		return titlebarView;
	}

	@Override
	public void getSavedInstanceState(Bundle savedInstanceState) {

	}

	@Override
	public void setEventListener() {

	}

	@Override
	public void getDataFromBefore() {
	}

	@Override
	public void setData() {

	}

	@Override
	public void initData() {

	}

	@Override
	public void loadData() {

	}

	/**
	 * 获取本对象
	 * 
	 * @return
	 */
	public DranezaActivity getContext() {
		return DranezaActivity.this;
	}

	@Override
	public ModeManager pushVisibleView(int flag, View... views) {
		mModeManager.pushVisibleView(flag, views);
		return this;
	}

	@Override
	public ModeManager pushInvisibleView(int flag, View... views) {
		mModeManager.pushInvisibleView(flag, views);
		return this;
	}

	@Override
	public ModeManager pushGoneView(int flag, View... views) {
		mModeManager.pushGoneView(flag, views);
		return this;
	}

	@Override
	public void changeModeByFlag(int flag) {
		mModeManager.changeModeByFlag(flag);
	}

	@Override
	public void changeModeByFlag(int flag, Object data) {
		mModeManager.changeModeByFlag(flag, data);
	}

	@Override
	public int getCurrentFlag() {
		return mModeManager.getCurrentFlag();
	}

	@Override
	public void onModeChange(int currentFlag, int changeFlag, Object object) {
		// The second argument is the new flag, so only entering FLAG_LOADING shows the dialog;
		// every other switch, including one to FLAG_DEFAULT, dismisses it.
		if (changeFlag == FLAG_LOADING) {
			showLoadingDialog();
		}else{
			dismissLoadingDialog();
		}
	}

	public void showShortToast(String str) {
		showToast(str, Toast.LENGTH_SHORT);
	}

	public void showShortToast(int strID) {
		showShortToast(getString(strID));
	}

	public void showLongToast(String str) {
		showToast(str, Toast.LENGTH_LONG);
	}

	public void showLongToast(int strID) {
		showLongToast(getString(strID));
	}

	public void showToast(String str, int duration) {
		Toast.makeText(this, str, duration).show();
	}

	public void showToast(int strID, int duration) {
		Toast.makeText(this, getString(strID), duration).show();
	}

	/**
	 * 获取Application对象
	 * 
	 * @return
	 */
	public DranezaApplication getDranezaApplication() {
		DranezaApplication application = null;
		try {
			// A ClassCastException here means the running Application is not a DranezaApplication;
			// it is rethrown as an IllegalStateException with the cast error as its cause.
			application = (DranezaApplication) this.getApplication();
		} catch (ClassCastException e) {
			throw new IllegalStateException("应用的Application必须继承DranezaApplication", e);
		}
		return application;
	}
	public void showLoadingDialog() {
	    mLoadingDialog.show();
	}

	public void dismissLoadingDialog() {
		mLoadingDialog.dismiss();
	}

	public Dialog getLoadingDialog() {

		return mLoadingDialog;
	}

	@Override
	public final WindowManager getWindowManager() {
		return (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	}
	
	public final InputMethodManager getInputMethodManager() {
		return (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	
	public final ActivityManager getActivityManager() {
		return (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
	}
	
}
