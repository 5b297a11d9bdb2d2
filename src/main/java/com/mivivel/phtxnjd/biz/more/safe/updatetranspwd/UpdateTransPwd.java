/*
 * Shows only the shared top bar, titled 修改交易密码, with a back arrow that closes the screen; it has
 * no input fields and sends no request.
 */
package com.mivivel.phtxnjd.biz.more.safe.updatetranspwd;

import android.os.Bundle;
import android.view.View;

import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.more.MoreBaseAct;

public class UpdateTransPwd extends MoreBaseAct implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topbar_layout);
		initView();
	}

	private void initView() {
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setTitle("修改交易密码");
		getTopbar().setLeftImageListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back arrow is the only view wired to this listener.
		case R.id.topbar_leftimage:
			UpdateTransPwd.this.finish();
			break;
		default:
			break;
		}
	}
}
