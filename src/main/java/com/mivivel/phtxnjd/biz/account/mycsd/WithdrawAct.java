/*
 * Withdrawal screen where the user picks a bank card, types an amount and submits it. Tapping the
 * card label starts CardListActiviy for a result, and onActivityResult stores the chosen card and
 * bank codes in fields. Submit checks the card label and amount field, then compares the amount
 * with the shown balance. It then sends amount, card code and bank code to
 * MyCsdCenter.getOutMoneyURL. doSucess opens the returned "url" entry in a web view.
 */
package com.mivivel.phtxnjd.biz.account.mycsd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.account.AccountBaseAct;
import com.mivivel.phtxnjd.biz.account.bankcardm.CardListActiviy;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.request.MyCsdCenter;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.regexp.RegexpUtils;

import java.util.ArrayList;

/**
 * 提现
 */
public class WithdrawAct extends AccountBaseAct implements View.OnClickListener{

	@ViewInject(R.id.etAccount)
	private EditText etAccount;
	
	@ViewInject(R.id.btn_commit)
	private TextView submitTV;
	
	/**
	 * selectTV and backCardTV are bound to the same backCard id, so both fields hold one TextView:
	 * the card label is also the card-picker button.
	 */
	@ViewInject(R.id.backCard)
	private TextView selectTV;
	
	@ViewInject(R.id.backCard)
	private TextView backCardTV;
	
	@ViewInject(R.id.banlance)
	private TextView balanceTV;
	
	@ViewInject(R.id.mobile)
	private TextView userNameTV;
	
	
	/**
	 * cardCode and bankCode stay null until a card is returned with RESULT_OK, and are read on
	 * submit.
	 */
	String cardCode;
	String bankCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.withdraw_act);
		ViewUtils.inject(this);
		initView();
	}
	
	private void initView(){
		//选择银行卡
		selectTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WithdrawAct.this, CardListActiviy.class);
				intent.putExtra("isNeedFinish", true);
				// Request code 100; onActivityResult does not check it, only the result code.
				startActivityForResult(intent, 100);
			}
		});
		
		submitTV.setOnClickListener(this);
		userNameTV.setText(UserInfo.getInstance().getRealName());
		balanceTV.setText(UserInfo.getInstance().getAVAILABLE_BALANCE());
		getTopbar().setTitle("提现");
		//设置默认返回按钮
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		// Back taps reach this class's onClick, whose topbar_leftimage case finishes the screen.
		getTopbar().setLeftImageListener(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, such as a cancelled pick, keeps the previous card and codes.
		if (resultCode == RESULT_OK) {
			String bankName = data.getStringExtra("bankName");
			cardCode = data.getStringExtra("cardCode");
			bankCode = data.getStringExtra("bankCode");
			// Shows the last four characters of the card code, so cardCode needs at least four;
			// e.g. "6222021234567890" gives "bankName  尾号:7890".
			backCardTV.setText(bankName + "  尾号:" + 
					cardCode.substring(cardCode.length() - 4, cardCode.length()));
			// The hint gets the same text as the label.
			backCardTV.setHint(bankName + "  尾号:" + 
					cardCode.substring(cardCode.length() - 4, cardCode.length()));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_leftimage:
			finish();
			break;
		case R.id.btn_commit:
			ArrayList<TextView> tvs = new ArrayList<TextView>();
			tvs.add(backCardTV);
			if(RegexpUtils.regexTextViewAndEdttext(this, tvs, etAccount)){
				// Both texts are trimmed and parsed as Float. An amount of "150" against a balance
				// of "100.00" shows the toast and returns before any request.
				if(Float.valueOf(etAccount.getText().toString().trim())> Float.valueOf(balanceTV.getText().toString().trim())){
					ToastUtil.getInstance().toastInCenter(this, "提现金额不能大于可用余额");
					return;
				}
				DialogManager.getInstance().showProgressDialog(this);
				// The request gets the raw, untrimmed amount text, while the comparison above used
				// the trimmed text.
				MyCsdCenter.getOutMoneyURL(etAccount.getText().toString(), cardCode, bankCode, this);
			}
			break;
		}
	}

	@Override
	public boolean doSucess(CSDResponse response, String url) {
		DialogManager.getInstance().dissMissProgressDialog();
		// The URL is read from the "url" key of the response map.
		String payUrl = response.getCommonMapDate().get("url");
		gotoWebView(payUrl,"金梧桐提现");
		return super.doSucess(response, url);
	}
	
	
}
