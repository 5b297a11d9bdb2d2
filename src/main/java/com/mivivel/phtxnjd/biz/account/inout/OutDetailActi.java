package com.mivivel.phtxnjd.biz.account.inout;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.more.MoreBaseAct;
import com.mivivel.phtxnjd.lib.constant.DictFactory;

/**
 * Shows one withdrawal record's details, taken from string extras on the launching intent: the
 * status extra is mapped through DictFactory.getPayType() into the state view, and bankAccountNo,
 * bankName, balance and payNo are copied into the bank_no, bank_name, balance and out_no views.
 */
public class OutDetailActi extends MoreBaseAct
{
	@ViewInject(R.id.state)
	private TextView productCodeTV;
	@ViewInject(R.id.bank_no)
	private TextView productNameTV;
	@ViewInject(R.id.bank_name)
	private TextView loanTypeTV;
	@ViewInject(R.id.balance)
	private TextView loanMoneyTV;
	@ViewInject(R.id.out_no)
	private TextView deadlineTV;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.out_detail_act);
		// Injection has to run after setContentView, or the annotated fields would have no views
		// to bind and initData would fail on them.
		ViewUtils.inject(this);
		initData();
	}
	private void initData(){
		setHeadTitle("提现详情");
		Intent intent = getIntent();
		productCodeTV.setText(DictFactory.getPayType().getValue(intent.getStringExtra("status")));
		productNameTV.setText(intent.getStringExtra("bankAccountNo"));
		loanTypeTV.setText(intent.getStringExtra("bankName"));
		loanMoneyTV.setText(intent.getStringExtra("balance"));
		deadlineTV.setText(intent.getStringExtra("payNo"));
	}
}
