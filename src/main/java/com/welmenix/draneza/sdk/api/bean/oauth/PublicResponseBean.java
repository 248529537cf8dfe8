/*
 * Response bean for the public key reply. It adds welcome text and a message-completeness mark to
 * ResponseBean and overrides its message code and return message accessors.
 */
package com.welmenix.draneza.sdk.api.bean.oauth;

import com.welmenix.draneza.sdk.api.bean.ResponseBean;

/**
 * 
 * @className PublicResponseBean
 * @description 公钥响应报文bean
 * 
 */
public class PublicResponseBean extends ResponseBean {

	/**
	 * Every field starts as an empty string, so a getter returns null only if a caller has stored
	 * null.
	 */
	public String msgcde = "";
	public String rtnmsg = "";
	public String welcome = "";
	/**
	 * Unlike the public fields beside it, this one is reachable only through its getter and
	 * setter.
	 */
	private String ismsgfull = "";

	public String getIsmsgfull() {
		return ismsgfull;
	}

	public void setIsmsgfull(String ismsgfull) {
		this.ismsgfull = ismsgfull;
	}

	/**
	 * These overrides read and write this class's own fields, so values set here also come back
	 * when the object is used as a ResponseBean.
	 */
	@Override
	public String getMsgcde() {
		return msgcde;
	}

	@Override
	public void setMsgcde(String msgcde) {
		this.msgcde = msgcde;
	}

	@Override
	public String getRtnmsg() {
		return rtnmsg;
	}

	@Override
	public void setRtnmsg(String rtnmsg) {
		this.rtnmsg = rtnmsg;
	}

	public String getWelcome() {
		return welcome;
	}

	public void setWelcome(String welcome) {
		this.welcome = welcome;
	}

}
