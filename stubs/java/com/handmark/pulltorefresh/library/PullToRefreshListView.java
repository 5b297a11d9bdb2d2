// Stand-in for PullToRefresh's PullToRefreshListView (com.handmark.pulltorefresh.library): a ListView that refreshes when pulled. The pull-down
// indicator is the list's first row, so item positions count it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	private View mEmptyView;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		listView.setId(android.R.id.list);
		// the padding given in the layout stays on this view only
		listView.setPadding(0, 0, 0, 0);
		listView.setHeaderDividersEnabled(false);
		return listView;
	}

	@Override
	protected void addHeader(View header) {
		FrameLayout row = new FrameLayout(getContext());
		row.addView(header, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		getRefreshableView().addHeaderView(row, null, false);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	/** Shows view in place of the list while the list has no rows. */
	public void setEmptyView(View view) {
		if (mEmptyView != null) {
			mFrame.removeView(mEmptyView);
		}
		mEmptyView = view;
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		mFrame.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		getRefreshableView().setEmptyView(view);
	}
}
