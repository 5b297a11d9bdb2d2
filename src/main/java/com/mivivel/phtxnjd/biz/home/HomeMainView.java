/*
 * Builds the home page for MainNewActivity: a banner carousel, a sub-banner image and six tiles
 * that each open another screen. getView must be called first; it inflates the layout, lets xUtils
 * fill the @ViewInject fields, wires the tiles and starts the carousel with no pages while the
 * banner request runs. The response arrives in doSucess through HttpCallBack, which builds one
 * image per banner, hands them to the shared LoopViewPagerAdapter and tells the ViewPagerScheduler
 * the new page count. The activity is kept as the context for starting screens, loading images and
 * saving banner URLs.
 */
package com.mivivel.phtxnjd.biz.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivivel.phtxnjd.MainNewActivity;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.LoopViewPagerAdapter;
import com.mivivel.phtxnjd.biz.association.AlumniFan;
import com.mivivel.phtxnjd.biz.jiaodarelease.JiaoDaRelease2;
import com.mivivel.phtxnjd.biz.more.ShareCSDActivity;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.biz.resourcesharing.ResourceShareMenu;
import com.mivivel.phtxnjd.biz.some_event.SomeEventActivity;
import com.mivivel.phtxnjd.lib.constant.LayoutValue;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.http.HttpCallBack;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.utils.SharedPreferencesUtil;
import com.mivivel.phtxnjd.lib.widget.ViewPageWithIndicator;

import java.util.List;
import java.util.Map;

public class HomeMainView implements View.OnClickListener, HttpCallBack {
	private MainNewActivity context;
	private LoopViewPagerAdapter loopViewPagerAdapter;
	/**
	 * Starts empty so the adapter can be built before any banner arrives, and is replaced as a
	 * whole in doSucess.
	 */
	private ImageView[] imageViews = new ImageView[] {};
	@ViewInject(R.id.home_icon_unit_broadcast)
	private LinearLayout home_icon_unit_broadcast;
	@ViewInject(R.id.home_icon_unit_alumni)
	private LinearLayout home_icon_unit_alumni;
	@ViewInject(R.id.home_icon_unit_invite)
	private LinearLayout home_icon_unit_invite;
	@ViewInject(R.id.home_icon_unit_donation)
	private LinearLayout home_icon_unit_donation;
	@ViewInject(R.id.home_icon_unit_event)
	private LinearLayout home_icon_unit_event;
	@ViewInject(R.id.home_icon_unit_exchange)
	private LinearLayout home_icon_unit_exchange;
	@ViewInject(R.id.iv_home_sub_banner)
	private ImageView iv_home_sub_banner;
	private DisplayImageOptions options;
	@ViewInject(R.id.viewPager)
	private ViewPageWithIndicator viewPager;
	private String[] bannerUrls;
	private ViewPagerScheduler vps;

	public HomeMainView(MainNewActivity context) {
		this.context = context;
	}

	public View getView() {
		View view = LayoutInflater.from(context).inflate(R.layout.home_main_layout, null);
		// Must run before the listeners below, since it assigns the annotated fields from this
		// view.
		ViewUtils.inject(this, view);
		home_icon_unit_broadcast.setOnClickListener(this);
		home_icon_unit_alumni.setOnClickListener(this);
		home_icon_unit_invite.setOnClickListener(this);
		home_icon_unit_donation.setOnClickListener(this);
		home_icon_unit_event.setOnClickListener(this);
		home_icon_unit_exchange.setOnClickListener(this);
		setImageHeights(iv_home_sub_banner);
		initImageIndicator();
		return view;
	}

	private void initImageIndicator() {
		viewPager.setFocusable(true);// 支持获得焦点
		viewPager.setFocusableInTouchMode(true);// 支持焦点触摸
		viewPager.requestFocus();// 请求焦点
		// The adapter and scheduler share the pager, and a count of 0 matches the empty image
		// array until the banner list arrives.
		loopViewPagerAdapter = new LoopViewPagerAdapter(imageViews);
		vps = new ViewPagerScheduler(viewPager.getViewPager());
		loopViewPagerAdapter.setVps(vps);
		vps.updateCount(0);
		vps.restart(4000);
		viewPager.setAdapter(loopViewPagerAdapter, 0);
		// The dialog opened here is closed in doSucess when the banner method answers.
		DialogManager.getInstance().showProgressDialog(context);
		RequestCenter.requestGetBanner(this);
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.banner_top)
				.showImageOnLoading(R.drawable.banner_top).showImageOnFail(R.drawable.banner_top).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the tapped view's id, and each of the six tiles starts its screen from the
		// activity context.
		switch (v.getId()) {
		case R.id.home_icon_unit_broadcast:
			// 广播
			context.startActivity(new Intent(context, JiaoDaRelease2.class));
			break;
		case R.id.home_icon_unit_alumni:
			// 校友风采
			context.startActivity(new Intent(context, AlumniFan.class));
			break;
		case R.id.home_icon_unit_invite:
			// 邀请
			context.startActivity(new Intent(context, ShareCSDActivity.class));
			break;
		case R.id.home_icon_unit_donation:
			// 产品
			context.startActivity(new Intent(context, ProdModule.class));
			break;
		case R.id.home_icon_unit_event:
			context.startActivity(new Intent(context, SomeEventActivity.class));
			// 活动
			break;
		case R.id.home_icon_unit_exchange:
			// 资源分享
			context.startActivity(new Intent(context, ResourceShareMenu.class));
			break;
		default:
			break;
		}
	}

	public void setImageHeights(ImageView iv) {
		int ivHeight = 150;
		int ivWidth = 640;
		// Keeps a 640:150 ratio against screen width, and multiplying before dividing keeps
		// integer division from reaching zero; e.g. width 1080 gives 162000 / 640 = 253 after
		// truncation.
		iv.getLayoutParams().height = LayoutValue.SCREEN_WIDTH * ivHeight / ivWidth;
	}

	@Override
	public boolean doSucess(CSDResponse response, String method) {
		// Only the banner call is handled, and any other method still returns true.
		if ("WebMgmHandler!getBanner.action".equals(method)) {
			DialogManager.getInstance().dissMissProgressDialog();
			// Each entry supplies FILE_PATH for the image and LINK_COMMENT for the tap target.
			List<Map<String, String>> pics = response.getCommonListDate();
			// Both arrays are rebuilt at the response's size, so an empty list leaves the carousel
			// with no pages.
			bannerUrls = new String[pics.size()];
			imageViews = new ImageView[pics.size()];
			for (int i = 0; i < bannerUrls.length; i++) {
				ImageView imageView = new ImageView(context);
				imageViews[i] = imageView;
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				bannerUrls[i] = pics.get(i).get("FILE_PATH");
				ImageLoader.getInstance().displayImage(bannerUrls[i], imageViews[i], options);
				// Each URL is also stored under home_barnner plus its index, and keys beyond the
				// new count keep their earlier values.
				SharedPreferencesUtil.saveValue(context, "home_barnner" + i, bannerUrls[i]);
				// Copied to a final local so the anonymous listener can capture it; a missing or
				// empty link makes the tap do nothing.
				final String LINK_COMMENT = pics.get(i).get("LINK_COMMENT");
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (!TextUtils.isEmpty(LINK_COMMENT)) {
							context.gotoWebView(LINK_COMMENT, "详情");
						}
					}
				});
			}
			// The views go in first and the count after, so the scheduler's count matches the
			// adapter's pages.
			loopViewPagerAdapter.notifyChangeData(imageViews);
			vps.updateCount(bannerUrls.length);
		}
		return true;
	}

	@Override
	public boolean doFailure(HttpException error, String msg, String method) {
		// Takes no action on failure and returns false.
		return false;
	}

	@Override
	public boolean httpCallBackPreFilter(String result, String method) {
		// Does no pre-filtering and returns false for every result.
		return false;
	}
}
