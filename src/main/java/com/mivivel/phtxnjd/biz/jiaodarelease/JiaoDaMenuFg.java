/*
 * A sliding-menu fragment with four tab rows, each an icon and a label, that reports taps to its
 * host activity and highlights the tapped row. onCreateView inflates through addContentView,
 * injects the views, stores itself for getInstance, builds parallel lists indexed by the tab
 * constants, sizes and wires the rows, then clicks the first row. onAttach casts the activity to
 * OnSlidingMenuClickListener. onClick maps a row to a mode, forwards the mode and the row to that
 * listener, then repaints. fillpicUnselect resets every row, and switchPic highlights the row
 * whose index equals the mode.
 */
package com.mivivel.phtxnjd.biz.jiaodarelease;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BizBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class JiaoDaMenuFg extends BizBaseFragment implements View.OnClickListener {

	@ViewInject(R.id.ll_star_friend)
	private LinearLayout ll_star_friend;
	@ViewInject(R.id.ll_friend_story)
	private LinearLayout ll_friend_story;
	@ViewInject(R.id.ll_friend_message)
	private LinearLayout ll_friend_message;
	@ViewInject(R.id.ll_friend_meeting)
	private LinearLayout ll_friend_meeting;
	
	@ViewInject(R.id.iv_star_friend)
	private ImageView iv_star_friend;
	@ViewInject(R.id.iv_friend_story)
	private ImageView iv_friend_story;
	@ViewInject(R.id.iv_friend_message)
	private ImageView iv_friend_message;
	@ViewInject(R.id.iv_friend_meeting)
	private ImageView iv_friend_meeting;
	
	@ViewInject(R.id.tv_star_friend)
	private TextView tv_star_friend;
	@ViewInject(R.id.tv_friend_story)
	private TextView tv_friend_story;
	@ViewInject(R.id.tv_friend_message)
	private TextView tv_friend_message;
	@ViewInject(R.id.tv_friend_meeting)
	private TextView tv_friend_meeting; 
	
	
	/**
	 * The tab constants also serve as indexes into ivList, llList, tvList and ivDrawable, which
	 * initSwitchPic fills in this same order.
	 */
	public static final int NEWS = 0;
	public static final int FRIENDSTORY = 1;
	public static final int FRIENDMESSAGE = 2;
	public static final int FRIENDMEETING = 3;
	
	private int switchMode;
	private List<ImageView> ivList;
	private List<LinearLayout> llList;
	private List<TextView> tvList;
	private int[] ivDrawable;
	
	
	
	private OnSlidingMenuClickListener mListener;
	/**
	 * Set in onCreateView. getInstance returns null until a view has been created, and afterwards
	 * returns the most recently created instance.
	 */
	private static JiaoDaMenuFg slidingMenuView;
	
	public static JiaoDaMenuFg getInstance() {

		return slidingMenuView;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		addContentView(addView());
		// mMainView is set by addContentView in the base class. Injection must follow that call
		// and come before initSwitchPic, which reads the injected fields.
		ViewUtils.inject(this, mMainView);
		slidingMenuView = this;
		initSwitchPic();
		initLayoutParams();
		// The loop starts at 1, so only the first row stays visible. The hidden rows remain in the
		// lists and still get listeners.
		for (int i = 1; i < llList.size(); i++) {
			llList.get(i).setVisibility(View.GONE);
			
		}
		// performClick runs onClick for the first row, so the host gets NEWS (index 0) and the
		// highlight is drawn at startup. This needs mListener set in onAttach and the listener
		// attached in initLayoutParams.
		ll_star_friend.performClick();
		return mMainView;
	}

	public interface OnSlidingMenuClickListener {
		public void onTabClick(int num, View view);
	}

	public int addView() {
		return R.layout.jiaoda_fg_slidingmenu;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// If the activity does not implement the interface, the ClassCastException is caught
			// and printed, and mListener stays null.
			mListener = (OnSlidingMenuClickListener) activity;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public JiaoDaMenuFg() {
		super();
	}

	@Override
	public void onClick(View view) {
		// An unmatched id keeps the previous switchMode, which starts at 0 (NEWS).
		switch (view.getId()) {
		case R.id.ll_star_friend:
			switchMode = NEWS;
			break;
		case R.id.ll_friend_story:
			switchMode = FRIENDSTORY;
			break;
		case R.id.ll_friend_message:
			switchMode = FRIENDMESSAGE;
			break;
		case R.id.ll_friend_meeting:
			switchMode = FRIENDMEETING;
			break;
		default:
			break;
		}
		// The row view is passed along because the host reads its tag, the list index set in
		// initLayoutLinsener.
		mListener.onTabClick(switchMode, view);
		switchPic(switchMode);
	}

	private void initSwitchPic() {
		ivList = new ArrayList<ImageView>();
		ivList.add(iv_star_friend);
		ivList.add(iv_friend_story);
		ivList.add(iv_friend_message);
		ivList.add(iv_friend_meeting);
		llList = new ArrayList<LinearLayout>();
		llList.add(ll_star_friend);
		llList.add(ll_friend_story);
		llList.add(ll_friend_message);
		llList.add(ll_friend_meeting);
		tvList = new ArrayList<TextView>();
		tvList.add(tv_star_friend);
		tvList.add(tv_friend_story);
		tvList.add(tv_friend_message);
		tvList.add(tv_friend_meeting);
		// Entry i is the selected drawable for row i, in tab-constant order.
		ivDrawable = new int[] { R.drawable.news_press,
				R.drawable.fan_friend_story_select,
				R.drawable.fan_friend_message_select,
				R.drawable.fan_friend_meeting_select,};
	}

	private void initLayoutParams() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// One shared params object gives every row a height of a quarter of the screen width, for
		// example 270 px on a 1080 px wide screen.
		params.height=getScWith(getActivity())/4;
		ll_star_friend.setLayoutParams(params);
		ll_friend_story.setLayoutParams(params);
		ll_friend_message.setLayoutParams(params);
		ll_friend_meeting.setLayoutParams(params);
		initLayoutLinsener();
	}

	private void initLayoutLinsener() {
		for (int i = 0; i < llList.size(); i++) {
			
			// The tag is the row's list index, boxed as an Integer, which JiaoDaRelease.onTabClick
			// casts back.
			llList.get(i).setTag(i);
			llList.get(i).setOnClickListener(this);
		}
	}

	public static int getScWith(Activity context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	private void switchPic(int switchMode) {
		// Every row is reset first, so at most one row ends up highlighted.
		fillpicUnselect();
		for (int i = 0; i < ivList.size(); i++) {
			// For example, mode 2 highlights only the message row. A mode outside 0 to 3 leaves
			// every row unselected.
			if (i==switchMode) {
				ivList.get(i).setImageResource(ivDrawable[i]);
				llList.get(i).setBackgroundColor(getResources().getColor(R.color.ac_aclist_item_tittle_orange));
				tvList.get(i).setTextColor(getResources().getColor(R.color.ac_fan_text_l_scolor));
				
			}
		}
	}

	private void fillpicUnselect() {
		iv_star_friend.setImageResource(R.drawable.news_no_press);
		iv_friend_story.setImageResource(R.drawable.fan_friend_story_unselect);
		iv_friend_message
				.setImageResource(R.drawable.fan_friend_message_unselect);
		iv_friend_meeting
				.setImageResource(R.drawable.fan_friend_meeting_unselect);
		for (int i = 0; i < llList.size(); i++) {
			// A fully transparent background clears the selected orange.
			llList.get(i).setBackgroundColor(Color.parseColor("#00000000"));
			tvList.get(i).setTextColor(getResources().getColor(R.color.ac_fan_text_l_color));
			
		}
	}

}
