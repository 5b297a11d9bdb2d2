/*
 * Shows a two-tab screen, 充值 then 提现, where a ViewPager holds InListFrag and OutListFrag and a row
 * of text tabs sits above it with a sliding ImageView indicator. Tab taps and swipes both end in
 * changeMenuStatus, which recolours the labels, while MyOnPageChangeListener moves the indicator
 * with zero- or one-millisecond TranslateAnimations. The listener reads and writes beginPosition,
 * endPosition, currentFragmentIndex and isEnd, which onClick also updates. The first tab's list is
 * loaded in initViewPager, and each other tab loads its first page the first time it is selected.
 */
package com.mivivel.phtxnjd.biz.account.inout;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.loan.LoanBaseAct;
import com.mivivel.phtxnjd.lib.constant.LayoutValue;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;

import java.util.ArrayList;

/**
 * 充值提现记录
 * 
 */
public class InOutHistoryActivity extends LoanBaseAct implements View.OnClickListener {
	private LinearLayout mLinearLayout;
	private ImageView mImageView;
	private HorizontalScrollView mHorizontalScrollView;
	private int mScreenWidth = 0;
	/**
	 * Indicator x offsets in pixels: beginPosition is where the next TranslateAnimation starts and
	 * endPosition where the last one finished; when a page is at rest both equal
	 * currentFragmentIndex * item_width.
	 */
	private int beginPosition = 0;
	private int endPosition = 0;
	private int currentFragmentIndex = 0;
	private ViewPager pager;
	private int item_width;
	private ArrayList<Fragment> fragments;
	private OutListFrag outListFrag;
	private InListFrag inListFrag;
	private String[] menuStrs = { "充值", "提现" };
	private TextView[] menus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loan_manager);
		initView();
	}

	private void initView() {
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setLeftImageListener(this);
		getTopbar().setTitle("充值提现记录");
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.hsv_hScrollview);
		mLinearLayout = (LinearLayout) findViewById(R.id.hsv_content);
		mImageView = (ImageView) findViewById(R.id.img1);
		// Each tab is half the screen, rounded to nearest: a 1080 px screen gives 540.5, which
		// becomes 540.
		item_width = (int) (mScreenWidth / 2.0 + 0.5);
		// The indicator is 100 px narrower than its tab and has 50 px margins on each side, so it
		// sits centred under the label; at 540 px per tab it is 440 px wide.
		mImageView.getLayoutParams().width = item_width - 100;
		((RelativeLayout.LayoutParams) mImageView.getLayoutParams())
				.setMargins(50, 0, 50, 0);
		pager = (ViewPager) findViewById(R.id.pager);
		fragments = new ArrayList<Fragment>();
		// The fields keep these exact instances because onPageSelected and initViewPager call them
		// directly, and list order sets page order: index 0 is the 充值 tab and index 1 the 提现 tab.
		inListFrag = (InListFrag) findPagerFragment(0, new InListFrag());
		outListFrag = (OutListFrag) findPagerFragment(1, new OutListFrag());
		fragments.add(inListFrag);
		fragments.add(outListFrag);
		initNav();
		initViewPager();
	}

	private void initViewPager() {
		MyFragmentPagerAdapter fragmentPagerAdapter = new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragments);
		pager.setAdapter(fragmentPagerAdapter);
		pager.setOnPageChangeListener(new MyOnPageChangeListener());
		// Item 0 is already the pager's current page, so onPageSelected does not run for it; the
		// first tab's data is therefore requested here, with its own progress dialog.
		pager.setCurrentItem(0);
		DialogManager.getInstance().showProgressDialog(this);
		inListFrag.requestProds(true, false);
	}

	private void initNav() {
		// There is one label per fragment, so menuStrs needs at least as many entries as
		// fragments.
		menus = new TextView[fragments.size()];
		for (int i = 0; i < fragments.size(); i++) {
			TextView textView = new TextView(this);
			textView.setText(menuStrs[i]);
			textView.setTextAppearance(this, R.style.tab_finc_top);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			textView.setLayoutParams(lp);
			mLinearLayout.addView(textView);
			textView.setOnClickListener(this);
			// The tag holds the tab index, which onClick reads back to pick the page.
			textView.setTag(i);
			// lp was already handed to setLayoutParams, and changing the same object here still
			// takes effect at the next layout.
			lp.width = LayoutValue.SCREEN_WIDTH / 2;
			lp.gravity = Gravity.CENTER;
			textView.setGravity(Gravity.CENTER);
			menus[i] = textView;
		}
		menus[0].setTextColor(getResources().getColor(R.color.menu_tv_selected));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() != null) {
			int index = (Integer) v.getTag();
			// Tapping the tab that is already selected does nothing.
			if (index == currentFragmentIndex) {
				return;
			}
			currentFragmentIndex = index;
			pager.setCurrentItem(index);
			changeMenuStatus(index);
		}
		// The back button has no index tag, so it skips the block above and is handled by its view
		// id here.
		switch (v.getId()) {
		case R.id.topbar_leftimage:
			finish();
			break;

		default:
			break;
		}
	}

	// 将menu其他的状态恢复
	private void changeMenuStatus(int index) {
		for (int i = 0; i < menus.length; i++) {
			if (index == i) {
				menus[i].setTextColor(getResources().getColor(
						R.color.menu_tv_selected));
			} else {
				menus[i].setTextColor(getResources().getColor(
						R.color.menu_tv_normal));
			}
		}
	}

	/**
	 * Set once a swipe starts settling, so that onPageScrolled stops moving the indicator while
	 * the page snaps into place.
	 */
	private boolean isEnd;

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		// 当滑动状态改变时调用
		@Override
		public void onPageScrollStateChanged(int state) {
			// state的状态有三个，0表示什么都没做[静止]，1表示正在滑动，2表示滑动完毕了
			if (state == 1) {
				isEnd = false;
			} else if (state == 2) {
				isEnd = true;
				beginPosition = currentFragmentIndex * item_width; //移动距离
				// This holds when the settle ends on the same page, or when onPageSelected has
				// already moved the index, so the indicator is placed exactly on the tab's slot.
				if (pager.getCurrentItem() == currentFragmentIndex) {
					mImageView.clearAnimation();
					Animation animation = new TranslateAnimation(endPosition,
							currentFragmentIndex * item_width, 0, 0);
					animation.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态
					animation.setDuration(1);// 动画持续时间
					mImageView.startAnimation(animation);// 是用ImageView来显示动画的
					mHorizontalScrollView.invalidate();
					endPosition = currentFragmentIndex * item_width; //移动距离
				}
			}
		}

		// 当滑动页面的时候调用
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (!isEnd) {
				if (currentFragmentIndex == position) {
					// Dragging forward from the current page: with index 0, width 540 and offset
					// 0.3, endPosition = 0 + 162 = 162.
					endPosition = (int) (item_width * currentFragmentIndex + item_width
							* positionOffset);
				}
				if (currentFragmentIndex == position + 1) {
					// Dragging back toward the previous page: with index 1, width 540 and offset
					// 0.7, endPosition = 540 - 162 = 378.
					endPosition = item_width * currentFragmentIndex - (int) (item_width
							* (1 - positionOffset));
				}
				Animation mAnimation = new TranslateAnimation(beginPosition,
						endPosition, 0, 0);
				mAnimation.setFillAfter(true);// True:图⽚案停在动画结束位置
				mAnimation.setDuration(0);
				mImageView.startAnimation(mAnimation);
				mHorizontalScrollView.invalidate();
				beginPosition = endPosition;// 下次动画从当前停留的位置开始
			}
		}

		// 当页面选择好了的时候调用
		@Override
		public void onPageSelected(int position) {
			// The indicator jumps to the selected tab's slot, and beginPosition is reset so the
			// next drag starts from there.
			Animation animation = new TranslateAnimation(endPosition,
					(item_width * position), 0, 0);
			beginPosition = item_width * position;
			currentFragmentIndex = position;
			if (animation != null) {
				animation.setFillAfter(true);// True:图⽚案停在动画结束位置
				animation.setDuration(0);// 设置动画时间
				mImageView.startAnimation(animation);

				// This scrolls the tab strip so that the tab before the selected one is at the
				// left edge; for index 0 the target is -item_width, which HorizontalScrollView
				// clamps to 0.
				mHorizontalScrollView
						.smoothScrollTo((currentFragmentIndex - 1) * item_width,
								0);

			}
			changeMenuStatus(position);
			switch (position) {
			case 0:
				// Lazy first load: the flag is cleared so later visits keep the loaded list, and a
				// page 1 request is sent with the progress dialog.
				if (inListFrag.isFirst()) {
					inListFrag.setFirst(false);
					inListFrag.requestProds(true, true);
				}
				break;
			case 1:
				if (outListFrag.isFirst()) {
					outListFrag.setFirst(false);
					outListFrag.requestProds(true, true);
				}
				break;
			default:
				break;
			}
		}

	}

	private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		private ArrayList<Fragment> fragments;
		private FragmentManager fm;

		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
			this.fm = fm;
		}

		public MyFragmentPagerAdapter(FragmentManager fm,
				ArrayList<Fragment> fragments) {
			super(fm);
			this.fm = fm;
			this.fragments = fragments;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes every notifyDataSetChanged treat all pages as removed, so the
			// pager asks for each page again.
			return POSITION_NONE;
		}

		public void setFragments(ArrayList<Fragment> fragments) {
			// Any fragments already attached are removed synchronously before the list is
			// replaced.
			if (this.fragments != null) {
				// FragmentPagerAdapter finds existing fragments by a tag built from the pager id
				// and the position, so the old ones must be removed first or they would be
				// re-attached in place of the new list.
				FragmentTransaction ft = fm.beginTransaction();
				for (Fragment f : this.fragments) {
					ft.remove(f);
				}
				ft.commit();
				fm.executePendingTransactions();
			}
			this.fragments = fragments;
			notifyDataSetChanged();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}
	}
}
