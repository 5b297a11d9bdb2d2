/*
 * Base activity for the secondary screens. On creation it keeps the soft keyboard hidden, and on
 * every resume it makes the back view finish the activity. Both setHeadTitle overloads write a
 * string or a string resource into centerIv, and do nothing when the layout has no such view.
 */
package com.mivivel.phtxnjd.biz.more;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BizBaseAct;

/**
 * 基础Activity
 */
public class MoreBaseAct extends BizBaseAct {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 进入界面时隐藏软键盘
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	public void setLeftBack() {
		TextView tvBack = (TextView) findViewById(R.id.back);
		if (tvBack != null) {
			tvBack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}



	@Override
	protected void onResume() {
		super.onResume();
		// This runs on resume rather than in onCreate because a subclass calls setContentView
		// after super.onCreate, so back can only be found later.
		setLeftBack();
	}

	public void setHeadTitle(String title) {
		TextView titleTv = (TextView) findViewById(R.id.centerIv);
		if (titleTv != null) {
			titleTv.setText(title);
		}
	}

	public void setHeadTitle(int title) {
		TextView titleTv = (TextView) findViewById(R.id.centerIv);
		if (titleTv != null) {
			titleTv.setText(title);
		}
	}
}
