/*
 * Shows a two-row left menu that switches the right-hand frame between the news list and the
 * academic events fragment. onCreate injects the views, builds the parallel row lists, sizes the
 * rows, and sets up the fragment helpers. It then clicks the news row and opens the sliding menu,
 * so the news list shows first. Row clicks go through leftllClickListener, which swaps the
 * fragment and calls switchPic to restyle the rows. The top bar's back and search images go
 * through onClick.
 */
package com.mivivel.phtxnjd.biz.jiaodarelease;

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
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BaseApplication;
import com.mivivel.phtxnjd.base.BizBaseAct;
import com.mivivel.phtxnjd.base.FragmentControler;
import com.mivivel.phtxnjd.biz.account.creative_event.EventFragment;
import com.mivivel.phtxnjd.biz.jiaodarelease.news.JiaoDaNews;
import com.mivivel.phtxnjd.biz.search.SearchAct;
import com.mivivel.phtxnjd.lib.widget.MyLeftSlidingMView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description:交大发布2
 * <p>
 */

public class JiaoDaRelease2 extends BizBaseAct implements View.OnClickListener {
	FragmentControler mFragmentControler;

	@ViewInject(R.id.fl_right_contain)
	private FrameLayout fl_right_contain;
	@ViewInject(R.id.ll_jiaodaxinwen)
	private LinearLayout ll_jiaodaxinwen;
	@ViewInject(R.id.ll_xueshu)
	private LinearLayout ll_xueshu;

	@ViewInject(R.id.msm_menu)
	private MyLeftSlidingMView msm_menu;

	@ViewInject(R.id.iv_jiaodaxinwen)
	private ImageView iv_jiaodaxinwen;
	@ViewInject(R.id.iv_xueshu)
	private ImageView iv_xueshu;

	@ViewInject(R.id.tv_jiaodaxinwen)
	private TextView tv_jiaodaxinwen;
	@ViewInject(R.id.tv_xueshu)
	private TextView tv_xueshu;

	private List<ImageView> ivList;
	private List<LinearLayout> llList;
	private List<TextView> tvList;

	/**
	 * Pressed-state icons; entry i is shown for row i when that row is chosen, so the order must
	 * match ivList.
	 */
	private int[] ivDrawable;
	// 0新闻，1学术,
	public static final int JIAODAXINWEN = 0;
	public static final int XUESHUHUODONG = 1;

	/**
	 * Index of the row on show; starting at -1 lets the first click, for row 0, pass the change
	 * check.
	 */
	private int currentPoint = -1;

	private FragmentManager fm;
	/**
	 * Raised by every row switch and every onStart; onStart reads it to tell the first start after
	 * onCreate from later ones.
	 */
	private int isOne = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jiaoda_layou);
		ViewUtils.inject(this);
		initTittle();
		// initSwitchPic must run before initLayoutParams, whose listener setup loops over llList.
		// initFragment must run before the click below, whose handler uses fm and
		// mFragmentControler.
		initSwitchPic();
		initLayoutParams();
		initFragment();
		ll_jiaodaxinwen.performClick();
		msm_menu.openMenu();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// JiaoDaNews reads this flag when it builds its view, and when it is true treats its host
		// as SearchListAct; clearing it keeps fragments here in normal list mode.
		BaseApplication.isSearch = false;
	}

	private void initFragment() {
		fm = getSupportFragmentManager();
		FragmentControler.BuildConfig buildConfig = FragmentControler.BuildConfig.from(this, R.id.fl_right_contain);
		mFragmentControler = buildConfig.build();
	}

	private void initTittle() {
		//设置顶部
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setTitle(R.string.lbl_home_icon_broadcast);
		getTopbar().setRightImage(R.drawable.fan_tittle_search_bg);
		getTopbar().setLeftImageListener(this);
		getTopbar().setRightImageListener(this);
	}

	private void initLayoutParams() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Each row is a quarter of the screen width tall, e.g. a 1080 px wide screen gives 270 px
		// rows.
		params.height = getScWith(this) / 4;
		ll_jiaodaxinwen.setLayoutParams(params);
		ll_xueshu.setLayoutParams(params);
		initLayoutLinsener();
	}

	private void initLayoutLinsener() {
		for (int i = 0; i < llList.size(); i++) {
			// The tag holds the row's list index, which the click listener reads back as the
			// target position.
			llList.get(i).setTag(i);
			llList.get(i).setOnClickListener(leftllClickListener);
		}
	}

	/**
	 * 左侧菜单项的点击监听器，切换右侧显示的内容
	 */
	View.OnClickListener leftllClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int changeIndex = (Integer) v.getTag();
			// Clicking the row already on show does nothing, so its fragment is not rebuilt.
			if (currentPoint != changeIndex) {
				currentPoint = changeIndex;
				mFragmentControler.hideCurrentFragment();
				mFragmentControler.getCurrentFragmentTack(currentPoint);

				switch (v.getId()) {
					case R.id.ll_jiaodaxinwen:
						switchMode = JIAODAXINWEN;
						JiaoDaNews sfView = new JiaoDaNews();
						// A new fragment instance replaces whatever fills the container, so each
						// switch reloads the list from its first page.
						fm.beginTransaction().replace(R.id.fl_right_contain, sfView).commit();
						isOne++;
						break;
					case R.id.ll_xueshu:
						switchMode = XUESHUHUODONG;
						EventFragment cf = new EventFragment();
						cf.setTargetFragment(cf, 1);
						fm.beginTransaction().replace(R.id.fl_right_contain, cf).commit();
						isOne++;
						break;
					default:
						break;
				}
				// switchMode equals the row index (0 news, 1 academic), which switchPic uses to
				// index the view lists.
				switchPic(switchMode);
			}
		}

	};

	private int switchMode;


	public static int getScWith(Activity context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.topbar_leftimage: // left
				finish();
				break;

			case R.id.topbar_rightimage: // right
				startActivity(new Intent(this, SearchAct.class));
				break;

			default:
				break;
		}
	}

	/**
	 * 设置图片资源
	 */
	private void initSwitchPic() {
		ivList = new ArrayList<>();
		ivList.add(iv_jiaodaxinwen);
		ivList.add(iv_xueshu);

		llList = new ArrayList<>();
		llList.add(ll_jiaodaxinwen);
		llList.add(ll_xueshu);

		tvList = new ArrayList<>();
		tvList.add(tv_jiaodaxinwen);
		tvList.add(tv_xueshu);

		ivDrawable = new int[] { R.drawable.news_press, R.drawable.press_1, R.drawable.fan_friend_message_select,
				R.drawable.fan_friend_meeting_select, };
	}

	private void switchPic(int switchMode) {
		// All rows are reset first, then only the row whose index equals switchMode gets its
		// pressed icon, orange background and selected text colour.
		fillpicUnselect();
		for (int i = 0; i < ivList.size(); i++) {
			if (i == switchMode) {
				ivList.get(i).setImageResource(ivDrawable[i]);
				llList.get(i).setBackgroundColor(getResources().getColor(R.color.ac_aclist_item_tittle_orange));
				tvList.get(i).setTextColor(getResources().getColor(R.color.ac_fan_text_l_scolor));
			}
		}
	}

	private void fillpicUnselect() {
		iv_jiaodaxinwen.setImageResource(R.drawable.news_no_press);
		iv_xueshu.setImageResource(R.drawable.press_no_1);

		for (int i = 0; i < llList.size(); i++) {
			llList.get(i).setBackgroundColor(Color.parseColor("#00000000"));
			tvList.get(i).setTextColor(getResources().getColor(R.color.ac_fan_text_l_color));
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// isOne starts at 1, and the click in onCreate raises it to 2. The first onStart therefore
		// leaves the menu open and raises it to 3, and any later onStart closes the menu.
		if (isOne != 2) {
			msm_menu.closeMenu();
		}
		isOne++;
	}
}
