/*
 * Runs the SMS-code step for a card payment to a project, shown under the title "募捐", and then
 * submits the transfer. The Intent supplies the project code, amount, card, phone, order, ticket
 * and IS_NAME_HIDDEN. Confirming sends ORDER_NO, TICKET and the typed code through
 * requestBindCardDePosit. When that succeeds (depositAdvance), the card is recorded in UserInfo
 * and submitDeposit sends the transfer. A deposit.action reply shows a dialog that returns
 * RESULT_OK. Both the resend button and the "6012" retry dialog call requestDepositUrl, and a
 * bindDeposit.action reply replaces ORDER_NO and TICKET.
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

public class InvestInMoneySmsActivity extends BizBaseAct implements View.OnClickListener, RotateAnimation.InterpolatedTimeListener {

	private Button get_sms_btn;
	private TextView phoneNum;
	private Button btn_confirm;
	private EditText sms_edt;
	private String AMOUNT;

	private String BANK_NO;

	private String PHONE_NO; // 电话号码
	private String TRADER_PWD;
	private String ORDER_NO;
	private String TICKET;
	private String PROJ_CODE;
	/**
	 * Passed unchanged to requestDepositUrl and depositUrl.
	 */
	private String IS_NAME_HIDDEN;

	SmsCodeUtils.TimeCount timeCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.bind_card_sms_layout);
		ViewUtils.inject(this);
		initView();
		timeCount = SmsCodeUtils.getInstance().startTimeCount(get_sms_btn);
	}

	private void initView() {
		PROJ_CODE = getIntent().getStringExtra("PROJ_CODE");
		AMOUNT = getIntent().getStringExtra("AMOUNT");
		BANK_NO = getIntent().getStringExtra("BANK_NO");
		PHONE_NO = getIntent().getStringExtra("PHONE_NO");
		ORDER_NO = getIntent().getStringExtra("ORDER_NO");
		TICKET = getIntent().getStringExtra("TICKET");
		TRADER_PWD = getIntent().getStringExtra("TRADER_PWD");
		IS_NAME_HIDDEN = getIntent().getStringExtra("IS_NAME_HIDDEN");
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
		// This overrides the "安全卡管理" title set above, so the screen always shows "募捐".
		getTopbar().setTitle("募捐");

	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.topbar_lefttext :
				finish();
				break;
			case R.id.btn_confirm :
				if (RegexpUtils.regexEdttext(this, sms_edt)) {
					DialogManager.getInstance().showProgressDialogNotCancelbale(this);
					RequestCenter.requestBindCardDePosit(ORDER_NO, TICKET, sms_edt.getText().toString(), this);
				}
				break;
			case R.id.get_sms_btn :
				// A resend shows a progress dialog, repeats the request, clears the field and
				// starts a new countdown on the button, replacing the timeCount reference.
				DialogManager.getInstance().showProgressDialog(this);
				RequestCenter.requestDepositUrl(AMOUNT, TRADER_PWD, PROJ_CODE, IS_NAME_HIDDEN, this);
				sms_edt.setText("");
				timeCount = SmsCodeUtils.getInstance().startTimeCount(get_sms_btn);
				break;
			default :
				break;
		}
	}

	// 具体转账逻辑
	public void submitDeposit() {
		// Within this class it is called only from doSucess after the code is accepted, so the
		// transfer follows a confirmed card.
		RequestCenter.depositUrl(AMOUNT, TRADER_PWD, PROJ_CODE, IS_NAME_HIDDEN, InvestInMoneySmsActivity.this);
	}

	@Override
	public boolean doSucess(CSDResponse response, String method) {
		DialogManager.getInstance().dissMissProgressDialog();
		if ("McPaidHandler!depositAdvance.action".equals(method)) {
			closekeyboard();
			UserInfo.getInstance().setBankNo(StringUtil.getlastFourOnlyCodeString(BANK_NO));
			UserInfo.getInstance().setBankCardSeted(true);
			submitDeposit();
		} else if ("McPaidHandler!bindDeposit.action".equals(method)) {
			// A resend reply: the new ORDER_NO and TICKET replace the old pair, and the countdown
			// restarts.
			ORDER_NO = response.getCommonMapDate().get("ORDER_NO");
			TICKET = response.getCommonMapDate().get("TICKET");
			timeCount.restart();
		} else if ("McPaidHandler!deposit.action".equals(method)) {
			// The caller receives RESULT_OK only after the user taps the dialog button.
			DialogManager.getInstance().showMessageDialogWithSingleButton(this, "", getResString(R.string.pay_sucess_hint),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							InvestInMoneySmsActivity.this.setResult(RESULT_OK);
							InvestInMoneySmsActivity.this.finish();
						}
					});
		}
		return true;
	}

	@Override
	public void interpolatedTime(float interpolatedTime) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean httpCallBackPreFilter(String result, String method) {
		CSDResponseData response = MyJSON.parseObject(result, CSDResponseData.class);
		if ("6012".equals(response.getResponse().getStatus())) {
			DialogManager.getInstance().showMessageDialogWithDoubleButton(this, "温馨提示", "验证失败，请重新获取短信验证码",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							switch (v.getId()) {

								case R.id.btn_cancle_on_dialog :
									InvestInMoneySmsActivity.this.finish();
									break;
								case R.id.btn_confirm_on_dialog :
									InvestInMoneySmsActivity.this.sms_edt.setText("");
									RequestCenter.requestDepositUrl(AMOUNT, TRADER_PWD, PROJ_CODE, IS_NAME_HIDDEN,
											InvestInMoneySmsActivity.this);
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
}
