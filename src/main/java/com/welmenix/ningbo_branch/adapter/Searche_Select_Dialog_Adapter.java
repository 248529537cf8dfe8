/*
 * A BaseAdapter over a list of strings. The count, items and ids come from that list, and getView
 * writes the name at a position into the text view of a new or recycled row. Subclasses fill names
 * or override getView.
 */
package com.welmenix.ningbo_branch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draneza.ningbobranch.R;

import java.util.List;

/**
 * Rows of the reservation form's picker dialogs (searche_select_dialog_adapter), one name each.
 */
public class Searche_Select_Dialog_Adapter extends BaseAdapter {

	protected final List<String> names;
	protected final LayoutInflater mInflater;

	public Searche_Select_Dialog_Adapter(Context context, List<String> names) {
		mInflater = LayoutInflater.from(context);
		// The list is stored, not copied, so adding to it later changes the rows once
		// notifyDataSetChanged is called.
		this.names = names;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row still shows its old name, so the text must be set on every call, as the
		// next line does.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.searche_select_dialog_adapter, parent, false);
		}
		((TextView) convertView.findViewById(R.id.text)).setText(names.get(position));
		return convertView;
	}
}
