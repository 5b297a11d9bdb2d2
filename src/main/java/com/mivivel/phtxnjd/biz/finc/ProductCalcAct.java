/*
 * Screen where the user enters a loan term, an amount and a monthly rate, then sees a per-period
 * schedule with totals. A submit tap first copies the trimmed inputs into fields and validates
 * them, and only on success are they parsed and passed to ProductCaculateUtil.dbdx. The two arrays
 * that dbdx returns feed both the list adapter and a footer of totals, and the footer view is
 * inflated once and reused on every submit.
 */
package com.mivivel.phtxnjd.biz.finc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.more.MoreBaseAct;
import com.mivivel.phtxnjd.lib.regexp.RegexpUtils;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.util.List;

/**
 * 收益测算
 */
public class ProductCalcAct extends MoreBaseAct {
	private EditText month_list_edt, loan_amount_edt, rate_month_edt;
	private Button submitBtn;
	private ListView mListView;
	private View footerView;
	private TextView plan_repay_principal_tv, plan_repay_interest_tv, plan_repay_total_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_calc_view);
		setHeadTitle("收益测算");
		footerView = LayoutInflater.from(this).inflate(R.layout.product_calc_footerview, null);
		plan_repay_principal_tv = (TextView) footerView.findViewById(R.id.plan_repay_principal_tv);
		plan_repay_interest_tv = (TextView) footerView.findViewById(R.id.plan_repay_interest_tv);
		plan_repay_total_tv = (TextView) footerView.findViewById(R.id.plan_repay_total_tv);

		month_list_edt = (EditText) findViewById(R.id.edt1);
		loan_amount_edt = (EditText) findViewById(R.id.edt2);
		rate_month_edt = (EditText) findViewById(R.id.edt3);
		mListView = (ListView) findViewById(R.id.listview);
		submitBtn = (Button) findViewById(R.id.submit_btn);
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (validate()) {
					// The fields were just filled by validate(), so it must run first; the rate
					// stays a percent.
					Double rate = Double.valueOf(rateMonth);
					Double totalAmount = Double.valueOf(loanAmount);
					int sumNum = Integer.valueOf(loanTerm);
					List<String[]> dataList = ProductCaculateUtil.dbdx(totalAmount, sumNum, rate);
					ProductCaculateAdapter adapter = new ProductCaculateAdapter(dataList, ProductCalcAct.this);
					// Removing the footer before adding it again keeps repeated submits from
					// stacking footers; it is added before setAdapter, which older ListView
					// versions require.
					mListView.removeFooterView(footerView);
					mListView.addFooterView(initFooterView(dataList));
					mListView.setAdapter(adapter);
				}
			}
		});

	}

	/**
	 * Written only by validate() and read after it succeeds.
	 */
	private String loanTerm;

	private String rateMonth;

	private String loanAmount;

	private View initFooterView(List<String[]> dataList) {
		// Principal is the entered amount, not the sum of the rounded per-period values, and only
		// dataList index 1 (interest) is summed after commas are stripped; e.g. 12000 over 12
		// periods at rate 1 gives interest 1440 and total 13440.
		Double principal = Double.valueOf(loanAmount), interest = 0.0, total = 0.0;
		for (int i = 0; i < dataList.size(); i++) {
			String[] strs = dataList.get(i);
			for (String str : strs) {
				switch (i) {
				case 1:
					interest += Double.valueOf(str.replaceAll(",", ""));
					break;
				}
			}
			// Recomputed on each pass; the value after the last array is the one shown.
			total = principal + interest;
		}

		plan_repay_principal_tv.setText(getString(R.string.product_calc_plan_repay_principal,
				StringUtil.parseStringPattern2(String.valueOf(principal), 2)));
		plan_repay_interest_tv.setText(getString(R.string.product_calc_plan_repay_interest,
				StringUtil.parseStringPattern2(String.valueOf(interest), 2)));
		plan_repay_total_tv.setText(
				getString(R.string.product_calc_plan_repay_total, StringUtil.parseStringPattern2(String.valueOf(total), 2)));
		return footerView;
	}

	private boolean validate() {
		// The fields are captured before the check, so they hold the latest text even when
		// validation fails.
		loanTerm = month_list_edt.getText().toString().trim();
		loanAmount = loan_amount_edt.getText().toString().trim();
		rateMonth = rate_month_edt.getText().toString().trim();
		return RegexpUtils.regexEdttext(this, month_list_edt, loan_amount_edt, rate_month_edt);
	}
}
