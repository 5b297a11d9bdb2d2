/*
 * Lets the user withdraw funds to their bound card. initView reads the available balance, real
 * name and card from the UserInfo singleton and switches between an add-card row and a card row.
 * Tapping withdraw checks the amount, compares it with the available balance and opens a password
 * dialog that sends RequestCenter.requestAddWithdraw with the MD5.getMyMd5 result. doSucess then
 * shows a single-button message that closes the screen, and a RESULT_OK reply from the add-card
 * flow also closes it.
 */
package com.mivivel.phtxnjd.biz.account.mount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BizBaseAct;
import com.mivivel.phtxnjd.biz.account.bankcardm.AddCardActivity;
import com.mivivel.phtxnjd.biz.login.RotateAnimation;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.regexp.RegexpUtils;
import com.mivivel.phtxnjd.lib.utils.MD5;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

/**
 * 功能描述：提现
 */
public class WithdrawMoneyActivity extends BizBaseAct implements
		View.OnClickListener, RotateAnimation.InterpolatedTimeListener {

    /**
     * Request code for AddCardActivity; onActivityResult finishes this screen when that flow
     * returns RESULT_OK.
     */
    private static final int STARTBIND = 103;
	private EditText withdraw_money;
	private Button withdraw_btn;
	private TextView withdr_tvName;
	private String TRADER_PWD;
	private EditText account_balance;
	/**
	 * Only these three views are injected by ViewUtils; the others are looked up with findViewById
	 * in initView, after injection.
	 */
	@ViewInject(R.id.more_safe_card)
	private LinearLayout more_safe_card;
	@ViewInject(R.id.more_safe_card_tv)
	private TextView more_safe_card_tv;
	@ViewInject(R.id.more_safe_card2)
	private LinearLayout more_safe_card2;
	/**
	 * Assigned only when a bank number is stored, so it stays null otherwise.
	 */
	private TextView bank_card_num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.withdraw_money_layout);
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setLeftImageListener(this);
		getTopbar().setTitle("提现");

		account_balance = (EditText) findViewById(R.id.account_balance);
		account_balance.setText(StringUtil.getKibolitDivisionStr(UserInfo
				.getInstance().getAVAILABLE_BALANCE(), 2));
		account_balance.setFocusable(false);
		withdraw_money = (EditText) findViewById(R.id.withdraw_money);
		withdr_tvName = (TextView) findViewById(R.id.withdr_tvName);
		withdr_tvName.setText(UserInfo.getInstance().getRealName());
		// An empty number means no card is bound, so the add-card row stays visible and tappable.
		// When a card exists, that row is hidden and its click listener can no longer fire.
		if(!UserInfo.getInstance().getBankNo().equals("")){
			more_safe_card.setVisibility(View.GONE);
			more_safe_card2.setVisibility(View.VISIBLE);
			bank_card_num = (TextView) findViewById(R.id.bank_card_num);
			String bankNo = UserInfo.getInstance().getBankNo();
			// Shows the last four characters of the number; a 19-character number gives
			// substring(15, 19).
			bank_card_num.setText(UserInfo.getInstance().getBankName() +"  尾号："+bankNo.substring(bankNo.length() - 4, bankNo.length()));
		}

		withdraw_btn = (Button) findViewById(R.id.withdraw_btn);
		withdraw_btn.setOnClickListener(this);
		more_safe_card.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.topbar_leftimage:
			finish();
			break;
		case R.id.more_safe_card:
			Intent intent = new Intent(this,AddCardActivity.class);
			startActivityForResult(intent, STARTBIND);
			break;
		case R.id.withdraw_btn:
			if (RegexpUtils.regexEdttext(this, withdraw_money)) {
				// Compares against the available balance rather than the full balance. Both
				// strings are parsed as doubles, so "100.00" against "150" shows the top-up toast,
				// while an equal amount is allowed.
				String balance = UserInfo.getInstance().getAVAILABLE_BALANCE();
				// This value is not trimmed, while the amount sent in the request is trimmed.
				String withdraw = withdraw_money.getText().toString();
				if (Double.valueOf(balance) >= Double.valueOf(withdraw)) {
					showPayInputDialog(new PayPsdCallBack() {
						@Override
						public void payPsdCallBack(String psd) {
							DialogManager.getInstance().showProgressDialog(WithdrawMoneyActivity.this);
							TRADER_PWD = MD5.getMyMd5(psd);
							RequestCenter.requestAddWithdraw(withdraw_money
									.getText().toString().trim(), TRADER_PWD,
									WithdrawMoneyActivity.this);
						}
					});
				} else {
					ToastUtil.getInstance().toastInCenter(this,
							"余额不足，请先进行充值！");
				}
			}
			break;

		}
	}

	@Override
	public boolean doSucess(CSDResponse response, String method) {
		DialogManager.getInstance().dissMissProgressDialog();
		//发起提现
		if ("AccountHandler!addWithdraw.action".equals(method)) {
			// The title is empty, and the screen finishes only when the user presses the dialog's
			// button.
			DialogManager.getInstance().showMessageDialogWithSingleButton(
                    this, "", getResString(R.string.outmoney_sucess_hint),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
			// Inside the branch, so a successful reply for any other method leaves the keyboard as
			// it is.
			closekeyboard();
		}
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
