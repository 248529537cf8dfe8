/*
 * Request bean extending Criteria. Its public string fields carry the operator, account,
 * verification code, non-working-day flag and token string.
 */
package com.welmenix.draneza.sdk.api.bean.fund;

import com.welmenix.draneza.sdk.api.bean.Criteria;

public class FundPrivateOpenCriteria extends Criteria {
  public  String userid;        //操作员帐号
  public  String accrem;        //基金账号
  public  String chkcode;       //验证码
  public  String addflg;        //本次赎回申请中含有非工作日标志 0-不含非工作日，1-含非工作日
  public  String etokenval;     //etoken认证串
}
