/*
 * Shows the user's bound cards from BankDataCenter. When opened with isNeedFinish, it also lets
 * the user pick one card and returns its bank name, number and code to the caller. doSucess
 * handles three replies. A bank-name list is stored and AddCardActivity is opened with request
 * code 100. A bound-card list replaces the shared list and refreshes the adapter. A delete clears
 * the card state in UserInfo, shows a toast and closes the screen. Any started screen that returns
 * RESULT_OK makes the list reload through requestMyCards.
 */
package com.mivivel.phtxnjd.biz.account.bankcardm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.account.AccountBaseAct;
import com.mivivel.phtxnjd.biz.account.bankcardm.adapter.BankCardAdapter;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;

import java.util.Map;

public class CardListActiviy extends AccountBaseAct implements View.OnClickListener {

	@ViewInject(R.id.listview)
	ListView listview;
	BankCardAdapter adapter;
	boolean isNeedFinish;

	@ViewInject(R.id.tvyjfNo)
	private TextView tvyjfNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.card_list);
		ViewUtils.inject(this);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {
		isNeedFinish = this.getIntent().getBooleanExtra("isNeedFinish", false);
		getTopbar().setTitle("我的银行卡");
		tvyjfNo.setText(UserInfo.getInstance().getYJFId());
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setLeftImageListener(this);
		// The adapter starts with whatever list BankDataCenter holds at this moment, which may be
		// empty until a bound-card reply arrives.
		adapter = new BankCardAdapter(this, BankDataCenter.getInstance().getMyCards());
		listview.setAdapter(adapter);
		// Rows respond to taps only in picking mode; otherwise the list is for display only.
		if (isNeedFinish) {
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The extras are renamed on the way out: BANK_NAME becomes "bankName", BANK_NO
					// becomes "cardCode", and BANK_CODE becomes "bankCode".
					Map<String, String> map = (Map<String, String>) parent.getAdapter().getItem(position);
					Intent intent = new Intent();
					intent.putExtra("bankName", map.get("BANK_NAME"));
					intent.putExtra("cardCode", map.get("BANK_NO"));
					intent.putExtra("bankCode", map.get("BANK_CODE"));
					CardListActiviy.this.setResult(RESULT_OK, intent);
					CardListActiviy.this.finish();
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.topbar_leftimage :
				this.finish();
				break;

			default :
				break;
		}
	}

	@Override
	public boolean doSucess(CSDResponse response, String method) {
		DialogManager.getInstance().dissMissProgressDialog();
		if ("BankHandler!queryBankForApp.action".equals(method)) {
			BankDataCenter.getInstance().setBankNames(response.getCommonListDate());
			startActivityForResult(new Intent(this, AddCardActivity.class), 100);
		} else if ("BankHandler!queryBindBank.action".equals(method)) {
			BankDataCenter.getInstance().setMyCards(response.getCommonListDate());
			// The shared list and the adapter both receive the same new list from the reply.
			adapter.notifyDataSetChanged(response.getCommonListDate());
		} else if ("BankHandler!DelBindBank.action".equals(method)) {
			UserInfo.getInstance().setBankCardSeted(false);
			UserInfo.getInstance().setCardID("");
			UserInfo.getInstance().setBankCardSeted(false);
			ToastUtil.getInstance().toastInCenter(this, "安全卡解绑成功");
			this.finish();
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The reload runs for any request code, as long as the result is RESULT_OK.
		if (resultCode == RESULT_OK) {
			RequestCenter.requestMyCards(this);
		}
	}

}
