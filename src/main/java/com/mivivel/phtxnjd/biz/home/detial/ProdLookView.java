/*
 * Builds a list view that shows four fixed image URLs through ImageShowAdapter, with
 * pull-to-refresh turned off. Callers construct it with a Context and call getView. Each call
 * inflates a new layout, injects the list into this object and returns the new root view.
 */
package com.mivivel.phtxnjd.biz.home.detial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.home.adapter.ImageShowAdapter;
import com.mivivel.phtxnjd.lib.utils.DeviceInfo;

public class ProdLookView {

	private  Context context;

	@ViewInject(R.id.listview)
	private PullToRefreshListView listView;

	/**
	 * The private constructor makes callers supply the Context that getView needs for inflation.
	 */
	private ProdLookView() {}

	public ProdLookView(Context context) {
		this.context = context;
	}

	public View getView() {
		View view = LayoutInflater.from(context).inflate(R.layout.one_list, null);
		// Injection must run after inflation and before listView is read; until then listView is
		// null.
		ViewUtils.inject(this, view);
		// With refresh disabled the list behaves like a plain list.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);

		String urls[] = {"http://news.yy960.com/f/201103/17/20110317083946_3.jpg"
				,"http://news.yy960.com/f/201103/17/20110317083946_3.jpg"
				,"http://www.lanlan588.com/htm/uppic/2010022411150653.jpg"
				,"http://www.tlhb.com.cn/picture/20129241220340.jpg"};

		listView.setAdapter(new ImageShowAdapter(context, urls));
		// Runs after setAdapter, so the list it is given already has its adapter.
		DeviceInfo.setListViewHeightBasedOnChildren(listView.getRefreshableView());
		return view;
	}

}
