/*
 * Lets the user top up their account. initView fills the balance, real name and bound card from
 * the UserInfo singleton. The deposit button checks the amount and opens showPayInputDialog, whose
 * callback stores the MD5.getMyMd5 result in TRADER_PWD and calls
 * RequestCenter.requestBindDeposit. When doSucess sees that method, it sends the amount, card
 * details, password and the server's ORDER_NO and TICKET to AddCardSmsActivity, and a RESULT_OK
 * reply closes this screen too.
 */
package com.mivivel.phtxnjd.biz.account.mount;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BizBaseAct;
import com.mivivel.phtxnjd.biz.account.bankcardm.AddCardSmsActivity;
import com.mivivel.phtxnjd.biz.login.RotateAnimation;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.regexp.RegexpUtils;
import com.mivivel.phtxnjd.lib.utils.MD5;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

/**
 * 功能描述：充值
 */
public class DepositMoneyActivity extends BizBaseAct implements
		View.OnClickListener, RotateAnimation.InterpolatedTimeListener {

    /**
     * Request code for AddCardSmsActivity; onActivityResult matches it and finishes this screen
     * only when that step returns RESULT_OK.
     */
    private static final int STARTBIND = 103;
	@ViewInject(R.id.deposit_money)
	private EditText deposit_money;
	@ViewInject(R.id.deposit_btn)
	private Button deposit_btn;
	@ViewInject(R.id.deposit_tvName)
	private TextView deposit_tvName;
	@ViewInject(R.id.bank_card_num)
	private TextView bank_card_num;
	@ViewInject(R.id.account_balance)
	private EditText account_balance;
	/**
	 * Never changed in this class, so the inType extra sent from here is always true.
	 */
	private boolean isInMoney = true;
	/**
	 * Kept as a field because doSucess, not the password callback, builds the intent that passes
	 * it on.
	 */
	private String TRADER_PWD;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deposit_money_layout);
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setLeftImageListener(this);
		getTopbar().setTitle("充值");
		account_balance.setText(StringUtil.getKibolitDivisionStr(UserInfo
				.getInstance().getBALANCE(), 2));
		// The balance is for display only; removing focus keeps it from being edited.
		account_balance.setFocusable(false);
		deposit_tvName.setText(UserInfo.getInstance().getRealName());
		String bankNo = UserInfo.getInstance().getBankNo();
		if(!TextUtils.isEmpty(bankNo)) {
			// Shows the bank name plus the last four characters of the number, so a 16-digit
			// number gives substring(12, 16). When no number is stored, the view is left
			// unchanged.
			bank_card_num.setText(UserInfo.getInstance().getBankName() +"  尾号："+bankNo.substring(bankNo.length() - 4, bankNo.length()));
		}
		deposit_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.topbar_leftimage:
			finish();
			break;
		case R.id.deposit_btn:
			// The request is sent only when this check on the amount field passes and the user
			// then enters a password in the dialog.
			if (RegexpUtils.regexEdttext(this, deposit_money)) {
				showPayInputDialog(new PayPsdCallBack() {
					@Override
					public void payPsdCallBack(String psd) {
						DialogManager.getInstance().showProgressDialog(DepositMoneyActivity.this);
						TRADER_PWD = MD5.getMyMd5(psd);
					    RequestCenter.requestBindDeposit(deposit_money.getText()
								.toString().trim(), TRADER_PWD, DepositMoneyActivity.this);
					}
				});
			}
			break;
		}
	}

	@Override
	public boolean doSucess(CSDResponse response, String method) {
		// Runs for every successful reply, so the progress dialog opened in the password callback
		// is always closed.
		DialogManager.getInstance().dissMissProgressDialog();
		//充值
		if ("AccountHandler!bindDeposit.action".equals(method)) {
			Intent intent = new Intent(this, AddCardSmsActivity.class);
			intent.putExtra("inType", isInMoney);
			// The amount is read from the field again rather than saved earlier, so it carries
			// whatever the field holds when the reply arrives.
			intent.putExtra("AMOUNT", deposit_money.getText().toString().trim());
			intent.putExtra("BANK_CODE", UserInfo.getInstance().getBankCode());
			intent.putExtra("BANK_NO", UserInfo.getInstance().getBankNo());
			intent.putExtra("PHONE_NO", UserInfo.getInstance().getPhone());
			intent.putExtra("TRADER_PWD", TRADER_PWD);

			String ORDER_NO = response.getCommonMapDate().get(
					"ORDER_NO");
			String TICKET = response.getCommonMapDate().get(
					"TICKET");
			intent.putExtra("ORDER_NO", ORDER_NO);
			intent.putExtra("TICKET", TICKET);
			startActivityForResult(intent, STARTBIND);
		}
		closekeyboard();
		return true;
	}

	@Override
	public void interpolatedTime(float interpolatedTime) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK) {
			switch (requestCode) {
                case STARTBIND:
                    finish();
                    break;
                default:
			}
		}
	}
}
