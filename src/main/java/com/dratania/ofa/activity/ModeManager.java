/*
 * Contract for switching a screen between modes. Views are registered per flag with a target
 * visibility, and each push returns the manager so calls can be chained. The built-in load flags
 * have the sign bit set, so as ints they are negative, unlike FLAG_DEFAULT's 0.
 */
package com.dratania.ofa.activity;

import android.view.View;

public interface ModeManager {
	public static final int FLAG_DEFAULT = 0;
	public static final int FLAG_LOADING = 0x80000001;
	public static final int FLAG_LOAD_SUCCESS = 0x80000002;
	public static final int FLAG_LOAD_FAIL = 0x80000003;
	public static final int FLAG_LOAD_EMPTY = 0x80000004;
	public static final int FLAG_LOAD_BUSINESS_ERROR=0x80000005;
	
	
	public ModeManager pushVisibleView(int flag,View... view);
	public ModeManager pushInvisibleView(int flag,View... view);
	public ModeManager pushGoneView(int flag,View... view);
	
	public void changeModeByFlag(int flag);
	public void changeModeByFlag(int flag,Object object);
	
	public int getCurrentFlag();
}
