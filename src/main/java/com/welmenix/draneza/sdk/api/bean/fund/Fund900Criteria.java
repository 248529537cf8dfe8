/*
 * Request bean for opening a fund account. It is a Criteria subclass whose public string fields
 * carry operator, account, product and first-trade settings. The flag fields hold the 0/1 codes
 * that their comments list.
 */
package com.welmenix.draneza.sdk.api.bean.fund;

import com.welmenix.draneza.sdk.api.bean.Criteria;

//基金开户
public class Fund900Criteria extends Criteria{
	public  String userid;              //操作员号
	public  String accrem;              //账号备注
	public  String fnacno;              //基金交易账号
	public  String fncodei;             //基金产品代码 
	public  String fncode;              //基金代码
	public  String cntflg;              //密码重设标志0-不重设密码,1-重设密码
	public  String autopt;              //约期下单标志0-不启用约期，1-启用约期
	public  String txnamt;              //首次买入金额
	public  String txntyp;              //首次交易类型0-买入,1-定投
	public  String rskcfm;              //风险提示确认
	public  String bnsmod;              //分红方式1-现金红利，2-红利转帐
}
