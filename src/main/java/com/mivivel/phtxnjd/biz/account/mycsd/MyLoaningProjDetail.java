/*
 * Shows the read-only details of one financing project from string extras sent by the list
 * adapter. onCreate sets the layout first, then injects the annotated views, then fills them.
 * Injection needs the layout in place, and the text views are only usable after injection.
 */
package com.mivivel.phtxnjd.biz.account.mycsd;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.more.MoreBaseAct;

public class MyLoaningProjDetail extends MoreBaseAct {
	@ViewInject(R.id.prod_id)
	private TextView productCodeTV;
	@ViewInject(R.id.prod_name)
	private TextView productNameTV;
	@ViewInject(R.id.prod_type)
	private TextView loanTypeTV;
	@ViewInject(R.id.prod_money)
	private TextView loanMoneyTV;
	@ViewInject(R.id.deadline)
	private TextView deadlineTV;
	@ViewInject(R.id.prod_rate)
	private TextView yearRateTV;
	@ViewInject(R.id.prod_purpose)
	private TextView prodPurpseTV;
	@ViewInject(R.id.prod_state)
	private TextView prodStateTV;
	@ViewInject(R.id.prod_apply_time)
	private TextView applyTimeTV;
	@ViewInject(R.id.prod_create_time)
	private TextView successTimeTV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycsd_loan_proj_detail_item);
		ViewUtils.inject(this);
		initData();
	}

	/**
	 * Each view is filled from the extra under the key the adapter used, so renaming a key needs
	 * the same change on both sides.
	 */
	private void initData() {
		setHeadTitle("融资详情");
		Intent intent = getIntent();
		productCodeTV.setText(intent.getStringExtra("PROJ_CODE"));
		productNameTV.setText(intent.getStringExtra("PROJ_NAME"));
		loanTypeTV.setText(intent.getStringExtra("LOAN_TYPE"));
		// Shows the raw amount string, unlike the formatted amount in the list row.
		loanMoneyTV.setText(intent.getStringExtra("BID_AMOUNT"));
		// The value already carries the month suffix added by the adapter.
		deadlineTV.setText(intent.getStringExtra("LOAN_LIMITTIME"));
		yearRateTV.setText(intent.getStringExtra("ANNUAL_RATE"));
		prodPurpseTV.setText(intent.getStringExtra("LOAN_PURPOSE"));
		prodStateTV.setText(intent.getStringExtra("STATUS_NAME"));
		applyTimeTV.setText(intent.getStringExtra("APPL_DATE"));
		successTimeTV.setText(intent.getStringExtra("BUSI_DATE"));
	}
}
