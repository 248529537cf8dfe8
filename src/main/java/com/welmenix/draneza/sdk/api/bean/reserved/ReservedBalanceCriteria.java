package com.welmenix.draneza.sdk.api.bean.reserved;

import com.welmenix.draneza.sdk.api.bean.Criteria;

/**
 *  余额查询
 */
public class ReservedBalanceCriteria extends Criteria{

	/**
	 * Fields are public strings with no defaults, so unassigned ones stay null.
	 */
	public String agent_code;       //医院编码
	public String a_route;          //交易场景API_01：换卡 API_02:挂失    
	public String citycode;         //结算标志 02-本地结算
	public String accrem;           //账户备注
    public String userid;           //用户标识
}
