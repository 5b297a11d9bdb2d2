/*
 * Shows a screen whose button_name button opens SchoolName; its buttons are bound by ViewUtils
 * after the layout is set.
 */
package com.mivivel.phtxnjd.biz.account.mycsd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BizBaseAct;
import com.mivivel.phtxnjd.biz.account.SchoolName;

public class Graduation extends BizBaseAct {
	@ViewInject(R.id.button_time)
	private Button	button_time;
	@ViewInject(R.id.button_name)
	private Button	button_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xiao_you_hui_gradution);
		// Must come after setContentView, because injection finds the buttons in that layout and
		// initView relies on them being set.
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		button_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});

		button_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Started without a request code, so no result comes back and this screen stays
				// underneath.
				startActivity(new Intent(Graduation.this, SchoolName.class));
			}
		});

	}
}
