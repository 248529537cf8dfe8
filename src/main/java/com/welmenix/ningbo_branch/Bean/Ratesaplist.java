/*
 * Carries one currency's rate quote as six strings and does not parse any of them. It implements
 * both Serializable and Android's Parcelable, so it can travel inside a RateBean or be written
 * into a Parcel. writeToParcel and CREATOR.createFromParcel form a pair that must handle the
 * fields in the same order. The fields match the columns of the rateTable that
 * SQLiteDBHelper.onUpgrade creates.
 */
package com.welmenix.ningbo_branch.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Ratesaplist implements Parcelable, Serializable{
	private String crrncy;//货币代号
	private String bbuyrt;//现钞买入价
	private String bsalrt;//现钞卖出价
	private String mrate;//中间价格(参考价)
	private String hbuyrt;//现汇买入价
	private String hsalrt;//现汇卖出价
	
	public String getCrrncy() {
		return crrncy;
	}

	public void setCrrncy(String crrncy) {
		this.crrncy = crrncy;
	}

	public String getBbuyrt() {
		return bbuyrt;
	}

	public void setBbuyrt(String bbuyrt) {
		this.bbuyrt = bbuyrt;
	}

	public String getBsalrt() {
		return bsalrt;
	}

	public void setBsalrt(String bsalrt) {
		this.bsalrt = bsalrt;
	}

	public String getMrate() {
		return mrate;
	}

	public void setMrate(String mrate) {
		this.mrate = mrate;
	}

	public String getHbuyrt() {
		return hbuyrt;
	}

	public void setHbuyrt(String hbuyrt) {
		this.hbuyrt = hbuyrt;
	}

	public String getHsalrt() {
		return hsalrt;
	}

	public void setHsalrt(String hsalrt) {
		this.hsalrt = hsalrt;
	}

	public Ratesaplist(String crrncy, String bbuyrt, String bsalrt,
			String mrate, String hbuyrt, String hsalrt) {
		super();
		this.crrncy = crrncy;
		this.bbuyrt = bbuyrt;
		this.bsalrt = bsalrt;
		this.mrate = mrate;
		this.hbuyrt = hbuyrt;
		this.hsalrt = hsalrt;
	}

	public Ratesaplist() {
		super();
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written into the parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(crrncy);
		dest.writeString(bbuyrt);
		dest.writeString(bsalrt);
		dest.writeString(mrate);
		dest.writeString(hbuyrt);
		dest.writeString(hsalrt);
	}
	public static final Parcelable.Creator<Ratesaplist> CREATOR = new Parcelable.Creator<Ratesaplist>() 
	{  
        @Override  
        public Ratesaplist createFromParcel(Parcel source) {  
        	Ratesaplist ratesaplist = new Ratesaplist();  
        	ratesaplist.crrncy = source.readString();  
        	ratesaplist.bbuyrt = source.readString();  
        	ratesaplist.bsalrt = source.readString();  
        	ratesaplist.mrate = source.readString();
        	ratesaplist.hbuyrt = source.readString();  
        	ratesaplist.hsalrt = source.readString();  
            return ratesaplist;  
        }  
        @Override  
        public Ratesaplist[] newArray(int size) 
        {  
            return new Ratesaplist[size];  
        } 
	};
}
