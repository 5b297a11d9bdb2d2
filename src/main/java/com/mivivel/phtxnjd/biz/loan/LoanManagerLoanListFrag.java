/*
 * Shows a pull-to-refresh list of loans fetched ten per page, with the status filter picked by
 * fragmentTAG. The paging works like LoanManagerAllListFrag. A pull-down resets page to 1, a
 * pull-up increments it, and doSucess clears the list on page 1 and appends each non-empty page.
 * It rolls page back on an empty page or a failure, and limits the list to pull-down once the
 * server's page count is reached. The tag must be set before the user pulls, because requestProds
 * switches on it.
 */
package com.mivivel.phtxnjd.biz.loan;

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
import com.mivivel.phtxnjd.biz.account.mycsd.MyLoanAdapter;
import com.mivivel.phtxnjd.biz.request.RequestInvestManage;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoanManagerLoanListFrag  extends LoanBaseFragment{

    @ViewInject(R.id.listview) private PullToRefreshListView listview;
    private List<Map<String, String>> list = new ArrayList<Map<String,String>>();   //listview适配
    /**
     * Wraps the same list instance that doSucess clears and fills, so a notify call is enough to
     * show changes.
     */
    private MyLoanAdapter adapter;
    private int page = 1; //分页页码
    private boolean isFirst = true;
    /**
     * Selects the status parameter: 0 sends "", 1 sends "1", 2 sends "2", and 4 sends "5". Other
     * values send no request.
     */
    private int fragmentTAG;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.one_refresh_list, null);

        ViewUtils.inject(this, view);

        adapter = new MyLoanAdapter(getActivity(), list);
        initView();
        // The adapter is attached after initView, which has already installed the refresh listener
        // and set the initial mode.
        listview.setAdapter(adapter); //2、给列表控件加载适配到原始数据 
       
        return view;
    }

    private void initView() {
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestProds(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestProds(false);
			}
		});
    }
    
    /**
     * The page is adjusted first: true sets it to 1, and false moves it forward by one, for
     * example from 2 to 3.
     */
    private void requestProds(boolean isRefrech){
        if(isRefrech){
            page = 1;
        }else{
            page ++;
        }
        // 按当前标签页请求对应状态的借款列表
        switch (fragmentTAG) {
		case 0:
	        RequestInvestManage.requestLoanList("", String.valueOf(page), "10", this);
			break;
		case 1:
			 RequestInvestManage.requestLoanList( "1", String.valueOf(page), "10", this);
			break;
		case 2:
			RequestInvestManage.requestLoanList( "2", String.valueOf(page), "10", this);
			break;
		case 4:
			RequestInvestManage.requestLoanList( "5", String.valueOf(page), "10", this);
			break;
		}
    }
    
    /**
     * The status string goes to the server unchanged. The progress dialog is shown only when
     * asked, and doSucess dismisses it.
     */
    public void requestAllInvestPro(String financ_status, boolean isShowDialog){
    	if (isShowDialog) {			
    		DialogManager.getInstance().showProgressDialog(getActivity());	
		}
    	// Always requests page 1 and resets page to match.
    	page = 1;
    	RequestInvestManage.requestLoanList( financ_status, "1", "10", this);
    }

	@Override
	public boolean doSucess(CSDResponse response, String method) {
		DialogManager.getInstance().dissMissProgressDialog();
        // Only loan list responses update the list. Other methods are left to the superclass.
        if(RequestInvestManage.AllLoanProJURL.equals(method)){
        	listview.onRefreshComplete();
            List<Map<String, String>> prods = response.getCommonListDate();
            // The list is cleared only when the response belongs to page 1. Later pages are
            // appended to what is already shown.
            if(page == 1){
                list.clear();
            }
            // A missing or empty page rolls page back, so the same page number is requested on the
            // next pull-up.
            if(null == prods || prods.size() == 0){
                page --;
            }else{
                list.addAll(prods);
            } 
            // If the page count is 2 and page is 2, pull-up is turned off. If page is 1, both
            // directions stay on.
            if(response.getCommonMainListPageCount() <= page){ //根据返回值来判断是否还有新数据
                listview.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
            }else{
                listview.setMode(PullToRefreshBase.Mode.BOTH);
            } 
            adapter.notifyDataSetChaged(list);
        } 

        return super.doSucess(response, method);
	}

    @Override
    public boolean doFailure(HttpException error, String msg, String method) {
        // The floor of 1 stops a failed first-page request from driving page to 0.
        if (page > 1) {
            page--;
        }
        return super.doFailure(error, msg, method);
    }
	
	public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public void setFragmentTAG(int fragmentTAG) {
		this.fragmentTAG = fragmentTAG;
	}
    
    public int getFragmentTAG() {
		return fragmentTAG;
	}
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// Resets isFirst to true when the fragment is destroyed. Nothing else in this class reads
    	// the flag.
    	isFirst = true;
    }
	
}
