/*
 * Builds the sliding menu's eight category rows, each an icon, a label and a layout, and reports
 * clicks to the host activity through OnSlidingMenuClickListener. onCreateView inflates and
 * injects the views and puts them into three lists in the order of the MEETING to ACADEMIC
 * constants. It then sizes and tags each row and clicks the first row, so the host opens the first
 * category at once. Each click maps the row id to a constant and tells the host, then redraws the
 * highlight: every row is reset to unselected, and only the row at that index gets its selected
 * icon, background and text color.
 */
package com.mivivel.phtxnjd.biz.some_event;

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

/**
 * 侧滑菜单
 * 
 */
public class SomeEventMenuFg extends BizBaseFragment implements android.view.View.OnClickListener {

	/**
	 * These values double as indexes into ivList, llList, tvList and ivDrawable and equal the tags
	 * set on the rows, so their order must match the order the lists are built in.
	 */
	public static final int MEETING = 0;// 会议
	public static final int FOUNDATION = 1;// 讲座
	public static final int CHAIR = 2;// 论坛
	public static final int EXHIBITION = 3;// 展览
	public static final int CLUB = 4;// 俱乐部
	public static final int LITERATURE = 5;// 纯文化
	public static final int SPORTS = 6;// 体育
	public static final int ACADEMIC = 7;// 学术

	/**
	 * Holds the latest instance whose view was created; getInstance returns null before that.
	 */
	private static SomeEventMenuFg slidingMenuView;
	@ViewInject(R.id.iv_meeting)
	private ImageView iv_meeting;// 会议
	@ViewInject(R.id.tv_meeting)
	private TextView tv_meeting;// 会议
	@ViewInject(R.id.iv_foundation)
	private ImageView iv_foundation;// 讲座
	@ViewInject(R.id.tv_foundation)
	private TextView tv_foundation;// 讲座
	@ViewInject(R.id.iv_chair)
	private ImageView iv_chair;// 论坛
	@ViewInject(R.id.tv_chair)
	private TextView tv_chair;// 论坛
	@ViewInject(R.id.iv_exhibition)
	private ImageView iv_exhibition;// 展览
	@ViewInject(R.id.tv_exhibition)
	private TextView tv_exhibition;// 展览
	@ViewInject(R.id.iv_club)
	private ImageView iv_club;// 俱乐部
	@ViewInject(R.id.tv_club)
	private TextView tv_club;// 俱乐部
	@ViewInject(R.id.iv_literature)
	private ImageView iv_literature;// 纯文化
	@ViewInject(R.id.tv_literature)
	private TextView tv_literature;// 纯文化
	@ViewInject(R.id.iv_sports)
	private ImageView iv_sports;// 体育
	@ViewInject(R.id.tv_sports)
	private TextView tv_sports;// 体育
	@ViewInject(R.id.iv_academic)
	private ImageView iv_academic;// 学术
	@ViewInject(R.id.tv_academic)
	private TextView tv_academic;// 学术

	@ViewInject(R.id.ll_meeting)
	private LinearLayout ll_meeting;// 会议
	@ViewInject(R.id.ll_foundation)
	private LinearLayout ll_foundation;// 讲座
	@ViewInject(R.id.ll_chair)
	private LinearLayout ll_chair;// 论坛
	@ViewInject(R.id.ll_exhibition)
	private LinearLayout ll_exhibition;// 展览
	@ViewInject(R.id.ll_club)
	private LinearLayout ll_club;// 俱乐部
	@ViewInject(R.id.ll_literature)
	private LinearLayout ll_literature;// 纯文化
	@ViewInject(R.id.ll_sports)
	private LinearLayout ll_sports;// 体育
	@ViewInject(R.id.ll_academic)
	private LinearLayout ll_academic;// 学术

	private List<ImageView> ivList;// 图标
	private List<LinearLayout> llList;// 布局
	private List<TextView> tvList;// 描述

	private int[] ivDrawable;// 选中图标

	/**
	 * Last chosen category constant, passed to the host and used as the index to highlight.
	 */
	private int switchMode;
	private OnSlidingMenuClickListener mListener;

	public interface OnSlidingMenuClickListener {
		void onTabClick(int num, View view);
	}

	public static SomeEventMenuFg getInstance() {
		return slidingMenuView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		addContentView(addView());
		// The lists and row setup below read the injected fields, so injection must come first.
		ViewUtils.inject(this, mMainView);
		slidingMenuView = this;
		initSwitchPic();
		// initLayoutParams also attaches the click listeners, so it must run before performClick.
		initLayoutParams();
		// This simulated click on the first row runs onClick, which calls the host's onTabClick
		// with MEETING and tag 0 and highlights that row.
		ll_meeting.performClick();
		return mMainView;
	}

	public int addView() {
		return R.layout.someevent_slidingmenu_layout;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement OnSlidingMenuClickListener; a failed cast is only
			// printed.
			mListener = (OnSlidingMenuClickListener) activity;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_meeting:// 会议
			switchMode = MEETING;
			break;
		case R.id.ll_foundation:// 讲座
			switchMode = FOUNDATION;
			break;
		case R.id.ll_chair:// 论坛
			switchMode = CHAIR;
			break;
		case R.id.ll_exhibition:// 展览
			switchMode = EXHIBITION;
			break;
		case R.id.ll_club:// 俱乐部
			switchMode = CLUB;
			break;
		case R.id.ll_literature:// 纯文化
			switchMode = LITERATURE;
			break;
		case R.id.ll_sports:// 体育专区
			switchMode = SPORTS;
			break;
		case R.id.ll_academic:// 学术专区
			switchMode = ACADEMIC;
			break;
		}
		// The host is told before the highlight changes, and the view passed along carries its
		// index tag.
		mListener.onTabClick(switchMode, v);
		switchPic(switchMode);
	}

	private void initSwitchPic() {
		ivList = new ArrayList<ImageView>();
		ivList.add(iv_meeting);
		ivList.add(iv_foundation);
		ivList.add(iv_chair);
		ivList.add(iv_exhibition);
		ivList.add(iv_club);
		ivList.add(iv_literature);
		ivList.add(iv_sports);
		ivList.add(iv_academic);

		llList = new ArrayList<LinearLayout>();
		llList.add(ll_meeting);
		llList.add(ll_foundation);
		llList.add(ll_chair);
		llList.add(ll_exhibition);
		llList.add(ll_club);
		llList.add(ll_literature);
		llList.add(ll_sports);
		llList.add(ll_academic);

		tvList = new ArrayList<TextView>();
		tvList.add(tv_meeting);
		tvList.add(tv_foundation);
		tvList.add(tv_chair);
		tvList.add(tv_exhibition);
		tvList.add(tv_club);
		tvList.add(tv_literature);
		tvList.add(tv_sports);
		tvList.add(tv_academic);

		// Ordered like ivList, so ivDrawable[i] is the selected icon of row i; it pairs with the
		// unselected icons set in fillpicUnselect in the same order.
		ivDrawable = new int[] { R.drawable.press_9, R.drawable.press_2, R.drawable.press_3, R.drawable.press_4, R.drawable.press_5, R.drawable.press_6, R.drawable.press_7, R.drawable.press_8 };
	}

	private void initLayoutParams() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Each row spans the full width and is a quarter of the screen width high; on a 1080-pixel
		// screen that is 270 pixels. All eight rows share this one params object.
		params.height = getScWith(getActivity()) / 4;
		ll_meeting.setLayoutParams(params);
		ll_foundation.setLayoutParams(params);
		ll_chair.setLayoutParams(params);
		ll_exhibition.setLayoutParams(params);
		ll_club.setLayoutParams(params);
		ll_literature.setLayoutParams(params);
		ll_sports.setLayoutParams(params);
		ll_academic.setLayoutParams(params);
		initLayoutLinsener();
	}

	private void initLayoutLinsener() {
		for (int i = 0; i < llList.size(); i++) {
			// The tag i is the row's position in llList, which the host reads as its stack index.
			llList.get(i).setTag(i);
			llList.get(i).setOnClickListener(this);
		}
	}

	public static int getScWith(Activity context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	private void switchPic(int switchMode) {
		fillpicUnselect();
		// Only the index equal to switchMode is highlighted; a value outside 0 to 7 would leave
		// every row unselected.
		for (int i = 0; i < ivList.size(); i++) {
			if (i == switchMode) {
				ivList.get(i).setImageResource(ivDrawable[i]);
				llList.get(i).setBackgroundColor(getResources().getColor(R.color.ac_aclist_item_tittle_orange));
				tvList.get(i).setTextColor(getResources().getColor(R.color.ac_fan_text_l_scolor));
			}
		}
	}

	private void fillpicUnselect() {
		iv_meeting.setImageResource(R.drawable.press_no_9);
		iv_foundation.setImageResource(R.drawable.press_no_2);
		iv_chair.setImageResource(R.drawable.press_no_3);
		iv_exhibition.setImageResource(R.drawable.press_no_4);
		iv_club.setImageResource(R.drawable.press_no_5);
		iv_literature.setImageResource(R.drawable.press_no_6);
		iv_sports.setImageResource(R.drawable.press_no_7);
		iv_academic.setImageResource(R.drawable.press_no_8);

		for (int i = 0; i < llList.size(); i++) {
			// Row backgrounds are cleared to a transparent color and labels go back to the
			// unselected color; the icons above are reset one by one.
			llList.get(i).setBackgroundColor(Color.parseColor("#00000000"));
			tvList.get(i).setTextColor(getResources().getColor(R.color.ac_fan_text_l_color));
		}

	}
}
