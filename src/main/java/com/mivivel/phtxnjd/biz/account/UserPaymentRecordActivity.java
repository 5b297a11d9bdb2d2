/*
 * Lists the user's transaction records page by page in a pull-to-refresh list. A pull down reloads
 * page 1, and a pull up asks for the next page. Each reply either replaces or extends the
 * accumulated rows and sets which pull directions stay enabled. The page counter is rolled back on
 * empty or failed pages, so the same page can be requested again.
 */
package com.mivivel.phtxnjd.biz.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.account.adapter.UserPaymentRecordAdapter;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserPaymentRecordActivity extends AccountBaseAct implements View.OnClickListener {
	private @ViewInject(R.id.user_paid_record_list)
	PullToRefreshListView user_paid_record_list;
	private int currentFragmentIndex = -1;
	/**
	 * The 1-based page most recently requested; pages are page_size rows each.
	 */
	private int page_num = 1;
	private int page_size = 10;

	List<Map<String, String>> userCurRecords = new ArrayList<Map<String, String>>();

	UserPaymentRecordAdapter recordAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_paid_record_layout);
		ViewUtils.inject(this);
		// The adapter starts with no data, and each reply hands it the full accumulated list
		// through notifyDataSetChanged.
		recordAdapter = new UserPaymentRecordAdapter(this, null);
		recordAdapter.setGoToCertification(new UserPaymentRecordAdapter.GoToCertification() {
			@Override
			public void goCertification(String url, String title) {
				gotoWebViewLand(url, title);
			}
		});
		refreshRecords(true);
		initView();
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
		case R.id.topbar_leftimage:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean doSucess(CSDResponse response, String method) {
		// The refresh spinner is stopped in every callback path, including the pre-filter and
		// failure paths, so it never stays spinning after a reply.
		user_paid_record_list.onRefreshComplete();
		if ("McCustomHandler!getCustProjRec.action".equals(method)) {
			DialogManager.getInstance().dissMissProgressDialog();
			List<Map<String, String>> userRecords = response.getCommonListDate();
			// Page 1 means a fresh load, so earlier rows are dropped, and an empty first page
			// shows a toast.
			if (page_num == 1) {
				userCurRecords.clear();
				if (userRecords == null || userRecords.size() == 0) {
					ToastUtil.getInstance().toastInCenter(this, "暂无数据");
				}
			}
			if (userRecords == null || userRecords.size() == 0) {
				// Example: a pull up asks for page 3 and gets nothing, so page_num returns to 2
				// and the next pull up asks for 3 again. An empty page 1 gives 0, so the next pull
				// up asks for page 1.
				page_num = page_num - 1;
			} else {
				userCurRecords.addAll(userRecords);
			}
			// Once the server's page count is no more than page_num, only pull down stays enabled;
			// otherwise both directions are.
			if (response.getCommonMainListPageCount() <= page_num) {
				user_paid_record_list.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
			} else {
				user_paid_record_list.setMode(PullToRefreshBase.Mode.BOTH);
			}
			recordAdapter.notifyDataSetChanged(userCurRecords);
		}

		return true;

	}

	@Override
	public boolean doFailure(HttpException error, String msg, String method) {
		user_paid_record_list.onRefreshComplete();
		// Rolls back the page that failed, so a later pull up retries it. Page 1 is never lowered
		// here.
		if (page_num > 1) {
			page_num--;
		}
		return super.doFailure(error, msg, method);
	}

	@Override
	public boolean httpCallBackPreFilter(String result, String method) {
		user_paid_record_list.onRefreshComplete();
		return super.httpCallBackPreFilter(result, method);
	}

	private void initView() {

		getTopbar().setTitle("交易记录");
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setLeftImageListener(this);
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

	private void refreshRecords(boolean isRefresh) {
		// A refresh resets to page 1; loading more advances one page from the last one kept.
		page_num = isRefresh ? 1 : page_num + 1;
		RequestCenter.getCustProjRec("" + page_num, "" + page_size, "", this);
	}
}
