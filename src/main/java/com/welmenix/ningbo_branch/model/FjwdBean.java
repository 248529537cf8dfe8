/*
 * Holds a record count, kept as a string, and an array of Lbs entries; the accessors store and
 * return that array as is.
 */
package com.welmenix.ningbo_branch.model;

public class FjwdBean {
	private String rcdcnt ;
    private Lbs[] spalist ;
	public String getRcdcnt() {
		return rcdcnt;
	}
	public void setRcdcnt(String rcdcnt) {
		this.rcdcnt = rcdcnt;
	}
	public Lbs[] getSpalist() {
		return spalist;
	}
	public void setSpalist(Lbs[] spalist) {
		this.spalist = spalist;
	}
	
    
}
