/*
 * Shows the personal information panel inside the personal area screen and, when its button is
 * tapped, opens UserInfoActivity. onCreateView fills the base fragment's main view from its
 * layout, injects the button, and stores this instance in a static field.
 */
package com.mivivel.phtxnjd.biz.myzone;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BizBaseFragment;
import com.mivivel.phtxnjd.biz.account.UserInfoActivity;

/**
 * 我的空间个人信息
 */
public class UserInfoFg extends BizBaseFragment {
	private static UserInfoFg UserInfoView;
	public static UserInfoFg getInstance() {
		// Returns null until an instance has run onCreateView, and afterwards the one created most
		// recently.
		return UserInfoView;
	}

	@ViewInject(R.id.rl_userInfo)
	private RelativeLayout rl_userInfo;

	@ViewInject(R.id.btn_clickto_userInfo)
	private Button btn_clickto_userInfo;


	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		addContentView(R.layout.userinfo_fg);
		// Injection targets mMainView, so it must follow addContentView, which builds that view.
		ViewUtils.inject(this,mMainView);

		UserInfoView = this;
		btn_clickto_userInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(), UserInfoActivity.class);
				startActivity(intent);
			}
		});
		return mMainView;
	}

}
