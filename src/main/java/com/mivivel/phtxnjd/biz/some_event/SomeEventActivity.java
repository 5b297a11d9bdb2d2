/*
 * Hosts an events screen: a left SlidingMenu holds SomeEventMenuFg with eight categories, and the
 * right pane fl_right_contain shows one EventFragment stack per category through
 * FragmentControler. A menu row click reaches onTabClick. It hides the current stack, then either
 * adds a new EventFragment with a per-category number or shows the stack already kept, and finally
 * slides the menu shut. The top bar's left image closes the activity and its right image opens
 * SearchAct.
 */
package com.mivivel.phtxnjd.biz.some_event;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BaseApplication;
import com.mivivel.phtxnjd.base.BaseFragment;
import com.mivivel.phtxnjd.base.BizBaseAct;
import com.mivivel.phtxnjd.base.FragmentControler;
import com.mivivel.phtxnjd.biz.account.creative_event.EventFragment;
import com.mivivel.phtxnjd.biz.search.SearchAct;
import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

/**
 * 活动
 * 
 */
public class SomeEventActivity extends BizBaseAct implements android.view.View.OnClickListener, SomeEventMenuFg.OnSlidingMenuClickListener {
	/**
	 * Filled by ViewUtils.inject in onCreate, so it is null until setContentView and injection
	 * have run.
	 */
	@ViewInject(R.id.fl_right_contain)
	private FrameLayout fl_right_contain;// 侧滑布局管理

	FragmentControler mFragmentControler;// 侧滑内容管理
	/**
	 * Index of the category whose stack is showing. Starting at -1 means the first menu click,
	 * which the menu fragment fires itself on creation, always switches.
	 */
	private int currentPoint = -1;// 侧滑选中位置
	private SlidingMenu menu;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.ac_alumnifan);
		ViewUtils.inject(this);
		initTittle();
		// The menu fragment is added here, but commit() runs later, after onCreate returns. So
		// initFragment still builds mFragmentControler before the fragment's automatic first click
		// reaches onTabClick.
		initSlidingMenu();
		initFragment();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reset each time the screen comes to the front, including on return from SearchAct.
		BaseApplication.isSearch = false;
	}

	private void initSlidingMenu() {
		// configure the SlidingMenu
		menu = new SlidingMenu(this);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		// The offset is three quarters of the screen width; on a 1080-pixel-wide screen that is
		// 810 pixels.
		menu.setBehindOffset(getScWith(this) * 3 / 4);
		menu.setMode(SlidingMenu.LEFT);
		menu.setMenu(R.layout.l_slidingmenu);

		getSupportFragmentManager().beginTransaction().add(R.id.fl_slidingmenu, new SomeEventMenuFg()).commit();
		// SLIDING_WINDOW attaches the menu around the activity's whole window rather than only its
		// content view.
		menu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
	}

	private void initFragment() {
		FragmentControler.BuildConfig buildConfig = FragmentControler.BuildConfig.from(this, R.id.fl_right_contain);
		mFragmentControler = buildConfig.build();
	}

	private void initTittle() {
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setTitle("活动");
		getTopbar().setRightImage(R.drawable.fan_tittle_search_bg);
		getTopbar().setLeftImageListener(this);
		getTopbar().setRightImageListener(this);
	}

	@Override
	public void onTabClick(int num, View view) {
		// The tag is the row's index 0 to 7 set by the menu fragment, equal to num, and it serves
		// as the stack index. Clicking the category already showing does nothing, not even close
		// the menu.
		int changeIndex = (Integer) view.getTag();
		if (currentPoint != changeIndex) {
			currentPoint = changeIndex;
			mFragmentControler.hideCurrentFragment();
			ArrayList<BaseFragment> currentStacks = mFragmentControler.getCurrentFragmentTack(currentPoint);
			// The cases differ only in the number passed with a new EventFragment when that
			// category's stack is empty. A non-empty stack is shown again as it was left.
			switch (num) {
			case SomeEventMenuFg.MEETING:// 会议
				if (currentStacks.size() == 0) {
					EventFragment sfView = new EventFragment();
					mFragmentControler.addFragmentForResult(sfView, 9);
				} else {
					mFragmentControler.showChagedStack();
				}
				break;
			case SomeEventMenuFg.FOUNDATION:// 讲座
				if (currentStacks.size() == 0) {
					EventFragment sfView = new EventFragment();
					mFragmentControler.addFragmentForResult(sfView, 2);
				} else {
					mFragmentControler.showChagedStack();
				}
				break;
			case SomeEventMenuFg.CHAIR:// 论坛
				if (currentStacks.size() == 0) {
					EventFragment sfView = new EventFragment();
					mFragmentControler.addFragmentForResult(sfView, 3);
				} else {
					mFragmentControler.showChagedStack();
				}
				break;
			case SomeEventMenuFg.EXHIBITION:// 展览
				if (currentStacks.size() == 0) {
					EventFragment sfView = new EventFragment();
					mFragmentControler.addFragmentForResult(sfView, 4);
				} else {
					mFragmentControler.showChagedStack();
				}
				break;
			case SomeEventMenuFg.CLUB:// 俱乐部
				if (currentStacks.size() == 0) {
					EventFragment sfView = new EventFragment();
					mFragmentControler.addFragmentForResult(sfView, 5);
				} else {
					mFragmentControler.showChagedStack();
				}
				break;
			case SomeEventMenuFg.LITERATURE:// 文化
				if (currentStacks.size() == 0) {
					EventFragment sfView = new EventFragment();
					mFragmentControler.addFragmentForResult(sfView, 6);
				} else {
					mFragmentControler.showChagedStack();
				}
				break;
			case SomeEventMenuFg.SPORTS:// 体育
				if (currentStacks.size() == 0) {
					EventFragment sfView = new EventFragment();
					mFragmentControler.addFragmentForResult(sfView, 7);
				} else {
					mFragmentControler.showChagedStack();
				}
				break;
			case SomeEventMenuFg.ACADEMIC:// 学术
				if (currentStacks.size() == 0) {
					EventFragment sfView = new EventFragment();
					mFragmentControler.addFragmentForResult(sfView, 8);
				} else {
					mFragmentControler.showChagedStack();
				}
				break;
			}
			// Reached only on a real switch, so the menu closes after a category change.
			menu.showContent();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_leftimage:
			finish();
			break;
		case R.id.topbar_rightimage:
			startActivity(new Intent(this, SearchAct.class));
			break;
		}
	}

	/**
	 * Screen width in pixels from the display metrics; SomeEventMenuFg holds the same helper.
	 */
	public static int getScWith(Activity context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

}
