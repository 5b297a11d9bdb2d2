/*
 * An activity that hosts a left sliding menu with JiaoDaMenuFg in it, plus a content area whose
 * per-tab fragment stacks FragmentControler manages. onCreate sets the layout, injects the views,
 * then sets up the top bar, the menu and the controller. The menu fragment clicks its first row
 * when its view is created, which calls back into onTabClick. onTabClick switches only when the
 * row index changes: it hides the current fragment, fetches the stack for the new index, creates
 * that tab's fragment on the first visit or shows the existing stack otherwise, then closes the
 * menu.
 */
package com.mivivel.phtxnjd.biz.jiaodarelease;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BaseFragment;
import com.mivivel.phtxnjd.base.BizBaseAct;
import com.mivivel.phtxnjd.base.FragmentControler;
import com.mivivel.phtxnjd.biz.account.creative_event.CreativeFragment;
import com.mivivel.phtxnjd.biz.account.creative_event.EventFragment;
import com.mivivel.phtxnjd.biz.association.aumnicontacts.FriendMessageFg;
import com.mivivel.phtxnjd.biz.jiaodarelease.news.JiaoDaNews;
import com.mivivel.phtxnjd.biz.search.SearchAct;
import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

public class JiaoDaRelease extends BizBaseAct implements View.OnClickListener,
		JiaoDaMenuFg.OnSlidingMenuClickListener {
	@ViewInject(R.id.fl_right_contain)
	private FrameLayout fl_right_contain;
	private SlidingMenu menu;
	FragmentControler mFragmentControler;
	/**
	 * -1 matches no row index, so the first onTabClick always switches.
	 */
	private int currentPoint = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jiaodarelease_layout);
		ViewUtils.inject(this);
		initTittle();
		initSlidingMenu();
		initFragment();
	}
	
	private void initSlidingMenu() {
		menu = new SlidingMenu(this);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		// The behind offset is the width of content left visible while the menu is open. On a 1080
		// px screen it is 810 px, leaving a 270 px menu that matches the menu's quarter-width row
		// height.
		menu.setBehindOffset(getScWith(this)*3/4);
		menu.setFadeDegree(0.35f);
		menu.setMode(SlidingMenu.LEFT);
		menu.setMenu(R.layout.l_slidingmenu);
		// The menu fragment goes into fl_slidingmenu inside the menu layout set just above. commit
		// is asynchronous, so onCreate reaches initFragment before the fragment's first click
		// calls onTabClick.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fl_slidingmenu, setMenuFg()).commit();
		menu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
	}

	/**
	 * Each call returns a new menu fragment.
	 */
	public JiaoDaMenuFg setMenuFg() {
		return new JiaoDaMenuFg();
	}

	private void initFragment() {
		// The controller is bound to fl_right_contain and must exist before the first onTabClick
		// arrives.
		FragmentControler.BuildConfig buildConfig = FragmentControler.BuildConfig.from(this,
				R.id.fl_right_contain);
		mFragmentControler = buildConfig.build();
	}
	
	private void initTittle() {
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setTitle(getResString(R.string.ac_tittle_alumnifan_name));
		getTopbar().setRightImage(R.drawable.fan_tittle_search_bg);
		getTopbar().setLeftImageListener(this);
		getTopbar().setRightImageListener(this);
	}

	@Override
	public void onTabClick(int num, View view) {
		// The tag is the row's list index, and num is the tab constant for the same row, so for
		// these four rows they are equal.
		int changeIndex = (Integer) view.getTag();
		// Tapping the tab that is already shown does nothing, and the menu stays open.
		if (currentPoint != changeIndex) {
			currentPoint = changeIndex;
			mFragmentControler.hideCurrentFragment();
			// The stack is fetched only after currentPoint has been updated to the new index.
			ArrayList<BaseFragment> currentStacks = mFragmentControler
					.getCurrentFragmentTack(currentPoint);

			switch (num) {
			case JiaoDaMenuFg.NEWS:
				// An empty stack means this tab has not been visited yet, so its fragment is
				// created. Otherwise showChagedStack redisplays the existing stack.
				if (currentStacks.size() == 0) {
					JiaoDaNews sfView = new JiaoDaNews();
					mFragmentControler.addFragment(sfView);
				} else {
					mFragmentControler.showChagedStack();
				}
				break;
			case JiaoDaMenuFg.FRIENDSTORY:	
				if (currentStacks.size() == 0) {
					CreativeFragment fsView = new CreativeFragment();
					mFragmentControler.addFragment(fsView);
				} else {
					mFragmentControler.showChagedStack();
				}
				break;
			case JiaoDaMenuFg.FRIENDMESSAGE:
				if (currentStacks.size() == 0) {
					FriendMessageFg fmView = new FriendMessageFg();
					mFragmentControler.addFragment(fmView);
				} else {
					mFragmentControler.showChagedStack();
				}
				break;
			case JiaoDaMenuFg.FRIENDMEETING:
				if (currentStacks.size() == 0) {
					EventFragment fmeView = new EventFragment();
					mFragmentControler.addFragment(fmeView);
				} else {
					mFragmentControler.showChagedStack();
				}
				break;
				
			default:
				break;
			}
			// After a switch the menu closes to reveal the new content.
			menu.showContent();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_leftimage:
			// The back image closes this activity.
			finish();
			break;
		case R.id.topbar_rightimage:
			startActivity(new Intent(this, SearchAct.class));
			break;

		default:
			break;
		}
	}

	/**
	 * Returns the display width in pixels from this activity's resources, the same calculation as
	 * JiaoDaMenuFg.getScWith.
	 */
	public static int getScWith(Activity context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}
}
