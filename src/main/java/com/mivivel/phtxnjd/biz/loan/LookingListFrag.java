/*
 * Fragment showing a paged list of investment projects in a ListView that sits inside a ViewPager
 * hosted by a pull-to-refresh MyScrollView. setViewPager and setScrollView must be called before
 * onCreateView, because initView calls refreshView, which uses both. requestProds asks for pages
 * of 10 with type "7". doSucess merges each page into list, resizes the ViewPager and picks the
 * pull mode. Tapping an item requests its details, and the reply opens ProductDetailActivity. The
 * page counter is shared by requestProds, doSucess and doFailure.
 */
package com.mivivel.phtxnjd.biz.loan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.account.mycsd.MyInvestAdapter;
import com.mivivel.phtxnjd.biz.common.ListEmptyViewFactory;
import com.mivivel.phtxnjd.biz.home.ProductDataCenter;
import com.mivivel.phtxnjd.biz.home.ProductDetailActivity;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.biz.request.RequestInvestManage;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.utils.DeviceInfo;
import com.mivivel.phtxnjd.lib.widget.MyScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LookingListFrag extends LoanBaseFragment {
	@ViewInject(R.id.listview)
	private ListView listview;
	private MyInvestAdapter adapter;
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	private int page = 1;
	
	private ViewPager viewPager;
	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	View emptyView;
	public boolean isFirst = true;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.one_list, null);
		ViewUtils.inject(this, view);
		// Built before initView, because initView adds it as a list header right away.
		emptyView = ListEmptyViewFactory.getListEmptyView(getActivity(), "还没有投资中项目");
		
		initView();
		
		return view;
	}
	
	
	
	MyScrollView scrollView;
	
	public void setScrollView(MyScrollView scrollView) {
		this.scrollView = scrollView;
	}



	private void initView() {
		listview.setFocusable(false);
		listview.setFocusableInTouchMode(false);
		
		adapter = new MyInvestAdapter(getActivity(), list);
		// Added up front; refreshView then keeps it or removes it depending on whether list is
		// empty.
		listview.addHeaderView(emptyView);
		listview.setAdapter(adapter);
		refreshView();
		adapter.setGoToDetial(new MyInvestAdapter.GoToDetial() {
			
			@Override
			public void goDetial(String porCode) {
				DialogManager.getInstance().showProgressDialog(getActivity());
				// The fragment is passed as the callback, and doSucess handles the detail reply
				// under the getProjDetail method name.
				RequestCenter.requestProdDetial(porCode, LookingListFrag.this);
			}
		});
	}
	
	public void refreshDate(){
		refreshView();
	}
	
	/**
	 * A refresh resets to page 1, and a load-more advances by one; for example, from page 2 a
	 * load-more requests page 3.
	 */
	public void requestProds(boolean isRefrech){
		if(isRefrech){
			page = 1;
		}else {
			page += 1;
		}
		RequestInvestManage.requestInvestProjs(String.valueOf(page),"10", "7", this);
	}
	
	@Override
	public boolean doSucess(CSDResponse response, String method) {
		DialogManager.getInstance().dissMissProgressDialog();
		if(method.equals(RequestInvestManage.AllProJURL)){
			adapter.notifyDataSetChaged(response.getCommonListDate());
		}
		if (RequestInvestManage.AllProJURL.equals(method))
		{
			List<Map<String, String>> prods = response.getCommonListDate();
			// Page 1 means a refresh, so the old items are dropped before the new ones are added.
			if(page == 1){
				list.clear();
			}
			// An empty page undoes the increment so the next load-more asks for the same page
			// again: page 3 returning nothing sets page back to 2, and the next call requests 3
			// again.
			if(prods == null || prods.size() == 0){
				page -= 1;
			}else {
				list.addAll(prods);
			}
			
			adapter.notifyDataSetChaged(list);
			refreshView();
			scrollView.onRefreshComplete();
			
			// When the server's page count is reached, only pull-down stays enabled; with 3 pages,
			// page 3 gives PULL_DOWN_TO_REFRESH and page 2 gives BOTH.
			if (response.getCommonMainListPageCount() <= page) {
				mMode = PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH;
			} else {
				mMode = PullToRefreshBase.Mode.BOTH;
			}
			scrollView.setMode(mMode);
		}
		if ("McCustomHandler!getProjDetail.action".equals(method))
		{
			// The full product map is stored in ProductDataCenter, and the intent carries only
			// PROJ_CODE.
			ProductDataCenter.getInstance().putProdItem(response.getCommonMapDate());  
        	Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
        	intent.putExtra("PROJ_CODE", response.getCommonMapDate().get("PROJ_CODE"));
        	startActivity(intent);
		}
		return super.doSucess(response, method);
	}
	/**
	 * Starts as BOTH, is updated after each list response, and is reapplied on every refreshView.
	 */
	PullToRefreshBase.Mode mMode = PullToRefreshBase.Mode.BOTH;
	
	public void refreshView() {
		if (list.size() == 0) {
			// Removing before adding keeps a single copy of the empty header, however many times
			// refreshView runs on an empty list.
			if (listview.getHeaderViewsCount() > 0) {
				listview.removeHeaderView(emptyView);
			}
			listview.addHeaderView(emptyView);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// With no items, the ViewPager takes its parent's full size so the empty view is
			// visible.
			viewPager.setLayoutParams(layoutParams);
		} else {
			listview.removeHeaderView(emptyView);
			ViewGroup.LayoutParams layoutParams = viewPager
					.getLayoutParams();
			// With items, the ViewPager height follows the measured height of the list rows.
			layoutParams.height = getListViewHeight();
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT ;
		}
		scrollView.setMode(mMode);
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
		// Reset on destroy so a recreated instance starts in its first-load state.
		isFirst = true;
	}
	
	@Override
	public boolean doFailure(HttpException error, String msg, String method) {
		// Rolls back a failed load-more increment; page 1 is never lowered. For example, a failure
		// on page 3 leaves page at 2.
		if (RequestInvestManage.AllProJURL.equals(method) && page > 1) {
			page--;
		}
		return super.doFailure(error, msg, method);
	}
	
	public int getListViewHeight() {
		int lvh = DeviceInfo.getListViewHeightOnChildren(listview);
		// Adds 10 to the height DeviceInfo measures from the list's children.
		return lvh + 10;
	}
	
}
