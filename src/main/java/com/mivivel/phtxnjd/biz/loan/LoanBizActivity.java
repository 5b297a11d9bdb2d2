/*
 * Loan application form where the user picks a province and then a city, picks a term, and enters
 * an amount and a description. Province and term lists are fetched only while their caches in
 * LocalDataCenter and TermDataCenter are empty. doSucess caches each list and opens a list picker
 * for it. onActivityResult reads the picked "position", and a province pick triggers the city
 * request. Submitting validates the two picker labels and the amount field, then sends requestLoan
 * with the chosen term's LEVEL_NUM.
 */
package com.mivivel.phtxnjd.biz.loan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.biz.request.TermDataCenter;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.log.LogGloble;
import com.mivivel.phtxnjd.lib.regexp.RegexpUtils;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class LoanBizActivity extends LoanBaseAct implements View.OnClickListener {
	@ViewInject(R.id.chooseCity)
	private TextView chooseCity;
	
	@ViewInject(R.id.chooseTerm)
	private TextView chooseTerm;
	
	@ViewInject(R.id.etDiscripe)
	private EditText etDiscripe;
	
	@ViewInject(R.id.etaccount)
	private EditText etaccount;

	@ViewInject(R.id.btn_commit)
	private Button btn_commit;
	/**
	 * Filled from the picked city entry in onActivityResult.
	 */
	private String CITY_ID, CITY_NAME;
	/**
	 * Request codes that tell onActivityResult which picker a result belongs to.
	 */
	private static final int PROVICEREQUEST = 100;
	private static final int CITYEREQUEST = 101;
	private static final int TERMREQUEST = 103;
	private String PROVINCE_ID,PROVINCE_NAME;
	/**
	 * LEVEL_NUM of the chosen term, sent with the application; null until a term is picked.
	 */
	private String LEVEL_NUM;
	
	@ViewInject(R.id.tvName)
	private TextView tvName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loan_biz_layout);
		ViewUtils.inject(this);
		getTopbar().setTitle("流动资金贷");
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setLeftImageListener(this);
		chooseTerm.setOnClickListener(this);
		chooseCity.setOnClickListener(this);
		btn_commit.setOnClickListener(this);
		tvName.setText(UserInfo.getInstance().getRealName());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_leftimage:
			finish();
			break;
		case R.id.chooseCity:
			// The province list is fetched only while the cache is empty; once cached, the picker
			// opens straight away.
			if (StringUtil.isNullOrEmpty(LocalDataCenter.getInstance()
					.getProvinceLists())) {
				DialogManager.getInstance().showProgressDialog(this);
				RequestCenter.requestProvince(this);
			} else {
				goToListSelecter("选择所在省份", getValuesInMap(LocalDataCenter.getInstance()
						.getProvinceLists(), "NAME"), PROVICEREQUEST);
			}
			break;
		case R.id.btn_commit:
			// Checks the city and term labels together with the amount field, and the submit stops
			// when the check returns false.
			List<TextView> tvs=new ArrayList<TextView>();
			tvs.add(chooseCity);
			tvs.add(chooseTerm);
			if(!RegexpUtils.regexTextViewAndEdttext(this, tvs, etaccount))
				return;
			DialogManager.getInstance().showProgressDialog(this);
			// Arguments are the amount, the term's LEVEL_NUM, "1", the description and an empty
			// string.
			RequestCenter.requestLoan(etaccount.getText().toString(), LEVEL_NUM, "1", etDiscripe.getText().toString(), "", this);
			break;
		case R.id.chooseTerm:
			// Like the province list, terms are requested only while the cache is empty; otherwise
			// the picker opens at once.
			if (StringUtil.isNullOrEmpty(TermDataCenter.getInstance()
					.getTermLists())) {
				DialogManager.getInstance().showProgressDialog(this);
				RequestCenter.requestTerm(this);
			}else {
				goToListSelecter("选择期限", getValuesInMap(TermDataCenter.getInstance()
						.getTermLists(), "SHORTNAME"), TERMREQUEST);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public boolean doSucess(CSDResponse response, String method) {
		// Every handled response first closes the progress dialog opened before its request.
		DialogManager.getInstance().dissMissProgressDialog();
		if ("AreaHandler!selectProvince.action".equals(method)) {
			// Caches the provinces, then opens the picker right away, so the first tap needs no
			// second one.
			LocalDataCenter.getInstance().setProvinceLists(
					response.getCommonListDate());
			goToListSelecter("选择所在省份", getValuesInMap(LocalDataCenter.getInstance()
					.getProvinceLists(), "NAME"), PROVICEREQUEST);
		} else if ("AreaHandler!selectCity.action".equals(method)) {
			// An empty or null city list shows a toast and opens no picker. The previous city
			// cache is left unchanged.
			if(response.getCommonListDate()!=null&&response.getCommonListDate().size()!=0){
				LocalDataCenter.getInstance().setCitysLists(
						response.getCommonListDate());
				goToListSelecter("选择城市", getValuesInMap(LocalDataCenter.getInstance().getCitysLists(),
					"NAME"), CITYEREQUEST);
			}else {
				ToastUtil.getInstance().toastInCenter(this, "该省份下没有合作城市");
			}
		}else if ("ProjapprHandler!bindDictionaryOfLimit.action".equals(method)) {
			TermDataCenter.getInstance()
			.setTermLists(response.getCommonListDate());
			goToListSelecter("选择期限", getValuesInMap(TermDataCenter.getInstance()
				.getTermLists(), "SHORTNAME"), TERMREQUEST);
			
		}else if ("ProjapprHandler!addProjapprFromApp.action".equals(method)) {
			ToastUtil.getInstance().toastInCenter(this, "申请融资成功，请等待审核");
			finish();
		}
		// Returns true directly instead of delegating to the base doSucess.
		return true;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker changes nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case PROVICEREQUEST:
				// Without a "position" extra the first entry (index 0) is used.
				PROVINCE_ID = getPositioinValueInMap(LocalDataCenter.getInstance()
						.getProvinceLists(), "ID", data.getIntExtra("position", 0));
				PROVINCE_NAME = getPositioinValueInMap(LocalDataCenter.getInstance()
						.getProvinceLists(), "NAME", data.getIntExtra("position", 0));
				LogGloble.d("info", "  PROVINCE_ID =  " + PROVINCE_ID);
				DialogManager.getInstance().showProgressDialog(this);
				// After a province pick the city list is fetched. The city label is filled only
				// after a city is picked, as "province city".
				RequestCenter.requestCitys(PROVINCE_ID, this);
				break;
			case CITYEREQUEST:
				CITY_ID = getPositioinValueInMap(LocalDataCenter.getInstance()
						.getCitysLists(), "ID", data.getIntExtra("position", 0));
				CITY_NAME = getPositioinValueInMap(LocalDataCenter.getInstance()
						.getCitysLists(), "NAME", data.getIntExtra("position", 0));
				chooseCity.setText(PROVINCE_NAME+" "+CITY_NAME);
				chooseCity.setHint(PROVINCE_NAME+" "+CITY_NAME);
				break;
			case TERMREQUEST:
				chooseTerm.setText(getPositioinValueInMap(TermDataCenter.getInstance()
						.getTermLists(), "SHORTNAME", data.getIntExtra("position", 0)));
				chooseTerm.setHint(getPositioinValueInMap(TermDataCenter.getInstance()
						.getTermLists(), "SHORTNAME", data.getIntExtra("position", 0)));
				// Stores the picked term's LEVEL_NUM for the submit request.
				LEVEL_NUM=getPositioinValueInMap(TermDataCenter.getInstance()
						.getTermLists(), "LEVEL_NUM", data.getIntExtra("position", 0));
				break;
			default:
				break;
			}
		}
	}
}
