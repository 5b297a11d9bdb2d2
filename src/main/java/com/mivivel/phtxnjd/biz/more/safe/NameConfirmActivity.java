/*
 * Read-only view of a completed real-name verification: onCreate injects the two text views and
 * wires the back arrow to onClick, and initView fills the views from UserInfo.
 */
package com.mivivel.phtxnjd.biz.more.safe;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BizBaseAct;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

public class NameConfirmActivity extends BizBaseAct implements View.OnClickListener{

	@ViewInject(R.id.name)
	private TextView userNameTV;
	@ViewInject(R.id.cardid)
	private TextView cardIdTV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_confirm_layout);
		ViewUtils.inject(this);
		getTopbar().setTitle("实名认证");
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		// This activity is the back arrow's listener, so onClick must handle topbar_leftimage to
		// close the screen.
		getTopbar().setLeftImageListener(this);
		initView();
	}

	private void initView() {
		userNameTV.setText(UserInfo.getInstance().getRealName());
		// The card number is passed through StringUtil.getlastFourOnlyCodeString instead of being
		// shown raw.
		cardIdTV.setText(StringUtil.getlastFourOnlyCodeString(UserInfo.getInstance().getCardNum()));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_leftimage:
			finish();
			break;
		default:
			break;
		}
	}
}
