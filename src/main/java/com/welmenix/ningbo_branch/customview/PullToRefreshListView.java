/*
 * Supplies a ListView as the content of PullToRefreshBase and tells the base when a pull may
 * begin, which is only when the list is at its very top.
 */
package com.welmenix.ningbo_branch.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView under the pull-to-refresh header.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		// the id from the layout stays with this container
		listView.setId(android.R.id.list);
		return listView;
	}

	@Override
	protected boolean isReadyForPull() {
		ListView listView = getRefreshableView();
		View first = listView.getChildAt(0);
		// Ready when the list has no child, or when item 0 is first and its top is not above the
		// top padding. For example, with padding 0, a top of 0 is ready and a top of -5 is not.
		return first == null
				|| (listView.getFirstVisiblePosition() == 0 && first.getTop() >= listView.getPaddingTop());
	}
}
