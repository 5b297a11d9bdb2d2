/*
 * Shows a vertical menu of four tabs, each built from an icon, a text and a row layout, and
 * reports the tab the user picks to the host activity. After the layout is injected, three
 * parallel lists are filled in tab order. Each row then gets a height of a quarter of the screen
 * width and a click listener, and a simulated click on the first row selects it at start. A click
 * sets switchMode from the row id and passes it, with the row, to the host's onTabClick. It then
 * redraws every tab as unselected before highlighting the chosen one. The most recently created
 * instance is kept in a static field for getInstance.
 */
package com.mivivel.phtxnjd.biz.association;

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

public class SlidingMenuFg extends BizBaseFragment implements View.OnClickListener {
	@ViewInject(R.id.iv_star_friend)
	private ImageView iv_star_friend;
	@ViewInject(R.id.iv_friend_story)
	private ImageView iv_friend_story;
	@ViewInject(R.id.iv_friend_message)
	private ImageView iv_friend_message;
	@ViewInject(R.id.iv_friend_meeting)
	private ImageView iv_friend_meeting;
	@ViewInject(R.id.ll_star_friend)
	private LinearLayout ll_star_friend;
	@ViewInject(R.id.ll_friend_story)
	private LinearLayout ll_friend_story;
	@ViewInject(R.id.ll_friend_message)
	private LinearLayout ll_friend_message;
	@ViewInject(R.id.ll_friend_meeting)
	private LinearLayout ll_friend_meeting;
	@ViewInject(R.id.tv_star_friend)
	private TextView tv_star_friend;
	@ViewInject(R.id.tv_friend_story)
	private TextView tv_friend_story;
	@ViewInject(R.id.tv_friend_message)
	private TextView tv_friend_message;
	@ViewInject(R.id.tv_friend_meeting)
	private TextView tv_friend_meeting;
	/**
	 * Assigned in onCreateView, so getInstance returns null until a view has been created and
	 * afterwards returns whichever instance created its view last.
	 */
	private static SlidingMenuFg slidingMenuView;
	private int switchMode;
	/**
	 * These constants are also indexes into ivList, llList, tvList and ivDrawable, so their order
	 * must match the order in which initSwitchPic fills those lists.
	 */
	public static final int STARFRIEND = 0;// 知名校友
	public static final int FRIENDSTORY = 1;// 校友风采
	public static final int FRIENDMESSAGE = 2;// 校友动态
	public static final int FRIENDMEETING = 3;// 校友活动

	/**
	 * 右侧切换图片的集合
	 */
	private List<ImageView> ivList;
	/**
	 * 右侧切换LinearLayout的集合
	 */
	private List<LinearLayout> llList;
	/**
	 * 右侧切换布局下的TextView的集合
	 */
	private List<TextView> tvList;

	/**
	 * Selected-state icons, indexed the same way as the three view lists.
	 */
	private int[] ivDrawable;

	// 宿主Activity必须实现的接口
	public interface OnSlidingMenuClickListener {
		public void onTabClick(int mode, View view);
	}

	private OnSlidingMenuClickListener mListener;

	public static SlidingMenuFg getInstance() {
		return slidingMenuView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		addContentView(R.layout.fg_slidingmenu);

		ViewUtils.inject(this, mMainView);

		slidingMenuView = this;

		// The lists must exist before initLayoutParams, whose listener loop walks llList, and
		// before the click below, whose switchPic walks all of them.
		initSwitchPic();
		initLayoutParams();
		// Runs onClick for the first row, so the host receives onTabClick(STARFRIEND, row) during
		// view creation and that tab starts highlighted; mListener must already have been set by
		// onAttach.
		ll_star_friend.performClick();
		return mMainView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// If the activity does not implement the interface, the cast throws, the stack trace
			// is printed and mListener keeps its previous value, which is null on a fresh
			// fragment.
			mListener = (OnSlidingMenuClickListener) activity;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		// A view other than the four rows falls to default and keeps the last switchMode, so the
		// previous tab is reported and redrawn again.
		switch (v.getId()) {
		case R.id.ll_star_friend:// 知名校友
			switchMode = STARFRIEND;
			break;
		case R.id.ll_friend_story:// 校友风采
			switchMode = FRIENDSTORY;
			break;

		case R.id.ll_friend_message:// 校友动态
			switchMode = FRIENDMESSAGE;
			break;

		case R.id.ll_friend_meeting:// 校友活动
			switchMode = FRIENDMEETING;
			break;
		default:
			break;
		}
		mListener.onTabClick(switchMode, v);
		switchPic(switchMode);
	}

	/**
	 * 将每个切换图片、布局存入集合
	 */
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

		ivDrawable = new int[] { R.drawable.fan_star_friend_select,
				R.drawable.fan_friend_story_select,
				R.drawable.fan_friend_message_select,
				R.drawable.fan_friend_meeting_select
		};
	}

	/**
	 * 计算切换的高度 同时为每个切换LL增加点击事件
	 */
	private void initLayoutParams() {

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// One shared params object gives all four rows the same height, a quarter of the screen
		// width; for example, a width of 1080 px gives 270 px rows.
		params.height = (getScWith(getActivity()) / 4);
		ll_star_friend.setLayoutParams(params);
		ll_friend_story.setLayoutParams(params);
		ll_friend_message.setLayoutParams(params);
		ll_friend_meeting.setLayoutParams(params);

		initLayoutLinsener();

	}

	private void initLayoutLinsener() {
		for (int i = 0; i < llList.size(); i++) {
			// The tag holds the row index, which matches the tab constants; onClick chooses the
			// tab by view id, not by this tag.
			llList.get(i).setTag(i);
			llList.get(i).setOnClickListener(this);
		}
	}

	/***
	 * 获取屏幕宽度
	 * 
	 * @param context
	 * @return
	 */
	public static int getScWith(Activity context) {
		int ScreenWith = 0;
		// Returns the display width in pixels from the resources' display metrics.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		ScreenWith = dm.widthPixels;// 屏幕宽度
		return ScreenWith;
	}

	/**
	 * 选择切换模式 将相应的选中图片和背景 和字体颜色改变
	 */
	private void switchPic(int switchMode) {

		// Clearing every tab first leaves at most one tab highlighted after each call; a
		// switchMode outside 0 to 3 leaves all tabs unselected.
		fillpicUnselect();
		for (int i = 0; i < ivList.size(); i++) {
			if (i == switchMode) {
				ivList.get(i).setImageResource(ivDrawable[i]);
				llList.get(i).setBackgroundColor(
						getResources().getColor(
								R.color.ac_aclist_item_tittle_orange));
				tvList.get(i).setTextColor(
						getResources().getColor(
								R.color.ac_fan_text_l_scolor));
			}
		}
	}

	/**
	 * 还原默认图片 并将字体颜色和背景还原
	 */
	private void fillpicUnselect() {

		iv_star_friend.setImageResource(R.drawable.fan_star_friend_unselect);
		iv_friend_story.setImageResource(R.drawable.fan_friend_story_unselect);
		iv_friend_message
				.setImageResource(R.drawable.fan_friend_message_unselect);
		iv_friend_meeting
				.setImageResource(R.drawable.fan_friend_meeting_unselect);

		for (int i = 0; i < llList.size(); i++) {
			// Fully transparent background for the unselected rows.
			llList.get(i).setBackgroundColor(Color.parseColor("#00000000"));
			tvList.get(i).setTextColor(
					getResources().getColor(
							R.color.ac_fan_text_l_color));
		}

	}

}
