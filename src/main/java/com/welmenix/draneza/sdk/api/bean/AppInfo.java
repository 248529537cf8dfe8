package com.welmenix.draneza.sdk.api.bean;

/**
 * 
 * @className AppInfo
 * @description the application key given to the SDK
 * 
 */
public class AppInfo {

	private static String appKeyValue;

	public static String getAppKeyValue() {
		return appKeyValue;
	}

	public static void setAppKeyValue(String appKeyValue) {
		AppInfo.appKeyValue = appKeyValue;
	}

}
