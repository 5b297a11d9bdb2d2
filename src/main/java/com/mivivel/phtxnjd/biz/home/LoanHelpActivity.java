/*
 * Shows the help-center notices as a paged pull-to-refresh list: pulling down reloads page 1,
 * pulling up asks for the next page, and a tap opens the item's CONTENT in a notice web view.
 * bigPage is shared by the request method and both callbacks, which use it to choose between
 * replacing and appending rows and to undo a failed page step.
 */
package com.mivivel.phtxnjd.biz.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BizBaseAct;
import com.mivivel.phtxnjd.biz.home.adapter.NewsAdapter;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoanHelpActivity extends BizBaseAct implements View.OnClickListener{
	
	
	/**
	 * Page last asked for, starting at 1.
	 */
	private int bigPage = 1;
	NewsAdapter adapter;
	@ViewInject(R.id.newsListView)
	private PullToRefreshListView listView;
	/**
	 * All rows loaded so far, in page order; the adapter is given this list on each success.
	 */
	List<Map<String, String>> helplists = new ArrayList<Map<String, String>>();
	@ViewInject(R.id.acc_centerBar)
	View acc_topBar;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_list_layout);
		ViewUtils.inject(this);
		initView();
		listView.setHeaderShow();
		// The first load always asks for page 1.
		requetstHelp(true);

	}

	private void initView() {
		acc_topBar.setVisibility(View.GONE);
		getTopbar().setTitle("帮助中心");
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setLeftImageListener(this);
		// Created with no data; rows arrive later through notifyDataSetChanged(list).
		adapter = new NewsAdapter(this, null);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long lposition) {
					// The list counts a header row, so position 1 maps to helplists index 0.
					gotoNoticeWebView(helplists.get(position-1).get("CONTENT"),"帮助中心");
			}
		});

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					requetstHelp(true);
				}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					requetstHelp(false);
			}

		});

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.topbar_leftimage:
			finish();// 返回
			break;
		default:
			break;
		}
	}
	/**
	 * Increments the page before the request; doFailure takes it back down if a load-more fails.
	 */
	private void requetstHelp(boolean refresh) {
		if (refresh) {
			bigPage = 1;
		} else {
			++bigPage;
		}
		RequestCenter.requestNotices(bigPage, "帮助中心", LoanHelpActivity.this);
	}

	@Override
	public boolean doSucess(CSDResponse response, String method) {
		listView.onRefreshComplete();
		List<Map<String, String>> itemlists = response.getCommonListDate();
		// Page 1 replaces the rows, so a pull-down drops earlier pages; any later page is
		// appended.
		if (bigPage == 1) {
			helplists.clear();
		}
		helplists.addAll(itemlists);
		adapter.notifyDataSetChanged(helplists);
		return true;
	}

	@Override
	public boolean doFailure(HttpException error, String msg, String method) {
		listView.onRefreshComplete();
		if (bigPage > 1) {
			// Example: a failed pull-up for page 3 leaves bigPage at 2, so the next pull-up asks
			// for page 3 again; a failed page 1 stays at 1.
			bigPage--;
		}
		return super.doFailure(error, msg, method);
	}
}
