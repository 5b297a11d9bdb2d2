/*
 * Hosts a personal area screen where a left sliding menu of five items picks what fills the
 * right-hand container. Injected views are grouped into parallel image, layout and text lists.
 * Each menu item is tagged with its position and wired to one listener, which swaps the right-hand
 * fragment and then restyles the menu so that only the chosen item looks selected. The top bar's
 * back button closes the screen and its search button opens search.
 */
package com.mivivel.phtxnjd.biz.myzone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BizBaseAct;
import com.mivivel.phtxnjd.base.FragmentControler;
import com.mivivel.phtxnjd.biz.account.UserInfoActivity;
import com.mivivel.phtxnjd.biz.association.aumnicontacts.FriendMessageFg;
import com.mivivel.phtxnjd.biz.myeventandcreative.MyCreativeFragment;
import com.mivivel.phtxnjd.biz.myeventandcreative.MyEventFragment;
import com.mivivel.phtxnjd.biz.search.SearchAct;
import com.mivivel.phtxnjd.lib.widget.MyLeftSlidingMView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的空间：左侧菜单切换右侧内容
 */
public class MyZoneAct extends BizBaseAct implements View.OnClickListener{

	private static final int ISLOGIN_FRIENDMESSAGE = 2000;

	/**
	 * These values double as positions in ivList, llList, tvList and ivDrawable, so MYACTIVITY 0
	 * through MYINFO 4 must match the order in which initSwitchPic fills those lists.
	 */
	private static final int MYACTIVITY = 0;
	private static final int MYSTORY = 1;
	private static final int DEALRECORD = 2;
	private static final int FRIENDMESSAGE = 3;
	private static final int MYINFO = 4;


	@ViewInject(R.id.ll_myzone_myactivity)
	private LinearLayout ll_myzone_myactivity;

	@ViewInject(R.id.iv_myzone_myactivity)
	private ImageView iv_myzone_myactivity;

	@ViewInject(R.id.tv_myzone_myactivity)
	private TextView tv_myzone_myactivity;

	@ViewInject(R.id.ll_myzone_mystory)
	private LinearLayout ll_myzone_mystory;

	@ViewInject(R.id.iv_myzone_mystory)
	private ImageView iv_myzone_mystory;

	@ViewInject(R.id.tv_myzone_mystory)
	private TextView tv_myzone_mystory;

	@ViewInject(R.id.ll_myzone_dealrecord)
	private LinearLayout ll_myzone_dealrecord;

	@ViewInject(R.id.iv_myzone_dealrecord)
	private ImageView iv_myzone_dealrecord;

	@ViewInject(R.id.tv_myzone_dealrecord)
	private TextView tv_myzone_dealrecord;


	@ViewInject(R.id.ll_friend_message)
	private LinearLayout ll_friend_message;
	@ViewInject(R.id.iv_friend_message)
	private ImageView iv_friend_message;
	@ViewInject(R.id.tv_friend_message)
	private TextView tv_friend_message;
	@ViewInject(R.id.ll_my_info)
	private LinearLayout ll_my_info;
	@ViewInject(R.id.iv_my_info)
	private ImageView iv_my_info;
	@ViewInject(R.id.tv_my_info)
	private TextView tv_my_info;
	@ViewInject(R.id.msm_menu)
	private MyLeftSlidingMView msm_menu;

	@ViewInject(R.id.fl_right_contain)
	private FrameLayout fl_right_contain;//主页面中Fragment的容器


	/**
	 * The three lists are parallel: entry i in each belongs to the same menu item, and
	 * fillpicUnselect walks llList and tvList with one index, so all must stay the same length.
	 */
	private List<ImageView> ivList;
	private List<LinearLayout>llList;
	private List<TextView> tvList;

	/**
	 * Holds the selected-state image for each menu position, used by switchPic at the same index
	 * as ivList.
	 */
	private int[] ivDrawable;

	/**
	 * Holds the tag of the item last chosen; -1 matches no tag, so the first click in onCreate
	 * always gets past the same-item check.
	 */
	private int currentPoint = -1;

	/**
	 * Set in each branch of the click switch and passed to switchPic; it keeps its previous value
	 * if a clicked view's id matches no case.
	 */
	private int switchMode;

	FragmentControler mFragmentControler;
	private FragmentManager fm;

	private int isOne = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_myzone);
		// Injection must come before the init calls, which all use the injected fields.
		ViewUtils.inject(this);
		initTittle();
		// Must come before initLayoutParams, whose listener setup loops over llList.
		initSwitchPic();
		initLayoutParams();
		initFragment();
		// Runs after initFragment because the click listener needs mFragmentControler and fm; with
		// currentPoint at -1 this selects the first item and loads its fragment.
		ll_myzone_myactivity.performClick();
		msm_menu.openMenu();
	}

	private void initFragment() {
		// Builds the controller over the same container id that the click listener later fills
		// through fm.
		FragmentControler.BuildConfig buildConfig = FragmentControler.BuildConfig.from(this, R.id.fl_right_contain);
		mFragmentControler = buildConfig.build();
		fm=getSupportFragmentManager();
	}

	@Override
	public void onClick(View v) {
		// Both branches rely on initTittle having made this activity the listener for the top bar
		// images.
		switch(v.getId()){
			case R.id.topbar_leftimage://左侧返回
				finish();
				break;
			case R.id.topbar_rightimage://右侧搜索
				startActivity(new Intent(MyZoneAct.this, SearchAct.class));
				break;
		}
	}

	/**
	 * 初始化顶部TITTLE栏
	 */
	private void initTittle() {
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setTitle("我的空间");
		getTopbar().setRightImage(R.drawable.fan_tittle_search_bg);
		getTopbar().setLeftImageListener(this);
		getTopbar().setRightImageListener(this);

	}

	/**
	 * 获得菜单选项的LINEARLAYOUT集合
	 * 获得菜单图片集合
	 * 获得菜单字体的集合
	 * 以及选中时对应的图片数组
	 */
	private void initSwitchPic() {
		ivList = new ArrayList<ImageView>();
		ivList.add(iv_myzone_myactivity);
		ivList.add(iv_myzone_mystory);
		ivList.add(iv_myzone_dealrecord);
		ivList.add(iv_friend_message);
		ivList.add(iv_my_info);

		llList = new ArrayList<LinearLayout>();
		llList.add(ll_myzone_myactivity);
		llList.add(ll_myzone_mystory);
		llList.add(ll_myzone_dealrecord);
		llList.add(ll_friend_message);
		llList.add(ll_my_info);

		tvList = new ArrayList<TextView>();
		tvList.add(tv_myzone_myactivity);
		tvList.add(tv_myzone_mystory);
		tvList.add(tv_myzone_dealrecord);
		tvList.add(tv_friend_message);
		tvList.add(tv_my_info);

		ivDrawable = new int[]{
				R.drawable.myzone_my_activity_select,
				R.drawable.myzone_mystory_select,
				R.drawable.myzone_dealrecode_select,
				R.drawable.fan_friend_message_select,
				R.drawable.myzone_info_select
		};

	}

	/**
	 * 初始化选项卡的LINEARLAYOUT布局，即宽高，加载
	 */
	private void initLayoutParams() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The row height comes from the screen width, not the height: on a screen 1080 pixels wide
		// each item is 270 pixels tall.
		params.height = getScWith(this)/4;

		// One params object is shared by all five items, so they all get the same height.
		ll_friend_message.setLayoutParams(params);
		ll_myzone_myactivity.setLayoutParams(params);
		ll_myzone_mystory.setLayoutParams(params);
		ll_myzone_dealrecord.setLayoutParams(params);
		ll_my_info.setLayoutParams(params);
		initLayoutLinsener();
	}

	/**
	 * 为各选项卡设置序号和点击监听
	 */
	private void initLayoutLinsener() {
		for(int i= 0;i<llList.size();i++){
			// The tag is the position in llList, which the listener reads back as the index for
			// switchPic's lists.
			llList.get(i).setTag(i);
			llList.get(i).setOnClickListener(leftllClickListener);
		}
	}

	View.OnClickListener leftllClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The cast relies on the Integer tag set in initLayoutLinsener, so any view given this
			// listener needs that tag.
			int changeIndex = (Integer) v.getTag();
			// Clicking the item that is already selected does nothing, so its fragment is not
			// rebuilt.
			if(currentPoint != changeIndex){
				currentPoint = changeIndex;
				// The controller hides its current fragment and takes the new index before fm
				// replaces the container content below.
				mFragmentControler.hideCurrentFragment();
				mFragmentControler.getCurrentFragmentTack(currentPoint);

				switch (v.getId()) {
					case R.id.ll_myzone_myactivity://切换至我的活动
						switchMode=MYACTIVITY;
						MyEventFragment eventFg=new MyEventFragment();
						fm.beginTransaction().replace(R.id.fl_right_contain,eventFg).commit();
				 		break;
					case R.id.ll_myzone_mystory://切换至我的创意
						MyCreativeFragment creativeFg=new MyCreativeFragment();
						fm.beginTransaction().replace(R.id.fl_right_contain,creativeFg).commit();
						switchMode=MYSTORY;
				 		break;
					case R.id.ll_myzone_dealrecord:
						switchMode=DEALRECORD;
						UserPaymentRecordFg recordFg=new UserPaymentRecordFg();
						fm.beginTransaction().replace(R.id.fl_right_contain,recordFg).commit();
				 		break;
					case R.id.ll_friend_message:

						switchMode=FRIENDMESSAGE;
						FriendMessageFg fmView = new FriendMessageFg();
						fm.beginTransaction().replace(R.id.fl_right_contain,fmView).commit();
						// Only the friend message item moves focus to the menu view and closes the
						// menu; the other items leave it open.
						View menu = msm_menu.getMenu(); 
						menu.requestFocus(); 
						menu.setFocusable(true); 
						menu.setFocusableInTouchMode(true); 
						msm_menu.closeMenu();//关闭菜单menu
						break;

					case R.id.ll_my_info:
						switchMode=MYINFO;
						// This item opens UserInfoActivity and also puts a UserInfoFg into the
						// container behind it.
						Intent intent=new Intent(MyZoneAct.this, UserInfoActivity.class);
						startActivity(intent);
						UserInfoFg userInfoFg=new UserInfoFg();
						fm.beginTransaction().replace(R.id.fl_right_contain,userInfoFg).commit();
						break;
				}

				// Restyling runs after the switch, so switchMode holds the index of the item just
				// chosen.
				switchPic(switchMode);
			}
		}
	};


	/**
	 * 切换选中项的图片、背景和字体颜色
	 * @param switchMode2 选中项的序号
	 */
	private void switchPic(int switchMode2) {
		// Every item is reset first, then only the item whose position equals the argument gets
		// its selected image, orange background and selected text color.
		fillpicUnselect();
		for(int i= 0;i<ivList.size();i++){
			if(i == switchMode2){
				ivList.get(i).setImageResource(ivDrawable[i]);
				llList.get(i).setBackgroundColor(getResources().getColor(R.color.ac_aclist_item_tittle_orange));
				tvList.get(i).setTextColor(getResources().getColor(R.color.ac_fan_text_l_scolor));
			}
		}
	}
	/**
	 * 选项卡恢复未选中状态
	 */
	private void fillpicUnselect() {
		// The unselected images are set item by item, so a new menu item needs a line here as well
		// as entries in the lists.
		iv_myzone_myactivity.setImageResource(R.drawable.myzone_my_activity_unselect);
		iv_myzone_mystory.setImageResource(R.drawable.myzone_mystory_unselect);
		iv_myzone_dealrecord.setImageResource(R.drawable.myzone_dealrecode_unselect);
		iv_friend_message.setImageResource(R.drawable.fan_friend_message_unselect);
		iv_my_info.setImageResource(R.drawable.myzone_info_unselect);
		for(int i= 0;i<llList.size();i++){
			// A fully transparent color clears the selected background.
			llList.get(i).setBackgroundColor(Color.parseColor("#00000000"));
			tvList.get(i).setTextColor(getResources().getColor(R.color.ac_fan_text_l_color));
		}
	}


	/**
	 * 获得屏幕宽度
	 */
	public static int getScWith(Activity context){
		// Returns the width in physical pixels from the display metrics of the given activity's
		// resources.
		DisplayMetrics dm=context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}
}
