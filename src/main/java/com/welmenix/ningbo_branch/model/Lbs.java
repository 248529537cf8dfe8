/*
 * Plain data for one nearby branch: its name, its number and its coordinates, each with a getter
 * and a setter.
 */
package com.welmenix.ningbo_branch.model;

/**
 * A branch near the user (spalist entry of /unlogin/querygeoinfo).
 */
public class Lbs {
	private String brchname;// 网点名称
	private String brchno;// 网点号
	/**
	 * Doubles default to 0.0, so a branch whose position was never set reads as 0,0.
	 */
	private double latitude;
	private double longitude;
	public String getBrchname() {
		return brchname;
	}
	public void setBrchname(String brchname) {
		this.brchname = brchname;
	}
	public String getBrchno() {
		return brchno;
	}
	public void setBrchno(String brchno) {
		this.brchno = brchno;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
