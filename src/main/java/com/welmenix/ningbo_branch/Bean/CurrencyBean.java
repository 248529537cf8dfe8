/*
 * Holds one currency entry as plain fields with accessors. The fields mirror the currency,
 * curr_name, min_money and lastUpdateTime columns of currencyTable, which also has a tc_type
 * column that this class does not carry.
 */
package com.welmenix.ningbo_branch.Bean;

public class CurrencyBean {

	private String CURRENCY;
	private String CURR_NAME;
	private double MIN_MONEY;
	private long UPDATE_DATE;
	
	public String getCURRENCY() {
		return CURRENCY;
	}
	public void setCURRENCY(String CURRENCY) {
		this.CURRENCY = CURRENCY;
	}
	public String getCURR_NAME() {
		return CURR_NAME;
	}
	public void setCURR_NAME(String CURR_NAME) {
		this.CURR_NAME = CURR_NAME;
	}
	public double getMIN_MONEY() {
		return MIN_MONEY;
	}
	public void setMIN_MONEY(double MIN_MONEY) {
		this.MIN_MONEY = MIN_MONEY;
	}
	public long getUPDATE_DATE() {
		return UPDATE_DATE;
	}
	public void setUPDATE_DATE(long UPDATE_DATE) {
		this.UPDATE_DATE = UPDATE_DATE;
	}
	
}
