/*
 * Shows a pull-to-refresh, paged list of alumni: all alumni, or search results when
 * BaseApplication.isSearch is set, in which case the type and value come from the hosting
 * SearchListAct. Pull-down reloads page 1 and pull-up asks for the next page. doSucess merges each
 * page into mysfList and caches every record in StarAlumniCenter, so the detail screen can find it
 * by ID. Pull-up is turned off once the last page is reached. Tapping a row opens StarFDetailAct
 * with that record's ID.
 */
package com.mivivel.phtxnjd.biz.association.StarAlumni;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BaseApplication;
import com.mivivel.phtxnjd.base.BizBaseFragment;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.biz.search.SearchListAct;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.log.LogGloble;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StarFriendFg extends BizBaseFragment {
	@ViewInject(R.id.pl_star_friend)
	private PullToRefreshListView pl_star_friend;
	StarFriendAdapter mAdapter;
	List<Map<String, Object>> mysfList = new ArrayList<Map<String, Object>>();
	/**
	 * The 1-based number of the last requested page; it is advanced before a request and stepped
	 * back when a page comes back empty or fails.
	 */
	private int page_num = 1;
	private int page_size = 10;
	private static StarFriendFg startFriendView;
	/**
	 * True for the all-alumni request; set to false when the fragment starts in search mode, so
	 * later pulls also use the search request.
	 */
	private boolean flag=true;

	public static StarFriendFg getInstance() {
		return startFriendView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		addContentView(R.layout.fg_star_friend);

		ViewUtils.inject(this, mMainView);
		startFriendView = this;
		initView();

		return mMainView;
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	private void initView() {

		mAdapter = new StarFriendAdapter(getActivity(), null);
		mAdapter.setGoToDetail(new StarFriendAdapter.GoToDetail() {

			@Override
			public void goDetail(String id) {
				Intent intent = new Intent(getActivity(), StarFDetailAct.class);
				intent.putExtra("id", id);
				startActivity(intent);
			}
		});
		pl_star_friend.setAdapter(mAdapter);
		pl_star_friend.setMode(PullToRefreshBase.Mode.BOTH);
		pl_star_friend
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						refreshEvent(true);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						refreshEvent(false);
					}
				});

		DialogManager.getInstance().showProgressDialog(getActivity());
		if (BaseApplication.isSearch) {
			flag=false;
			SearchListAct ac = (SearchListAct) getActivity();
			// In search mode the host activity must be a SearchListAct, or this cast throws
			// ClassCastException.
			type = ac.type;
			vaule=ac.vaule;
			// The first search asks for page 1 with size 10, matching the starting values of
			// page_num and page_size.
			RequestCenter.getSearchList("" + type, vaule, "1", "10", this);
		} else {
			refreshEvent(true);
		}
	}
	private int type;
	private String vaule;
	private void refreshEvent(boolean isRefresh) {
		// For example, after pages 1 and 2 have loaded, a pull-up requests page 3 and a pull-down
		// resets to page 1.
		page_num = isRefresh ? 1 : page_num + 1;
		if(flag){
			RequestCenter.getAPPAlumnus("", "", page_num + "", page_size + "",
					this);
		}else{
			RequestCenter.getSearchList("" + type, vaule, page_num + "", page_size + "", this);
		}

	}

	@Override
	public boolean doSucess(CSDResponse response, String method) {
		// Stops the pull indicator whichever method answered.
		pl_star_friend.onRefreshComplete();
		if (method.equals("AlumnusHandler!getAPPAlumnus.action")
				|| "Select!getAll.action".equals(method)) {
			List<Map<String, Object>> mList = response.getCommonListDate2();
			// A first-page answer drops the old rows, so a refresh replaces the list instead of
			// appending to it.
			if (page_num == 1) {
				mysfList.clear();
				if (mList == null || mList.size() == 0) {
					ToastUtil.getInstance().toastInCenter(getActivity(), "暂无数据");
				}
			}
			if (mList == null || mList.size() == 0) {
				// An empty page undoes the increment, so the next pull-up asks for the same page
				// again; an empty page 1 leaves page_num at 0, and the next pull-up then asks for
				// page 1.
				page_num--;
			} else {
				mysfList.addAll(mList);
			}
			// Every accumulated record is put again on each response, and records with the same ID
			// simply replace themselves.
			for (int i = 0; i < mysfList.size(); i++) {
				StarAlumniCenter.getInstance().putStarAlumniItem(
						mysfList.get(i));
			}
			// With a page count of 3, reaching page 3 leaves only pull-down enabled; below that,
			// both directions stay on.
			if (response.getCommonMainListPageCount() <= page_num) {
				pl_star_friend.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
			} else {
				pl_star_friend.setMode(PullToRefreshBase.Mode.BOTH);
			}
			mAdapter.notifyDataSetChanged(mysfList);
			DialogManager.getInstance().dissMissProgressDialog();
			LogGloble.d("===============", "" + mysfList.size());
		}
		return true;
	}

	@Override
	public boolean doFailure(HttpException error, String msg, String method) {
		pl_star_friend.onRefreshComplete();
		// A failed next-page request steps back so the same page is requested again; page 1 is
		// never lowered.
		if (page_num > 1) {
			page_num--;
		}
		return super.doFailure(error, msg, method);
	}

	@Override
	public boolean httpCallBackPreFilter(String result, String method) {
		// Ends the refresh indicator before the base filter handles the raw result.
		pl_star_friend.onRefreshComplete();
		return super.httpCallBackPreFilter(result, method);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("=====StarFriendFg=====", "onResume");
	}
}
