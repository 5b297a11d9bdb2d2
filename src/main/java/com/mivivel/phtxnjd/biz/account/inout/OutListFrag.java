/*
 * Shows a paged list of withdrawal records, fetched 10 at a time through RequestInvestManage. A
 * pull down reloads page 1 and a pull up asks for the next page. doSucess merges each result into
 * dataList, rolls the page counter back when a page comes back empty, and turns pull-up off once
 * the server's page count is reached. The host activity reads and clears isFirst to load the list
 * lazily, and onDestroy sets it back to true.
 */
package com.mivivel.phtxnjd.biz.account.inout;

import android.os.Bundle;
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
import com.mivivel.phtxnjd.biz.common.ListEmptyViewFactory;
import com.mivivel.phtxnjd.biz.loan.LoanBaseFragment;
import com.mivivel.phtxnjd.biz.request.RequestInvestManage;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OutListFrag extends LoanBaseFragment
{
	OutAdapter adapter;
	@ViewInject(R.id.listview)
	private PullToRefreshListView listview;
	private List<Map<String, String>> dataList;
	private int page = 1;
	public boolean isFirst = true;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.inout_list_layout, null);
		ViewUtils.inject(this,view);
		dataList = new ArrayList<Map<String,String>>();
		adapter = new OutAdapter(getActivity(),dataList);
		listview.setAdapter(adapter);
		initView();
		return view;
	}
	private void initView(){
		// The row click listener comes from InListFrag's static helper, given the detail screen
		// class to open.
		listview.setOnItemClickListener(InListFrag.toDetail(OutDetailActi.class));
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				requestProds(true, false);
				
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView){
				requestProds(false, false);
			}
			
		});
	}
	/**
	 * 请求提现记录列表
	 * @param isRefrech 是否是刷新
	 * @param isNeedShowDialog 是否显示加载框
	 */
	public void requestProds(boolean isRefrech, boolean isNeedShowDialog){
		// The counter moves before the request is sent, so a pull up from page 2 asks for page 3;
		// doSucess or doFailure moves it back if that page brings nothing.
		if(isRefrech){
			page = 1; 
		}else{
			page++;
		}
		if(isNeedShowDialog){
			DialogManager.getInstance().showProgressDialog(getActivity());
		}
		RequestInvestManage.queryUserWidthDrawList(String.valueOf(page) , "10", this);
	}
	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}
	public boolean isFirst() {
		return isFirst;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// A destroyed fragment is treated as unloaded, so the activity requests page 1 again when
		// the tab is next selected.
		this.isFirst = true;
	}
	@Override
	public boolean doSucess(CSDResponse response, String method) {
		// Callbacks for other request methods skip this block and go straight to the base class.
		if(RequestInvestManage.USERQueyWithdrawInfo.equals(method)){
			
			DialogManager.getInstance().dissMissProgressDialog();
			listview.onRefreshComplete();
			List<Map<String, String>> prods = response.getCommonListDate();
			// A refresh has set page to 1, so the old rows are cleared and the response replaces
			// them instead of being appended.
			if(page == 1){
				dataList.clear();
			}
			if(prods == null || prods.size() == 0){
				// An empty page is not counted, so after page 3 returns nothing page goes back to
				// 2 and the next pull up asks for page 3 again.
				page--;
			}else{
				dataList.addAll(prods);
			}
			// 动态改变 上拉刷新和下拉刷新是否需要
			if(response.getCommonMainListPageCount() <= page){
				listview.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
			}else{
				listview.setMode(PullToRefreshBase.Mode.BOTH);
			}
			adapter.notifyDataChaged(dataList); 
			// The empty view is only attached when no record has been loaded at all.
			if (dataList.size() == 0) {
				listview.setEmptyView(ListEmptyViewFactory.getListEmptyView(getActivity(), "暂无记录"));
			}
		}
		return super.doSucess(response, method);
	}
	@Override
	public boolean doFailure(HttpException error, String msg, String method) {
		listview.onRefreshComplete();
		// Only a failed load-more is rolled back; a failed refresh leaves page at 1.
		if(RequestInvestManage.USERQueyWithdrawInfo.equals(method) && page > 1){
			page--;
		}
		return super.doFailure(error, msg, method);
	}
	@Override
	public boolean httpCallBackPreFilter(String result, String method) {
		// The refresh indicator is stopped before any other response handling.
		this.listview.onRefreshComplete();
		return super.httpCallBackPreFilter(result, method);
	}
}
