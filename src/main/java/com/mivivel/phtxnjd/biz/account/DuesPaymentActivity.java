/*
 * Shows one dues project and lets a signed-in user pay toward it. onCreate fills the screen from a
 * cached copy of the project detail, then fires two requests: the project detail and page 1 of the
 * payment history. doSucess tells the replies apart by method name, and the history list can grow
 * a page at a time by pulling up. A payment first passes the amount check in onClick, then the
 * real-name, trade-password and bank-card gates in startPay. The bindDeposit reply opens the SMS
 * confirmation screen, and a RESULT_OK from it closes this activity.
 */
package com.mivivel.phtxnjd.biz.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollViewContaionViewPager;
import com.handmark.pulltorefresh.library.ScrollViewContainViewPager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BaseApplication;
import com.mivivel.phtxnjd.base.BizBaseAct;
import com.mivivel.phtxnjd.biz.account.adapter.DuesRecordAdapter;
import com.mivivel.phtxnjd.biz.account.bankcardm.AddCardActivity;
import com.mivivel.phtxnjd.biz.account.bankcardm.InvestInMoneySmsActivity;
import com.mivivel.phtxnjd.biz.home.ProductDataCenter;
import com.mivivel.phtxnjd.biz.login.RotateAnimation;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.lib.constant.LayoutValue;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.regexp.RegexpUtils;
import com.mivivel.phtxnjd.lib.utils.DateUtils;
import com.mivivel.phtxnjd.lib.utils.MD5;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DuesPaymentActivity extends BizBaseAct implements
		View.OnClickListener, RotateAnimation.InterpolatedTimeListener {
	String PROJECT_ID;
	private String prodType;
	/**
	 * Trade password as returned by MD5.getMyMd5, set in the payment dialog callback and read
	 * again when the bindDeposit reply builds the SMS screen's extras.
	 */
	private String PSD;
	/**
	 * Project fields keyed by server names such as PROJ_NAME, INVEST_MONEY_MIN and USER_COUNT;
	 * taken from the ProductDataCenter cache at start and replaced wholesale by each getProjDetail
	 * reply.
	 */
	private Map<String, String> duesData;
	@ViewInject(R.id.proj_name_tv)
	private TextView proj_name_tv;
	@ViewInject(R.id.proj_detail_tv)
	private TextView proj_detail_tv;
	@ViewInject(R.id.proj_date_tv)
	private TextView proj_date_tv;
	@ViewInject(R.id.proj_enrolled_tv)
	private TextView proj_enrolled_tv;
	@ViewInject(R.id.record_list)
	private ListView record_list;
	@ViewInject(R.id.pay_money_edt)
	private EditText pay_money_edt;
	@ViewInject(R.id.submit_pay)
	private TextView submit_pay;
	DuesRecordAdapter adapter;
	private PullToRefreshScrollViewContaionViewPager scrollView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dues_payment);
		ViewUtils.inject(this);
		// The adapter starts with no data; doSucess later hands it the accumulated mProds list.
		adapter = new DuesRecordAdapter(this, null);

		PROJECT_ID = getIntent().getStringExtra("PROJECT_ID");
		prodType = getIntent().getStringExtra("PROJ_TYPE");

		duesData = ProductDataCenter.getInstance().getProdItem(PROJECT_ID);
		// With no cached entry an empty map is used, so refreshView's lookups run against it
		// instead of a null reference.
		if (duesData == null) {
			duesData = new HashMap<String, String>();
		}
		initView();
		// Both requests are in flight at once and may answer in either order, since doSucess
		// handles each by its method string.
		RequestCenter.requestProdDetial(PROJECT_ID, this);
		requestProHistory(true);
	}

	private int page = 1;
	List<Map<String, String>> mProds = new ArrayList<Map<String, String>>();
	/**
	 * History page counter: reset to 1 on refresh, advanced on load-more, and stepped back by
	 * doFailure when a later page fails.
	 */
	private int historyPage = 1;

	private void requestProHistory(boolean isRefresh) {
		if (isRefresh) {
			historyPage = 1;
		} else {
			historyPage++;
		}
		RequestCenter.getProjRec(prodType, PROJECT_ID, historyPage, this);
	}

	private void initView() {
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setLeftImageListener(this);
		getTopbar().setTitle("会费项目详情");
		record_list.setAdapter(adapter);

		scrollView = (PullToRefreshScrollViewContaionViewPager) findViewById(R.id.scrollview);
		scrollView.getRefreshableView().setFillViewport(true);
		// BOTH allows pull-down refresh and pull-up paging; doSucess narrows this to pull-down
		// only once a history page comes back empty.
		scrollView.setMode(PullToRefreshBase.Mode.BOTH);
		scrollView.getLayoutParams().height = LayoutValue.SCREEN_HEIGHT - 100;

		scrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollViewContainViewPager>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollViewContainViewPager> refreshView) {
						requestProHistory(true);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollViewContainViewPager> refreshView) {
						requestProHistory(false);
					}
				});

		submit_pay.setOnClickListener(this);
		refreshView();

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.topbar_leftimage:
			finish();
			break;
		case R.id.submit_pay:
			// The login, real-name and trade-password checks short-circuit left to right, so a
			// later check is never reached while an earlier one returns false.
			if (RegexpUtils.regexEdttext(this, pay_money_edt)) {
				if (BaseApplication.getContext().isLoginDo(this)
						&& isRealNameDo(REALNAME_FOR_FINC)
						&& isSetTradePsdDo(SETtRADE_PSD_FOR_FINC)) {
					try {
						String INVEST_MONEY_MIN = getStringInMap(duesData,
								"INVEST_MONEY_MIN");
						float minInvest = StringUtil.getFloatFromStr(INVEST_MONEY_MIN);
						float amount = StringUtil.getFloatFromStr(pay_money_edt
								.getText().toString());
						// Example: INVEST_MONEY_MIN "100" with an input of "50" shows the minimum
						// in a toast, while "150" goes on to startPay.
						if (amount >= minInvest) {
							startPay();
						} else {
							ToastUtil.getInstance().toastInCenter(this,
									"最小缴费为" + INVEST_MONEY_MIN + "元");
						}
					} catch (Exception e) {
						// If reading or parsing the amounts throws, the minimum check is skipped
						// and the payment still proceeds.
						e.printStackTrace();
						startPay();
					}
				}
			}
			break;
		}
	}

	@Override
	public boolean doSucess(CSDResponse response, String method) {
		scrollView.onRefreshComplete();
		if ("McCustomHandler!getProjDetail.action".equals(method)) {
			DialogManager.getInstance().dissMissProgressDialog();
			ProductDataCenter.getInstance().putProdItem(
					response.getCommonMapDate());
			duesData = response.getCommonMapDate();
			refreshView();

		}
		if ("McCustomHandler!getProjRec.action".equals(method)) {
			List<Map<String, String>> responseLists = response
					.getCommonListDate();
			// A first-page reply replaces the list, and any later page is appended to it. Example:
			// pages 1 and 2 of 10 rows each give 20 rows, and a pull-down then resets to the fresh
			// 10.
			if (historyPage == 1) {
				mProds.clear();
			}
			mProds.addAll(responseLists);

			// An empty page switches off pull-up, so no further pages are requested until a
			// pull-down refresh brings back rows.
			if (StringUtil.isNullOrEmpty(responseLists)) {
				scrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
			} else {
				scrollView.setMode(PullToRefreshBase.Mode.BOTH);
			}

			adapter.notifyDataSetChanged(mProds);
		}

		else if ("McPaidHandler!bindDeposit.action".equals(method)) {
			Intent intent = new Intent(DuesPaymentActivity.this,
					InvestInMoneySmsActivity.class);
			intent.putExtra("PROJ_CODE", PROJECT_ID);
			intent.putExtra("AMOUNT", "" + pay_money_edt.getText().toString());
			intent.putExtra("TRADER_PWD", PSD);
			// ORDER_NO and TICKET come from the deposit reply and are forwarded unchanged to the
			// SMS confirmation screen.
			String ORDER_NO = response.getCommonMapDate().get("ORDER_NO");
			String TICKET = response.getCommonMapDate().get("TICKET");
			intent.putExtra("ORDER_NO", ORDER_NO);
			intent.putExtra("TICKET", TICKET);
			intent.putExtra("IS_NAME_HIDDEN", "0");
			intent.putExtra("BANK_NO", UserInfo.getInstance().getBankNo());
			intent.putExtra("PHONE_NO", UserInfo.getInstance().getPhone());

			// Only a RESULT_OK for STARTINVESTIN closes this screen.
			startActivityForResult(intent, STARTINVESTIN);
		}
		closekeyboard();
		return true;
	}

	@Override
	public boolean doFailure(HttpException error, String msg, String method) {
		if ("McCustomHandler!getProjRec.action".equals(method) && historyPage > 1) {
			historyPage--;
		}
		return super.doFailure(error, msg, method);
	}

	/**
	 * Rebuilds the header from duesData and runs both at creation and after each detail reply.
	 */
	private void refreshView() {

		proj_name_tv.setText(duesData.get("PROJ_NAME"));
		proj_detail_tv.setText(duesData.get("PROJ_DESC"));
		proj_date_tv.setText(DateUtils.getFormateDataformAllTimeStrData(duesData
				.get("INVEST_TIME_BEGIN"))
				+ "~"
				+ DateUtils.getFormateDataformAllTimeStrData(duesData
						.get("INVEST_TIME_END")));
		int userCount = StringUtil.getIntFromStr(getStringInMap(duesData,
				"USER_COUNT"));

		// A USER_COUNT that parses to 0 selects the second status label, and any other value
		// selects the first.
		proj_enrolled_tv.setText(userCount != 0 ? "已缴纳" : "未缴纳");
	}

	@Override
	public void interpolatedTime(float interpolatedTime) {

	}

	/**
	 * Request codes: the first two are passed to the real-name and trade-password checks, and the
	 * third to the SMS screen; onActivityResult matches on the same values.
	 */
	private final int REALNAME_FOR_FINC = 100;
	private final int SETtRADE_PSD_FOR_FINC = 101;
	private final int STARTINVESTIN = 102;
	private final int STARTINVESTIN_FIR = 103;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK is acted on, so a cancelled step leaves the user on this screen without
		// resuming payment.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case REALNAME_FOR_FINC:
				// After real-name setup the trade-password check runs again, and payment resumes
				// only if that check also passes.
				if (isSetTradePsdDo(SETtRADE_PSD_FOR_FINC)) {
					handlerFinc.sendEmptyMessageDelayed(0, 500);
				}
				break;
			case SETtRADE_PSD_FOR_FINC:
				handlerFinc.sendEmptyMessageDelayed(0, 500);
				break;
			case STARTINVESTIN:
				finish();
				break;
			}
			break;
		}
	}

	/**
	 * Runs startPay on this activity's thread after the 500 ms delay posted from onActivityResult,
	 * not inside the result callback itself.
	 */
	Handler handlerFinc = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			startPay();
		}
	};

	/**
	 * Re-checks real-name and trade password, because the handler path arrives here without going
	 * through onClick. With a bank card it asks for the trade password; without one it sends the
	 * amount and project code to AddCardActivity.
	 */
	private void startPay() {
		if (isRealNameDo(REALNAME_FOR_FINC)
				&& isSetTradePsdDo(SETtRADE_PSD_FOR_FINC)) {

			if (UserInfo.getInstance().hasSetedBankCard()) {
				showPayInputDialog(new PayPsdCallBack() {

					@Override
					public void payPsdCallBack(String psd) {
						// The entered password is passed through MD5.getMyMd5 before it is stored
						// in PSD or sent in the deposit request.
						PSD = MD5.getMyMd5(psd);
						DialogManager.getInstance()
								.showProgressDialogNotCancelbale(
										DuesPaymentActivity.this);
						RequestCenter.requestDepositUrl(pay_money_edt
								.getText().toString(), PSD, PROJECT_ID, "0",
								DuesPaymentActivity.this);
					}
				});

			} else {
				Intent intent = new Intent(DuesPaymentActivity.this,
						AddCardActivity.class);
				intent.putExtra("isFirstInvest", true);
				intent.putExtra("PROJ_CODE", PROJECT_ID);
				intent.putExtra("AMOUNT", "" + pay_money_edt.getText().toString());
				startActivityForResult(intent, STARTINVESTIN_FIR);
			}
		}
	}
}
