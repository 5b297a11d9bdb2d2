/*
 * Base activity for loan screens. On every resume it makes the R.id.back view, if present, finish
 * the activity. Its two setHeadTitle overloads set the centerIv text from a string or a resource
 * id and do nothing when that view is missing.
 */
package com.mivivel.phtxnjd.biz.loan;

import android.view.View;
import android.widget.TextView;

import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BizBaseAct;

public class LoanBaseAct extends BizBaseAct {
	/**
	 * 设置 左侧返回
	 */
	public void setLeftBack() {
		TextView tvBack = (TextView) findViewById(R.id.back);
		if (tvBack != null) {
			 tvBack.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
		}

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Binding on each resume covers layouts set after onCreate; re-binding only replaces the
		// listener.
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
