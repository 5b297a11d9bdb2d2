/*
 * Lists shared resources in a pull-to-refresh list, paging either a category listing or search
 * results, and opens the detail page for a tapped item. The category is the fragment's target
 * request code; it is used as the adapter tag, as the type string of getResource and as the "TAG"
 * extra of the detail page. flag chooses the request: getResource while true, getSearchList with
 * the host SearchListAct's type and vaule once onResume sees BaseApplication.isSearch. Every
 * successful page is appended to myResourceList, and the rows are stored in RfDataCenter, where
 * ResourceDetailsActivity reads them back by id. Each resume shows a progress dialog and loads
 * page 1.
 */
package com.mivivel.phtxnjd.biz.resourcesharing;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BaseApplication;
import com.mivivel.phtxnjd.base.BizBaseFragment;
import com.mivivel.phtxnjd.biz.login.LoginAct;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.biz.resourcesharing.adapter.ResourceFrragmentAdapter;
import com.mivivel.phtxnjd.biz.resourcesharing.datacenter.RfDataCenter;
import com.mivivel.phtxnjd.biz.search.SearchListAct;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 资源列表页
 */

public class ResourceFragment extends BizBaseFragment implements View.OnClickListener {

	@ViewInject(R.id.resource_list)
	private PullToRefreshListView resource_list;

	@ViewInject(R.id.add_resource)
	private Button add_resource;

	ResourceFrragmentAdapter resourceAdapter;

	/**
	 * onClick returns early for a view whose tag equals this static value; the cast requires such
	 * tags to be Integer.
	 */
	private static int currentFragmentIndex = -1;

	private int page_num = 1;
	private int page_size = 10;
	List<Map<String, Object>> myResourceList = new ArrayList<>();

	int typeCode = 0;
	String typeStr = "";

	private int type;
	private String vaule;
	private boolean flag = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View mainView = inflater.inflate(R.layout.resource_fragment_layout,
				null);
		addContentView(mainView);
		ViewUtils.inject(this, mMainView);
		typeCode = getTargetRequestCode();
		typeStr = "" + typeCode;
		initView();
		return mMainView;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() != null) {
			int index = (Integer) v.getTag();
			if (index == currentFragmentIndex) {
				return;
			}
		}
		switch (v.getId()) {
		case R.id.add_resource:
			// Without a user id, the login screen opens and the host activity finishes; otherwise
			// AddResourceActivity opens.
			if (StringUtil.isNull(UserInfo.getInstance().getUserId())) {
				Intent intent = new Intent(getActivity(), LoginAct.class);
				startActivity(intent);
				getActivity().finish();
			} else {
				Intent intent = new Intent(getActivity(),
						AddResourceActivity.class);
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	public boolean doSucess(CSDResponse response, String method) {
		resource_list.onRefreshComplete();
		if ("Resource!getResource.action".equals(method)
				|| "Select!getAll.action".equals(method)) {
			DialogManager.getInstance().dissMissProgressDialog();
			List<Map<String, Object>> allList = response.getCommonListDate2();

			// On page 1 the list is cleared, and an empty first page shows a no-data toast.
			if (page_num == 1) {
				myResourceList.clear();
				if (allList == null || allList.size() == 0) {
					ToastUtil.getInstance().toastInCenter(getActivity(), "暂无数据");
				}
			}
			if (allList == null || allList.size() == 0) {
				// An empty page undoes the increment from refreshEvent; an empty page 1 leaves 0,
				// so the next pull-up asks for page 1.
				page_num--;
			} else {
				myResourceList.addAll(allList);
			}
			// Every row in the whole list, not just the new page, is stored again, so the detail
			// page can find any shown item by id.
			for (int i = 0; i < myResourceList.size(); i++) {
				Map<String, Object> map = myResourceList.get(i);
				RfDataCenter.getInstance().putItemMap(map);
			}
			// Pull-up is disabled once page_num reaches the server's page count.
			if (response.getCommonMainListPageCount() <= page_num) {
				resource_list.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
			} else {
				resource_list.setMode(PullToRefreshBase.Mode.BOTH);
			}
			resourceAdapter.notifyDataSetChanged(myResourceList);
		}
		return true;
	}

	@Override
	public boolean doFailure(HttpException error, String msg, String method) {
		resource_list.onRefreshComplete();
		// Failures of any request roll back a pull-up's increment, but never below page 1.
		if (page_num > 1) {
			page_num--;
		}
		return super.doFailure(error, msg, method);
	}

	@Override
	public boolean httpCallBackPreFilter(String result, String method) {
		resource_list.onRefreshComplete();
		return super.httpCallBackPreFilter(result, method);
	}

	private void initView() {
		resourceAdapter = new ResourceFrragmentAdapter(getActivity(), null);
		resourceAdapter.setTag(typeCode);
		resourceAdapter.setGoToDetail(new ResourceFrragmentAdapter.GoToDetail() {

			@Override
			public void goDetail(String id) {
				Intent i = new Intent(getActivity(),
						ResourceDetailsActivity.class);
				// ResourceDetailsActivity uses "ID" as its key into RfDataCenter and hands "TAG"
				// to its adapter.
				i.putExtra("TAG", typeCode);
				i.putExtra("ID", id);
				startActivity(i);

			}
		});
		resource_list.setAdapter(resourceAdapter);
		resource_list.setMode(PullToRefreshBase.Mode.BOTH);
		resource_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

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
		add_resource.setOnClickListener(this);
	}

	private void refreshEvent(boolean isRefresh) {
		LogUtils.i("-----refreshEvent-----");
		// Same paging rule as the detail page: pull-down resets to 1, pull-up pre-increments.
		page_num = isRefresh ? 1 : ++page_num;

		// flag stays true until onResume sees BaseApplication.isSearch; after that, every pull
		// uses the stored search type and vaule.
		if (flag) {
			RequestCenter.getResource("", "", page_num + "", "" + page_size,
					typeStr, "", "", "", this);
		} else {
			RequestCenter.getSearchList(type + "", vaule, page_num + "", ""
					+ page_size, this);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		LogUtils.i("-----onStart-----");
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtils.i("-----onResume-----");
		// The dialog is dismissed in doSucess only for the getResource and getAll methods.
		DialogManager.getInstance().showProgressDialog(getActivity());
		if (BaseApplication.isSearch) {
			flag = false;
			// The cast requires the host activity to be SearchListAct whenever
			// BaseApplication.isSearch is set.
			SearchListAct ac = (SearchListAct) getActivity();
			type = ac.type;
			vaule = ac.vaule;
			// 请求的是第一页，页码同步重置
			page_num = 1;
			// Page 1 is requested directly with size "10", matching page_size, and page_num is
			// reset so later pull-ups continue from page 2.
			RequestCenter.getSearchList(type + "", vaule, "1", "10", this);
		} else {
			refreshEvent(true);
		}
	}
}
