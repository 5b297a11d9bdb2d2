/*
 * A read-only confirmation screen showing the signed-in user's real name, sex, card type, card
 * number and YJF id, all read from the UserInfo singleton when the screen is created.
 */
package com.mivivel.phtxnjd.biz.more.safe.updatetranspwd;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BizBaseAct;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.lib.constant.DictFactory;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

/**
 * 确认关联页面
 *
 */
public class RelevanceConfirmActivity extends BizBaseAct implements View.OnClickListener {

	@ViewInject(R.id.sex)
	private TextView userSexTV;
	@ViewInject(R.id.name)
	private TextView userNameTV;
	@ViewInject(R.id.cardtype)
	private TextView cardTypeTV;
	@ViewInject(R.id.cardid)
	private TextView cardIdTV;
	@ViewInject(R.id.yjfId)
	private TextView yjfIdTV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.relevance_confirm_layout);
		// Injection must follow setContentView and precede initView, which writes into the
		// injected TextViews.
		ViewUtils.inject(this);
		getTopbar().setTitle("关联易极付");
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setLeftImageListener(this);
		initView();
	}
	
	private void initView(){
		userNameTV.setText(UserInfo.getInstance().getRealName());
		// Sex and card type are held as codes and turned into display text through the DictFactory
		// dictionaries.
		userSexTV.setText(DictFactory.getSexDict().getValue(UserInfo.getInstance().getSex()));
		cardTypeTV.setText(DictFactory.getCardTypeDic().getValue(UserInfo.getInstance().getCardType()));
		// The card number goes through StringUtil.getlastFourOnlyCodeString instead of being shown
		// as stored.
		cardIdTV.setText(StringUtil.getlastFourOnlyCodeString(UserInfo.getInstance().getCardNum()));
		yjfIdTV.setText(UserInfo.getInstance().getYJFId());
	}

	@Override
	public void onClick(View v) {

		// Only the back arrow is handled, and any other id is ignored.
		switch (v.getId()) {
			case R.id.topbar_leftimage:
				RelevanceConfirmActivity.this.finish();
				break;
		}
	}

}
