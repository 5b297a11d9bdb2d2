/*
 * Paged list of investment projects shown inside an outer MyScrollView and ViewPager that the host
 * passes in through the setters. requestProds asks for pages of 10. doSucess merges each page into
 * list, sets the pull mode and resizes the pager to the list's height. Tapping an item fetches its
 * detail, stores it in ProductDataCenter and opens ProductDetailActivity. setScrollView and
 * setViewPager must be called before onCreateView, because refreshView uses both.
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
import com.mivivel.phtxnjd.biz.common.ListEmptyViewFactory;
import com.mivivel.phtxnjd.biz.home.ProductDataCenter;
import com.mivivel.phtxnjd.biz.home.ProductDetailActivity;
import com.mivivel.phtxnjd.biz.home.adapter.ProductAdapter;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.utils.DeviceInfo;
import com.mivivel.phtxnjd.lib.widget.MyScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoanAllListFrag extends LoanBaseFragment{

    @ViewInject(R.id.listview)
    public ListView listview;

    /**
     * Reset to true in onDestroy; otherwise only changed through setFirst.
     */
    public boolean isFirst = true;

    private ProductAdapter adapter;

    private List<Map<String, String>> list = new ArrayList<Map<String, String>>();

    /**
     * One-based index of the page last requested. It is moved before the request and rolled back
     * on an empty or failed result.
     */
    private int page = 1;

    PullToRefreshBase.Mode mMode = PullToRefreshBase.Mode.BOTH;
    MyScrollView scrollView;
    private ViewPager viewPager;

    public void setScrollView(MyScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.one_list, null);
        ViewUtils.inject(this, view);
        adapter = new ProductAdapter(getActivity(), list);
        initView();
        // The empty view must exist before refreshView, which may add it as a header. Headers are
        // added before setAdapter, an order older Android versions require.
        emptyView = ListEmptyViewFactory.getListEmptyView(getActivity(), "还没有投资项目");
        refreshView();
        listview.setAdapter(adapter);
        return view;
    }


    private void initView() {

        listview.setFocusable(false);
        listview.setFocusableInTouchMode(false);

        adapter.setGoToDetial(new ProductAdapter.GoToDetial() {

            @Override
            public void goDetial(String porCode) {
                // The progress dialog is dismissed at the top of doSucess.
                DialogManager.getInstance().showProgressDialog(getActivity());
                RequestCenter.requestProdDetial(porCode, LoanAllListFrag.this);
            }
        });
    }


    public void requestProds(boolean isRefrech) {

        // A refresh restarts at page 1; a load-more advances first, so from page 3 the request is
        // for page 4.
        if (isRefrech) {
            page = 1;
        } else {
            page++;
        }
        RequestCenter.requestProjInvest("", "" + page, "" + 10, false, this);
    }

    public void refreshDate() {
        refreshView();
    }

    @Override
    public boolean doSucess(CSDResponse response, String method) {
        DialogManager.getInstance().dissMissProgressDialog();
        if ("McCustomHandler!getProjDetail.action".equals(method)) {

            // The detail map is stored before the activity starts, and PROJ_CODE is passed so the
            // detail screen can look it up.
            ProductDataCenter.getInstance().putProdItem(response.getCommonMapDate());
            Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
            intent.putExtra("PROJ_CODE", response.getCommonMapDate().get("PROJ_CODE"));
            startActivity(intent);
        }

        if ("McCustomHandler!qryProj.action".equals(method)) {
            List<Map<String, String>> prods = response.getCommonListDate();
            // The first page replaces the list instead of appending, and an empty first page shows
            // a "no data" toast.
            if (page == 1) {
                list.clear();
                if (prods == null || prods.size() <= 0) {
                    ToastUtil.getInstance().toastInCenter(getActivity(), "暂无数据");
                }
            }

            if (prods != null && prods.size() != 0) {
                list.addAll(prods);
            } else {

                // An empty page undoes the earlier increment, so the next load-more asks for the
                // same page again.
                page--;
            }

            // Compares the server's page count with page: with a count of 3, page 3 selects
            // pull-down-only and page 2 selects both directions.
            if (response.getCommonMainListPageCount() <= page) {
                scrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
            } else {
                scrollView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            adapter.notifyDataSetChanged(list);
            refreshView();
            scrollView.onRefreshComplete();

            setListViewHeightBasedOnChildren(listview);
        }
        return super.doSucess(response, method);
    }

    View emptyView;

    public void refreshView() {
        if (list.size() == 0) {
            // Removes any existing empty header before adding it, so repeated refreshes on an
            // empty list do not stack copies.
            if (listview.getHeaderViewsCount() > 0) {
                listview.removeHeaderView(emptyView);
            }
            listview.addHeaderView(emptyView);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // With no rows the pager fills its parent through new RelativeLayout params.
            viewPager.setLayoutParams(layoutParams);
        } else {
            listview.removeHeaderView(emptyView);
            // With rows, the existing params object is changed in place so the pager is as tall as
            // the measured list.
            ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
            layoutParams.height = getListViewHeight();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // Applies mMode, which starts as BOTH, to the scroll view.
        scrollView.setMode(mMode);
    }

    public void setFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public boolean isFirst() {
        return this.isFirst;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the flag so a recreated fragment starts as first again.
        isFirst = true;
    }

    @Override
    public boolean doFailure(HttpException error, String msg, String method) {
        // Only list requests past page 1 roll back; a failed load of page 2 leaves page at 1.
        if ("McCustomHandler!qryProj.action".equals(method) && page > 1) {
            page--;
        }
        return super.doFailure(error, msg, method);
    }

    public int getListViewHeight() {
        // Measured height of all rows plus 10 pixels.
        return DeviceInfo.getListViewHeightOnChildren(listview) + 10;
    }
}
