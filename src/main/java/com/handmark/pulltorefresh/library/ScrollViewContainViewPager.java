/*
 * Lets vertical drags scroll this view while horizontal drags reach a child ViewPager. It does
 * this by comparing each move against the point recorded on the down event.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 内含 ViewPager 的 ScrollView：横向拖动交给 ViewPager，只拦截纵向拖动
 */
public class ScrollViewContainViewPager extends ScrollView {

	/**
	 * Touch point of the latest ACTION_DOWN; every later MOVE of the gesture is measured from
	 * here.
	 */
	private float downX, downY;

	public ScrollViewContainViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
			// Horizontal travel is larger, e.g. dx 30 against dy 10, so the gesture is left to the
			// child.
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
