package com.welmenix.draneza.sdk.util;

/**
 * 
 * @className Oauth2AccessToken
 * @description access token of a signed-in user
 * 
 */
public class Oauth2AccessToken {

	private String token;
	private String refreshToken;
	/** expiry time in milliseconds */
	private long expiresTime;
	private String userId;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}

	/**
	 * @param expiresIn lifetime in seconds from now
	 */
	public void setExpiresIn(String expiresIn) {
		this.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
