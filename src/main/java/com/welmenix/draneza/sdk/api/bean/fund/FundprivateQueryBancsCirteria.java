/*
 * Request bean for a private fund query, holding the account, the working-day flag and the
 * operator id. Callers either fill the public fields after the no-argument constructor or pass all
 * three values at once.
 */
package com.welmenix.draneza.sdk.api.bean.fund;

import com.welmenix.draneza.sdk.api.bean.Criteria;

/**
 * 钞银-基金私募查询请求
 */
public class FundprivateQueryBancsCirteria extends Criteria {

	public String accrem;//账户号
	public String addflg;//是否是非工作日:addflag 0-不在工作日，1-在工作日
	public String userid;//操作员号
	
	public FundprivateQueryBancsCirteria() {
	}
	/**
	 * Parameters arrive in the order userid, accrem, addflg, which is not the order the fields are
	 * declared in.
	 */
	public FundprivateQueryBancsCirteria(String userid,String accrem,String addflg) {
		this.userid = userid;
		this.accrem = accrem;
		this.addflg = addflg;
	}
}
