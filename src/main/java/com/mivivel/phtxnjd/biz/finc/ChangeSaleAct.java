/*
 * Investment transfer screen: initView builds the layout, a three-tab detail area and a repayment
 * history list. The submit button checks the amount field, then opens a password dialog through
 * DialogManager. Confirming in that dialog shows a success toast and resets the form with
 * refreshView. One checked-change listener keeps both the tab colours and the panel visibility in
 * step.
 */
package com.mivivel.phtxnjd.biz.finc;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.more.MoreBaseAct;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.regexp.RegexpUtils;
import com.mivivel.phtxnjd.lib.widget.LinearLayoutForListView;

/**
 * 投资转让
 * 
 * 
 */
public class ChangeSaleAct extends MoreBaseAct implements OnClickListener {

	/**
	 * Found in initView; refreshView and onClick use them later, so they are null until onCreate
	 * has run.
	 */
	private Button submit_btn;
	private TextView jindu_tv;
	private EditText amount_edt;
	private RadioGroup rg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * Called after the dialog's confirm: clears the amount input and sets the progress text back
	 * to its shown value.
	 */
	private void refreshView() {
		amount_edt.setText("");
		jindu_tv.setText("64%");
	}

	private void init() {
		initView();
	}

	private void initView() {
		setContentView(R.layout.change_act);
		this.setHeadTitle("投资转让");

		submit_btn = (Button) findViewById(R.id.submit_btn);
		submit_btn.setOnClickListener(this);
		jindu_tv = (TextView) findViewById(R.id.jindu_tv);
		amount_edt = (EditText) findViewById(R.id.amount_edt);

		rg = (RadioGroup) findViewById(R.id.vg);
		// When a tab is picked, the matching detail panel is shown and the other two are hidden.
		// The picked tab's text turns white and the other two turn dark gray.
		OnCheckedChangeListener onCheckedChangeListener = new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				setFincDetailViewVis(arg1);
				switch (arg1) {
				// Each case sets all three tab colours, so no colour from an earlier pick is left
				// over.
				case R.id.product_info_detail_tab_one:
					((RadioButton) findViewById(R.id.product_info_detail_tab_one)).setTextColor(Color.WHITE);
					((RadioButton) findViewById(R.id.product_info_detail_tab_two)).setTextColor(getResources().getColor(R.color.defaultDarkGray));
					((RadioButton) findViewById(R.id.product_info_detail_tab_three)).setTextColor(getResources().getColor(R.color.defaultDarkGray));
					break;
				case R.id.product_info_detail_tab_two:
					((RadioButton) findViewById(R.id.product_info_detail_tab_one)).setTextColor(getResources().getColor(R.color.defaultDarkGray));
					((RadioButton) findViewById(R.id.product_info_detail_tab_two)).setTextColor(Color.WHITE);
					((RadioButton) findViewById(R.id.product_info_detail_tab_three)).setTextColor(getResources().getColor(R.color.defaultDarkGray));

					break;
				case R.id.product_info_detail_tab_three:
					((RadioButton) findViewById(R.id.product_info_detail_tab_one)).setTextColor(getResources().getColor(R.color.defaultDarkGray));
					((RadioButton) findViewById(R.id.product_info_detail_tab_two)).setTextColor(getResources().getColor(R.color.defaultDarkGray));
					((RadioButton) findViewById(R.id.product_info_detail_tab_three)).setTextColor(Color.WHITE);
					break;
				default:
					break;
				}
			}
		};
		// The listener is attached first and then called once by hand for tab one, so the panels
		// and colours are right even when tab one is already checked in the layout. In that case
		// setChecked would change nothing and fire no callback.
		rg.setOnCheckedChangeListener(onCheckedChangeListener);
		onCheckedChangeListener.onCheckedChanged(rg, R.id.product_info_detail_tab_one);
		((RadioButton) findViewById(R.id.product_info_detail_tab_one)).setChecked(true);

		// The adapter is given no data list; its row count does not come from the list.
		AdapterForRebackHistory adapter = new AdapterForRebackHistory(this, null);
		LinearLayoutForListView lv = (LinearLayoutForListView) findViewById(R.id.listView);
		lv.setAdapter(adapter);

	}

	/**
	 * Exactly one of the three detail panels is visible for each known tab id. An unknown id
	 * leaves the visibility as it was.
	 */
	private void setFincDetailViewVis(int tabId) {
		switch (tabId) {
		case R.id.product_info_detail_tab_one:
			findViewById(R.id.product_info_detail_view1).setVisibility(View.VISIBLE);
			findViewById(R.id.product_info_detail_view2).setVisibility(View.GONE);
			findViewById(R.id.product_info_detail_view3).setVisibility(View.GONE);
			break;
		case R.id.product_info_detail_tab_two:
			findViewById(R.id.product_info_detail_view1).setVisibility(View.GONE);
			findViewById(R.id.product_info_detail_view2).setVisibility(View.VISIBLE);
			findViewById(R.id.product_info_detail_view3).setVisibility(View.GONE);
			break;
		case R.id.product_info_detail_tab_three:
			findViewById(R.id.product_info_detail_view1).setVisibility(View.GONE);
			findViewById(R.id.product_info_detail_view2).setVisibility(View.GONE);
			findViewById(R.id.product_info_detail_view3).setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_btn: // 购买
			// The dialog opens only when RegexpUtils.regexEdttext accepts the amount field.
			if (RegexpUtils.regexEdttext(this, amount_edt)) {
				 View popView = LayoutInflater.from(this).inflate(R.layout.view_popupwindow_input, null);
				 ((TextView)popView.findViewById(R.id.tv_popup_hint)).setText("请输入交易密码");
				 TextView cancleTv = (TextView)popView.findViewById(R.id.btn_left);
				 TextView confirmTv = (TextView)popView.findViewById(R.id.btn_right);
				 
				 // Both dialog buttons share this listener, and it dismisses the dialog before
				 // acting. The cancel button stops there, while the confirm button also shows the
				 // toast and resets the form.
				 OnClickListener click = new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						DialogManager.getInstance().dissMissCustomDialog();
						switch (arg0.getId()) {
						case R.id.btn_left:
						
							break;
						case R.id.btn_right:
							ToastUtil.getInstance().toastInCenter(ChangeSaleAct.this, "投资成功！");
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
			break;

		default:
			break;
		}
	}

}
