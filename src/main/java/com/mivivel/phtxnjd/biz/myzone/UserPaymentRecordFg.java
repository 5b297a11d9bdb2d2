/*
 * Shows the user's payment records in a pull-to-refresh list, fetched page by page. Pulling down
 * reloads page 1, pulling up asks for the next page, and the replies land in doSucess, which
 * merges them into userCurRecords, turns pull-up on or off from the server's page count, drops
 * rows without a project name and updates the adapter. doFailure rolls the page number back so the
 * failed page is requested again. The record adapter can send the user to a certification page
 * through the hosting MyZoneAct.
 */
package com.mivivel.phtxnjd.biz.myzone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BaseApplication;
import com.mivivel.phtxnjd.base.BizBaseFragment;
import com.mivivel.phtxnjd.biz.account.adapter.UserPaymentRecordAdapter;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 我的空间交易记录
 */
public class UserPaymentRecordFg extends BizBaseFragment  implements View.OnClickListener {
	private static UserPaymentRecordFg userPmView;
	/**
	 * Returns null until an instance has run onCreateView, and afterwards the one created most
	 * recently.
	 */
	public static UserPaymentRecordFg getInstance() {
		return userPmView;
	}
	private int currentFragmentIndex = -1;
	/**
	 * Counts server pages, not rows: it moves in refreshRecords and is rolled back in doSucess and
	 * doFailure.
	 */
	private int page_num = 1;//当前选中的页码
	private int page_size = 10;//页面大小，不变
	/**
	 * Holds every record loaded so far across pages; it is cleared only when a page 1 reply
	 * arrives.
	 */
	List<Map<String,String>> userCurRecords = new ArrayList<Map<String,String>>();
	UserPaymentRecordAdapter recordAdapter;

	@ViewInject(R.id.user_paid_record_list)
	private PullToRefreshListView user_paid_record_list;

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		addContentView(R.layout.user_paid_record_layout);
		ViewUtils.inject(this,mMainView);
		userPmView = this;
		recordAdapter = new UserPaymentRecordAdapter(getActivity(), null);
		//已支付界面的用户认证界面跳转
		recordAdapter.setGoToCertification(new UserPaymentRecordAdapter.GoToCertification() {
			@Override
			public void goCertification(String certificationUrl, String mark) {
				LogUtils.i("----UserPaymentRecordFg-----"+certificationUrl);
				// The cast requires this fragment to be hosted by MyZoneAct.
				MyZoneAct act = (MyZoneAct) getActivity();
				act.gotoWebViewLand(certificationUrl, mark);//跳转详情，横屏
			}
		});
		refreshRecords(true);
		initView();
		return mMainView;
	}
	@Override
	public boolean doSucess(CSDResponse response, String method) {
		// The refresh indicator is stopped for every reply, not only for the records request.
		user_paid_record_list.onRefreshComplete();
		if ("McCustomHandler!getCustProjRec.action".equals(method)) {
			DialogManager.getInstance().dissMissProgressDialog();

			List<Map<String, String>> userRecords = response.getCommonListDate();
			// A page 1 reply replaces the whole list, and only an empty page 1 shows the no-data
			// toast.
			if (page_num == 1) {
				userCurRecords.clear();
				if (userRecords == null || userRecords.size() == 0) {
					Toast.makeText(BaseApplication.getContext(), "暂无数据", Toast.LENGTH_SHORT).show();
				}
			}
			if (userRecords == null || userRecords.size() == 0) {
				// An empty page undoes the increment, so the next pull-up asks for the same page
				// again: page 3 empty sets 2, and pulling up requests 3 once more. An empty page 1
				// leaves 0, and a later pull-up requests 1.
				page_num--;
			} else {
				userCurRecords.addAll(userRecords);
			}
			// Pull-up stays on only while pages remain: with 3 pages, page_num 2 gives BOTH and
			// page_num 3 gives pull-down only.
			if (response.getCommonMainListPageCount() > page_num) {
				user_paid_record_list.setMode(PullToRefreshBase.Mode.BOTH);
			} else {
				user_paid_record_list.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
			}
			// The filter runs over all accumulated rows after merging, so removed rows never
			// change page_num or the paging mode.
			Iterator<Map<String, String>> iterator = userCurRecords.iterator();
			while (iterator.hasNext()) {
				Map<String, String> recordMap = iterator.next();
				String proeName = recordMap.get("PROJ_NAME");
				if (StringUtil.isNull(proeName)) {//去除掉项目名为空的数据，以免影响adapter的计数
					iterator.remove();
				}
			}
			recordAdapter.notifyDataSetChanged(userCurRecords);
		}
		return true;
	}


	@Override
	public boolean doFailure(HttpException error, String strMsg, String method) {
		user_paid_record_list.onRefreshComplete();
		// Page 1 is never rolled back, so a failed pull-up retries the same page while a failed
		// reload stays at 1.
		if (page_num > 1) {
			page_num--;
		}
		return super.doFailure(error, strMsg, method);
	}

	@Override
	public boolean httpCallBackPreFilter(String result, String method) {
		user_paid_record_list.onRefreshComplete();
		return super.httpCallBackPreFilter(result, method);
	}

	@Override
	public void onClick(View v) {
	}


	/**
	 * 初始化view控件
	 */
	private void initView() {
		user_paid_record_list.setAdapter(recordAdapter);
		user_paid_record_list.setMode(PullToRefreshBase.Mode.BOTH);
		user_paid_record_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshRecords(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshRecords(false);
			}
		});
	}
	/**
	 * 获取支付记录
	 *
	 */
	private void refreshRecords(boolean refresh) {
		// A refresh always starts again at page 1; otherwise the next page is requested before any
		// reply, and the callbacks undo that if the page fails or comes back empty.
		page_num = refresh ? 1 : page_num + 1;
		// The page number and page size are sent as decimal strings, and this fragment receives
		// the reply.
		RequestCenter.getCustProjRec(page_num + "", page_size + "", "", this);
	}
}
