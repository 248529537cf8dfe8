/*
 * Holds one branch entry as plain fields with accessors. ORGID, AREA_ID, ORG_NAME and UPDATE_DATE
 * mirror the orgid, area_id, org_name and lastUpdateTime columns of the netWorkInformation table.
 */
package com.welmenix.ningbo_branch.Bean;

public class NetWorkInformationBean {

	private String ORGID;
	private String AREA_ID;
	private String ORG_NAME;
	private long UPDATE_DATE;
	
	public String getAREA_ID() {
		return AREA_ID;
	}
	public void setAREA_ID(String AREA_ID) {
		this.AREA_ID = AREA_ID;
	}
	public String getORG_NAME() {
		return ORG_NAME;
	}
	public void setORG_NAME(String ORG_NAME) {
		this.ORG_NAME = ORG_NAME;
	}
	public String getORGID() {
		return ORGID;
	}
	public void setORGID(String ORGID) {
		this.ORGID = ORGID;
	}
	public long getUPDATE_DATE() {
		return UPDATE_DATE;
	}
	public void setUPDATE_DATE(long UPDATE_DATE) {
		this.UPDATE_DATE = UPDATE_DATE;
	}
	
}
