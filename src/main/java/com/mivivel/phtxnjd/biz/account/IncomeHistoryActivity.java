/*
 * Lists the user's income records under three types, with yesterday's total shown above the list.
 * Picking a type in the chooser, or opening the screen (type 0), requests page 1 of that type with
 * 10 rows per page. Pull-down and pull-up call requestProds to reload or fetch the next page. Each
 * type keeps its own list, but all three share one page counter and one adapter. doSucess routes
 * each reply into the matching list by method name, and fillData then updates the paging mode and
 * the adapter.
 */
package com.mivivel.phtxnjd.biz.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollViewContaionViewPager;
import com.handmark.pulltorefresh.library.ScrollViewContainViewPager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.account.adapter.InComeHistoryAdapter;
import com.mivivel.phtxnjd.biz.account.adapter.IncomeTypeAdapter;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.utils.DeviceInfo;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IncomeHistoryActivity extends AccountBaseAct implements View.OnClickListener {

	@ViewInject(R.id.yesterday_all_income)
	public TextView yesterday_all_income;

	@ViewInject(R.id.listview)
	public ListView listview;

	@ViewInject(R.id.listviewType)
	public ListView listviewType;

	@ViewInject(R.id.topbar_title)
	public TextView topbar_title;

	@ViewInject(R.id.chooseView)
	public View chooseView;

	@ViewInject(R.id.income_flag)
	ImageView income_flag;

	@ViewInject(R.id.topbar_leftimage)
	ImageView topbar_leftimage;

	@ViewInject(R.id.scrollview)
	private PullToRefreshScrollViewContaionViewPager scrollView;

	@ViewInject(R.id.acc_centerBar)
	private View acc_centerBar;

	@ViewInject(R.id.viewOcc)
	private View viewOcc;

	private InComeHistoryAdapter inComeHistoryAdapter;

	private IncomeTypeAdapter incomeTypeAdapter;

	/**
	 * Index into typeNames of the type on show; it starts at 0, so the first request loads
	 * investment income.
	 */
	private int currentIndex;

	private String[] typeNames = {
			"投资收益",
			"推荐奖励",
			"存钱罐收益" };

	List<Map<String, String>> investProds = new ArrayList<Map<String, String>>();
	List<Map<String, String>> tJRateProds = new ArrayList<Map<String, String>>();
	List<Map<String, String>> savingProds = new ArrayList<Map<String, String>>();
	/**
	 * Page counter shared by all three types; changing type resets it to 1 before the new request.
	 */
	private int page = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.income_history_layout);
		ViewUtils.inject(this);
		initView();
		// Posted 10 ms ahead so the margin is set from viewOcc.getTop() after onCreate returns,
		// not during it, when views are not yet laid out.
		handlerMar.sendEmptyMessageDelayed(0, 10);
		DialogManager.getInstance().showProgressDialog(IncomeHistoryActivity.this);
		RequestCenter.requestInvestRate(""+page, "10", this);
	}

	Handler handlerMar = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			((FrameLayout.LayoutParams) acc_centerBar.getLayoutParams()).setMargins(0, viewOcc.getTop(), 0, 0);
		}

	};

	private void initView() {

		// Keeps the list nested in the scroll view from taking focus.
		listview.setFocusable(false);
		listview.setFocusableInTouchMode(false);

		topbar_leftimage.setOnClickListener(this);
		yesterday_all_income.setText(StringUtil.getKibolitDivisionStr(UserInfo.getInstance().getYES_AMOUNT_COUNT(), 2));

		inComeHistoryAdapter = new InComeHistoryAdapter(IncomeHistoryActivity.this, null);
		listview.setAdapter(inComeHistoryAdapter);
		DeviceInfo.setListViewHeightBasedOnChildren(listview);
		scrollView.getRefreshableView().setFillViewport(true);
		scrollView.setMode(PullToRefreshBase.Mode.BOTH);

		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollViewContainViewPager>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollViewContainViewPager> refreshView) {
				requestProds(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollViewContainViewPager> refreshView) {
				requestProds(false);
			}
		});

		incomeTypeAdapter = new IncomeTypeAdapter(IncomeHistoryActivity.this, typeNames, currentIndex);
		listviewType.setAdapter(incomeTypeAdapter);

		listviewType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int postion, long arg3) {
				// A new type always starts from page 1 and shows that type's name as the title.
				currentIndex = postion;
				page = 1;
				switch (currentIndex) {
				case 0:
					topbar_title.setText(typeNames[0]);
					income_flag.setBackgroundResource(R.drawable.income_record_down);
					DialogManager.getInstance().showProgressDialog(IncomeHistoryActivity.this);
					RequestCenter.requestInvestRate(""+page, "10", IncomeHistoryActivity.this);
					break;
				case 1:
					topbar_title.setText(typeNames[1]);
					income_flag.setBackgroundResource(R.drawable.income_record_down);
					DialogManager.getInstance().showProgressDialog(IncomeHistoryActivity.this);
					RequestCenter.requestTJRate(""+page, "10", IncomeHistoryActivity.this);
					break;
				case 2:
					topbar_title.setText(typeNames[2]);
					income_flag.setBackgroundResource(R.drawable.income_record_down);
					DialogManager.getInstance().showProgressDialog(IncomeHistoryActivity.this);
					RequestCenter.requestMySavingIncome(""+page, "10", IncomeHistoryActivity.this);
					break;
				}
				// The chooser closes and the adapter marks the new selection after the request is
				// sent.
				chooseView.setVisibility(View.GONE);
				incomeTypeAdapter.changeSelectedIndex(currentIndex);

			}
		});

		topbar_title.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_leftimage:
			finish();
			break;
		case R.id.topbar_title:
			// Toggles the type chooser, with an up arrow while it is open and a down arrow while
			// it is closed.
			if (chooseView.getVisibility() == View.GONE) {
				chooseView.setVisibility(View.VISIBLE);
				income_flag.setBackgroundResource(R.drawable.income_record_up);
			} else {
				chooseView.setVisibility(View.GONE);
				income_flag.setBackgroundResource(R.drawable.income_record_down);
			}
			break;
		}
	}

	@Override
	public boolean doSucess(CSDResponse response, String method) {
		
		scrollView.onRefreshComplete();
		if("AccountHandler!investRate.action".equals(method)){
			fillData(response, investProds);
		}else if("AccountHandler!tjRate.action".equals(method)){
			fillData(response, tJRateProds);
		}else{
			fillData(response, savingProds);
		}

		DialogManager.getInstance().dissMissProgressDialog();
		return true;
	}

	@Override
	public boolean doFailure(HttpException error, String msg, String method) {
		// Steps the page back after any failure. Example: a failed load of page 4 leaves page at
		// 3, so the next pull-up retries 4.
		if (page > 1) {
			page--;
		}
		return super.doFailure(error, msg, method);
	}
	
	private void fillData(CSDResponse response,List<Map<String, String>> dataList){
		List<Map<String, String>> prods = response.getCommonListDate();

		// Page 1 replaces the type's list, and later pages append to it.
		if (page == 1) {
			dataList.clear();
		}
		if (prods == null || prods.size() == 0) {
			// An empty reply also steps page back. Example: an empty page 3 leaves page at 2, and
			// an empty first page leaves it at 0, so the next pull-up asks for page 1 again.
			page--;
		} else
			dataList.addAll(prods);

		// Example: with a page count of 3, page 3 allows only pull-down, while page 2 keeps both
		// directions.
		if (response.getCommonMainListPageCount() <= page) { // 如果总页数小于或等于当前页  不能上拉加载;
			scrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		} else
			scrollView.setMode(PullToRefreshBase.Mode.BOTH);

		// The adapter receives the current type's name along with its list.
		inComeHistoryAdapter.notifyChangeData(dataList,typeNames[currentIndex]);
		DeviceInfo.setListViewHeightBasedOnChildren(listview);
	}
	
	/**
	 * Each branch moves the shared counter the same way and differs only in which endpoint it
	 * calls for the current type.
	 */
	private void requestProds(boolean isRefrech){
		switch (currentIndex) {
		case 0:
			if (isRefrech) {
				page = 1;
			} else {
				page ++;
			}
			RequestCenter.requestInvestRate(""+page, "10", this);
			break;
		case 1:
			if (isRefrech) {
				page = 1;
			} else {
				page ++;
			}
			RequestCenter.requestTJRate(""+page, "10", this);
			break;
		case 2:
			if (isRefrech) {
				page = 1;
			} else {
				page ++;
			}
			RequestCenter.requestMySavingIncome(""+page, "10", this);
			break;
		}
	}

}
