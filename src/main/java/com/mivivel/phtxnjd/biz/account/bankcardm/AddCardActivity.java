/*
 * Collects bank, card number, province and city, mobile and amount to bind a bank card, in one of
 * three modes picked from intent extras: first-invest payment with the amount fixed from AMOUNT,
 * top-up when inType is set, or plain binding. Bank and province lists come from BankDataCenter
 * and LocalDataCenter caches and are fetched through RequestCenter when empty; picker results
 * return through onActivityResult. Submitting validates the form, requires the agreement box, asks
 * for a pay password and sends its MD5 hash. The addDeposit reply forwards the form, ORDER_NO and
 * TICKET to AddCardSmsActivity, whose RESULT_OK closes this screen with RESULT_OK too.
 */
package com.mivivel.phtxnjd.biz.account.bankcardm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BizBaseAct;
import com.mivivel.phtxnjd.biz.loan.LocalDataCenter;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.more.MoreBaseAct;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.lib.constant.SystemConfig;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.regexp.RegexpUtils;
import com.mivivel.phtxnjd.lib.utils.CardInpoutWatcher;
import com.mivivel.phtxnjd.lib.utils.MD5;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AddCardActivity extends MoreBaseAct implements View.OnClickListener {

	/**
	 * Request codes matched in onActivityResult; they must stay distinct to route each result to
	 * the right branch.
	 */
	private static final int PROVICEREQUEST = 100;
	private static final int CHOOSEBANK = 102;
	private static final int STARTBIND = 103;
	@ViewInject(R.id.tvName)
	private TextView tvName;
	@ViewInject(R.id.hintTv)
	private TextView hintTv;
	@ViewInject(R.id.etAmount)
	private EditText etAmount;// 投资金额
	@ViewInject(R.id.btn_commit)
	private Button submitBtn;
	@ViewInject(R.id.chooseBank)
	private TextView chooseBank;// 选择的银行
	@ViewInject(R.id.bankcode)
	private EditText bankcode;// 绑定的银行卡号
	@ViewInject(R.id.chooseCity)
	private TextView chooseCity;// 选择的户主所在城市
	@ViewInject(R.id.asideMobile)
	private EditText asideMobile;// 绑定的手机号
	@ViewInject(R.id.cbAgreeInfo)
	private CheckBox cbAgreeInfo;
	@ViewInject(R.id.tvBanlance)
	private TextView tvBanlance;// 可用金额
	@ViewInject(R.id.serviceInfo)
	private TextView serviceInfo;// 服务协议

	/**
	 * Empty until a bank is picked from the list, and submit is refused while it is empty.
	 */
	private String BANK_CODE = "";// 绑定的银行

	private String PROJ_CODE;
	private String AMOUNT;
	
	private boolean isInMoney = false;// 充值
	/**
	 * initView tests this before isInMoney, so when both extras are true the first-invest mode
	 * wins.
	 */
	private boolean isFirstInvest = false;// 首投绑卡

	private String CITY_ID;
	private String CITY_NAME;
	private String PROVINCE_ID;
	private String PROVINCE_NAME;
	/**
	 * MD5 hash of the pay password, never the raw text; set only inside the password callback.
	 */
	private String TRADER_PWD;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addcard_layout);
		ViewUtils.inject(this);

		// Missing extras default to false, which gives plain binding mode.
		isInMoney = getIntent().getBooleanExtra("inType", false);
		isFirstInvest=getIntent().getBooleanExtra("isFirstInvest", false);
		PROJ_CODE=getIntent().getStringExtra("PROJ_CODE");
		AMOUNT=getIntent().getStringExtra("AMOUNT");
		initView();
	}

	private void initView() {
		if(isFirstInvest){
			getTopbar().setTitle("募捐缴费");
			hintTv.setText(getResources().getString(R.string.invest_hint));
			// Not focusable, so the amount handed in by the intent cannot be edited in
			// first-invest mode.
			etAmount.setFocusable(false);
			etAmount.setText(AMOUNT);
		}else if (isInMoney) {
			hintTv.setText(getResources().getString(R.string.inmoney_hint));
			getTopbar().setTitle("充值");
			etAmount.setFocusable(true);
			etAmount.setText("");
		} else {
			hintTv.setText(getResources().getString(R.string.bind_card_hint));
			getTopbar().setTitle("绑定安全卡");
			// In binding mode the amount field is locked and its text is left as inflated.
			etAmount.setFocusable(false);
		}
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setLeftImageListener(this);
		chooseBank.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		chooseCity.setOnClickListener(this);
		serviceInfo.setOnClickListener(this);
		tvName.setText(UserInfo.getInstance().getRealName());
		tvBanlance.setText(StringUtil.getKibolitDivisionStr(
				UserInfo.getInstance().getAVAILABLE_BALANCE(), 2));
		bankcode.addTextChangedListener( new CardInpoutWatcher(bankcode));
		asideMobile.setText(UserInfo.getInstance().getPhone());
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.topbar_leftimage:
			finish();
			break;

		case R.id.serviceInfo:// 服务协议
			gotoWebView(SystemConfig.SERVICE_XINLANGZHIFU_URL, "新浪支付快捷支付服务协议");
			break;

		case R.id.chooseBank:// 显示银行列表

			// With no cached banks, this shows progress, requests the list and returns; the picker
			// then opens from doSucess once the reply arrives.
			String bks[] = getValuesInMap(BankDataCenter.getInstance()
					.getBankNames(), "BANK_NAME");
			if (bks == null || bks.length == 0) {
				DialogManager.getInstance().showProgressDialog(this);
				RequestCenter.requestBankList("1", this);
				return;
			} else {
				goToListSelecter("选择开户银行", bks, CHOOSEBANK);
			}
			break;
		case R.id.chooseCity:// 显示省份列表选择

			// Same lazy pattern for provinces: the first tap fetches, and later taps open the
			// picker straight from the cache.
			if (StringUtil.isNullOrEmpty(LocalDataCenter.getInstance()
					.getProvinceLists())) {
				DialogManager.getInstance().showProgressDialog(this);
				RequestCenter.requestProvince(this);
			} else {
				goToListSelecter("选择省份", getValuesInMap(LocalDataCenter
						.getInstance().getProvinceLists(), "NAME"),
						PROVICEREQUEST);
			}
			break;
		case R.id.btn_commit:
			// Bank choice is checked first; RegexpUtils then checks the two picker labels and the
			// three edit fields, and only its true result continues.
			if ("".equals(BANK_CODE)) {
				ToastUtil.getInstance().toastInCenter(this, "请选择银行类别");
				return;
			}
		
			List<TextView> tvs=new ArrayList<TextView>();
			tvs.add(chooseBank);
			tvs.add(chooseCity);
			if (RegexpUtils.regexTextViewAndEdttext(this, tvs, etAmount, bankcode, asideMobile))
			{
				// The agreement must be ticked before the password dialog is offered.
				if (cbAgreeInfo.isChecked()) {
					
					showPayInputDialog(new BizBaseAct.PayPsdCallBack() {
						
						@Override
						public void payPsdCallBack(final String psd) {
							
							DialogManager.getInstance().showProgressDialog(AddCardActivity.this);
							// Kept so that it can be forwarded to the SMS step after addDeposit
							// succeeds. The first-invest request sends the AMOUNT from the intent,
							// not the field.
							TRADER_PWD=MD5.getMyMd5(psd);
							if(isFirstInvest){
								// Spaces are stripped from the card number before sending, so
								// "6222 0200 1234" goes out as "622202001234"; binding mode sends
								// the typed amount instead.
								RequestCenter.requestInvestFirstInMoneyBindCard(PROJ_CODE, AMOUNT, BANK_CODE, bankcode.getText().toString().replaceAll(" ", ""), PROVINCE_NAME, CITY_NAME, asideMobile.getText().toString(), MD5.getMyMd5(psd), AddCardActivity.this);
							}else {
								RequestCenter.requestBindCard(etAmount.getText().toString(),
										BANK_CODE, bankcode.getText().toString().replaceAll(" ", ""), PROVINCE_NAME,
										CITY_NAME, asideMobile.getText().toString(), MD5.getMyMd5(psd),
										AddCardActivity.this);
							}
							
						}
					});
				}else
				{
					ToastUtil.getInstance().toastInCenter(this,"请阅读并同意《新浪支付快捷支付服务协议》");
				}
			}
			
			
			break;
		default:
			break;
		}
	}

	@Override
	public boolean doSucess(CSDResponse result, String method) {
		// The progress dialog is dismissed for every reply, including methods handled by no branch
		// below.
		DialogManager.getInstance().dissMissProgressDialog();
		if ("BankHandler!queryBankForApp.action".equals(method)) {
			// The cached bank order is the order shown in the picker, so the position returned in
			// onActivityResult indexes this same list.
			BankDataCenter.getInstance().setBankNames(result.getCommonListDate());
			String bks[] = getValuesInMap(BankDataCenter.getInstance()
					.getBankNames(), "BANK_NAME");
			goToListSelecter("选择开户银行", bks, CHOOSEBANK);
		}else if ("AreaHandler!selectProvince.action".equals(method)) {
			// Cached so later province taps skip the request.
			LocalDataCenter.getInstance().setProvinceLists(result.getCommonListDate());
			goToListSelecter("选择省份", getValuesInMap(result.getCommonListDate(), "NAME"), PROVICEREQUEST);
		}else if("McPaidHandler!addDeposit.action".equals(method)){
			Intent intent=new Intent(AddCardActivity.this, AddCardSmsActivity.class);

			intent.putExtra("inType", isInMoney);
			intent.putExtra("isFirstInvest", isFirstInvest);
			intent.putExtra("PROJ_CODE", PROJ_CODE);
			// In first-invest mode this field holds the AMOUNT set in initView, because it is not
			// focusable there.
			intent.putExtra("AMOUNT", etAmount.getText().toString());
			intent.putExtra("BANK_CODE", BANK_CODE);
			intent.putExtra("BANK_NO", bankcode.getText().toString().replaceAll(" ", ""));
			intent.putExtra("PROVINCE", PROVINCE_NAME);
			intent.putExtra("CITY", CITY_NAME);
			intent.putExtra("PHONE_NO", asideMobile.getText().toString());
			intent.putExtra("TRADER_PWD", TRADER_PWD);
			String ORDER_NO=result.getCommonMapDate().get("ORDER_NO");
			String TICKET=result.getCommonMapDate().get("TICKET");
			intent.putExtra("ORDER_NO", ORDER_NO);
			intent.putExtra("TICKET", TICKET);
			startActivityForResult(intent, STARTBIND);
		}
		// Returns true for every method, handled or not.
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker or SMS step is ignored, and earlier selections are kept.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			case PROVICEREQUEST:
				CITY_ID = data.getStringExtra("CITY_ID");
				CITY_NAME = data.getStringExtra("CITY_NAME");
				PROVINCE_ID = data.getStringExtra("PROVINCE_ID");
				PROVINCE_NAME = data.getStringExtra("PROVINCE_NAME");
				chooseCity.setText(PROVINCE_NAME + " " +
						CITY_NAME);
				chooseCity.setHint(PROVINCE_NAME + " " + CITY_NAME);
				// When the province is one of these four municipalities, only the province name is
				// shown, e.g. "北京市" rather than "北京市" followed by a city.
				String zhixiaStr="北京市上海市重庆市天津市";
				if (zhixiaStr.contains(PROVINCE_NAME)) {
					chooseCity.setText(PROVINCE_NAME);
					chooseCity.setHint(PROVINCE_NAME);
				}
				break;
			case CHOOSEBANK:

				// Position defaults to 0 when absent; the name and BANK_CODE are read at the same
				// index, so they always describe the same bank.
				chooseBank.setText(getPositioinValueInMap(BankDataCenter.getInstance().getBankNames(),
						"BANK_NAME",
						data.getIntExtra("position", 0)));
				chooseBank.setHint(getPositioinValueInMap(BankDataCenter.getInstance().getBankNames(),
						"BANK_NAME",
						data.getIntExtra("position", 0)));

				BANK_CODE = getPositioinValueInMap(BankDataCenter.getInstance().getBankNames(),
						"BANK_CODE",
						data.getIntExtra("position", 0));

				break;
			// A finished SMS step passes RESULT_OK up to this screen's caller and closes it.
			case STARTBIND:
				setResult(RESULT_OK);
				finish();
				break;
			default:
				break;
			}
		}
	}
}
