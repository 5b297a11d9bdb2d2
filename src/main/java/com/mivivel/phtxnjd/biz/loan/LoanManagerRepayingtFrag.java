/*
 * Lists loans in repayment, always requesting status "4", ten per page, with pull-to-refresh
 * paging. Tapping a row in MyRepayAdapter sends the row's REPAY_ID to MyCsdCenter.getRepayApply.
 * doSucess routes each response by its method: loan list results are merged into the list, and
 * repay-application results open MyRepayDetailAct. The progress dialog shown before either request
 * is dismissed at the start of doSucess. doFailure rolls back the page only for failed loan list
 * requests.
 */
package com.mivivel.phtxnjd.biz.loan;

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
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.account.mycsd.MyRepayAdapter;
import com.mivivel.phtxnjd.biz.account.mycsd.MyRepayDetailAct;
import com.mivivel.phtxnjd.biz.request.MyCsdCenter;
import com.mivivel.phtxnjd.biz.request.RequestInvestManage;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoanManagerRepayingtFrag extends LoanBaseFragment {

    @ViewInject(R.id.listview) private PullToRefreshListView listview;
    /**
     * The adapter shares this list object, and doSucess clears and appends to it directly.
     */
    private List<Map<String, String>> list = new ArrayList<Map<String,String>>();   //listview适配
    private MyRepayAdapter adapter;
    private int page = 1; //分页页码
    private boolean isFirst = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.one_refresh_list, null);
        ViewUtils.inject(this, view);

        adapter = new MyRepayAdapter(getActivity(), list);
        // Each tap starts a round trip: the dialog is shown and the repay application is
        // requested. The reply arrives in doSucess under RepayApplyURL.
        adapter.setGoToDetailListener(new MyRepayAdapter.GoToDetail() {
            @Override
            public void toDetail(String REPAY_ID) {
                DialogManager.getInstance().showProgressDialog(getActivity());
                MyCsdCenter.getRepayApply(REPAY_ID, LoanManagerRepayingtFrag.this);
            }
        });
        initView();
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
     * Unlike the other list fragments, the status is fixed at "4" here. Only the page number
     * varies, for example 1 after a pull-down or page plus one after a pull-up.
     */
    private void requestProds(boolean isRefrech){
        if(isRefrech){
            page = 1;
        }else{
            page ++;
        }
        RequestInvestManage.requestLoanList("4", String.valueOf(page), "10", this);
    }
    
    /**
     * Always shows the progress dialog, resets page and loads page 1.
     */
    public void requestAllInvestPro(String financ_status){
        page = 1;
		DialogManager.getInstance().showProgressDialog(getActivity());	
    	RequestInvestManage.requestLoanList( financ_status, "1", "10", this);
    }

	@Override
	public boolean doSucess(CSDResponse response, String method) {
		DialogManager.getInstance().dissMissProgressDialog();
        if(RequestInvestManage.AllLoanProJURL.equals(method)){
        	// Stops the pull indicator as soon as a list response arrives.
        	listview.onRefreshComplete();
            List<Map<String, String>> prods = response.getCommonListDate();
            if(page == 1){
                list.clear();
            }
            // An empty result after a pull-up from page 2 to 3 puts page back to 2. An empty first
            // page leaves page at 0 and the list cleared.
            if(null == prods || prods.size() == 0){
                page --;
            }else{
                list.addAll(prods);
            } 
            // Turns off pull-up once page has reached the server's page count.
            if(response.getCommonMainListPageCount() <= page){ //根据返回值来判断是否还有新数据
                listview.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
            }else{
                listview.setMode(PullToRefreshBase.Mode.BOTH);
            } 
            adapter.notifyDataSetChaged(list);
        } else if (MyCsdCenter.RepayApplyURL.equals(method)) {
            Map<String, String> map = response.getCommonMapDate();
            Intent intent = new Intent(getActivity(), MyRepayDetailAct.class);
            intent.putExtra("CUST_NAME", map.get("CUST_NAME"));
            intent.putExtra("PROJ_CODE", map.get("PROJ_CODE"));
            intent.putExtra("PROJ_NAME", map.get("PROJ_NAME"));
            intent.putExtra("SHOULDPAY_PRINCIPAL", map.get("SHOULDPAY_PRINCIPAL"));
            intent.putExtra("SHOULDPAY_INTEREST", map.get("SHOULDPAY_INTEREST"));
            intent.putExtra("REPAY_ID", map.get("REPAY_ID"));
            startActivity(intent);
        }

        return super.doSucess(response, method);
	}

    @Override
    public boolean doFailure(HttpException error, String msg, String method) {
        // The method check means a failed repay-application request leaves the list's page
        // unchanged.
        if (RequestInvestManage.AllLoanProJURL.equals(method) && page > 1) {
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

		@Override
		public void onDestroy() {
			super.onDestroy();
	          // Resets isFirst to true on destroy. The class itself only stores the flag and
	          // exposes it through its accessors.
	          isFirst = true;
		}
	
}
