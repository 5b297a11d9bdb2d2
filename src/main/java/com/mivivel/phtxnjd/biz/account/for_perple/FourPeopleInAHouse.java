/*
 * Shows a two-page referral screen: page 0 lists earnings records through a MoneyView and page 1
 * lists invited members through a PeopleView, under a header of three animated totals, with a
 * ViewPager inside a pull-to-refresh scroll view. Each page keeps its own page counter, cached
 * list and loaded flag, so the first visit to a page sends a request and later visits redraw from
 * the cache. Responses arrive in doSucess, keyed by action name; it replaces or extends the cached
 * list, stores the totals and redraws the page through showMoneyTvs or showPeopleTvs. The
 * ViewPager height is set by hand, from the shown list's measured height or to half the screen
 * when that list is empty.
 */
package com.mivivel.phtxnjd.biz.account.for_perple;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollViewContaionViewPager;
import com.handmark.pulltorefresh.library.ScrollViewContainViewPager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.account.AccountBaseAct;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.lib.constant.LayoutValue;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.utils.SharedPreferencesUtil;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 自金融和直接邀请的会员
 * 
 */
public class FourPeopleInAHouse extends AccountBaseAct implements
		View.OnClickListener {

	@ViewInject(R.id.cha)
	private RelativeLayout chaIV;// 隐藏底部广告
	@ViewInject(R.id.bottom_bg)
	private RelativeLayout bottomLayout;//底部广告

	@ViewInject(R.id.title)
	private TextView topTitleTV;// 中间图标上的顶部灰色头
	@ViewInject(R.id.viewpager)
	private ViewPager viewPager;// 中间的VP
	@ViewInject(R.id.people3)
	private TextView getPeople3TV;// 显示第三个人
	@ViewInject(R.id.people)
	private TextView peopleTV;// 显示第二个人
	@ViewInject(R.id.people2)
	private TextView people2TV;// 显示第一个人

	@ViewInject(R.id.num)
	private TextView moneyTV;// 我的帐户总收益
	@ViewInject(R.id.wenhao_red)
	private ImageView wenhao_red;

	@ViewInject(R.id.left_title)
	private TextView leftTitleTV;// 左边钻石下方的title
	@ViewInject(R.id.right_title)
	private TextView rightTitleTV;// 右边钻石下方的title

	@ViewInject(R.id.left_bottom)
	private TextView leftBottomTV;//左边底部数字
	@ViewInject(R.id.right_bottom)
	private TextView rightBottomTV;//右边底部数字

	// 滚动的View
	@ViewInject(R.id.toLeft)
	private ImageView toLeftTV;
	@ViewInject(R.id.toRight)
	private ImageView toRightIV;
	
	@ViewInject(R.id.scrollview)
	private PullToRefreshScrollViewContaionViewPager mScrollView;//滚动：上拉，下拉

	MyViewPagerAdapter adapter;
	List<View> list;

	/**
	 * Cached rows for the people page; cleared when a first-page response arrives and appended to
	 * for later pages, so it holds every page loaded since the last pull-down.
	 */
	private List<Map<String, String>> peopleLists = new ArrayList<Map<String, String>>();
	/**
	 * Same role for the earnings page; each row is a group map whose "LEVEL" entry MoneyView reads
	 * as that group's child list.
	 */
	private List<Map<String, Object>> moneyLists = new ArrayList<Map<String, Object>>();

	private MoneyView moneyInstance;
	private PeopleView peopleInstance;
	private View moneyView;
	private View peopleView;
	/**
	 * Page numbers last requested; requestPeople and requestMoney set them to 1 or step them up,
	 * and doSucess and doFailure step them back when a page comes back empty or fails.
	 */
	private int peoplePage = 1;
	private int moneyPage = 1;

	/**
	 * Set true by the first successful response of each kind and never reset, so switching to a
	 * page fetches only while its flag is still false.
	 */
	private boolean peopleGeted = false;// 判断，第一次加载，和下拉刷新
	private boolean moneyGeted = false;// 判断，第一次加载，和下拉刷新

	/**
	 * Totals parsed from the latest response; each show call animates the header from 0 up to
	 * them, so they read 0 until the first response and keep their old values if parsing fails.
	 */
	private float myAccountCount; // 我的总帐户，收益金额，累加值
	private float lastSixMothCount; // 最近6个月收益，累加值
	private float lastOneMothCount; // 上个月收益金额，累加值
	private float BJ_COUNT; // 铂金会员统计，累加值
	private float HJ_COUNT; // 黄金会员统计，累加值
	private float BY_COUNT; // 白银会员统计，累加值

	/**
	 * Index of the page last selected; pull-to-refresh and resetViewPagerHeight use it to choose
	 * which page to reload or size.
	 */
	private int currentIndex = 0;

	/**
	 * SharedPreferences key for the bottom banner's visibility; it reads as true until the close
	 * button stores false.
	 */
	private static final String BOTTOM_VIEW = "four_bottom_view";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.for_people_in_a_house);
		// Injection fills the @ViewInject fields, so it must run after setContentView and before
		// any of those views is used below.
		ViewUtils.inject(this);
		getTopbar().setTitle("推荐奖励");
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setLeftImageListener(this);
		toRightIV.setOnClickListener(this);
		toLeftTV.setOnClickListener(this);
		bottomLayout.setOnClickListener(this);
		chaIV.setOnClickListener(this);
		wenhao_red.setOnClickListener(this);
		toRightIV.setVisibility(View.VISIBLE);
		toLeftTV.setVisibility(View.INVISIBLE);
		list = new ArrayList<View>();
		peopleInstance = new PeopleView(this);
		moneyInstance = new MoneyView(this);
		peopleView = peopleInstance.createView();
		moneyView = moneyInstance.createView();
		// This order makes page 0 the earnings page and page 1 the people page, which the
		// currentIndex checks, onPageSelected and the arrow buttons all rely on.
		list.add(moneyView);
		list.add(peopleView);
		adapter = new MyViewPagerAdapter(list);
		viewPager.setAdapter(adapter);
		// The pager sits inside a scroll view, so its height is set explicitly; at first it is the
		// empty earnings list's measured height plus 40dp.
		ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
		layoutParams.height = moneyInstance.getListViewHeight();
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		viewPager.setLayoutParams(layoutParams);
		viewPager.setCurrentItem(0);
		// Expanding or collapsing an earnings group changes the list height; it is applied to the
		// pager only while page 0 is showing, so the people page keeps its own height.
		moneyInstance
				.setOnMoneyListExpandListener(new MoneyView.OnMoneyListExpandListener() {
					@Override
					public void onExpand(int height) {
						if (viewPager.getCurrentItem() == 0) {
							ViewGroup.LayoutParams layoutParams_inner = viewPager
									.getLayoutParams();
							layoutParams_inner.height = height;
							layoutParams_inner.width = ViewGroup.LayoutParams.MATCH_PARENT;
							viewPager.setLayoutParams(layoutParams_inner);
						}
					}
				});
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				currentIndex = position;
				if (position == 0) {
					ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
					layoutParams.height = new MoneyView(
							FourPeopleInAHouse.this).getListViewHeight();
					layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
					viewPager.setLayoutParams(layoutParams);
					// The first visit to a page shows a progress dialog and loads its first page;
					// later visits redraw from the cached list without a request.
					if (!moneyGeted) {
						DialogManager.getInstance().showProgressDialog(
								FourPeopleInAHouse.this);
						requestMoney(true);
					} else {
						showMoneyTvs();
					}
					// The three extra people labels belong to the people page only, so they are
					// hidden whenever the earnings page is selected.
					peopleTV.setVisibility(View.GONE);
					people2TV.setVisibility(View.GONE);
					getPeople3TV.setVisibility(View.GONE);
				} else {
					if (!peopleGeted) {
						DialogManager.getInstance().showProgressDialog(
								FourPeopleInAHouse.this);
						requestPeople(true);
					} else {
						showPeopleTvs();
					}
				}
				((ScrollViewContainViewPager) mScrollView.getRefreshableView())
						.smoothScrollTo(0, 0);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// Draws the earnings page with the current totals, all still 0, and an empty list before
		// any data arrives; the first request is sent here directly rather than through
		// onPageSelected.
		showMoneyTvs();// 给显示字段赋值
		viewPager.setCurrentItem(0);
		DialogManager.getInstance().showProgressDialog(this);
		requestMoney(true);
		// Once closed, the banner stays hidden on later visits, because the close button stores
		// false under BOTTOM_VIEW.
		boolean bottomShow = SharedPreferencesUtil.getBooleanValue(this,
				BOTTOM_VIEW, true);
		if (bottomShow) {
			bottomLayout.setVisibility(View.VISIBLE);
		} else {
			bottomLayout.setVisibility(View.GONE);
		}
		
		mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollViewContainViewPager>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollViewContainViewPager> refreshView) {
				// Pull-down reloads page 1 of whichever page is showing, and the response then
				// clears that page's cached list.
				if(currentIndex==0){
					//左边 收益明细
					requestMoney(true);
				}else{
					//右边 
					requestPeople(true);
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollViewContainViewPager> refreshView) {
				// Pull-up asks for the next page of the shown list; doSucess turns pull-up off
				// again if that page comes back empty.
				if(currentIndex==0){
					//左边 收益明细
					requestMoney(false);
				}else{
					//右边 
					requestPeople(false);
				}
			}
		});
	}

	/**
	 * 显示 money 的字段。top中显示 钻石显示
	 */
	public void showMoneyTvs() {
		topTitleTV.setText("自金融总收益(元)");
		toRightIV.setVisibility(View.VISIBLE);
		toLeftTV.setVisibility(View.INVISIBLE);
		leftTitleTV.setText("本月收益(元)");
		rightTitleTV.setText("预计收益(元)");
		// Amounts animate over 300 ms from 0 with two decimals, e.g. 1234.5 ends as "1,234.50".
		autoIncrement(moneyTV, 0, myAccountCount, 300, 2);
		autoIncrement(leftBottomTV, 0, lastOneMothCount, 300, 2);
		autoIncrement(rightBottomTV, 0, lastSixMothCount, 300, 2);

		// refreshDate rebuilds and re-measures the list, so it runs before the pager is sized;
		// with no rows the pager falls back to half the screen height.
		moneyInstance.refreshDate(moneyLists);
		resetViewPagerHeight();
		if (moneyLists.size() != 0) {
			ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
			layoutParams.height = moneyInstance.getListViewHeight();
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		}
	}

	/**
	 * people 的字段显示 。top中显示 钻石显示
	 */
	public void showPeopleTvs() {
		topTitleTV.setText("直接邀请的会员(铂金会员)");
		toRightIV.setVisibility(View.INVISIBLE);
		toLeftTV.setVisibility(View.VISIBLE);
		leftTitleTV.setText("间接邀请(黄金会员)");
		rightTitleTV.setText("间接邀请(白银会员)");
		peopleTV.setVisibility(View.VISIBLE);
		people2TV.setVisibility(View.VISIBLE);
		getPeople3TV.setVisibility(View.VISIBLE);
		// Member counts go through autoIncrement2 with level 0, so they show as whole numbers,
		// e.g. 12.0 shows as "12".
		autoIncrement2(moneyTV, 0, BJ_COUNT, 300, 0);
		autoIncrement2(rightBottomTV, 0, BY_COUNT, 300, 0);
		autoIncrement2(leftBottomTV, 0, HJ_COUNT, 300, 0);
		peopleInstance.refreshDate(peopleLists);
		if (peopleLists.size() == 0) {
			resetViewPagerHeight();
		} else {
			ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
			layoutParams.height = peopleInstance.getListViewHeight();
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_leftimage: {
			finish();
			break;
		}
		// The help icon and the bottom banner open the same local HTML page.
		case R.id.wenhao_red: {
			// 跳转到web上
			super.gotoWebView("file:///android_asset/html/four.html", "金梧桐");
			break;
		}
		// Besides switching pages, this hides the people labels; onPageSelected hides them too
		// when the page actually changes.
		case R.id.toLeft: {
			viewPager.setCurrentItem(0);
			peopleTV.setVisibility(View.GONE);
			people2TV.setVisibility(View.GONE);
			getPeople3TV.setVisibility(View.GONE);
			break;
		}
		case R.id.toRight: {
			viewPager.setCurrentItem(1);
			break;
		}
		case R.id.bottom_bg: {
			// 跳转到web上
			super.gotoWebView("file:///android_asset/html/four.html", "金梧桐");
			break;
		}
		case R.id.cha: {
			// Storing false makes the banner stay hidden the next time this screen is created, not
			// only for this visit.
			SharedPreferencesUtil.saveValue(this, BOTTOM_VIEW, false);
			bottomLayout.setVisibility(View.GONE);
			break;
		}
		}
	}

	/**
	 * level int 整型, 保留小数位
	 * 
	 * @param tv
	 * @param startFloat
	 * @param endFloat
	 * @param length
	 * @param level
	 */
	public void autoIncrement(final TextView tv, final float startFloat,
			final float endFloat, long length, final int level) {
		// The pattern is rebuilt on every frame: "###,...,##0" groups thousands and keeps at least
		// one integer digit, and a level above 0 adds a point and that many fixed decimals.
		// FloatEvaluator turns the animator's fraction into startFloat + fraction × (endFloat −
		// startFloat), e.g. fraction 0.5 from 0 to 1234.5 gives 617.25, shown as "617.25" at level
		// 2.
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(startFloat,
				endFloat);

		valueAnimator
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

					@Override
					public void onAnimationUpdate(ValueAnimator valueAnimator) {

						String pattern = "###,###,###,###,###,###,###,##0";

						if (level > 0) {
							pattern += ".";
						}
						for (int i = 0; i < level; i++) {
							pattern += "0";
						}
						FloatEvaluator floatEvaluator = new FloatEvaluator();
						DecimalFormat decimalFormat = new DecimalFormat(pattern);// formatter格式化类型
						float animatedFraction = valueAnimator
								.getAnimatedFraction();// 获取当前动画完成度
						float currentStyleFloat = floatEvaluator.evaluate(
								animatedFraction, startFloat, endFloat);// 获取float型估值
						String styleString = decimalFormat
								.format(currentStyleFloat);// 格式化数据
						tv.setText(styleString);
					}
				});
		valueAnimator.setDuration(length);
		valueAnimator.start();

	}

	/**
	 * level 整型
	 * 
	 * @param tv
	 * @param startFloat
	 * @param endFloat
	 * @param length
	 * @param level
	 */
	public void autoIncrement2(final TextView tv, final float startFloat,
			final float endFloat, long length, final int level) {
		// Same animation as autoIncrement, except that no decimal point is added: each zero from
		// level raises the minimum number of integer digits, and callers here pass 0, which leaves
		// a whole-number pattern.
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(startFloat,
				endFloat);
		valueAnimator
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator valueAnimator) {
						String pattern = "###,###,###,###,###,###,###,##0";
						for (int i = 0; i < level; i++) {
							pattern += "0";
						}
						FloatEvaluator floatEvaluator = new FloatEvaluator();
						DecimalFormat decimalFormat = new DecimalFormat(pattern);// formatter格式化类型
						float animatedFraction = valueAnimator
								.getAnimatedFraction();// 获取当前动画完成度
						float currentStyleFloat = floatEvaluator.evaluate(
								animatedFraction, startFloat, endFloat);// 获取float型估值
						String styleString = decimalFormat
								.format(currentStyleFloat);// 格式化数据
						tv.setText(styleString);
					}
				});
		valueAnimator.setDuration(length);
		valueAnimator.start();
	}

	/**
	 * 当ViewPager 中是 没有数据时 充高度使用 设置 ViewPager 的高度测试， 左右TV 好编辑那个
	 */
	public void resetViewPagerHeight() {
		// Only the page on screen is sized, and only when its list is empty; it gets half of
		// LayoutValue.SCREEN_HEIGHT, e.g. 1920 gives 960. A page with rows keeps the height taken
		// from its measured list.
		if(currentIndex==0){
			if (moneyLists.size() == 0) {
				ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
				layoutParams.height = (LayoutValue.SCREEN_HEIGHT) / 2;
				layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				viewPager.setLayoutParams(layoutParams);
			}
		}else{
			if (peopleLists.size() == 0) {
				ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
				layoutParams.height = (LayoutValue.SCREEN_HEIGHT) / 2;
				layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				viewPager.setLayoutParams(layoutParams);
			}
		}
	}

	/**
	 * Holds the two prebuilt page views and never creates new ones: instantiateItem adds the
	 * stored view to the pager and returns that same view as its key, isViewFromObject matches by
	 * identity, and destroyItem removes the view again.
	 */
	class MyViewPagerAdapter extends PagerAdapter {
		public List<View> views;

		public MyViewPagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public void destroyItem(ViewGroup view, int position, Object object) {
			((ViewPager) view).removeView(views.get(position));
		}

		public View getItem(int poisition) {
			return views.get(poisition);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(views.get(position), 0);
			return views.get(position);
		}
	}

	@Override
	public boolean doSucess(CSDResponse response, String action) {
		// Both the dialog and the refresh indicator are stopped before the action is checked, so
		// they stop for any successful response.
		DialogManager.getInstance().dissMissProgressDialog();
		mScrollView.onRefreshComplete();
		if ("SelfFinanceHandler!mySelfFinance.action".equals(action)) {// 推荐奖励
			peopleGeted = true;
			mScrollView.setMode(PullToRefreshBase.Mode.BOTH);
			List<Map<String, String>> response_List = response
					.getListDate("main_data1");
			Map<String, String> response_map = response.getCommonMapDate();

			// A missing key throws NullPointerException and a malformed number throws
			// NumberFormatException; both are caught, so the failing total and any after it keep
			// their previous values.
			try {
				BJ_COUNT = Float.parseFloat(response_map.get("BJ_COUNT")
						.toString());
				HJ_COUNT = Float.parseFloat(response_map.get("HJ_COUNT")
						.toString());
				BY_COUNT = Float.parseFloat(response_map.get("BY_COUNT")
						.toString());
			} catch (Exception nfe) {
				nfe.printStackTrace();
			}
			// A first-page response replaces the cache; responses for later pages add to it.
			if (peoplePage == 1) {
				peopleLists.clear();
			}

			// An empty page steps the counter back, e.g. from 3 to 2, so it names the last page
			// that had rows, and pull-up stays off until a response with rows sets the mode back
			// to BOTH.
			if (StringUtil.isNullOrEmpty(response_List)) {
				peoplePage--;
				mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				peopleLists.addAll(response_List);
				// 控制是否可以上拉刷新
				mScrollView.setMode(PullToRefreshBase.Mode.BOTH);
			}

			showPeopleTvs();
		}

		// The earnings response goes through the same steps with the earnings totals and list.
		if ("SelfFinanceHandler!mySelfFinanceAccount.action".equals(action)) {// 收益明细
			moneyGeted = true;
			mScrollView.setMode(PullToRefreshBase.Mode.BOTH);
			List<Map<String, Object>> response_List = response
					.getListMoneyListsDate("main_data1");
			Map<String, String> response_map = response.getCommonMapDate();

			try {
				myAccountCount = Float.parseFloat(response_map.get(
						"myAccountCount").toString());
				lastSixMothCount = Float.parseFloat(response_map.get(
						"lastSixMothCount").toString());
				lastOneMothCount = Float.parseFloat(response_map.get(
						"lastOneMothCount").toString());
			} catch (Exception nfe) {
				nfe.printStackTrace();
			}
			if (moneyPage == 1) {
				moneyLists.clear();
			}

			if (StringUtil.isNullOrEmpty(response_List)) {
				moneyPage--;
				mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				moneyLists.addAll(response_List);
				// 控制是否可以上拉刷新
				mScrollView.setMode(PullToRefreshBase.Mode.BOTH);
			}
			showMoneyTvs();
		}
		return super.doSucess(response, action);
	}

	/**
	 * First visits and pull-down pass true to restart at page 1, and pull-up passes false to ask
	 * for the following page; this activity is passed in to receive the result.
	 */
	private void requestPeople(boolean isFirstPage) {
		if (isFirstPage) {
			peoplePage = 1;
		} else {
			peoplePage++;
		}
		RequestCenter.requestSelfFinc(peoplePage, FourPeopleInAHouse.this);
	}

	private void requestMoney(boolean isFirstPage) {
		if (isFirstPage) {
			moneyPage = 1;
		} else {
			moneyPage++;
		}
		RequestCenter.requestSelfFincMoney(moneyPage, FourPeopleInAHouse.this);
	}

	/**
	 * On failure the refresh indicator is stopped. A page number above 1 is stepped back so the
	 * next pull-up asks for the same page again, and the progress dialog is left to the base class.
	 */
	@Override
	public boolean doFailure(HttpException error, String msg, String action) {
		mScrollView.onRefreshComplete();
		if ("SelfFinanceHandler!mySelfFinance.action".equals(action) && peoplePage > 1) {
			peoplePage--;
		}
		if ("SelfFinanceHandler!mySelfFinanceAccount.action".equals(action) && moneyPage > 1) {
			moneyPage--;
		}
		return super.doFailure(error, msg, action);
	}

}
