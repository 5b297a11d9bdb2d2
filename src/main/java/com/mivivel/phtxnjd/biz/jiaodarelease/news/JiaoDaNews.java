/*
 * Shows a paged, pull-to-refresh news list in one of two modes: the normal list request, or a
 * search request when BaseApplication.isSearch is set, with type and value taken from the host
 * SearchListAct. Both modes share refreshNews for paging and doSucess for results. doSucess merges
 * pages into myNewsList, stores every item in NewsDataCenter, and hands the list to NewsAdapter.
 */
package com.mivivel.phtxnjd.biz.jiaodarelease.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BaseApplication;
import com.mivivel.phtxnjd.base.BizBaseFragment;
import com.mivivel.phtxnjd.biz.jiaodarelease.news_details.NewsDetailsActivity;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.biz.search.SearchListAct;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Description:交大新闻
 * <p>
 */
public class JiaoDaNews extends BizBaseFragment {
	@ViewInject(R.id.news_lv)
	private PullToRefreshListView news_lv;
	private int page_num = 1;
	private int page_size = 10;
	NewsAdapter newsAdapter = null;
	List<Map<String, Object>> myNewsList = new ArrayList<Map<String, Object>>();
	private static int currentFragmentIndex = -1;
	/**
	 * True for the normal list request, false once search mode is chosen in onCreateView;
	 * refreshNews picks the request by it.
	 */
	private boolean flag = true;

	private String vaule;
	private int type;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		addContentView(R.layout.jiaodanews_layout);
		ViewUtils.inject(this, mMainView);
		initView();
		DialogManager.getInstance().showProgressDialog(getActivity());
		if (BaseApplication.isSearch) {
			flag = false;
			SearchListAct ac = (SearchListAct) getActivity();
			type = ac.type;
			vaule = ac.vaule;
			// The first search page is asked for with fixed page 1 and size 10, matching the
			// starting page_num and page_size.
			RequestCenter.getSearchList(type + "", vaule, "1", "10", this);
		} else {

			refreshNews(true);
		}

		return mMainView;
	}

	/**
	 * 初始化View
	 */
	public void initView() {
		newsAdapter = new NewsAdapter(getActivity(), null);
		newsAdapter.setGoToDetail(new NewsAdapter.GoToDetail() {
			@Override
			public void goDetail(String id) {
				Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
				intent.putExtra("ID", id);
				startActivity(intent);
			}
		});
		news_lv.setAdapter(newsAdapter);
		news_lv.setMode(PullToRefreshBase.Mode.BOTH);
		news_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshNews(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshNews(false);
			}
		});
		LogUtils.i("------------init----");
	}

	/**
	 * MethodName: refreshNews Description: page_num=1为下拉刷新
	 * page_num++为上拉加载
	 * 
	 * @param isRefresh
	 */
	public void refreshNews(boolean isRefresh) {
		// A pull down restarts at page 1; a pull up asks for the next page, e.g. 2 after 1.
		page_num = isRefresh ? 1 : page_num + 1;
		if (flag) {
			RequestCenter.getCreativeEventList("", "", page_num + "", page_size + "", "3", "", "", "", "", "0", this);
		} else {
			RequestCenter.getSearchList(type + "", vaule, page_num + "", page_size + "", this);
		}

	}

	@Override
	public boolean doSucess(CSDResponse response, String method) {
		news_lv.onRefreshComplete();
		// Only responses to the two list requests are handled; other methods just stop the refresh
		// and return true.
		if ("Master!getMaster.action".equals(method) || "Select!getAll.action".equals(method)) {
			DialogManager.getInstance().dissMissProgressDialog();
			List<Map<String, Object>> myNews = response.getCommonListDate2();
			if (page_num == 1) {
				myNewsList.clear();
				if (myNews == null || myNews.size() == 0) {
					ToastUtil.getInstance().toastInCenter(getActivity(), "暂无数据");
				}
			}
			// An empty page undoes the page_num increment, so the next pull up asks for the same
			// page again, e.g. 3 goes back to 2.
			if (myNews == null || myNews.size() == 0) {
				page_num--;
			} else {
				myNewsList.addAll(myNews);
			}
			// Every item held so far, not just the new page, is stored by its ID.
			for (int i = 0; i < myNewsList.size(); i++) {
				NewsDataCenter.getInstance().putNewsItem(myNewsList.get(i));
			}
			// Once the server's page count is reached, e.g. 3 pages with page_num 3, pull up is
			// turned off until a later response reports more pages.
			if (response.getCommonMainListPageCount() <= page_num) {
				news_lv.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
			} else {
				news_lv.setMode(PullToRefreshBase.Mode.BOTH);
			}
			newsAdapter.notifyDataSetChanged(myNewsList);
		}
		return true;
	}

	@Override
	public boolean doFailure(HttpException error, String msg, String method) {
		news_lv.onRefreshComplete();
		// A failed pull up rolls back the page it tried, so a retry asks for it again; page 1 is
		// never lowered.
		if (page_num > 1) {
			page_num--;
		}
		return super.doFailure(error, msg, method);
	}

	@Override
	public boolean httpCallBackPreFilter(String result, String method) {
		// Stops the refresh indicator before the base class filters the raw result.
		news_lv.onRefreshComplete();
		return super.httpCallBackPreFilter(result, method);
	}
}
