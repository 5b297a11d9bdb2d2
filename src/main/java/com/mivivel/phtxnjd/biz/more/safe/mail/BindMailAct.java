/*
 * Binds a new email address to the account after the user confirms with an SMS code sent to their
 * phone. onCreate inflates the layout, injects the views, then initView fills the phone field from
 * UserInfo and wires the clicks. onClick either asks for a code or, once the fields pass
 * validation and the address differs from the stored one, shows a progress dialog and sends the
 * bind request. doSucess receives replies by method name and, only for the bind reply, stores the
 * new address and closes.
 */
package com.mivivel.phtxnjd.biz.more.safe.mail;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.more.MoreBaseAct;
import com.mivivel.phtxnjd.biz.request.RequestSafeCenter;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.regexp.RegexpUtils;
import com.mivivel.phtxnjd.lib.utils.SmsCodeUtils;

public class BindMailAct extends MoreBaseAct implements View.OnClickListener{

	@ViewInject(R.id.phoneCheck)
	private LinearLayout phoneCheckLayout;
	@ViewInject(R.id.userPhoneNum)
	private EditText phoneNumEdt;
	@ViewInject(R.id.sms_edt)
	private EditText smsCodeEdt;
	@ViewInject(R.id.get_sms_btn)
	private Button sendMessageBtn;
	@ViewInject(R.id.userEmail)
	private EditText mailEdt;
	@ViewInject(R.id.reg_btn)
	private Button submitBtn;
	private Boolean isBindPhone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.bind_email_layout);
		// Must follow setContentView, because injection looks up the annotated ids in the inflated
		// layout; before it the @ViewInject fields are null and initView would fail on them.
		ViewUtils.inject(this);
		initView();
	}
	
	private void initView() {
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setTitle("邮箱验证");
		getTopbar().setLeftImageListener(this);
		SmsCodeUtils.getInstance().addSmsCodeListner(this, sendMessageBtn, this,phoneNumEdt);

		// The field starts with the account's stored number, so the code goes to that number
		// unless the user edits it.
		phoneNumEdt.setText(UserInfo.getInstance().getPhone());
		isBindPhone = UserInfo.getInstance().isPhoneBind();
		submitBtn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case  R.id.topbar_leftimage:
			finish();
			break;

		case R.id.get_sms_btn:
			String phoneNum = phoneNumEdt.getText().toString().trim();
			// The code type string differs per screen: this one sends "1", PhoneBindAct sends "2"
			// and NewPhoneBind sends "3".
			RequestSafeCenter.getValidCode(sendMessageBtn, phoneNum,"1");
			
			break;
			
		case R.id.reg_btn:
			if(RegexpUtils.regexEdttext(this, phoneNumEdt, smsCodeEdt,mailEdt)){
				if(mailEdt.getText().toString().trim().equals(UserInfo.getInstance().getMail().trim())){
					ToastUtil.getInstance().toastInCenter(this, "新邮箱与原邮箱地址重复，请修改后重试");
					break;
				}
				// The dialog is shown before the request; this class never dismisses it itself.
				DialogManager.getInstance().showProgressDialog(this);
				String phone_Num = phoneNumEdt.getText().toString().trim();
				String smsCode = smsCodeEdt.getText().toString().trim();
				String email = mailEdt.getText().toString().trim();
				
				RequestSafeCenter.bindMail(phone_Num,smsCode,email,this);
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean doSucess(CSDResponse response, String method) {
		// Every successful reply for this screen arrives here, and the method string tells them
		// apart; any other reply skips the update and only reaches super.
		if("RegisHandler!updateBindEmail.action".equals(method)){
			ToastUtil.getInstance().toastInCenter(this, "邮箱绑定成功!");
			UserInfo.getInstance().setMailBind();
			// The address is read from the field when the reply arrives, so it is the submitted
			// value only if the field was not edited in between.
			UserInfo.getInstance().setMail(mailEdt.getText().toString().trim());
			finish();
		}
	     return super.doSucess(response, method); 	
	}
}
