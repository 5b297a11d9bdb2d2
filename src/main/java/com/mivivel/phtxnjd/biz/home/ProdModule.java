/*
 * Hosts a left sliding menu beside a container whose fragments a FragmentControler manages, with
 * one menu row that shows the product list fragment. onCreate builds the parallel icon, row and
 * text lists, sizes the row, and wires the row's click listener and the controller. It then clicks
 * the row itself so the list appears, and opens the menu. A click on a new row hides the current
 * fragment, then either creates a ProdListActivity when that row's stack is empty or shows the
 * existing stack, and recolours the rows through switchPic. The top bar goes back or opens search,
 * and onResume clears BaseApplication.isSearch.
 */
package com.mivivel.phtxnjd.biz.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.mivivel.phtxnjd.base.BaseFragment;
import com.mivivel.phtxnjd.base.BizBaseAct;
import com.mivivel.phtxnjd.base.FragmentControler;
import com.mivivel.phtxnjd.biz.search.SearchAct;
import com.mivivel.phtxnjd.lib.widget.MyLeftSlidingMView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description： 商品列表模块
 */
public class ProdModule extends BizBaseAct implements View.OnClickListener {

	@ViewInject(R.id.fl_right_contain)
	private FrameLayout fl_right_contain;
	@ViewInject(R.id.msm_menu)
	private MyLeftSlidingMView msm_menu;
	@ViewInject(R.id.ll_prod_money)
	private LinearLayout ll_prod_money;
	@ViewInject(R.id.iv_prod_money)
	private ImageView iv_prod_money;
	@ViewInject(R.id.tv_prod_money)
	private TextView tv_prod_money;
	FragmentControler mFragmentControler;
	private List<ImageView> ivList;
	private List<LinearLayout> llList;
	private List<TextView> tvList;
	private int[] ivDrawable;
	/**
	 * Index of the product row in the parallel lists, and the value switchPic highlights.
	 */
	public static final int PRODMONEY = 0;
	private int switchMode;
	/**
	 * Starts at -1 so the first click, even on index 0, counts as a change.
	 */
	private int currentPoint = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prod_module);
		ViewUtils.inject(this);
		initTittle();
		// Must run before initLayoutParams, whose listener setup walks the llList built here.
		initSwitchPic();
		initLayoutParams();
		// The controller must exist before performClick, which adds the first fragment through it.
		initFragment();
		ll_prod_money.performClick();
		msm_menu.openMenu();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		BaseApplication.isSearch = false;
	}
	private void initFragment() {
		FragmentControler.BuildConfig buildConfig = FragmentControler.BuildConfig.from(this,
				R.id.fl_right_contain);
		mFragmentControler = buildConfig.build();
	}

	private void initTittle() {
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setTitle("感恩母校");
		getTopbar().setRightImage(R.drawable.fan_tittle_search_bg);
		getTopbar().setLeftImageListener(this);
		getTopbar().setRightImageListener(this);
	}

	private void initLayoutParams() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The row's height is a quarter of the screen width, e.g. 270 px on a screen 1080 px wide.
		params.height = getScWith(this) / 4;
		ll_prod_money.setLayoutParams(params);
		initLayoutLinsener();
	}

	private void initLayoutLinsener() {
		for (int i = 0; i < llList.size(); i++) {
			// The tag is the row's index, read back as changeIndex on click.
			llList.get(i).setTag(i);
			llList.get(i).setOnClickListener(leftllClickListener);
		}
	}
	
	/**
	 * Counts onCreate's click and each onStart: performClick makes it 2, so the first onStart
	 * leaves the menu open and raises it to 3, and each later onStart closes the menu.
	 */
	private int isOne = 1;
	View.OnClickListener leftllClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			int changeIndex = (Integer) view.getTag();
			// Clicking the row already shown does nothing.
			if (currentPoint != changeIndex) {
				currentPoint = changeIndex;
				mFragmentControler.hideCurrentFragment();
				ArrayList<BaseFragment> currentStacks = mFragmentControler
						.getCurrentFragmentTack(currentPoint);
				switch (view.getId()) {
				case R.id.ll_prod_money:
					switchMode = PRODMONEY;
					if (currentStacks.size() == 0) {
						ProdListActivity plView = new ProdListActivity();
						mFragmentControler.addFragment(plView);
					} else {
						mFragmentControler.showChagedStack();
					}
					isOne++;
					break;
				default:
					break;

				}
				switchPic(switchMode);
			}

		}
	};

	public static int getScWith(Activity context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_leftimage:
			this.finish();
			break;
		case R.id.topbar_rightimage:
			startActivity(new Intent(this, SearchAct.class));
			break;
		default:
			break;
		}

	}

	// 切换图片
	private void initSwitchPic() {
		ivList = new ArrayList<ImageView>();
		llList = new ArrayList<LinearLayout>();
		tvList = new ArrayList<TextView>();
		ivList.add(iv_prod_money);
		llList.add(ll_prod_money);
		tvList.add(tv_prod_money);

		// Active icons, indexed like ivList.
		ivDrawable = new int[] {
		R.drawable.prod_list_donation_icon_active};
	}

	private void switchPic(int switchMode) {
		// Every row is reset to the inactive look first, so only index switchMode ends up
		// highlighted.
		fillpicUnselect();
		for (int i = 0; i < ivList.size(); i++) {
			if (i == switchMode) {
				ivList.get(i).setImageResource(ivDrawable[i]);
				llList.get(i).setBackgroundColor(
						getResources().getColor(
								R.color.ac_aclist_item_tittle_orange));
				tvList.get(i).setTextColor(
						getResources()
								.getColor(R.color.ac_fan_text_l_scolor));

			}
		}

	}

	private void fillpicUnselect() {
		iv_prod_money.setImageResource(R.drawable.prod_list_donation_icon);
		for (int i = 0; i < llList.size(); i++) {
			llList.get(i).setBackgroundColor(Color.parseColor("#00000000"));

			tvList.get(i).setTextColor(
					getResources().getColor(R.color.ac_fan_text_l_color));

		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		if (isOne != 2) {
			msm_menu.closeMenu();
		}

		isOne++;
	}
	
}
