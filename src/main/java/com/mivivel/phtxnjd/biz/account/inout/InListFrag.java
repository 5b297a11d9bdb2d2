/*
 * Shows a paged list of the user's deposit records: pull down reloads from page 1, and pull up
 * loads the next page of ten. requestProds sets the page counter and sends the query with this
 * fragment as the callback target. doSucess merges the returned rows into dataList, which the
 * adapter shares, and uses the server's page count to decide whether pull-up stays available.
 * doFailure and httpCallBackPreFilter end the refresh spinner, and doFailure also undoes a failed
 * page step. isFirst is cleared after the first successful load and set again on destroy.
 */
package com.mivivel.phtxnjd.biz.account.inout;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

/**
 * 余额转入
 */
public class InListFrag extends LoanBaseFragment {

    @ViewInject(R.id.listview)
    public PullToRefreshListView listview;
    private InAdapter adapter;
    private List<Map<String, String>> dataList;
    /**
     * Holds the page last requested. It is kept in step with the data by doSucess and doFailure.
     */
    private int page = 1;
    public boolean isFirst = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.inout_list_layout, null);
        ViewUtils.inject(this, view);
        // dataList is the same object the adapter holds, so doSucess can clear and extend it in
        // place.
        dataList = new ArrayList<Map<String, String>>();
        adapter = new InAdapter(getActivity(), dataList);
        listview.setAdapter(adapter);
        initView();
        return view;
    }

    /**
     * 点击一行打开其详情页（转入为InDetailActi，转出为OutDetailActi）
     */
    static AdapterView.OnItemClickListener toDetail(final Class<?> detail) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's record map is read through the list, then its keys are copied under
                // the names the detail screen reads: STATE to status, BANK_NO to bankAccountNo,
                // BANK_NAME to bankName, AMOUNT to balance and ID to payNo.
                Map<String, String> item = (Map<String, String>) parent.getItemAtPosition(position);
                Intent intent = new Intent(parent.getContext(), detail);
                intent.putExtra("status", item.get("STATE"));
                intent.putExtra("bankAccountNo", item.get("BANK_NO"));
                intent.putExtra("bankName", item.get("BANK_NAME"));
                intent.putExtra("balance", item.get("AMOUNT"));
                intent.putExtra("payNo", item.get("ID"));
                parent.getContext().startActivity(intent);
            }
        };
    }

    private void initView() {
        listview.setOnItemClickListener(toDetail(InDetailActi.class));
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Gestures never show the progress dialog. Pull-down restarts at page 1.
                requestProds(true, false);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                requestProds(false, false);
            }
        });
    }

    /**
     * Page changes before the request is sent. From page 3, a pull-up asks for page 4 and a
     * pull-down asks for page 1.
     */
    public void requestProds(boolean isRefrencsh, boolean isNeedShowDialog) {
        if (isRefrencsh) {
            page = 1;
        } else {
            page += 1;
        }
        if (isNeedShowDialog) {
            DialogManager.getInstance().showProgressDialog(getActivity());
        }

        // Sends the page number and a page size of 10, both as strings.
        RequestInvestManage.queryUserDeposit(String.valueOf(page), "10", this);
    }

    @Override
    public boolean doSucess(CSDResponse response, String method) {
        // Only the deposit query is handled here. Every response still goes on to the base class.
        if (RequestInvestManage.USERQueyDepositInfo.equals(method)) {
            isFirst = false;
            listview.onRefreshComplete();
            DialogManager.getInstance().dissMissProgressDialog();
            List<Map<String, String>> prods = response.getCommonListDate();
            // A first-page result replaces the old rows instead of adding to them.
            if (page == 1) {
                dataList.clear();
            }
            if (prods == null || prods.size() == 0) {
                // An empty page steps the counter back, so the next pull-up asks for the same page
                // again. An empty first page leaves page at 0, and the next pull-up asks for page
                // 1.
                page--;
            } else {
                dataList.addAll(prods);
            }
            // With a page count of 3, reaching page 3 allows pull-down only, while page 2 still
            // allows both directions.
            if (response.getCommonMainListPageCount() <= page) {
                listview.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
            } else {
                listview.setMode(PullToRefreshBase.Mode.BOTH);
            }
            // Passes the same list back, so the adapter keeps sharing dataList.
            adapter.notifyDataChaged(dataList);
            if (dataList.size() == 0) {
                // The "暂无记录" (no records) empty view appears only after a load leaves no rows.
                listview.setEmptyView(ListEmptyViewFactory.getListEmptyView(
                        getActivity(), "暂无记录"));
            }

        }
        return super.doSucess(response, method);
    }

    /**
     * @param isFirst the isFirst to set
     */
    public void setFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public boolean isFirst() {
        return isFirst;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting isFirst makes a recreated fragment count as not yet loaded.
        isFirst = true;
    }

    @Override
    public boolean doFailure(HttpException error, String msg, String method) {
        listview.onRefreshComplete();
        // Undoes the step a failed pull-up made, so the same page is asked for next time. Page 1
        // is never lowered.
        if (page > 1) {
            page--;
        }
        return super.doFailure(error, msg, method);
    }

    @Override
    public boolean httpCallBackPreFilter(String responseInfo, String method) {
        // Ends the spinner before the base class sees the raw response.
        listview.onRefreshComplete();
        return super.httpCallBackPreFilter(responseInfo, method);
    }
}
