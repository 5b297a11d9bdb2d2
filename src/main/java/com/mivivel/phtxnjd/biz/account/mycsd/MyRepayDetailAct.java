/*
 * Shows one pending repayment's details and submits it for payment. onCreate inflates the layout,
 * binds the annotated views, then runs initView. initView fills the labels from the launching
 * Intent's extras, keeps the repayment id and wires the submit button. A tap shows a progress
 * dialog and passes the id and this activity to MyCsdCenter.getRepaySubmit. The doSucess override
 * then hides the dialog and opens the returned payment URL in a web view.
 */
package com.mivivel.phtxnjd.biz.account.mycsd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.more.MoreBaseAct;
import com.mivivel.phtxnjd.biz.request.MyCsdCenter;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;

/**
 * 我的债审贷--还款Activity
 */
public class MyRepayDetailAct extends MoreBaseAct{
	//还款人
	@ViewInject(R.id.repay_name)
	private TextView repayPersonNameTV;
	
	//项目编号
	@ViewInject(R.id.prod_id)
	private TextView prodCodeTV;
	
	//项目名称
	@ViewInject(R.id.prod_name)
	private TextView prodNameTV;
	//应还本金
	@ViewInject(R.id.prod_money)
	private TextView moneyTV;
	
	//应还利息
	@ViewInject(R.id.interest)
	private TextView interestTV;
	
	//提交按钮
	@ViewInject(R.id.reg_btn)
	private Button sumitBtn;
	
	/**
	 * Read from the REPAY_ID extra in initView and sent on each submit tap; it is null if the
	 * launcher left that extra out.
	 */
	private String repayId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycsd_repay_proj_detail_item);
		// Injection must follow setContentView, because the annotated fields are looked up in the
		// inflated layout; initView needs them to be non-null.
		ViewUtils.inject(this);
		initView();
	}
	
	private void initView(){
		setHeadTitle("待还款信息");
		Intent intent = getIntent();
		repayPersonNameTV.setText(intent.getStringExtra("CUST_NAME"));
		prodCodeTV.setText(intent.getStringExtra("PROJ_CODE"));
		prodNameTV.setText(intent.getStringExtra("PROJ_NAME"));
		moneyTV.setText(intent.getStringExtra("SHOULDPAY_PRINCIPAL"));
		interestTV.setText(intent.getStringExtra("SHOULDPAY_INTEREST"));
		repayId = intent.getStringExtra("REPAY_ID");
		sumitBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog shown here is dismissed in doSucess.
				DialogManager.getInstance().showProgressDialog(MyRepayDetailAct.this);
				MyCsdCenter.getRepaySubmit(repayId, MyRepayDetailAct.this);
			}
		});
	}
	
	@Override
	public boolean doSucess(CSDResponse response,String url) {
		DialogManager.getInstance().dissMissProgressDialog();
		// If the response map has no TRADE_PAY_URL entry, payUrl is null and is still passed on.
		String payUrl = response.getCommonMapDate().get("TRADE_PAY_URL");
		gotoWebView(payUrl,"还款");
		// The return value comes from the base class, after the web view has been requested.
		return super.doSucess(response, url);
	}
}
