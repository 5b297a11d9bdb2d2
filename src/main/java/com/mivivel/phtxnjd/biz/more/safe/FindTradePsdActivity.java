/*
 * Resets the trade password using an SMS code sent to the account's phone. initView fills a
 * read-only phone field from UserInfo and hands the SMS button to SmsCodeUtils. The submit tap
 * validates the fields, checks that the two passwords match, shows a progress dialog and sends the
 * phone, hashed password and code through RequestSafeCenter with this activity as the callback. On
 * success doSucess closes the dialog, hides the keyboard, shows a toast and finishes.
 */
package com.mivivel.phtxnjd.biz.more.safe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BizBaseAct;
import com.mivivel.phtxnjd.biz.login.RotateAnimation;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.request.RequestSafeCenter;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.regexp.RegexpUtils;
import com.mivivel.phtxnjd.lib.utils.MD5;
import com.mivivel.phtxnjd.lib.utils.SmsCodeUtils;

/**
 * trade password forgot
 */
public class FindTradePsdActivity extends BizBaseAct implements View.OnClickListener,
		RotateAnimation.InterpolatedTimeListener {
	private EditText sms_edt;
	private EditText find_psd_edt;
	private EditText find_psd_edt_again;
	private Button findPsd_btn_p;
	private Button get_sms_btn;
	private EditText bindPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_trade_psd);
		ViewUtils.inject(this);

		initView();
	}

	private void initView() {

		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setTitle("交易密码找回");
		getTopbar().setLeftImageListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FindTradePsdActivity.this.finish();
			}
		});
		// The phone number comes from the logged-in user and is made non-focusable, so the code is
		// requested for the bound number and cannot be edited here.
		bindPhone = (EditText) findViewById(R.id.bindPhone);
		bindPhone.setFocusable(false);
		bindPhone.setText(UserInfo.getInstance().getPhone());
		sms_edt = (EditText) this.findViewById(R.id.sms_edt);
		find_psd_edt = (EditText) this.findViewById(R.id.find_psd_edt);
		find_psd_edt_again = (EditText) this.findViewById(R.id.find_psd_edt_again);
		findPsd_btn_p = (Button) this.findViewById(R.id.findPsd_btn_p);
		get_sms_btn = (Button) this.findViewById(R.id.get_sms_btn);

		SmsCodeUtils.getInstance().addSmsCodeListner(this, get_sms_btn, this, bindPhone);

		findPsd_btn_p.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_sms_btn:
			// 点击获取验证码
			RequestSafeCenter.getValidCode(get_sms_btn, bindPhone.getText().toString(), "6");
			break;

		case R.id.topbar_lefttext:
			finish();
			break;

		// 提交
		case R.id.findPsd_btn_p:
			// RegexpUtils checks all four fields first, and the match check runs only when that
			// passes; a mismatch returns before the progress dialog appears, so no dialog is left
			// open.
			if (RegexpUtils.regexEdttext(this, bindPhone, sms_edt, find_psd_edt,
					find_psd_edt_again)) {
				// 校验两次输入的密码一致
				if (!find_psd_edt.getText().toString().equals(find_psd_edt_again.getText().toString())) {
					ToastUtil.getInstance().toastInCenter(this, R.string.two_psd_diffrence);
					return;
				}
				DialogManager.getInstance().showProgressDialog(this);
				// Only the MD5 digest of the new password is sent, while the phone and SMS code go
				// as typed; the reply arrives in doSucess.
				RequestSafeCenter.getTradePsd(bindPhone.getText().toString(), MD5.getMyMd5(find_psd_edt.getText()
						.toString()), sms_edt.getText().toString(), this);
			}

			break;

		default:
			break;
		}
	}

	@Override
	public boolean doSucess(CSDResponse response, String method) {
		// Dismisses the dialog shown on submit before leaving; returning true reports the response
		// as handled.
		DialogManager.getInstance().dissMissProgressDialog();

		closekeyboard();

		ToastUtil.getInstance().toastInCenter(this, "找回交易密码成功，请牢记您的交易密码");
		finish();
		return true;

	}

	@Override
	public void interpolatedTime(float interpolatedTime) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

}
