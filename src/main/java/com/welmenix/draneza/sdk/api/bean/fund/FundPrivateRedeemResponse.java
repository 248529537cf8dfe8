/*
 * Response bean extending ResponseBean. Its public string fields hold the mail and SMS statement
 * marks, postal and mobile contact details, the account remark and the non-trading-day order flag.
 */
package com.welmenix.draneza.sdk.api.bean.fund;

import com.welmenix.draneza.sdk.api.bean.ResponseBean;

public class FundPrivateRedeemResponse extends ResponseBean {
  public String ispaper;      //是否邮寄对帐单MARK
  public String ismobile;     //是否短信对账单MARK
  public String userid;       //操作员账号
  public String zippaper;     //邮编
  public String addrpaper;    //地址
  public String accrem;       //账号备注名称
  public String addflg;       //非交易日委托标志
  public String mobile;       //手机号
}
