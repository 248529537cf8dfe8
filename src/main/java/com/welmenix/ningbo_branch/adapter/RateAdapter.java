package com.welmenix.ningbo_branch.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmenix.ningbo_branch.Declare;
import com.draneza.ningbobranch.R;

import java.util.List;

/**
 * Currency choice rows (dialog_item): tv_item shows the currency's name, its tag holds the code.
 * An entry that is no currency code (such as 显示所有) is shown as it is.
 */
public class RateAdapter extends Searche_Select_Dialog_Adapter {

	public RateAdapter(List<String> data, Context context) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.dialog_item, parent, false);
		}
		TextView tvItem = (TextView) convertView.findViewById(R.id.tv_item);
		String crrncy = names.get(position);
		String name = Declare.crrncyMap.get(crrncy);
		tvItem.setText(name == null ? crrncy : name);
		tvItem.setTag(crrncy);
		return convertView;
	}
}
