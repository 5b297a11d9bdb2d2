/*
 * Shows a paged, pull-to-refresh list of products in a fragment and opens a detail screen when an
 * item is picked. Each pull or resume sends a list request, and the answer arrives in doSucess or
 * doFailure. Those adjust pageNum, fill the prodDona list the adapter draws from, and copy every
 * item into ProductDataCenter. When BaseApplication.isSearch is set, onResume switches to search
 * mode by clearing flag and taking type and vaule from the hosting SearchListAct, so later pulls
 * repeat that search.
 */
package com.mivivel.phtxnjd.biz.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BaseApplication;
import com.mivivel.phtxnjd.base.BizBaseFragment;
import com.mivivel.phtxnjd.biz.home.adapter.ProdListAdapter;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.biz.search.SearchListAct;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description： 产品列表页面
 */
public class ProdListActivity extends BizBaseFragment {

	@ViewInject(R.id.prod_dona_list)
	private PullToRefreshListView prod_dona_list;
	private ProdListAdapter prodListAdapter;
	private boolean isListInit = false;
	/**
	 * Backing list handed to the adapter; doSucess clears it on page 1 and appends later pages to
	 * it.
	 */
	List<Map<String, String>> prodDona = new ArrayList<Map<String, String>>();
	/**
	 * pageNum is the last page requested, starting at 1; pageSize is set to 10 in initView.
	 */
	private int pageNum, pageSize;
	/**
	 * True for the plain product request, false once onResume has entered search mode.
	 */
	private boolean flag = true;
	public ProdListActivity() {
		super();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		addContentView(R.layout.prod_list);
		// Injection must run after the layout is added and before initProductList, which uses the
		// injected list view.
		ViewUtils.inject(this, mMainView);
		initView();
		initProductList();

		return mMainView;
	}

	private void initView() {		
		 pageNum=1;
		 pageSize=10;
	}
	private void initProductList() {
		isListInit = true;
		prodListAdapter = new ProdListAdapter(getActivity(), prodDona);
		prodListAdapter.setGoToDetail(new ProdListAdapter.GoToDetail() {
			@Override
			public void goDetail(String prodId, String prodType) {
				Intent intent = new Intent(getActivity(),
						ProdDetialActivity.class);
				intent.putExtra("PROJECT_ID", prodId);
				intent.putExtra("PROJ_TYPE", prodType);
				startActivity(intent);
			}
		});

		prod_dona_list.setAdapter(prodListAdapter);
		// BOTH lets pull-down reload page 1 and pull-up fetch the next page; doSucess narrows this
		// once the last page is reached.
		prod_dona_list.setMode(Mode.BOTH);
		prod_dona_list
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						refreshProductList(true);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						refreshProductList(false);
					}
				});
	}

	private void refreshProductList(boolean isRefresh) {
		// Pull-down restarts at page 1; pull-up advances, e.g. from 2 to 3, before the request is
		// sent.
		pageNum = (isRefresh ? 1 : pageNum+1);
		if(flag){
			RequestCenter.requestProjInvest("","" + pageNum, ""+pageSize, false, this);
		}else{
			RequestCenter.getSearchListforthanksM(""+type,vaule , ""+pageNum, ""+pageSize, this);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.mivivel.phtxnjd.base.BizBaseFragment#doSucess(com.mivivel.phtxnjd.lib.http.entity.CSDResponse, java.lang.String)
	 */
	@Override
	public boolean doSucess(CSDResponse response, String method) {
		// Only responses to these two list requests are handled; any other method still returns
		// true.
		if ("McCustomHandler!qryProj.action".equals(method)||"Select!getAll.action".equals(method)) {
			DialogManager.getInstance().dissMissProgressDialog();
			prod_dona_list.onRefreshComplete();
			List<Map<String,String>> prods = response.getCommonListDate();
			if(pageNum == 1)
			{
				prodDona.clear();
				if (prods.isEmpty()||prods.size() == 0)
					
					ToastUtil.getInstance().toastInCenter(getActivity(),"暂无数据");
			}
			// An empty page undoes the pull-up advance, e.g. from 3 back to 2, so the next pull-up
			// asks for page 3 again.
			if (!prods.isEmpty()&&prods.size() != 0){
				prodDona.addAll(prods);
			}
			else
				pageNum--;
			//判断是否为搜索查询
			for(int i=0;i<prodDona.size();i++){
				if(BaseApplication.isSearch){
				ProductDataCenter.getInstance().putProdItemInId(prodDona.get(i));
				}
				else{
					ProductDataCenter.getInstance().putProdItem(prodDona.get(i));
				}
			}
			// With a page count of 3 and pageNum 3, pull-up is turned off; below the last page
			// both directions stay on.
			if(response.getCommonMainListPageCount() <= pageNum){
				prod_dona_list.setMode(Mode.PULL_DOWN_TO_REFRESH);
			}
			else{
				prod_dona_list.setMode(Mode.BOTH);
			}
			prodListAdapter.notifyDataSetChanged(prodDona);
		}
		return true;
	}
	
	
	
	@Override
	public boolean doFailure(HttpException error, String msg, String method) {
		DialogManager.getInstance().dissMissProgressDialog();
		prod_dona_list.onRefreshComplete();
		// A failed next page rolls pageNum back so the same page is asked for again; page 1 stays
		// as it is.
		if (pageNum > 1) {
			pageNum--;
		}
		return super.doFailure(error, msg, method);
	}

	@Override
	public boolean httpCallBackPreFilter(String result, String method) {
		// Stops the refresh indicator before the base class filters the raw result.
		prod_dona_list.onRefreshComplete();
		return super.httpCallBackPreFilter(result, method);
	}
	private int type;
	private String vaule;
	@Override
	public void onResume()
	{
		super.onResume();
		DialogManager.getInstance().showProgressDialog(getActivity());
		//判断是否为搜索查询
		if(BaseApplication.isSearch){  
			flag = false;
			 // Search mode relies on the host activity being a SearchListAct; the cast throws
			 // otherwise.
			 SearchListAct ac = (SearchListAct) getActivity();
			 type = ac.type;
			 vaule= ac.vaule;
			// Fixed first page of 10 matches the values initView sets; pageNum is reset to 1 here,
			// so doSucess replaces the list and a later pull-up asks for page 2.
			pageNum = 1;
			RequestCenter.getSearchListforthanksM(""+type,vaule , "1", "10", this);
		}else{
			refreshProductList(true);
		}
		
	}

}
