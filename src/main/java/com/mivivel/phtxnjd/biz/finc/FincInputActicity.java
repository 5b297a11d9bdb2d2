/*
 * Lets the user enter an amount to invest in one product and passes a valid amount to PayActivity.
 * The product map is looked up in ProductDataCenter by the "prod_code" extra. initView shows and
 * parses its minimum, maximum and remaining amounts. onClick checks the typed amount against the
 * maximum, the agreement checkbox and the whole-multiple-of-minimum rule before starting payment
 * for a result, and a RESULT_OK from payment is passed up before the screen closes. onResume
 * requests account data each time, and doSucess copies it into UserInfo; a dialog-confirm path
 * walks real-name, trade-password and card setup toward DepositMoneyActivity.
 */
package com.mivivel.phtxnjd.biz.finc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.pay.demo.PayActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BizBaseAct;
import com.mivivel.phtxnjd.biz.account.bankcardm.AddCardActivity;
import com.mivivel.phtxnjd.biz.account.mount.DepositMoneyActivity;
import com.mivivel.phtxnjd.biz.home.ProductDataCenter;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.regexp.RegexpUtils;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.util.Map;

public class FincInputActicity extends BizBaseAct implements View.OnClickListener {
	@ViewInject(R.id.btn_commit)
	private Button btn_commit;
	@ViewInject(R.id.etAccount)
	private EditText etAccount;
	@ViewInject(R.id.tvName)
	private TextView tvName;
	@ViewInject(R.id.cbAgreeInfo)
	private CheckBox agreeCb;
	@ViewInject(R.id.tvBanlance)
	private TextView tvBanlance;
	@ViewInject(R.id.tvProdName)
	private TextView tvProdName;
	@ViewInject(R.id.tvStartNum)
	private TextView tvStartNum;
	@ViewInject(R.id.tvMaxNum)
	private TextView tvMaxNum;
	@ViewInject(R.id.tvRemainNum)
	private TextView tvRemainNum;
	@ViewInject(R.id.fincServiceInfo)
	private TextView fincServiceInfo;

	/** 点击立即购买获取项目信息需要用到的ID */
	private String prodCode;
	/** 产品详细信息 */
	private Map<String, String> prodInf;
	/** 产品起投金额 */
	private Double startNum;
	/**
	 * Limits parsed from the product map and the user's balance, each truncated to whole units by
	 * the int cast, e.g. "5000.80" becomes 5000; any left unparsed keep 0.
	 */
	private int maxNum, remainNum, avilibleBanlance;
	/**
	 * Request codes handed to startActivityForResult or the inherited checks and matched in
	 * onActivityResult; INMONEY_REQUEST_CODE has no case there, so that result causes nothing
	 * here.
	 */
	private final int REALNAME_FOR_INMONY = 102, SETTRADE_FOR_INMONEY = 104,
			INMONEY_REQUEST_CODE = 103;
	/** 跳转到支付 */
	private final int REQUEST_FOR_PAY = 105;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finc_input_layout);
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setLeftImageListener(this);
		getTopbar().setTitle("投资申请");
		tvName.setText(UserInfo.getInstance().getRealName());
		tvBanlance.setText(StringUtil.getKibolitDivisionStr(UserInfo
				.getInstance().getAVAILABLE_BALANCE(), 2));
		// Product details come only from ProductDataCenter under this code, not from a request
		// made by this screen.
		prodCode = getIntent().getStringExtra("prod_code");
		prodInf = ProductDataCenter.getInstance().getProdItem(prodCode);
		tvProdName.setText(getStringInMap(prodInf, "PROJ_NAME"));
		tvStartNum.setText(StringUtil.getKibolitDivisionStr(
				getStringInMap(prodInf, "MIN_BID_AMOUNT"), 2));
		tvMaxNum.setText(StringUtil.getKibolitDivisionStr(
				getStringInMap(prodInf, "MAX_BID_AMOUNT"), 2));
		tvRemainNum.setText(StringUtil.getKibolitDivisionStr(
				getStringInMap(prodInf, "SURPLUS_AMOUNT"), 2));
		// All four values are parsed in one block, so one bad value skips the rest. A bad limit
		// leaves startNum null or maxNum 0, with which no amount can be checked: the screen then
		// closes, as CalActivity does.
		try {
			startNum = Double.parseDouble(getStringInMap(prodInf,
					"MIN_BID_AMOUNT"));
			maxNum = (int) Double.parseDouble(getStringInMap(prodInf,
					"MAX_BID_AMOUNT"));
			remainNum = (int) Double.parseDouble(getStringInMap(prodInf,
					"SURPLUS_AMOUNT"));
			avilibleBanlance = (int) Double.parseDouble(UserInfo.getInstance()
					.getAVAILABLE_BALANCE());
		} catch (Exception e) {
			e.printStackTrace();
			if (startNum == null || maxNum == 0) {
				ToastUtil.getInstance().toastInCenter(this, "项目信息有误");
				finish();
			}
		}

		btn_commit.setOnClickListener(this);
		fincServiceInfo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_leftimage:
			finish();
			break;
		case R.id.btn_commit:
			// Goes on only when RegexpUtils.regexEdttext returns true for the field; otherwise the
			// click does nothing more here.
			if (RegexpUtils.regexEdttext(this, etAccount)) {
				double fincAcc = Double.parseDouble(etAccount.getText()
						.toString());
				if (!UserInfo.getInstance().hasSetedBankCard()) {
				}
				// Compares with the truncated int limit, so with a maximum of 5000.80 an entry of
				// 5000.50 is rejected.
				if (fincAcc > maxNum) {
					ToastUtil.getInstance()
							.toastInCenter(this, "投资金额已超过最大单笔限额");
					break;
				}
				if (agreeCb.isChecked()) {
					// The amount is accepted only when dividing by the minimum gives a whole
					// number: 3000 / 1000 = 3.0 equals its int 3 and goes to payment, while 2500 /
					// 1000 = 2.5 truncates to 2 and shows the multiple message.
					double beishu = fincAcc / startNum;
					int dev = (int) beishu;
					if (beishu == dev) {
						Intent intent = new Intent(FincInputActicity.this,
								PayActivity.class);

						intent.putExtra("prod_code", prodCode);
						intent.putExtra("INVEST_AMOUNT", etAccount.getText()
								.toString());
						startActivityForResult(intent, REQUEST_FOR_PAY);
					} else {
						ToastUtil.getInstance().toastInCenter(this,
								"投资金额必须是起投金额的整数倍");
					}
				} else {
					ToastUtil.getInstance().toastInCenter(this,
							"请您阅读并同意客户投资风险提示书");
				}
			}
			break;
		case R.id.btn_confirm_on_dialog:
			// Passes REALNAME_FOR_INMONY so that, when real-name setup returns RESULT_OK,
			// onActivityResult resumes the same flow through gotoInMoneyView.
			if (isRealNameDo(REALNAME_FOR_INMONY)) {
				// 是否已经设置交易密码, 是否已经绑定过银行卡
				gotoInMoneyView();
			}
			break;
		case R.id.fincServiceInfo:
			gotoWebView("file:///android_asset/html/guarantee.html", "客户投资风险提示书");
			break;
		}

	}

	@Override
	public boolean doSucess(CSDResponse response, String method) {
		// Only the account-fund response is stored; an exception while copying it is printed and
		// ignored, and every method still goes to the superclass, whose result is returned.
		if ("AccountHandler!myAccountFundForApp.action".equals(method)) {
			try {
				UserInfo.getInstance()
						.putMap(response.getCommonMapDate());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return super.doSucess(response, method);
	}

	/**
	 * A user with a bound card goes straight to DepositMoneyActivity; otherwise card binding opens
	 * only once isSetTradePsdDo passes, and a trade password set later continues from
	 * onActivityResult.
	 */
	public void gotoInMoneyView() {
		// 是否已经设置交易密码, 是否已经绑定过银行卡
		if (UserInfo.getInstance().hasSetedBankCard()) {
			Intent intent2 = new Intent(this, DepositMoneyActivity.class);
			startActivity(intent2);
		} else {
			if (isSetTradePsdDo(SETTRADE_FOR_INMONEY)) {
				Intent intent2 = new Intent(this, AddCardActivity.class);
				intent2.putExtra("inType", true);
				startActivityForResult(intent2, INMONEY_REQUEST_CODE);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REALNAME_FOR_INMONY:
				// 是否已经设置交易密码, 是否已经绑定过银行卡
				gotoInMoneyView();
				break;
			case SETTRADE_FOR_INMONEY:
				// 已经成功设置交易密码，去绑定银行卡
				Intent intent3 = new Intent(this, AddCardActivity.class);
				intent3.putExtra("inType", true);
				startActivity(intent3);
				break;
			case REQUEST_FOR_PAY:
				// Reports success to the caller and closes, so a finished payment does not come
				// back to this form.
				setResult(RESULT_OK);
				finish();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including returns from payment or setup screens, so UserInfo gets
		// fresh account data through doSucess.
		RequestCenter.requestAcountInfo(this);
	}
}
