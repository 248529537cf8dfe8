package com.welmenix.draneza.sdk.api.bean;

/**
 * 
 * @className ResponseBean
 * @description base of every response bean: message code and return message
 * 
 */
public class ResponseBean {

	private String msgcde;
	private String rtnmsg;

	public String getMsgcde() {
		return msgcde;
	}

	public void setMsgcde(String msgcde) {
		this.msgcde = msgcde;
	}

	public String getRtnmsg() {
		return rtnmsg;
	}

	public void setRtnmsg(String rtnmsg) {
		this.rtnmsg = rtnmsg;
	}

}
