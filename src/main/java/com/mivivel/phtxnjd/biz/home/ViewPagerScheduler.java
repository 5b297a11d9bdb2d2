/*
 * Drives auto-advance with one Runnable that reposts itself on a Handler tied to the constructing
 * thread's looper. restart removes any pending post before posting again, so at most one turn is
 * queued. The adapter's count decides whether a page is flipped.
 */
package com.mivivel.phtxnjd.biz.home;

import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.mivivel.phtxnjd.biz.LoopViewPagerAdapter;

/**
 * 轮播定时器：每隔 interval 毫秒把 ViewPager 翻到下一页（图片多于一张时）
 */
public class ViewPagerScheduler {
	private ViewPager viewPager;
	/**
	 * Set only by updateCount; until then it is 0 and no pages turn.
	 */
	private int count;
	private int interval = 4000;
	private Handler handler = new Handler();

	private Runnable turn = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = viewPager.getAdapter();
			// The flip is skipped but the post repeats, so the timer keeps ticking until stop.
			if (count > 1 && adapter != null && adapter.getCount() > 1) {
				int next = viewPager.getCurrentItem() + 1;
				if (next < adapter.getCount()) {
					viewPager.setCurrentItem(next, true);
				} else {
					// At the end of the range the pager jumps back without animation: to the
					// middle page for LoopViewPagerAdapter, or to 0 otherwise.
					viewPager.setCurrentItem(startPosition(adapter), false);
				}
			}
			handler.postDelayed(this, interval);
		}
	};

	public ViewPagerScheduler(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	/** 图片数变化后回到第一张 */
	public void updateCount(int count) {
		this.count = count;
		PagerAdapter adapter = viewPager.getAdapter();
		if (adapter != null) {
			viewPager.setCurrentItem(startPosition(adapter), false);
		}
	}

	public void restart(int ms) {
		interval = ms;
		restart();
	}

	public void restart() {
		stop();
		handler.postDelayed(turn, interval);
	}

	public void stop() {
		handler.removeCallbacks(turn);
	}

	private int startPosition(PagerAdapter adapter) {
		return adapter instanceof LoopViewPagerAdapter ? ((LoopViewPagerAdapter) adapter).getStartPosition() : 0;
	}
}
