/*
 * Hosts three tabs whose content lives in a FragmentControler attached to fl_right_contain, with
 * one fragment stack per tab. A bar tap switches the controller to the stack matching the bar's
 * index among its siblings. The tab's root fragment is created on its first visit, and only the
 * tapped bar is highlighted.
 */
package com.mivivel.phtxnjd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivivel.phtxnjd.base.BizBaseAct;
import com.mivivel.phtxnjd.base.FragmentControler;
import com.mivivel.phtxnjd.biz.account.AccManagerView;
import com.mivivel.phtxnjd.biz.finc.FincMainView;
import com.mivivel.phtxnjd.biz.loan.WantLoanView;

/**
 * 账户、借款、理财：底部三个按钮切换，每个页面在FragmentControler中有自己的栈
 */
public class MainTabActivity extends BizBaseAct {

	private FragmentControler mFragmentControler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab_layout);
		// Must be built before injection and the first changeTab, since both reach the controller.
		mFragmentControler = FragmentControler.BuildConfig.from(this, R.id.fl_right_contain).build();
		ViewUtils.inject(this);
		// Opens the account tab at start.
		changeTab(findViewById(R.id.cp_bar_acc));
	}

	@OnClick({R.id.cp_bar_acc, R.id.cp_bar_loan, R.id.cp_bar_finc})
	public void changeTab(View bar) {
		ViewGroup bars = (ViewGroup) bar.getParent();
		// The index comes from child order in the parent, so bars 0, 1 and 2 map to account, loan
		// and finance; reordering the layout reorders the tabs.
		int index = bars.indexOfChild(bar);
		mFragmentControler.changeStack(index);
		// An empty stack means a first visit, so the root page is created; otherwise the existing
		// stack is shown again.
		if (mFragmentControler.getCurrentFragment() == null) {
			mFragmentControler.addFragment(index == 0 ? new AccManagerView() : index == 1 ? new WantLoanView() : new FincMainView());
		} else {
			mFragmentControler.showChagedStack();
		}
		for (int i = 0; i < bars.getChildCount(); i++) {
			// Resource 0 clears the background on every bar except the selected one.
			bars.getChildAt(i).setBackgroundResource(i == index ? R.drawable.cp_bar_logo_bg_active : 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 实名、交易密码、银行卡等检查的结果交给当前页面继续下一步
		mFragmentControler.getCurrentFragment().onFragmentResult(requestCode, resultCode, data);
	}
}
