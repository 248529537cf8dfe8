/*
 * Copies each area's AREA_NAME, in list order, into a new list for the base picker adapter, so
 * later changes to areas do not show.
 */
package com.welmenix.ningbo_branch.adapter;

import android.content.Context;

import com.welmenix.ningbo_branch.Bean.AreaTableBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Area picker rows: the area names.
 */
public class AreaAdapter extends Searche_Select_Dialog_Adapter {

	public AreaAdapter(Context context, List<AreaTableBean> areas) {
		super(context, new ArrayList<String>());
		for (AreaTableBean area : areas) {
			names.add(area.getAREA_NAME());
		}
	}
}
