/*
 * Fills the base adapter's names with each branch's ORG_NAME, in list order. The names are copied
 * into a fresh list, so later edits to netWorks leave the rows unchanged.
 */
package com.welmenix.ningbo_branch.adapter;

import android.content.Context;

import com.welmenix.ningbo_branch.Bean.NetWorkInformationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Branch picker rows: the branch names.
 */
public class NetWorkInfoAdapter extends Searche_Select_Dialog_Adapter {

	public NetWorkInfoAdapter(Context context, List<NetWorkInformationBean> netWorks) {
		super(context, new ArrayList<String>());
		for (NetWorkInformationBean netWork : netWorks) {
			names.add(netWork.getORG_NAME());
		}
	}
}
