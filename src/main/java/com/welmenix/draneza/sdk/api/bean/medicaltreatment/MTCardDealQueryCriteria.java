/*
 * Request bean for transaction detail queries. Its public string fields give the account remark,
 * query direction, start and end dates, an in-day sequence number, hospital code and settlement
 * flag.
 */
package com.welmenix.draneza.sdk.api.bean.medicaltreatment;

import com.welmenix.draneza.sdk.api.bean.Criteria;

/**
 * 交易明细查询请求
 */
public class MTCardDealQueryCriteria extends Criteria{
  public String  accrem;            //账号备注
  public String  a_route;           //查询方向
  public String  sdate;             //查询区间开始日期
  public String  edate;             //查询区间结束日期
  public String  index;             //一日内序号
  public String  agent_code;        //医院编码
  public String  citycode;          //结算标志 02-本地结算
}
