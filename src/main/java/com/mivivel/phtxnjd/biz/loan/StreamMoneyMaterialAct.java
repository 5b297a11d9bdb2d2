/*
 * Shows a text screen whose title and body come from the "title" and "content" intent extras. The
 * back image in the top bar finishes it.
 */
package com.mivivel.phtxnjd.biz.loan;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;

/**
 * 贷款所需材料：标题为贷款名称，正文为申请条件
 */
public class StreamMoneyMaterialAct extends LoanBaseAct implements View.OnClickListener {

	@ViewInject(R.id.tvContent)
	private TextView tvContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stream_money_material);
		// Injection must come after setContentView, so that tvContent is found in the inflated
		// layout.
		ViewUtils.inject(this);
		getTopbar().setTitle(getIntent().getStringExtra("title"));
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setLeftImageListener(this);
		tvContent.setText(getIntent().getStringExtra("content"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the top bar's left image is registered with this listener, so this case is the back
		// action.
		case R.id.topbar_leftimage:
			finish();
			break;
		}
	}
}
