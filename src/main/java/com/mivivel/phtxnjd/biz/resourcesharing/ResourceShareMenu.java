/*
 * Hosts the resource-sharing screen: a sliding left menu with three rows (supply, demand, shared)
 * and a right-hand container where a ResourceFragment is put in for the chosen row. onCreate
 * builds the row lists, sizes and wires the rows, sets up fragment handling and requests the
 * resource subtype dictionary. It then fires a tap on the first row, so the supply fragment shows
 * at start, and opens the menu. The dictionary response fills the static resourceType array that
 * ResourceFrragmentAdapter reads by index. The isOne counter, raised by row taps and by onStart,
 * decides when onStart closes the menu.
 */
package com.mivivel.phtxnjd.biz.resourcesharing;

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
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BaseApplication;
import com.mivivel.phtxnjd.base.BizBaseAct;
import com.mivivel.phtxnjd.base.FragmentControler;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.biz.search.SearchAct;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.widget.MyLeftSlidingMView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 资源共享菜单
 * 
 */
public class ResourceShareMenu extends BizBaseAct implements View.OnClickListener {
	@ViewInject(R.id.fl_right_contain)
	private FrameLayout fl_right_contain;// 主界面
	@ViewInject(R.id.msm_menu)
	private MyLeftSlidingMView msm_menu;// 菜单

	@ViewInject(R.id.ll_resource_buy)
	private LinearLayout ll_resource_buy;// 供给资源
	@ViewInject(R.id.tv_resource_buy)
	private TextView tv_resource_buy;
	@ViewInject(R.id.iv_resource_buy)
	private ImageView iv_resource_buy;

	@ViewInject(R.id.ll_resource_sell)
	private LinearLayout ll_resource_sell;// 需求资源
	@ViewInject(R.id.tv_resource_sell)
	private TextView tv_resource_sell;
	@ViewInject(R.id.iv_resource_sell)
	private ImageView iv_resource_sell;

	@ViewInject(R.id.ll_resource_share)
	private LinearLayout ll_resource_share;// 共享资源
	@ViewInject(R.id.tv_resource_share)
	private TextView tv_resource_share;
	@ViewInject(R.id.iv_resource_share)
	private ImageView iv_resource_share;

	/**
	 * Filled with the FLAG of each dictionary entry; null until that response arrives.
	 */
	public static String[] resourceType;// 资源类型

	FragmentManager fm;
	/**
	 * Starts at 1; the initial row tap in onCreate makes it 2, so the onStart right after creation
	 * leaves the menu open and makes it 3. It only grows after that, so each later onStart closes
	 * the menu.
	 */
	private int isOne = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resource_layout);
		ViewUtils.inject(this);
		initTittle();
		initSwitchPic();
		// Must follow initSwitchPic, because the listener loop called from here iterates the
		// llList built there.
		initLayoutParams();
		initFragment();
		refreshData();
		// Goes through leftllClickListener, so currentPoint becomes 0 and isOne becomes 2 before
		// onStart runs.
		ll_resource_buy.performClick();// 初始状态点击供给资源
		msm_menu.openMenu();
	}

	@Override
	protected void onResume() {
		super.onResume();
		BaseApplication.isSearch = false;
	}

	private void initFragment() {
		fm = getSupportFragmentManager();

		// The controller works on the same container that the row taps fill.
		FragmentControler.BuildConfig buildConfig = FragmentControler.BuildConfig.from(this, R.id.fl_right_contain);
		mFragmentControler = buildConfig.build();
	}

	private void initTittle() {
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setTitle(getResources().getString(R.string.resource_name));
		getTopbar().setRightImage(R.drawable.fan_tittle_search_bg);
		getTopbar().setLeftImageListener(this);
		getTopbar().setRightImageListener(this);
	}

	private void initLayoutParams() {
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the height is then set to a quarter of the
		// screen width, e.g. 270 px on a 1080 px wide screen.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
		params.height = getScWith(this) / 4;
		ll_resource_buy.setLayoutParams(params);
		ll_resource_sell.setLayoutParams(params);
		ll_resource_share.setLayoutParams(params);
		initLayoutLinsener();
	}

	private void initLayoutLinsener() {
		// Each row's tag is its index, matching BUY, SELL and SHARE; the click listener reads it
		// back.
		for (int i = 0; i < llList.size(); i++) {
			llList.get(i).setTag(i);
			llList.get(i).setOnClickListener(leftllClickListener);
		}
	}

	public static int getScWith(Activity context) {
		DisplayMetrics dm;
		dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	/**
	 * Row shown in the right pane; -1 before the first tap so that tap always switches.
	 */
	private int currentPoint = -1;// 当前记录
	FragmentControler mFragmentControler;

	@Override
	public void onClick(View v) {
		// Only the top bar images land here: the left one closes the screen, the right one opens
		// search.
		switch (v.getId()) {

		case R.id.topbar_leftimage:
			ResourceShareMenu.this.finish();
			break;
		case R.id.topbar_rightimage:
			startActivity(new Intent(ResourceShareMenu.this, SearchAct.class));
			break;
		}
	}

	private List<ImageView> ivList;
	private List<LinearLayout> llList;
	private List<TextView> tvList;
	private int[] ivDrawable;

	private void initSwitchPic() {
		ivList = new ArrayList<ImageView>();
		ivList.add(iv_resource_buy);
		ivList.add(iv_resource_sell);
		ivList.add(iv_resource_share);

		llList = new ArrayList<LinearLayout>();
		llList.add(ll_resource_buy);
		llList.add(ll_resource_sell);
		llList.add(ll_resource_share);

		tvList = new ArrayList<TextView>();
		tvList.add(tv_resource_buy);
		tvList.add(tv_resource_sell);
		tvList.add(tv_resource_share);
		ivDrawable = new int[] { R.drawable.offer_press,
				R.drawable.demand_press, R.drawable.press_5,
				R.drawable.fan_friend_meeting_select };
	}

	public static final int BUY = 0;
	public static final int SELL = 1;
	public static final int SHARE = 2;
	private int switchMode;
	View.OnClickListener leftllClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int changeIndex = (Integer) v.getTag();
			// Repeat taps on the row already shown do nothing.
			if (currentPoint != changeIndex) {
				currentPoint = changeIndex;
				mFragmentControler.hideCurrentFragment();
				mFragmentControler.getCurrentFragmentTack(currentPoint);

				// The mode comes from the view id; each branch puts a new ResourceFragment in the
				// right container, tagged "1" to "3", and raises isOne.
				switch (v.getId()) {
				case R.id.ll_resource_buy:
					switchMode = BUY;
					ResourceFragment sfView = new ResourceFragment();
					sfView.setTargetFragment(sfView, 1);
					fm.beginTransaction()
							.replace(R.id.fl_right_contain, sfView, "1")
							.commit();
					isOne++;
					break;
				case R.id.ll_resource_sell:
					switchMode = SELL;
					ResourceFragment sfView2 = new ResourceFragment();
					sfView2.setTargetFragment(sfView2, 2);
					fm.beginTransaction()
							.replace(R.id.fl_right_contain, sfView2, "2")
							.commit();
					isOne++;
					break;
				case R.id.ll_resource_share:
					switchMode = SHARE;
					ResourceFragment sfView3 = new ResourceFragment();
					sfView3.setTargetFragment(sfView3, 3);
					fm.beginTransaction()
							.replace(R.id.fl_right_contain, sfView3, "3")
							.commit();
					isOne++;
					break;
				}
				switchPic(switchMode);
			}
		}
	};

	/**
	 * 点中时候切换图片
	 * 
	 * @param switchMode
	 */
	private void switchPic(int switchMode) {
		// All rows are reset first, then only the row at index switchMode is highlighted, e.g.
		// SELL (1) gives ll_resource_sell the selected background, text color and the demand_press
		// image.
		fillpicUnselect();
		for (int i = 0; i < ivList.size(); i++) {
			if (i == switchMode) {
				ivList.get(i).setImageResource(ivDrawable[i]);
				llList.get(i).setBackgroundColor(
						getResources().getColor(
								R.color.ac_aclist_item_tittle_orange));
				tvList.get(i).setTextColor(
						getResources().getColor(R.color.ac_fan_text_l_scolor));
			}
		}
	}

	/**
	 * 点击后所有的都是未点击的状态
	 */

	private void fillpicUnselect() {
		iv_resource_buy.setImageResource(R.drawable.offer_press_no);
		iv_resource_sell.setImageResource(R.drawable.demand_press_no);
		iv_resource_share.setImageResource(R.drawable.press_no_5);

		for (int i = 0; i < llList.size(); i++) {
			llList.get(i).setBackgroundColor(Color.parseColor("#00000000"));
			tvList.get(i).setTextColor(
					getResources().getColor(R.color.ac_fan_text_l_color));
		}
	}

	public void refreshData() {
		RequestCenter.requestDic("资源小类型", this);

	};

	/**
	 * @param response
	 * @param method
	 *            请求的方法
	 */
	@Override
	public boolean doSucess(CSDResponse response, String method) {
		// Only getDic responses are handled; entry i holds the FLAG of item i, so
		// ResourceFrragmentAdapter maps subtype code n to resourceType[n - 1]. Every method
		// returns true.
		if ("McCustomHandler!getDic.action".equals(method)) {
			List<Map<String, String>> list = response.getCommonListDate();
			int size = list.size();
			resourceType = new String[size];
			for (int i = 0; i < size; i++) {
				resourceType[i] = list.get(i).get("FLAG");
			}
		}
		return true;
	}

	@Override
	public boolean doFailure(HttpException error, String msg, String method) {
		return super.doFailure(error, msg, method);
	}

	/*
	 * 恢复到该界面时关闭菜单
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Skipped only for the onStart that follows creation; see isOne.
		if (isOne != 2) {
			LogUtils.i("---shareMenu---onstart---");
			msm_menu.closeMenu();// 恢复时会执行onStart(),所以在这关闭。。。。。
		}
		isOne++;
	}
}
