/*
 * Alumni screen built on the SlidingMenu library. A left sliding menu hosts SlidingMenuFg, and
 * this activity implements that fragment's click listener. onCreate sets the title, builds and
 * attaches the menu, then creates a FragmentControler over the right container. onTabClick keeps
 * one fragment stack per tab index. It creates that tab's first fragment on the first visit and
 * re-shows the existing stack afterwards, then slides the menu back to the content.
 */
package com.mivivel.phtxnjd.biz.association;

import android.app.Activity;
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
import com.mivivel.phtxnjd.biz.association.StarAlumni.StarFriendFg;
import com.mivivel.phtxnjd.biz.association.aumnicontacts.FriendMessageFg;
import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

/**
 * 明星校友Activity
 */
public class SlidingMAlumniFan extends BizBaseAct implements View.OnClickListener,SlidingMenuFg.OnSlidingMenuClickListener{

	@ViewInject(R.id.fl_right_contain)
	private FrameLayout fl_right_contain;
	
	private SlidingMenu menu;
	/**
	 * -1 means no tab is selected yet, so the first onTabClick always runs.
	 */
	private int currentPoint = -1;
	FragmentControler mFragmentControler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_alumnifan);
		ViewUtils.inject(this);
		initTittle();
		initSlidingMenu();
		initFragment();
	}
	
	/**
	 * 初始化SlidingMenu
	 * 包括屏幕坐边距和滑动模式等
	 */
	private void initSlidingMenu() {
		menu = new SlidingMenu(this);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		// Integer arithmetic multiplies before dividing: a 1080 px wide screen gives a behind
		// offset of 810.
		menu.setBehindOffset(SlidingMAlumniFan.getScWith(this)*3/4);
		menu.setMode(SlidingMenu.LEFT);
		menu.setMenu(R.layout.l_slidingmenu);
		// fl_slidingmenu is inside l_slidingmenu, so setMenu must run before this transaction.
		getSupportFragmentManager().beginTransaction().
			add(R.id.fl_slidingmenu, new SlidingMenuFg()).commit();
		menu.attachToActivity(SlidingMAlumniFan.this, SlidingMenu.SLIDING_WINDOW);
	}

	private void initFragment(){
		FragmentControler.BuildConfig buildConfig = FragmentControler.BuildConfig.from(this, R.id.fl_right_contain);
		mFragmentControler = buildConfig.build();
	}
	
	/**
	 * 初始化标题
	 */
	private void initTittle() {
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setTitle(getResString(R.string.ac_tittle_alumnifan_name));
		getTopbar().setRightImage(R.drawable.fan_tittle_search_bg);
		getTopbar().setLeftImageListener(this);
		getTopbar().setRightImageListener(this);
	}

	@Override
	public void onTabClick(int num, View view) {
		int changeIndex = (Integer) view.getTag();
		if (currentPoint != changeIndex) {
			currentPoint = changeIndex;
			mFragmentControler.hideCurrentFragment();
			// An empty stack means this tab has never been shown, so its first fragment is
			// created. Otherwise the existing stack is shown again.
			ArrayList<BaseFragment> currentStacks = mFragmentControler.getCurrentFragmentTack(currentPoint);
			switch (num) {
			case 0:
				if (currentStacks.size() == 0) {
					StarFriendFg sfView = new StarFriendFg();
					mFragmentControler.addFragment(sfView);
				} else {
					mFragmentControler.showChagedStack();
				}
				break;
			case 1:
				if (currentStacks.size() == 0) {
					CreativeFragment fsView = new CreativeFragment();
					mFragmentControler.addFragment(fsView);
				} else {
					mFragmentControler.showChagedStack();
				}
				break;
			case 2:
				if (currentStacks.size() == 0) {
					FriendMessageFg fmView = new FriendMessageFg();
					mFragmentControler.addFragment(fmView);
				} else {
					mFragmentControler.showChagedStack();
				}
				break;
			case 3:
				if (currentStacks.size() == 0) {
					EventFragment fmeView = new EventFragment();
					// EventFragment is added with result request code 9, unlike the other tabs.
					mFragmentControler.addFragmentForResult(fmeView,9);
				} else {
					mFragmentControler.showChagedStack();
				}
				break;
			default:
				break;
			}
			// Only a real tab change slides back to the content; tapping the current tab leaves
			// the menu open.
			menu.showContent();
		}
	}
	
	
	@Override
	public void onClick(View v) {
		// Right-image taps reach default and do nothing here, even though a listener was set for
		// them.
		switch (v.getId()) {
		case R.id.topbar_leftimage:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Screen width in pixels, used to size the menu offset.
	 */
	public static int getScWith(Activity context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}
}
