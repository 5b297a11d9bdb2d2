/*
 * Shows invested projects in a plain ListView, while the enclosing MyScrollView provides the
 * pull-to-refresh behaviour. setScrollView and setViewPager must be called before onCreateView,
 * because refreshView runs there and uses both. requestProds fetches status "6" projects ten per
 * page. doSucess merges each page into list, adjusts the empty header and the ViewPager size, and
 * sets the scroll view's pull mode from the server's page count. Tapping an item requests that
 * project's details, and the reply is stored in ProductDataCenter before ProductDetailActivity is
 * started.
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

public class LoaningListFrag  extends LoanBaseFragment{
    /**
     * A plain ListView, with no pull handling of its own. Refresh gestures come from scrollView.
     */
    @ViewInject(R.id.listview) private ListView listview; //项目listview
    
    private int page = 1; //分页页码
    private MyInvestAdapter adapter;
    private List<Map<String, String>> list = new ArrayList<Map<String,String>>();   //listview适配
    MyScrollView scrollView;
    
    public void setScrollView(MyScrollView scrollView) {
		this.scrollView = scrollView;
	}
    
    private ViewPager viewPager;
    /**
     * The pager's height is resized by refreshView to fit the list's content.
     */
    public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

    public boolean isFirst = true;
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.one_list, null);

        ViewUtils.inject(this, view);

        adapter = new MyInvestAdapter(getActivity(), list);

        listview.setFocusable(false);
        listview.setFocusableInTouchMode(false);
        
        // Created before refreshView, which adds it as a header when the list is empty.
        emptyView = ListEmptyViewFactory.getListEmptyView(getActivity(), "还没有已收益项目");

        refreshView();

        listview.setAdapter(adapter); //2、给列表控件加载适配到原始数据 

        // A tap shows the progress dialog and requests the project detail. The reply is handled in
        // doSucess under the getProjDetail method.
        adapter.setGoToDetial(new MyInvestAdapter.GoToDetial() {
			@Override
			public void goDetial(String porCode) {
				DialogManager.getInstance().showProgressDialog(getActivity());	
				RequestCenter.requestProdDetial(porCode, LoaningListFrag.this);
			}
		});
        
        return view;
    }
    
    /**
     * Public so callers can reload or extend the list. true resets page to 1, and false moves it
     * forward, for example from 1 to 2.
     */
    public void requestProds(boolean isRefrech){
        if(isRefrech){
            page = 1;
        } else {
            page ++;
        }
        RequestInvestManage.requestInvestProjs(String.valueOf(page),  "10", "6", this);
    }
    View emptyView;
    
    /**
     * Re-applies the empty-state header, the pager size, and the pull mode without making a
     * request.
     */
    public void refreshDate(){
    	refreshView();
    }
    
    @Override
    public boolean doSucess(CSDResponse response, String method) {
    	DialogManager.getInstance().dissMissProgressDialog();
        if(method.equals(RequestInvestManage.AllProJURL)){
            adapter.notifyDataSetChaged(response.getCommonListDate());
        }
        
        if(RequestInvestManage.AllProJURL.equals(method)){
        	List<Map<String, String>> prods = response.getCommonListDate();
        	// Page 1 replaces the current items, and later pages are appended.
        	if(page == 1){
        		list.clear();
        	}
        	if(null == prods || prods.size() == 0){
        		// An empty or missing page undoes the increment, so the next pull-up requests the
        		// same page again.
        		page --;
        	} else {
        		list.addAll(prods);
        	}
        	adapter.notifyDataSetChaged(list);
        	refreshView();
        	scrollView.onRefreshComplete();
        	// For example, with 4 pages in total, reaching page 4 limits the scroll view to
        	// pull-down and page 3 keeps both directions.
        	if(response.getCommonMainListPageCount() <= page){
        		mMode = PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH;
        	} else {
        		mMode = PullToRefreshBase.Mode.BOTH;
        	}
        	scrollView.setMode(mMode);
        }
        
        // The project detail is saved in ProductDataCenter before the activity starts, and only
        // PROJ_CODE travels in the intent.
        if("McCustomHandler!getProjDetail.action".equals(method)){
        	ProductDataCenter.getInstance().putProdItem(response.getCommonMapDate());
        	Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
        	intent.putExtra("PROJ_CODE", response.getCommonMapDate().get("PROJ_CODE"));
        	startActivity(intent);
		}
        return super.doSucess(response, method);
    }

    @Override
    public boolean doFailure(HttpException error, String msg, String method) {
        // Only failed list requests roll back the page. A failed detail request leaves it alone.
        if (RequestInvestManage.AllProJURL.equals(method) && page > 1) {
            page--;
        }
        return super.doFailure(error, msg, method);
    }

    /**
     * Keeps the last pull mode so that every refreshView call re-applies it to the scroll view.
     */
    PullToRefreshBase.Mode mMode = PullToRefreshBase.Mode.BOTH;
    
    /**
     * With no items, the empty view is shown as a header and the pager fills its parent. Otherwise
     * the header is removed and the pager height is set to the measured list height.
     */
    public void refreshView(){
		if(list.size() == 0){
			// Removing the empty view before adding it keeps it from appearing twice when
			// refreshView runs repeatedly on an empty list.
			if(listview.getHeaderViewsCount() > 0){
				listview.removeHeaderView(emptyView);
			}
			listview.addHeaderView(emptyView);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);    
			viewPager.setLayoutParams(layoutParams);
		} else {
			listview.removeHeaderView(emptyView);
			ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
			layoutParams.height = getListViewHeight();
			layoutParams.width = ViewGroup.LayoutParams.FILL_PARENT;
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
    	isFirst = true;
    }
    /**
     * Adds 10 to the height of the list's measured children, which refreshView uses as the pager
     * height.
     */
    public int getListViewHeight() {
    	return DeviceInfo.getListViewHeightOnChildren(listview) + 10;
    }
}
