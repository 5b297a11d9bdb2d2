/*
 * Product detail and purchase screen with three tabs and an amount field. Each tab shows one of
 * three prebuilt views alone in prodParentView: product info, the repayment plan list or the
 * investment history list. Submitting after the login and field checks opens a trade-password
 * popup whose confirm button shows a success toast and clears the form. A true "change" extra
 * switches to transfer mode, changing the button text, hint and toast. The header's right text
 * opens ProductCalcAct.
 */
package com.mivivel.phtxnjd.biz.finc;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BaseApplication;
import com.mivivel.phtxnjd.biz.more.MoreBaseAct;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.regexp.RegexpUtils;
import com.mivivel.phtxnjd.lib.widget.LinearLayoutForListView;

public class InvestBuyAct extends MoreBaseAct implements View.OnClickListener {

	private Button submit_btn;
	private LinearLayout prodParentView;
	private TextView jindu_tv;
	private EditText amount_edt;
	/**
	 * Parallel to rbs: the radio at index i shows prodInfoViews[i], linked through the tag set on
	 * each radio.
	 */
	private View[] prodInfoViews = new View[3];
	private RadioButton[] rbs = new RadioButton[3];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	

	/**
	 * 交易完刷新界面数据
	 */
	private void refreshView(){
		amount_edt.setText(""); // 输入金额
		jindu_tv.setText("64%"); //进度
	}

	private void init() {
		initView();
	}

	private void initView() {
		// The layout has to be set here, before any findViewById call below.
		setContentView(R.layout.invest_buy_act);
		setHeadTitle("项目详情");
		TextView rightHeadTv = (TextView) findViewById(R.id.headRightTv);
		rightHeadTv.setVisibility(View.VISIBLE);
		rightHeadTv.setText("投资测算");
		rightHeadTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(InvestBuyAct.this, ProductCalcAct.class));
			}
		});
		
		prodParentView = (LinearLayout) findViewById(R.id.prodParentView);
		submit_btn = (Button) findViewById(R.id.submit_btn);
		submit_btn.setOnClickListener(this);
		jindu_tv = (TextView) findViewById(R.id.jindu_tv);
		amount_edt = (EditText) findViewById(R.id.amount_edt);
		
		// 如果是进入项目转让
		if (getIntent().getBooleanExtra("change", false)) {
			((Button)findViewById(R.id.submit_btn)).setText("转让");
			amount_edt.setHint("请输入转让金额");
		}
		
		rbs[0] = (RadioButton) findViewById(R.id.product_info_detail_tab_one);
		rbs[1] = (RadioButton) findViewById(R.id.product_info_detail_tab_two);
		rbs[2] = (RadioButton) findViewById(R.id.product_info_detail_tab_three);

		rbs[0].setChecked(true);
		prodInfoViews[0] = LayoutInflater.from(this).inflate(
				R.layout.prod_info_layout, null);
		View reciclePlanView = LayoutInflater.from(this).inflate(
				R.layout.recicle_plan_layout, null);
		LinearLayoutForListView listview = (LinearLayoutForListView) reciclePlanView
				.findViewById(R.id.listView);
		// Both list adapters are created with null data and are given none elsewhere in this
		// class.
		AdapterForRecicle adapter = new AdapterForRecicle(this, null);
		listview.setAdapter(adapter);
		prodInfoViews[1] = reciclePlanView;
		View investHistoryView = LayoutInflater.from(this).inflate(
				R.layout.prod_invest_history_layout, null);
		LinearLayoutForListView listviewH = (LinearLayoutForListView) investHistoryView
				.findViewById(R.id.listView);
		AdapterForProdHistory adapterH = new AdapterForProdHistory(this, null);
		listviewH.setAdapter(adapterH);
		prodInfoViews[2] = investHistoryView;

		// Clears the container first so only the info tab's view is shown.
		prodParentView.removeAllViews();
		prodParentView.addView(prodInfoViews[0]);

		for (int i = 0; i < 3; i++) {
			RadioButton item = rbs[i];
			item.setTag(i);
			item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// The tag is the Integer index set above: tapping the third radio gives 2,
					// checks rbs[2] and swaps in the history view.
					int tag = (Integer) view.getTag();
					setRadioChecked(tag);
					prodParentView.removeAllViews();
					prodParentView.addView(prodInfoViews[tag]);
				}
			});
		}
	}

	private void setRadioChecked(int index) {
		for (int i = 0; i < 3; i++) {
			// Checks only the given index and unchecks the other two.
			rbs[i].setChecked(i == index);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_btn:
			//判断是否登录
			if (BaseApplication.getContext().isLoginDo(this)) {
				// The popup is built only when the login check passes and RegexpUtils accepts the
				// amount field.
				if (RegexpUtils.regexEdttext(this, amount_edt)) {
						//跳转到输入交易密码界面
						View popView = LayoutInflater.from(this).inflate(
								R.layout.view_popupwindow_input, null);
						((TextView) popView.findViewById(R.id.tv_popup_hint))
								.setText("请输入交易密码");
						TextView cancleTv = (TextView) popView.findViewById(R.id.btn_left);
						TextView confirmTv = (TextView) popView.findViewById(R.id.btn_right);
						// One listener serves both buttons: it closes the dialog first, and only
						// btn_right goes on to report success.
						View.OnClickListener click = new View.OnClickListener() {
							
							@Override
							public void onClick(View view) {
								DialogManager.getInstance().dissMissCustomDialog();
								switch (view.getId()) {
								case R.id.btn_right:
									// Reads the change extra again, so the message matches the
									// mode chosen when the screen opened.
									if (getIntent().getBooleanExtra("change", false)) {
										ToastUtil.getInstance().toastInCenter(InvestBuyAct.this, "转让申请成功！");
									} else {
										ToastUtil.getInstance().toastInCenter(InvestBuyAct.this, "投资成功！");
									}
									// Clears the amount and resets the progress text after a
									// confirm.
									refreshView();
									break;
									
								default:
									break;
								}
							}
						};
						cancleTv.setOnClickListener(click);
						confirmTv.setOnClickListener(click);
						DialogManager.getInstance().showCustomDialog(this, popView);
				}
			}
			
			break;

		default:
			break;
		}
	}

}
