/*
 * Shows investment projects in a pull-to-refresh list, loaded ten per page through
 * RequestCenter.requestProjInvest. Pull-down reloads page 1 and pull-up asks for the next page.
 * page changes before each request and moves back when a page is empty or fails, and pull-up is
 * turned off once the server page count is reached. A project's detail tap requests it, stores the
 * returned map in ProductDataCenter and opens ProductDetailActivity; an invest tap opens
 * FincInputActicity with the code after a login check.
 */
package com.mivivel.phtxnjd.biz.finc;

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
import com.mivivel.phtxnjd.base.BaseApplication;
import com.mivivel.phtxnjd.base.BizBaseFragment;
import com.mivivel.phtxnjd.biz.common.ListEmptyViewFactory;
import com.mivivel.phtxnjd.biz.home.ProductDataCenter;
import com.mivivel.phtxnjd.biz.home.ProductDetailActivity;
import com.mivivel.phtxnjd.biz.home.adapter.ProductAdapter;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FincMainView extends BizBaseFragment implements View.OnClickListener {

	@ViewInject(R.id.listview)
	private PullToRefreshListView refreshListView;

	private ProductAdapter productAdapter;
	/** 列表   */
	List<Map<String, String>> mProds = new ArrayList<Map<String, String>>();
	/**
	 * Number of the last page requested; starts at 1 and each refresh sets it back to 1.
	 */
	private int page = 1;
	private boolean isFist = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		addContentView(R.layout.finac_main_layout);
		ViewUtils.inject(this, mMainView);
		initView();
		refreshListView.setHeaderShow();
		requestProds(true);
		return mMainView;
	}

	private void initView() {
		getTopbar().setTitle("投资");

		productAdapter = new ProductAdapter(getActivity(), null);
		// 跳转项目详情处理
		productAdapter.setGoToDetial(new ProductAdapter.GoToDetial() {

			@Override
			public void goDetial(String porCode) {
				DialogManager.getInstance().showProgressDialog(getActivity());
				// The progress dialog shown here is dismissed in doSucess when the detail response
				// arrives.
				RequestCenter.requestProdDetial(porCode, FincMainView.this);
			}
		});
		// 跳转投资申请页面逻辑处理
		productAdapter.setGoToFincInput(new ProductAdapter.GoToFincInput() {

			@Override
			public void goToFincInput(String porCode) {
				if (BaseApplication.getContext().isLoginDo(getActivity())) {
					Intent intent = new Intent(getActivity(),
							FincInputActicity.class);
					intent.putExtra("prod_code", porCode);
					startActivity(intent);
				}
			}
		});
		refreshListView.setAdapter(productAdapter);
		// Both directions start enabled; doSucess narrows this to pull-down only once the last
		// page is loaded.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						requestProds(true);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						requestProds(false);
					}
				});
	}

	@Override
	public void onClick(View view) {
	}

	private void requestProds(boolean isRefrech) {
		if (isRefrech) {
			page = 1;
		} else {
			page++;
		}
		RequestCenter.requestProjInvest("", page + "", "10", false, this);
	}

	@Override
	public boolean doSucess(CSDResponse response, String method) {
		DialogManager.getInstance().dissMissProgressDialog();
		refreshListView.onRefreshComplete();
		if ("McCustomHandler!qryProj.action".equals(method)) {
			List<Map<String, String>> prods = response.getCommonListDate();
			// A first-page response replaces the list instead of appending to it.
			if (page == 1) {
				mProds.clear();
				if (prods != null && prods.size() > 0) {
					if (isFist) {
						isFist = false;
					}
				} else {
					ToastUtil.getInstance().toastInCenter(getActivity(), "暂无数据");
				}
			}
			if (prods != null && prods.size() != 0) {
				mProds.addAll(prods);
			} else {
				// Rolls page back so the next pull-up asks for the same page again, e.g. page 3
				// comes back empty and page returns to 2. An empty first page takes page to 0, so
				// the next pull-up requests page 1, which clears the list as a refresh does.
				page--;
			}
			// With a page count of 3 and page 3 loaded, 3 <= 3 turns pull-up off; on page 2 both
			// directions stay on.
			if (response.getCommonMainListPageCount() <= page) {
				refreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
			} else {
				refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			}

			productAdapter.notifyDataSetChanged(mProds);
			if (mProds.size() == 0)
				refreshListView.setEmptyView(ListEmptyViewFactory
						.getListEmptyView(getActivity(), ""));

		} else if ("McCustomHandler!getProjDetail.action".equals(method)) {
			// Stores the detail map before opening the detail screen, which is given only
			// PROJ_CODE from that same map.
			ProductDataCenter.getInstance().putProdItem(
					response.getCommonMapDate());
			Intent intent = new Intent(getActivity(),
					ProductDetailActivity.class);
			intent.putExtra("PROJ_CODE",
					response.getCommonMapDate().get("PROJ_CODE"));
			startActivity(intent);
		}
		// Returns true for every method without calling the superclass, unlike doFailure.
		return true;
	}

	@Override
	public boolean doFailure(HttpException error, String msg, String method) {
		refreshListView.onRefreshComplete();
		// Only a failed list request past page 1 is rolled back; a failed refresh keeps page at 1.
		if ("McCustomHandler!qryProj.action".equals(method) && page > 1) {
			page--;
		}
		return super.doFailure(error, msg, method);
	}

	@Override
	public boolean httpCallBackPreFilter(String result, String method) {
		// Stops the refresh indicator at this earlier callback as well, then delegates.
		refreshListView.onRefreshComplete();
		return super.httpCallBackPreFilter(result, method);
	}

}
