/*
 * Alumni screen with a left menu of three items and a right container that shows one fragment at a
 * time. onCreate sets the title, then initSwitchPic builds the parallel view lists, then
 * initLayoutParams sizes the items and attaches listeners by index. initFragment then creates the
 * fragment manager and controller. performClick selects the first item and openMenu opens the
 * menu. Each item tap replaces the container with a new StarFriendFg, CreativeFragment or
 * EventFragment and highlights that item. The isOne counter, raised by the first tap and by
 * onStart, decides whether onStart closes the menu.
 */
package com.mivivel.phtxnjd.biz.association;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BaseApplication;
import com.mivivel.phtxnjd.base.BizBaseAct;
import com.mivivel.phtxnjd.base.FragmentControler;
import com.mivivel.phtxnjd.biz.account.creative_event.CreativeFragment;
import com.mivivel.phtxnjd.biz.account.creative_event.EventFragment;
import com.mivivel.phtxnjd.biz.association.StarAlumni.StarFriendFg;
import com.mivivel.phtxnjd.biz.search.SearchAct;
import com.mivivel.phtxnjd.lib.widget.MyLeftSlidingMView;

import java.util.ArrayList;
import java.util.List;

/**
 * 明星校友Activity
 */
public class AlumniFan extends BizBaseAct implements View.OnClickListener{

	private static final String TAG = "AlumniFan";
	
	private final static int ISLOGIN_FRIENDMESSAGE = 2000;
	
	@ViewInject(R.id.msm_menu)
	private MyLeftSlidingMView msm_menu;
	
	@ViewInject(R.id.ll_star_friend)
	private LinearLayout ll_star_friend;
	@ViewInject(R.id.ll_friend_story)
	private LinearLayout ll_friend_story;
	@ViewInject(R.id.ll_friend_meeting)
	private LinearLayout ll_friend_meeting;
	
	@ViewInject(R.id.iv_star_friend)
	private ImageView iv_star_friend;
	@ViewInject(R.id.iv_friend_story)
	private ImageView iv_friend_story;
	@ViewInject(R.id.iv_friend_meeting)
	private ImageView iv_friend_meeting;
	
	@ViewInject(R.id.tv_star_friend)
	private TextView tv_star_friend;
	@ViewInject(R.id.tv_friend_story)
	private TextView tv_friend_story;
	@ViewInject(R.id.tv_friend_meeting)
	private TextView tv_friend_meeting;
	
	@ViewInject(R.id.fl_right_contain)
	private FrameLayout fl_right_contain;
	
	private FragmentManager fm;
	
	/**
	 * These indexes match positions in ivList, llList, tvList and ivDrawable.
	 */
	private final static int STARFRIEND = 0;
	private final static int FRIENDSTORY = 1;
	private final static int FRIENDMEETING = 2;
	/**
	 * Set by the item listener and passed to switchPic; on the default branch it keeps its
	 * previous value.
	 */
	private int switchMode;
	/**
	 * -1 means nothing is selected yet, so the first tap always passes the change check.
	 */
	private int currentPoint = -1;
	private List<ImageView> ivList;
	private List<LinearLayout> llList;
	private List<TextView> tvList;
	
	private int[] ivDrawable;
	FragmentControler mFragmentControler;
	
	/**
	 * Starts at 1. The performClick in onCreate raises it to 2, so the first onStart leaves the
	 * menu open and makes it 3. Any later onStart sees a value other than 2 and closes the menu.
	 */
	private int isOne=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_alumnifan);
		ViewUtils.inject(this);
		initTittle();
		initSwitchPic();
		initLayoutParams();
		initFragment();
		// This must run after initLayoutParams, which sets the tag and listener, and after
		// initFragment, because the listener uses fm and mFragmentControler.
		ll_star_friend.performClick();
		msm_menu.openMenu();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Clears the shared static search flag each time this screen returns to the foreground.
		BaseApplication.isSearch=false;
	}
	
	private void initFragment(){
		fm = getSupportFragmentManager();
		FragmentControler.BuildConfig buildConfig = FragmentControler.BuildConfig.from(this, R.id.fl_right_contain);
		mFragmentControler = buildConfig.build();
	}
	
	/**
	 * 初始化标题
	 */
	private void initTittle() {
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setTitle(R.string.lbl_home_icon_model);
		getTopbar().setRightImage(R.drawable.fan_tittle_search_bg);
		getTopbar().setLeftImageListener(this);
		getTopbar().setRightImageListener(this);
	}
	
	/**
	 * 设置左侧菜单项的高度为屏幕宽度的四分之一
	 */
	private void initLayoutParams() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// Item height is a quarter of the screen width in pixels, e.g. 1080 gives 270. All three
		// items share this one params object.
		params.height = getScWith(this)/4;
		ll_star_friend.setLayoutParams(params);
		ll_friend_story.setLayoutParams(params);
		ll_friend_meeting.setLayoutParams(params);
		
		// Listeners are attached by iterating llList, so initSwitchPic must have run first.
		initLayoutLinsener();
	}
	
	private void initLayoutLinsener(){
		for(int i=0;i<llList.size();i++){
			// The tag is the item's index, 0 to 2, and the listener reads it back as an Integer.
			llList.get(i).setTag(i);
			llList.get(i).setOnClickListener(leftllClickListener);
		}
	}
	
	View.OnClickListener leftllClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        		int changeIndex = (Integer) v.getTag();
                // Tapping the item that is already selected does nothing.
                if (currentPoint != changeIndex) {
                	currentPoint = changeIndex;
                	mFragmentControler.hideCurrentFragment();
                	// The controller is told the new index, but the returned stack is not used
                	// here. The visible swap comes from the replace transactions below.
                	mFragmentControler.getCurrentFragmentTack(currentPoint);
                	int viewId = v.getId();
            		switch (viewId) {
					case R.id.ll_star_friend:
						switchMode = STARFRIEND;
						StarFriendFg sfView = new StarFriendFg();
						// Each switch builds a fresh fragment and replaces the container's
						// content, so the previous tab's fragment is not kept.
						fm.beginTransaction().replace(R.id.fl_right_contain, sfView).commit();
						isOne++;
						break;
					case R.id.ll_friend_story:
						switchMode = FRIENDSTORY;
						CreativeFragment cf = new CreativeFragment();
						// The fragment is set as its own target, with request code 8 here and 9
						// for EventFragment.
						cf.setTargetFragment(cf, 8);
						fm.beginTransaction().replace(R.id.fl_right_contain, cf).commit();
						isOne++;
						break;
					case R.id.ll_friend_meeting:
						switchMode = FRIENDMEETING;
						EventFragment ef = new EventFragment();
						ef.setTargetFragment(ef, 9);
						fm.beginTransaction().replace(R.id.fl_right_contain, ef).commit();
						isOne++;
						break;
					default:
						break;
					}
            		switchPic(switchMode);
                }
        		
        }
	};
	
	/**
	 * Returns the screen width in pixels from the display metrics.
	 */
	public static int getScWith(Activity context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	@Override
	public void onClick(View v) {
		// A left-image tap finishes the screen. For a right-image tap the inner switch tests the
		// same id again, so only its topbar_rightimage case runs and SearchAct opens.
		switch (v.getId()) {
		case R.id.topbar_leftimage:
			AlumniFan.this.finish();
			break;
		case R.id.topbar_rightimage:
			switch (v.getId()) {
			case R.id.topbar_leftimage:
				finish();
				break;
			case R.id.topbar_rightimage:
				startActivity(new Intent(AlumniFan.this, SearchAct.class));
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 初始化切换图片所用的列表
	 */
	private void initSwitchPic() {
		ivList = new ArrayList<ImageView>();
		ivList.add(iv_star_friend);
		ivList.add(iv_friend_story);
		ivList.add(iv_friend_meeting);
		llList = new ArrayList<LinearLayout>();
		llList.add(ll_star_friend);
		llList.add(ll_friend_story);
		llList.add(ll_friend_meeting);
		tvList = new ArrayList<TextView>();
		tvList.add(tv_star_friend);
		tvList.add(tv_friend_story);
		tvList.add(tv_friend_meeting);
		ivDrawable = new int[3];
		ivDrawable[0] = R.drawable.fan_star_friend_select;
		ivDrawable[1] = R.drawable.fan_friend_story_select;
		ivDrawable[2] = R.drawable.fan_friend_meeting_select;
	}

	/**
	 * 切换图片
	 */
	private void switchPic(int i) {
		// Resets every item to unselected, then restyles only index i. A value outside 0 to 2
		// leaves all three unselected.
		fillpicUnselect();
		for(int j=0;j<ivList.size();j++){
			if(j==i){
				ivList.get(j).setImageResource(ivDrawable[j]);
				llList.get(j).setBackgroundColor(getResources().getColor(R.color.ac_aclist_item_tittle_orange));	
				tvList.get(j).setTextColor(getResources().getColor(R.color.ac_fan_text_l_scolor));
			}
		}
	}

	private void fillpicUnselect() {
		iv_star_friend.setImageResource(R.drawable.fan_star_friend_unselect);
		iv_friend_story.setImageResource(R.drawable.fan_friend_story_unselect);
		iv_friend_meeting.setImageResource(R.drawable.fan_friend_meeting_unselect);
		for(int j=0;j<llList.size();j++){
			// "#00000000" is fully transparent ARGB, which removes the highlight colour.
			llList.get(j).setBackgroundColor(Color.parseColor("#00000000"));
			tvList.get(j).setTextColor(getResources().getColor(R.color.ac_fan_text_l_color));
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Worked in the isOne comment: the first start after creation keeps the menu open, and
		// every later start closes it.
		if(isOne!=2){
			LogUtils.i("---shareMenu---onstart---");
			msm_menu.closeMenu();
		}
		isOne++;
	}
	
}
