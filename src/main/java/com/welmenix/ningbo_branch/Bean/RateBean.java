/*
 * Wraps a list of Ratesaplist rate rows together with a separate record count. rcdcnt is stored as
 * given and is never checked against or derived from the list size.
 */
package com.welmenix.ningbo_branch.Bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RateBean implements Serializable {
	private int rcdcnt;
	private ArrayList<Ratesaplist> saplist;

	public int getRcdcnt() {
		return rcdcnt;
	}

	public void setRcdcnt(int rcdcnt) {
		this.rcdcnt = rcdcnt;
	}

	public ArrayList<Ratesaplist> getSaplist() {
		return saplist;
	}

	public void setSaplist(ArrayList<Ratesaplist> saplist) {
		this.saplist = saplist;
	}

	public RateBean(int rcdcnt, ArrayList<Ratesaplist> saplist) {
		super();
		this.rcdcnt = rcdcnt;
		this.saplist = saplist;
	}

	/**
	 * Leaves saplist null and rcdcnt 0 until the setters are called.
	 */
	public RateBean() {
		super();
	}
}
