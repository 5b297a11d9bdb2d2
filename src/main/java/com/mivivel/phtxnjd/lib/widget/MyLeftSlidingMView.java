/*
 * Horizontal sliding menu whose single child is a wrapper holding the menu and then the content.
 * onMeasure fixes both children's widths, so the scroll range equals the menu width. scrollX 0
 * shows the menu and scrollX menuWidth hides it. onTouchEvent and openMenu/closeMenu animate
 * scrollX toward one of those two ends, and onLayout snaps to the end that matches the open flag.
 */
package com.mivivel.phtxnjd.lib.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * 左侧滑动菜单：唯一的子布局是横向 LinearLayout，第一个子 View 是菜单，第二个是内容。
 * 内容宽度等于本控件宽度；菜单宽度取布局中写定的宽度，未写定时为本控件宽度的四分之一。
 * 打开时菜单在内容左侧显示，关闭时菜单滑出屏幕。
 */
public class MyLeftSlidingMView extends HorizontalScrollView {
	private int menuWidth;
	/**
	 * -1 means the menu width from the layout has not been read yet; 0 means it was not fixed
	 * there.
	 */
	private int givenMenuWidth = -1;
	private boolean open;
	private ObjectAnimator animator;

	public MyLeftSlidingMView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		ViewGroup wrapper = (ViewGroup) getChildAt(0);
		View menu = wrapper.getChildAt(0);
		if (givenMenuWidth < 0) {
			// The width is read only once because the next line overwrites it. MATCH_PARENT (-1)
			// and WRAP_CONTENT (-2) both become 0 and fall back to a quarter width.
			givenMenuWidth = Math.max(menu.getLayoutParams().width, 0);
		}
		// Example: a 1080px view with no fixed menu width gives a 270px menu and 1080px content,
		// so the total is 1350 and the scroll range is 270.
		menuWidth = givenMenuWidth > 0 ? givenMenuWidth : width / 4;
		menu.getLayoutParams().width = menuWidth;
		wrapper.getChildAt(1).getLayoutParams().width = width;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// While an animation runs, layout passes leave scrollX alone so the slide does not jump to
		// its end.
		if (animator == null || !animator.isRunning()) {
			scrollTo(open ? 0 : menuWidth, 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// 松手时不惯性滑动，按位置停到打开或关闭
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
			// Example with menuWidth 270: releasing at scrollX 100 (below 135) opens the menu, and
			// releasing at 200 closes it.
			if (getScrollX() < menuWidth / 2) {
				openMenu();
			} else {
				closeMenu();
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	public void openMenu() {
		// The flag is set before sliding so that onLayout targets the same end if it runs
		// mid-slide or before the first layout.
		open = true;
		slideTo(0);
	}

	public void closeMenu() {
		open = false;
		slideTo(menuWidth);
	}

	public View getMenu() {
		return ((ViewGroup) getChildAt(0)).getChildAt(0);
	}

	private void slideTo(int x) {
		// A new slide replaces any slide still running, starting from the current scrollX.
		if (animator != null) {
			animator.cancel();
		}
		// 还没有布局时由 onLayout 定位
		if (getWidth() == 0) {
			return;
		}
		// Animates the "scrollX" property from the current position to x over 250 ms.
		animator = ObjectAnimator.ofInt(this, "scrollX", getScrollX(), x);
		animator.setDuration(250);
		animator.start();
	}
}
