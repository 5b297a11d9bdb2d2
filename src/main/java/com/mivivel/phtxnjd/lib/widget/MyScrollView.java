/*
 * Pull-to-refresh ScrollView with no behaviour of its own; its constructor only passes the context
 * and layout attributes to PullToRefreshScrollView.
 */
package com.mivivel.phtxnjd.lib.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * 可下拉刷新、上拉加载的 ScrollView，内部滚动视图为 MyRefreshScrollView（可监听滚动位置）
 */
public class MyScrollView extends PullToRefreshScrollView {

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
