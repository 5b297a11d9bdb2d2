/*
 * A ScrollView that reports each new vertical scroll offset to one optional listener, so outside
 * code can react to the scroll position.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.widget.ScrollView;

/**
 * 可监听滚动位置的 ScrollView，作为 PullToRefreshScrollView 的内部滚动视图
 */
public class MyRefreshScrollView extends ScrollView {

	public interface OnScrollListener {
		void onScroll(int scrollY);
	}

	/**
	 * Only one listener is kept: setting another replaces it, and null turns reporting off.
	 */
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
