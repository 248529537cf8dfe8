/*
 * Fills the base picker adapter's own new list with each currency's CURR_NAME, in the given order;
 * the beans themselves are not kept.
 */
package com.welmenix.ningbo_branch.adapter;

import android.content.Context;

import com.welmenix.ningbo_branch.Bean.CurrencyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Currency picker rows: the currency names.
 */
public class CurrencyAdapter extends Searche_Select_Dialog_Adapter {

	public CurrencyAdapter(Context context, List<CurrencyBean> currencies) {
		super(context, new ArrayList<String>());
		for (CurrencyBean currency : currencies) {
			names.add(currency.getCURR_NAME());
		}
	}
}
