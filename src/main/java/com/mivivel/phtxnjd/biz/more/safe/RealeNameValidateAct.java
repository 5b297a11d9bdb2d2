/*
 * Collects a name and ID card number for real-name verification. initView pre-fills the fields
 * from UserInfo, and the submit tap validates them and posts them through RequestSafeCenter with
 * this activity as the callback. doSucess then writes the result back into UserInfo and returns
 * RESULT_OK to the caller.
 */
package com.mivivel.phtxnjd.biz.more.safe;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
import com.mivivel.phtxnjd.lib.utils.StringUtil;

public class RealeNameValidateAct extends MoreBaseAct implements View.OnClickListener {
	@ViewInject(R.id.real_name)
	private EditText nameEdt;
	@ViewInject(R.id.card_num)
	private EditText cardNum;
	@ViewInject(R.id.reg_btn)
	private Button submitBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reale_name_validate_act);
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		getTopbar().setTitle("实名认证");
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setLeftImageListener(this);
		submitBtn.setOnClickListener(this);

		if (!StringUtil.isNullOrEmpty(UserInfo.getInstance().getRealName())) {
			nameEdt.setText(UserInfo.getInstance().getRealName());
		} else {
			nameEdt.setFocusable(true);
		}

		// A stored card number means verification is already done, so the card field is locked and
		// the submit button hidden, leaving the screen for viewing only.
		if (!StringUtil.isNullOrEmpty(UserInfo.getInstance().getCardNum())) {
			cardNum.setText(UserInfo.getInstance().getCardNum());
			cardNum.setFocusable(false);
			submitBtn.setVisibility(View.GONE);
		} else {
			cardNum.setFocusable(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_leftimage:
			finish();
			break;
		case R.id.reg_btn:
			// The progress dialog is shown only after validation passes, and doSucess dismisses
			// it.
			if (RegexpUtils.regexEdttext(this, nameEdt, cardNum)) {
				DialogManager.getInstance().showProgressDialog(this);
				RequestSafeCenter.postRealInfo(nameEdt.getText().toString(), cardNum.getText().toString(), this);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean doSucess(CSDResponse response, String method) {
		DialogManager.getInstance().dissMissProgressDialog();
		ToastUtil.getInstance().toastInCenter(this, "实名认证成功");
		// State "2" is the value that SafeCenterAct.setGuestState shows as verified and that makes
		// its name row open NameConfirmActivity.
		UserInfo.getInstance().setState("2");
		UserInfo.getInstance().setRealName(nameEdt.getText().toString());
		UserInfo.getInstance().setCardNum(cardNum.getText().toString());
		// RESULT_OK is what SafeCenterAct.onActivityResult requires before resuming its bank card
		// flow.
		setResult(RESULT_OK);
		finish();
		return super.doSucess(response, method);
	}
}
