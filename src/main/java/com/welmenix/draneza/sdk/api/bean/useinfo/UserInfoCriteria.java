/*
 * Request bean for account and user information queries, built on SearchCriteria. Its five private
 * string fields are reached only through getter and setter pairs that store and return values
 * unchanged.
 */
package com.welmenix.draneza.sdk.api.bean.useinfo;

import com.welmenix.draneza.sdk.api.bean.SearchCriteria;

/**
 * 
 * @ClassName UserInfoCriteria
 * @Description 用户账号和用户信息查询请求bean
 */
public class UserInfoCriteria extends SearchCriteria {
    /**
     * Each field starts as a single space rather than null or an empty string, so an unset field
     * still reads back as one space.
     */
    private String accno=" ";             //账号
    private String alias=" ";             //卡别名
    private String trantype=" ";          //交易类型  
    private String is_financial=" ";      //是否为理财账号
    /**
     * Per its comment, this field must be filled when paging is controlled, giving the number of
     * the record to fetch.
     */
    private String pageno =" ";           //分页控时必输 要查询的第几条
	public String getAccno() {
		return accno;
	}
	public void setAccno(String accno) {
		this.accno = accno;
	}
	public String getAlias() {
		return alias;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public String getTrantype() {
		return trantype;
	}
	public void setTrantype(String trantype) {
		this.trantype = trantype;
	}
	public String getIs_financial() {
		return is_financial;
	}
	public void setIs_financial(String is_financial) {
		this.is_financial = is_financial;
	}
	public String getPageno() {
		return pageno;
	}
	public void setPageno(String pageno) {
		this.pageno = pageno;
	}
}
