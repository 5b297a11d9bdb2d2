/*
 * Shares a small array of ImageViews across a very long page range, so several pages can ask for
 * the same view. instantiateItem detaches a view from its old parent, and destroyItem keeps a view
 * that a neighbour of the current page still shows. A ViewPagerScheduler set through setVps is
 * paused by the touch listener.
 */
package com.mivivel.phtxnjd.biz;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivivel.phtxnjd.biz.home.ViewPagerScheduler;

/**
 * 无限循环的轮播图适配器：页数是图片数的 LOOPS 倍，第 position 页显示第 position % n 张图。
 * 手指按住图片时轮播暂停，松开后重新计时。
 */
public class LoopViewPagerAdapter extends PagerAdapter {
	private static final int LOOPS = 1000;
	private ImageView[] imageViews;
	private ViewPagerScheduler vps;

	public LoopViewPagerAdapter(ImageView[] imageViews) {
		this.imageViews = imageViews;
	}

	public void setVps(ViewPagerScheduler vps) {
		this.vps = vps;
	}

	public void notifyChangeData(ImageView[] imageViews) {
		this.imageViews = imageViews;
		notifyDataSetChanged();
	}

	/** 实际图片数 */
	public int getRealCount() {
		return imageViews == null ? 0 : imageViews.length;
	}

	/** 显示第一张图、两边都能滑动的起始页 */
	public int getStartPosition() {
		int n = getRealCount();
		// Starts in the middle so the user can swipe far either way; e.g. 3 images give 3 * 500 =
		// 1500, and 1500 % 3 is 0, the first image.
		return n > 1 ? n * (LOOPS / 2) : 0;
	}

	@Override
	public int getCount() {
		int n = getRealCount();
		// One image or none is not looped, so a single image cannot be swiped.
		return n > 1 ? n * LOOPS : n;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged rebuild every page after notifyChangeData.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = imageViews[position % imageViews.length];
		// 图片少于3张时同一张图会轮到相邻页，先从原位置移走
		if (imageView.getParent() != null) {
			((ViewGroup) imageView.getParent()).removeView(imageView);
		}
		imageView.setClickable(true);
		imageView.setOnTouchListener(touchListener);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		int n = getRealCount();
		int current = ((ViewPager) container).getCurrentItem();
		for (int p = current - 1; p <= current + 1; p++) {
			// Example: with 2 images and current page 5, pages 4, 5 and 6 show images 0, 1 and 0.
			// Destroying page 3, which shows image 1, is skipped because page 5 still shows that
			// image.
			if (p != position && p >= 0 && n > 0 && imageViews[p % n] == object) {
				return;// 这张图还显示在相邻页上
			}
		}
		container.removeView((View) object);
	}

	private View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Without a scheduler, touches are only observed.
			if (vps != null) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					vps.stop();
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					vps.restart();
					break;
				default:
					break;
				}
			}
			// Returning false lets the view's own click handling and the pager's swipe still run.
			return false;
		}
	};
}
