/*
 * First step of changing the phone number: proves control of the current number with an SMS code
 * before the new number can be entered. initView wires the buttons and the SMS helper, then
 * initData fills the number field from UserInfo. The code button requests a type "2" code;
 * submitting validates both fields, shows a progress dialog and calls checkOldPhoneSafeCode. When
 * doSucess sees the old-mobile reply it starts NewPhoneBind and then calls finishDelay on this
 * screen.
 */
package com.mivivel.phtxnjd.biz.more.safe.phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BizBaseAct;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.request.RequestSafeCenter;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.regexp.RegexpUtils;
import com.mivivel.phtxnjd.lib.utils.SmsCodeUtils;

public class PhoneBindAct extends BizBaseAct implements View.OnClickListener {
	
	@ViewInject(R.id.userPhoneNum)
	private EditText phoneNumEdt;
	@ViewInject(R.id.sms_edt)
	private EditText smsCodeEdt;
	@ViewInject(R.id.get_sms_btn)
	private Button getSmsBtn;
	@ViewInject(R.id.reg_btn)
	private Button nextStepBtn;
	private Boolean isBindPhone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.bind_phone_layout);
		ViewUtils.inject(this);
		initView();
		// Both calls need the injected views, so they must follow ViewUtils.inject.
		initData();
	}
	
	private void initData() {
		isBindPhone = UserInfo.getInstance().isPhoneBind();
		// Prefilled with the stored number so the code goes to the phone already on the account.
		phoneNumEdt.setText(UserInfo.getInstance().getPhone());
	}

	private void initView() {
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setTitle("手机验证");
		getTopbar().setLeftImageListener(this);
		nextStepBtn.setOnClickListener(this);
		SmsCodeUtils.getInstance().addSmsCodeListner(this, getSmsBtn, this, phoneNumEdt);
	}
	@Override
	public void onClick(View v) {
		String phoneNum;
		switch (v.getId()) {
		
		case R.id.topbar_leftimage:
			finish();
			break;
			
		case R.id.reg_btn:
			// Both values are read before validation but are only used once validation passes.
			phoneNum = phoneNumEdt.getText().toString().trim();
			String smsCode = smsCodeEdt.getText().toString().trim();
			if (RegexpUtils.regexEdttext(PhoneBindAct.this, phoneNumEdt,smsCodeEdt)) {
				DialogManager.getInstance().showProgressDialog(this);
				// 校验原手机的验证码
				RequestSafeCenter.checkOldPhoneSafeCode(phoneNum,smsCode,PhoneBindAct.this);
			}
			break;
		
		case R.id.get_sms_btn:
			// The typed number is sent without a format check on this path.
			RequestSafeCenter.getValidCode(getSmsBtn, phoneNumEdt.getText().toString().trim(), "2");
			break;
		}	
	}
	
	@Override
	public boolean doSucess(CSDResponse response, String method) {
		
		// Only the old-mobile reply moves on; other replies just reach super.
		if ("RegisHandler!oldMobileValid.action".equals(method)) {
			Intent intent = new Intent();
			intent.setClass(PhoneBindAct.this, NewPhoneBind.class);
			startActivity(intent);
			finishDelay();
		}
		return super.doSucess(response, method);
	}
}
