// The app's own ScrollViewContainViewPager (missing from its tree), written in the PullToRefresh package its imports name: a ScrollView holding
// a ViewPager; it leaves sideways drags to the pager and takes only the vertical ones.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewContainViewPager extends ScrollView {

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
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
