/*
 * Changes the trade password using the same flow as the login-password screen. The three fields
 * are validated, the two new entries must match, and MD5 hashes of the old and new passwords go to
 * RequestSafeCenter.updateTraderPwd. When the updateTraderPwd action succeeds, the dialog is
 * dismissed, a toast is shown and only this screen closes, leaving the rest of the stack in place.
 */
package com.mivivel.phtxnjd.biz.more.safe.updatetranspwd;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.more.MoreBaseAct;
import com.mivivel.phtxnjd.biz.request.RequestSafeCenter;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.regexp.RegexpUtils;
import com.mivivel.phtxnjd.lib.utils.MD5;

public class UpdateTradePwd extends MoreBaseAct implements View.OnClickListener {

	@ViewInject(R.id.reg_btn)
	private Button submitBtn;

	@ViewInject(R.id.oldpwd)
	private EditText oldPwdEdt;

	@ViewInject(R.id.newpwd)
	private EditText newPwdEdt;
	@ViewInject(R.id.newpwdAgain)
	private EditText newpwdAgain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_trade_pwd);
		// Runs after setContentView so the ids resolve, and before initView, which uses submitBtn.
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setTitle("修改交易密码");
		getTopbar().setLeftImageListener(this);
		submitBtn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.topbar_leftimage:
				UpdateTradePwd.this.finish();
				break;

			case R.id.reg_btn:
				// A false result from validation stops here, with no request and no dialog.
				if (RegexpUtils.regexEdttext(UpdateTradePwd.this, oldPwdEdt, newPwdEdt, newpwdAgain)) {
					// Trimmed values mean surrounding spaces are ignored in both the match check
					// and the hash.
					String oldPwd = oldPwdEdt.getText().toString().trim();
					String newPwd = newPwdEdt.getText().toString().trim();
					String newpwdAgainStr = newpwdAgain.getText().toString().trim();

					if (newPwd.equals(newpwdAgainStr)) {
						DialogManager.getInstance().showProgressDialog(this);
						// The progress dialog shown above stays up until doSucess dismisses it for
						// this action.
						RequestSafeCenter.updateTraderPwd(MD5.getMyMd5(oldPwd), MD5.getMyMd5(newPwd), this);
					} else {
						ToastUtil.getInstance().toastInCenter(this, "新密码两次输入不一致");
					}
				}
				break;

			default:
				break;
		}
	}

	@Override
	public boolean doSucess(CSDResponse actionResponse, String method) {
		// Other method names skip the dismiss and finish steps and only reach the base handler.
		if ("RegisHandler!updateTraderPwd.action".equals(method)) {
			DialogManager.getInstance().dissMissProgressDialog();
			ToastUtil.getInstance().toastInCenter(this, "交易密码修改成功");
			finish();
		}

		return super.doSucess(actionResponse, method);
	}

}
