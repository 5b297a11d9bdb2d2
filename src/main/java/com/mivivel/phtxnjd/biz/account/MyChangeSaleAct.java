/*
 * Shows an investment transfer screen: a titled layout, a list backed by AdapterForRecicle with no
 * data, and a submit button. Pressing the button opens a custom dialog built from
 * view_popupwindow_input, with a hint line and left and right buttons. Both dialog buttons share
 * one listener that always dismisses the dialog first. Only the right button goes further: it
 * shows a confirmation toast, then greys out and disables the submit button so it cannot be
 * pressed again. The code shown here sends no request.
 */
package com.mivivel.phtxnjd.biz.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.finc.AdapterForRecicle;
import com.mivivel.phtxnjd.biz.more.MoreBaseAct;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.widget.LinearLayoutForListView;

public class MyChangeSaleAct extends MoreBaseAct implements View.OnClickListener{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	
	private void init() {
		initView();
	}
	
	private void initView() {
		setContentView(R.layout.my_change_act_detail);
		setHeadTitle("投资转让");
		findViewById(R.id.btn).setOnClickListener(this);
		LinearLayoutForListView listview = (LinearLayoutForListView) findViewById(R.id.listView);
		// The adapter is built with null data, and nothing shown here supplies rows later.
		AdapterForRecicle adapter = new AdapterForRecicle(this, null);
		listview.setAdapter(adapter);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn:
			View popView=LayoutInflater.from(this).inflate(R.layout.view_popupwindow_input, null);
			((TextView) popView.findViewById(R.id.tv_popup_hint)).setText("该笔投资将进行转让，请输入交易密码进行提交");
			TextView cancleTv = (TextView) popView.findViewById(R.id.btn_left);
			TextView confirmTv = (TextView) popView.findViewById(R.id.btn_right);
			// Shared by cancel and confirm: both dismiss the dialog, and only R.id.btn_right goes
			// on to show the toast and lock the button.
			View.OnClickListener click = new View.OnClickListener() {
	    			
	    			@Override
	    			public void onClick(View arg0) {
	    				DialogManager.getInstance().dissMissCustomDialog();
	    				switch (arg0.getId()) {
	    				case R.id.btn_right:
	    					ToastUtil.getInstance().toastInCenter(MyChangeSaleAct.this, "转让申请提交成功！转让成交后会进行通知，请注意查看");
	    					// The grey background and setClickable(false) together stop the
	    					// transfer from being submitted again from this screen.
	    					findViewById(R.id.btn).setBackgroundResource(R.drawable.btn_grey_normal);
	    					findViewById(R.id.btn).setClickable(false);
	    					break;

	    				default:
	    					break;
	    				}
	    			}
	    		};
	    		cancleTv.setOnClickListener(click);
	    		confirmTv.setOnClickListener(click);
	    		DialogManager.getInstance().showCustomDialog(this, popView);
			break;

		default:
			break;
		}

	}
}
