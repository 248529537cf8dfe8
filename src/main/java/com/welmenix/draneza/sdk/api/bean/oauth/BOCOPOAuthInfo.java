package com.welmenix.draneza.sdk.api.bean.oauth;

import com.welmenix.draneza.sdk.api.bean.ResponseBean;

/**
 * 
 * @className BOCOPOAuthInfo
 * @description result of a successful authorization: the signed-in user
 * 
 */
public class BOCOPOAuthInfo extends ResponseBean {

	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
