// Stand-in for SlidingMenu (com.slidingmenu.lib): a menu lying behind an activity's window; a sideways drag on the window slides the window
// aside to show the menu, and showContent slides it back.
package com.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	/** The menu lies on the left. */
	public static final int LEFT = 0;
	/** A drag anywhere on the content moves it. */
	public static final int TOUCHMODE_FULLSCREEN = 1;
	/** The whole window, title bar included, slides. */
	public static final int SLIDING_WINDOW = 0;

	private View mMenu;
	private View mContent;
	private int mMode = LEFT;
	private int mTouchModeAbove;
	/** Width of the content left in sight while the menu is open. */
	private int mBehindOffset;
	private float mFadeDegree;
	private final int mTouchSlop;
	private boolean mOpen;
	private boolean mDragging;
	private float mDownX, mDownY, mDownOffset;

	public SlidingMenu(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** Only LEFT is known. */
	public void setMode(int mode) {
		// The value is stored but never read; the library also lays out RIGHT and LEFT_RIGHT
		// menus.
		mMode = mode;
	}

	public void setTouchModeAbove(int touchModeAbove) {
		mTouchModeAbove = touchModeAbove;
	}

	public void setBehindOffset(int behindOffset) {
		mBehindOffset = behindOffset;
		requestLayout();
	}

	/** How much the menu darkens (0..1) while it is only partly out. */
	public void setFadeDegree(float fadeDegree) {
		mFadeDegree = fadeDegree;
	}

	public void setMenu(int layoutRes) {
		if (mMenu != null) {
			removeView(mMenu);
		}
		mMenu = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
		mMenu.setVisibility(INVISIBLE);
		addView(mMenu, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Moves the activity's window content into this menu's content place and puts the menu in the window. */
	public void attachToActivity(Activity activity, int slideStyle) {
		// slideStyle is ignored: the whole window slides even for SLIDING_CONTENT, which in the
		// library moves only the content view.
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		mContent = decor.getChildAt(0);
		decor.removeView(mContent);
		if (mContent.getBackground() == null) {
			TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
			mContent.setBackgroundResource(a.getResourceId(0, 0));
			a.recycle();
		}
		addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		decor.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void showContent() {
		slideTo(0);
	}

	/**
	 * Private here; the library's showMenu and toggle are public.
	 */
	private void showMenu() {
		slideTo(menuWidth());
	}

	private int menuWidth() {
		return Math.max(0, getWidth() - mBehindOffset);
	}

	private void slideTo(final float offset) {
		mOpen = offset > 0;
		if (mOpen) {
			mMenu.setVisibility(VISIBLE);
		}
		mContent.animate().translationX(offset).setDuration(250).setUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(android.animation.ValueAnimator animation) {
				fade();
			}
		}).withEndAction(new Runnable() {
			@Override
			public void run() {
				fade();
				if (!mOpen) {
					mMenu.setVisibility(INVISIBLE);
				}
			}
		});
	}

	private void setOffset(float offset) {
		mContent.setTranslationX(Math.max(0, Math.min(menuWidth(), offset)));
		mMenu.setVisibility(VISIBLE);
		fade();
	}

	private void fade() {
		float open = menuWidth() == 0 ? 0 : mContent.getTranslationX() / menuWidth();
		// Lowers the menu's alpha, where the library darkens it with a black layer drawn on top.
		mMenu.setAlpha(1 - mFadeDegree * (1 - open));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mMenu != null) {
			mMenu.getLayoutParams().width = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - mBehindOffset);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Any mode but TOUCHMODE_FULLSCREEN turns dragging off here, while the library's
		// TOUCHMODE_MARGIN still lets a drag start at the edge.
		if (mContent == null || mMenu == null || mTouchModeAbove != TOUCHMODE_FULLSCREEN) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			down(ev);
			// while open, a touch on the content belongs to the menu (it closes it)
			return mOpen && ev.getX() >= mDownOffset;
		case MotionEvent.ACTION_MOVE:
			return startDrag(ev);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mContent == null || mMenu == null || mTouchModeAbove != TOUCHMODE_FULLSCREEN) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			down(ev);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mDragging || startDrag(ev)) {
				setOffset(mDownOffset + ev.getX() - mDownX);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				mDragging = false;
				setOffset(mDownOffset + ev.getX() - mDownX);
				if (mContent.getTranslationX() > menuWidth() / 2) {
					showMenu();
				} else {
					showContent();
				}
			} else if (mOpen && mDownX >= mDownOffset) {
				showContent();
			}
			return true;
		}
		return false;
	}

	private void down(MotionEvent ev) {
		mDownX = ev.getX();
		mDownY = ev.getY();
		mDownOffset = mContent.getTranslationX();
		mDragging = false;
	}

	/** A drag starts when the finger moves mostly sideways: rightwards opens, leftwards closes. */
	private boolean startDrag(MotionEvent ev) {
		float dx = ev.getX() - mDownX;
		if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)
				&& (dx > 0 ? !mOpen : mOpen)) {
			mDragging = true;
		}
		return mDragging;
	}
}
