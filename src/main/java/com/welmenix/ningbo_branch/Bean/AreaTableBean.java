/*
 * Holds one area record: an id, a name and an update time. The field names are upper case with
 * underscores, and the accessors keep them as they are, such as getAREA_NAME.
 */
package com.welmenix.ningbo_branch.Bean;

public class AreaTableBean {

	private String AREA_ID;
	private String AREA_NAME;
	private long UPDATE_DATE;
	
	public String getAREA_ID() {
		return AREA_ID;
	}
	public void setAREA_ID(String AREA_ID) {
		this.AREA_ID = AREA_ID;
	}
	public String getAREA_NAME() {
		return AREA_NAME;
	}
	public void setAREA_NAME(String AREA_NAME) {
		this.AREA_NAME = AREA_NAME;
	}
	public long getUPDATE_DATE() {
		return UPDATE_DATE;
	}
	public void setUPDATE_DATE(long UPDATE_DATE) {
		this.UPDATE_DATE = UPDATE_DATE;
	}
	
}
