// The app's own MyRefreshScrollView (missing from its tree), written in the PullToRefresh package its imports name: a ScrollView that reports
// its scroll position to a listener, used as the refreshable view of PullToRefreshScrollView.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.widget.ScrollView;

public class MyRefreshScrollView extends ScrollView {

	public interface OnScrollListener {
		void onScroll(int scrollY);
	}

	private OnScrollListener onScrollListener;

	public MyRefreshScrollView(Context context) {
		super(context);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener != null) {
			onScrollListener.onScroll(t);
		}
	}
}
