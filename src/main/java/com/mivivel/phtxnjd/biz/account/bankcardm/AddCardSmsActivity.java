/*
 * Runs the SMS-code step that completes one of three flows started on an earlier screen: a first
 * investment, a top-up, or card management. The launching Intent supplies the order, card and
 * phone details. Confirming sends ORDER_NO, TICKET and the typed code through
 * requestBindCardDePosit, and the resend button repeats the request that started the flow, chosen
 * by the isFirstInvest and inType flags. Replies come back through httpCallBackPreFilter, which
 * catches status "6012", and through doSucess, which either shows the result dialog or stores a
 * fresh ORDER_NO and TICKET. Closing the result dialog records the card in UserInfo and returns
 * RESULT_OK.
 */
package com.mivivel.phtxnjd.biz.account.bankcardm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BizBaseAct;
import com.mivivel.phtxnjd.biz.login.RotateAnimation;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponseData;
import com.mivivel.phtxnjd.lib.http.jsonUtil.MyJSON;
import com.mivivel.phtxnjd.lib.regexp.RegexpUtils;
import com.mivivel.phtxnjd.lib.utils.SmsCodeUtils;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

public class AddCardSmsActivity extends BizBaseAct implements View.OnClickListener, RotateAnimation.InterpolatedTimeListener {

	private Button get_sms_btn;
	private TextView phoneNum;
	private Button btn_confirm;
	private EditText sms_edt;
	private String AMOUNT;
	private String BANK_CODE;
	private String BANK_NO;
	private String PROVINCE;
	private String CITY;
	private String PHONE_NO; // 电话号码
	private String TRADER_PWD;
	/**
	 * ORDER_NO and TICKET start from the Intent and are overwritten by every resend reply, so
	 * confirming always submits the latest pair.
	 */
	private String ORDER_NO;
	private String TICKET;
	private String PROJ_CODE;
	/**
	 * Read from the "inType" extra in initView; it only matters when isFirstInvest is false.
	 */
	private boolean isInMoney = false;
	private boolean isFirstInvest = false; // 是否是新手首投

	/**
	 * The countdown runs on get_sms_btn and is restarted in doSucess whenever a resend returns a
	 * new ORDER_NO and TICKET.
	 */
	SmsCodeUtils.TimeCount timeCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.bind_card_sms_layout);
		ViewUtils.inject(this);
		isFirstInvest = getIntent().getBooleanExtra("isFirstInvest", false);
		initView();
		// The countdown has to start after initView, because only then is get_sms_btn assigned;
		// starting it earlier would pass null.
		timeCount = SmsCodeUtils.getInstance().startTimeCount(get_sms_btn);
	}

	private void initView() {
		AMOUNT = getIntent().getStringExtra("AMOUNT");
		BANK_CODE = getIntent().getStringExtra("BANK_CODE");
		BANK_NO = getIntent().getStringExtra("BANK_NO");
		PROVINCE = getIntent().getStringExtra("PROVINCE");
		CITY = getIntent().getStringExtra("CITY");
		PHONE_NO = getIntent().getStringExtra("PHONE_NO");
		ORDER_NO = getIntent().getStringExtra("ORDER_NO");
		TICKET = getIntent().getStringExtra("TICKET");
		TRADER_PWD = getIntent().getStringExtra("TRADER_PWD");
		PROJ_CODE = getIntent().getStringExtra("PROJ_CODE");
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setTitle("安全卡管理");
		getTopbar().setLeftImageListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		sms_edt = (EditText) findViewById(R.id.sms_edt);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		get_sms_btn = (Button) findViewById(R.id.get_sms_btn);
		get_sms_btn.setOnClickListener(this);
		phoneNum = (TextView) findViewById(R.id.phoneNum);
		phoneNum.setText(StringUtil.getThreeFourThreeString(PHONE_NO));
		btn_confirm.setOnClickListener(this);
		isInMoney = getIntent().getBooleanExtra("inType", false);
		// First investment takes priority over top-up, so with both flags true the title is
		// "投资确认"; with neither, the title stays "安全卡管理".
		if (isFirstInvest) {
			getTopbar().setTitle("投资确认");
		} else {
			if (isInMoney) {
				getTopbar().setTitle("充值");
			} else {
				getTopbar().setTitle("安全卡管理");
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.topbar_lefttext :
				finish();
				break;
			case R.id.btn_confirm :
				// The request is sent only when regexEdttext accepts the field. The progress
				// dialog cannot be cancelled, and doSucess dismisses it.
				if (RegexpUtils.regexEdttext(this, sms_edt)) {
					DialogManager.getInstance().showProgressDialogNotCancelbale(this);
					RequestCenter.requestBindCardDePosit(ORDER_NO, TICKET, sms_edt.getText().toString(), this);
				}
				break;
			case R.id.get_sms_btn :
				requestGetSmsAgain();
				break;
			default :
				break;
		}
	}

	/**
	 * Clears the old code and repeats the request that matches the current mode. A first
	 * investment calls requestInvestFirstInMoneyBindCard. A top-up with a card already set calls
	 * requestBindDeposit with only the amount and password. A top-up without a card calls
	 * requestBindCard with full card details. Card management calls requestBindCard with a fixed
	 * "5" where AMOUNT would go. The "6012" retry dialog also uses this method.
	 */
	private void requestGetSmsAgain() {
		sms_edt.setText("");
		if (isFirstInvest) {
			RequestCenter.requestInvestFirstInMoneyBindCard(PROJ_CODE, AMOUNT, BANK_CODE, BANK_NO, PROVINCE, CITY,
					PHONE_NO, TRADER_PWD, this);
		} else {
			if (isInMoney) {
				if (UserInfo.getInstance().hasSetedBankCard()) {
					RequestCenter.requestBindDeposit(AMOUNT, TRADER_PWD, this);
				} else {
					RequestCenter.requestBindCard(AMOUNT, BANK_CODE, BANK_NO, PROVINCE, CITY, PHONE_NO, TRADER_PWD,
							this);
				}
			} else {
				RequestCenter.requestBindCard("5", BANK_CODE, BANK_NO, PROVINCE, CITY, PHONE_NO, TRADER_PWD, this);
			}
		}
	}

	@Override
	public boolean httpCallBackPreFilter(String result, final String method) {
		CSDResponseData response = MyJSON.parseObject(result, CSDResponseData.class);
		if ("6012".equals(response.getResponse().getStatus())) {
			DialogManager.getInstance().showMessageDialogWithDoubleButton(this, "温馨提示", "验证失败，请重新获取短信验证码",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							switch (v.getId()) {

								case R.id.btn_cancle_on_dialog :
									finish();
									break;
								case R.id.btn_confirm_on_dialog :
									requestGetSmsAgain();
									break;

								default :
									break;
							}

						}
					});
			return true;
		}
		return super.httpCallBackPreFilter(result, method);
	}

	@Override
	public boolean doSucess(CSDResponse response, String method) {
		DialogManager.getInstance().dissMissProgressDialog();
		if ("McPaidHandler!depositAdvance.action".equals(method)) {
			closekeyboard();
			if (isFirstInvest) {
				this.showResultDialog(getResString(R.string.pay_sucess_hint));
			} else {
				if (isInMoney) {
					this.showResultDialog(getResString(R.string.inmoney_sucess_hint));
				} else {
					this.showResultDialog(getResString(R.string.bindcard_sucess_hint));
				}
			}
		} else if ("McPaidHandler!addDeposit.action".equals(method) || "AccountHandler!bindDeposit.action".equals(method)) {
			// The new ORDER_NO and TICKET come from the reply's common map, and the next confirm
			// sends them.
			ORDER_NO = response.getCommonMapDate().get("ORDER_NO");
			TICKET = response.getCommonMapDate().get("TICKET");
			timeCount.restart();
		}
		return true;
	}

	/**
	 * The caller receives RESULT_OK only after the user taps the dialog button. The tap also
	 * stores the shortened BANK_NO and marks the card as set in UserInfo.
	 */
	private void showResultDialog(String hint) {
		DialogManager.getInstance().showMessageDialogWithSingleButton(this, "恭喜您", hint, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UserInfo.getInstance().setBankNo(StringUtil.getlastFourOnlyCodeString(BANK_NO));
				UserInfo.getInstance().setBankCardSeted(true);
				AddCardSmsActivity.this.setResult(RESULT_OK);
				AddCardSmsActivity.this.finish();
			}
		});
	}

	@Override
	public void interpolatedTime(float interpolatedTime) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

}
