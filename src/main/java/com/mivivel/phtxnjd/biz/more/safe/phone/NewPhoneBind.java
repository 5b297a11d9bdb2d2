/*
 * Second step of changing the account's phone number: the user enters a new number, requests a
 * code for it and submits number and code for checking. Tapping the code button records the number
 * in the static newPhoneNum, validates it, rejects the current number and requests a type "3"
 * code. Submitting validates both fields, shows a progress dialog and calls checkNewPhoneSafeCode.
 * doSucess closes the dialog on the code reply and, on the new-mobile reply, stores the number,
 * marks the phone bound and closes.
 */
package com.mivivel.phtxnjd.biz.more.safe.phone;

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
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.regexp.RegexpUtils;
import com.mivivel.phtxnjd.lib.utils.SmsCodeUtils;

public class NewPhoneBind extends BizBaseAct implements View.OnClickListener{
	
	@ViewInject(R.id.userPhoneNum)
	private EditText phoneNumEdt;
	@ViewInject(R.id.sms_edt)
	private EditText smsCodeEdt;
	@ViewInject(R.id.get_sms_btn)
	private Button setMessageBtn;
	@ViewInject(R.id.reg_btn)
	private Button submitBtn;
	/**
	 * Public and static, so it stays set after this screen closes and any class can read it; it
	 * holds the text from the last code-button tap, stored before validation, so it may be an
	 * invalid or duplicate number.
	 */
	public static String newPhoneNum = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.bind_newphone_layout);
		ViewUtils.inject(this);
		initView();
	}
	
	private void initView() {
		getTopbar().setTitle(R.string.new_phone_title);
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setLeftImageListener(this);
		submitBtn.setOnClickListener(this);
		// This screen uses the bind-phone variant of the SMS helper, while the other two screens
		// use addSmsCodeListner.
		SmsCodeUtils.getInstance().addSmsCodeListnerForBindPhone(this, setMessageBtn, this, phoneNumEdt);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		case R.id.topbar_leftimage:
			finish();
			break;
			
		case R.id.get_sms_btn:
			// Assigned before the regex check, so a rejected number is still recorded.
			newPhoneNum = phoneNumEdt.getText().toString().trim();
			if (RegexpUtils.regexEdttext(NewPhoneBind.this, phoneNumEdt)){
				// Both numbers are trimmed before comparing; on a match the break skips the code
				// request entirely.
				if(newPhoneNum.equals(UserInfo.getInstance().getPhone().trim())){
					ToastUtil.getInstance().toastInCenter(this, "新手机与原手机重复，请修改后重试");
					break;
				}
				String phoneNum = phoneNumEdt.getText().toString().trim();
				RequestSafeCenter.getValidCode(setMessageBtn, phoneNum,"3");
				
			}
			break;
		
		case R.id.reg_btn:
			// Only format checks run here; the duplicate-number check lives in the code step.
			if (RegexpUtils.regexEdttext(NewPhoneBind.this, phoneNumEdt, smsCodeEdt)) {
				DialogManager.getInstance().showProgressDialog(this);
				String phoneNum = phoneNumEdt.getText().toString().trim();
				String validCode = smsCodeEdt.getText().toString().trim();
				RequestSafeCenter.checkNewPhoneSafeCode(phoneNum, validCode,NewPhoneBind.this);
			}
			break;
		}	
	}
	
	@Override
	public boolean doSucess(CSDResponse response, String method) {
		 // A reply to the code request closes the progress dialog; the code step itself does not
		 // open one in this class.
		 if("MessageHandler!sendMessageValidCode.action".equals(method)){
   		   DialogManager.getInstance().dissMissProgressDialog();
    	}
		 if("RegisHandler!newMobileValid.action".equals(method)){
			 ToastUtil.getInstance().toastInCenter(this, "手机绑定成功!");
			 // The number comes from the field at reply time, and only after it is stored is the
			 // phone marked bound.
			 UserInfo.getInstance().setPhone(phoneNumEdt.getText().toString().trim());
			 UserInfo.getInstance().setPhoneBind();
			 finish();
		 }
			
		 return super.doSucess(response, method);
		
	}
}
