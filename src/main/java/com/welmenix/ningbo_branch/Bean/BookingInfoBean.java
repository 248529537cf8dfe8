/*
 * Holds one booking record with plain getters and setters and no logic. Its field names match the
 * columns of the bookingInfo table that SQLiteDBHelper creates, and UPDATE_DATE mirrors
 * lastUpdateTime as a long.
 */
package com.welmenix.ningbo_branch.Bean;

public class BookingInfoBean {
	private String TRANSNUM;
	private String STATE;
	private String YYDATE;
	private String ORG_NAME;
	private String CURR_NAME;
	/**
	 * Kept as a float to match the Float moneyCount column, so amounts carry only float precision.
	 */
	private float MONEYCOUNT;
	/**
	 * bookingInfo has no matching column, so this flag lives only on the object and defaults to 0.
	 */
	private int deleteFlag;
	public int getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(int deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	private long UPDATE_DATE;
	
	
	public String getTRANSNUM() {
		return TRANSNUM;
	}
	public void setTRANSNUM(String TRANSNUM) {
		this.TRANSNUM = TRANSNUM;
	}
	
	public String getSTATE() {
		return STATE;
	}
	public void setSTATE(String STATE) {
		this.STATE = STATE;
	}
	public String getYYDATE() {
		return YYDATE;
	}
	public void setYYDATE(String YYDATE) {
		this.YYDATE = YYDATE;
	}
	public String getORG_NAME() {
		return ORG_NAME;
	}
	public void setORG_NAME(String ORG_NAME) {
		this.ORG_NAME = ORG_NAME;
	}
	public long getUPDATE_DATE() {
		return UPDATE_DATE;
	}
	public String getCURR_NAME() {
		return CURR_NAME;
	}
	public void setCURR_NAME(String CURR_NAME) {
		this.CURR_NAME = CURR_NAME;
	}
	public float getMONEYCOUNT() {
		return MONEYCOUNT;
	}
	public void setMONEYCOUNT(float MONEYCOUNT) {
		this.MONEYCOUNT = MONEYCOUNT;
	}
	public void setUPDATE_DATE(long UPDATE_DATE) {
		this.UPDATE_DATE = UPDATE_DATE;
	}

}
