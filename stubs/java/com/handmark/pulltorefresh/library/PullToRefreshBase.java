// Stand-in for PullToRefresh's PullToRefreshBase (com.handmark.pulltorefresh.library): a view holding a scrolling view; dragging it down past its top,
// or up past its bottom, shows an indicator and asks the listener for fresh or more content until onRefreshComplete.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		/**
		 * Unlike the library's Mode, there is no PULL_FROM_END or MANUAL_REFRESH_ONLY, so pulling
		 * up works only under BOTH.
		 */
		DISABLED, PULL_FROM_START, BOTH;

		public static final Mode PULL_DOWN_TO_REFRESH = PULL_FROM_START;
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final float FRICTION = 2f;

	private final T mRefreshableView;
	/** Holds the refreshable view and, for lists, the empty view. */
	final FrameLayout mFrame;
	private final TextView mHeader;
	private final TextView mFooter;
	private final int mTouchSlop;
	/** How far (px of indicator) a pull must go before letting go refreshes. */
	private final int mThreshold;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> mListener;
	private boolean mRefreshing;
	private boolean mDragging;
	private boolean mPullingStart;
	private float mDownX, mDownY;
	private boolean mBuilt;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
		int ptrMode = getResources().getIdentifier("ptrMode", "attr", context.getPackageName());
		if (attrs != null && ptrMode != 0) {
			TypedArray a = context.obtainStyledAttributes(attrs, new int[] { ptrMode });
			int mode = a.getInt(0, 1);
			mMode = mode == 0 ? Mode.DISABLED : mode == 3 ? Mode.BOTH : Mode.PULL_FROM_START;
			a.recycle();
		}
		mRefreshableView = createRefreshableView(context, attrs);
		mHeader = createIndicator(context);
		mFooter = createIndicator(context);
		mFrame = new FrameLayout(context);
		mFrame.addView(mRefreshableView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addHeader(mHeader);
		super.addView(mFrame, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mBuilt = true;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Places the pull-down indicator; by default above the refreshable view. */
	protected void addHeader(View header) {
		super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private TextView createIndicator(Context context) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(0xff666666);
		tv.setVisibility(GONE);
		return tv;
	}

	/** Children given in a layout go into the refreshable view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (mBuilt) {
			((ViewGroup) mRefreshableView).addView(child, index, params);
		} else {
			super.addView(child, index, params);
		}
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	/**
	 * Only OnRefreshListener2 is taken; the library also accepts a one-method OnRefreshListener.
	 */
	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mListener = listener;
	}

	/** Shows the pull-down indicator as refreshing, for a load the caller starts itself. */
	public void setHeaderShow() {
		showRefreshing(true);
	}

	/** Shows the refreshing indicator; the caller starts the load itself. */
	public void setRefreshing(boolean doScroll) {
		// doScroll is ignored, while the library scrolls the header into view when it is true.
		showRefreshing(true);
	}

	/**
	 * Hides the indicators at once, where the library scrolls them out of sight smoothly.
	 */
	public void onRefreshComplete() {
		mRefreshing = false;
		mHeader.setVisibility(GONE);
		mFooter.setVisibility(GONE);
	}

	private void showRefreshing(boolean start) {
		mRefreshing = true;
		TextView indicator = start ? mHeader : mFooter;
		indicator.setText(start ? "正在刷新..." : "正在加载...");
		setIndicatorHeight(indicator, LayoutParams.WRAP_CONTENT);
	}

	private void setIndicatorHeight(TextView indicator, int height) {
		int pad = height == LayoutParams.WRAP_CONTENT ? mThreshold / 4 : 0;
		indicator.setPadding(0, pad, 0, pad);
		indicator.getLayoutParams().height = height;
		indicator.setVisibility(VISIBLE);
		indicator.requestLayout();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mMode == Mode.DISABLED || mRefreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			down(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			startDragIfPulled(ev);
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mMode == Mode.DISABLED || mRefreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			down(ev);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mDragging || startDragIfPulled(ev)) {
				int distance = pullDistance(ev);
				TextView indicator = mPullingStart ? mHeader : mFooter;
				boolean far = distance >= mThreshold;
				indicator.setText(mPullingStart ? (far ? "松开刷新" : "下拉刷新") : (far ? "松开加载更多" : "上拉加载更多"));
				setIndicatorHeight(indicator, distance);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				mDragging = false;
				if (ev.getActionMasked() == MotionEvent.ACTION_UP && pullDistance(ev) >= mThreshold) {
					showRefreshing(mPullingStart);
					if (mListener != null) {
						if (mPullingStart) {
							mListener.onPullDownToRefresh(this);
						} else {
							mListener.onPullUpToRefresh(this);
						}
					}
				} else {
					onRefreshComplete();
				}
			}
			return true;
		}
		return false;
	}

	private void down(MotionEvent ev) {
		mDownX = ev.getX();
		mDownY = ev.getY();
		mDragging = false;
	}

	/** Starts a drag when the finger has moved mostly vertically, towards an edge the view rests on. */
	private boolean startDragIfPulled(MotionEvent ev) {
		float dy = ev.getY() - mDownY;
		if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(ev.getX() - mDownX)) {
			if (dy > 0 && !mRefreshableView.canScrollVertically(-1)) {
				mDragging = true;
				mPullingStart = true;
			} else if (dy < 0 && mMode == Mode.BOTH && !mRefreshableView.canScrollVertically(1)) {
				mDragging = true;
				mPullingStart = false;
			}
		}
		return mDragging;
	}

	private int pullDistance(MotionEvent ev) {
		float dy = ev.getY() - mDownY;
		return (int) Math.max(0, (mPullingStart ? dy : -dy) / FRICTION);
	}
}
