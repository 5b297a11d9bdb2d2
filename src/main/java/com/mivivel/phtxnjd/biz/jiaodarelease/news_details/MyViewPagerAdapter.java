/*
 * Pager adapter that shows one ImageView per map in the list and loads that map's "URL" through
 * the shared ImageLoader. Pages are created on demand in instantiateItem and removed in
 * destroyItem. The ImageView itself serves as the page key, which is why isViewFromObject compares
 * by identity.
 */
package com.mivivel.phtxnjd.biz.jiaodarelease.news_details;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivivel.phtxnjd.lib.utils.BitmapTools;

import java.util.List;
import java.util.Map;

/**
 * 图片轮播适配器，每页显示一张图片（取每条的"URL"）
 */
public class MyViewPagerAdapter extends PagerAdapter {
	private Context context;
	private List<Map<String, String>> urlList;

	public MyViewPagerAdapter(Context context, List<Map<String, String>> urlList) {
		this.context = context;
		this.urlList = urlList;
	}

	@Override
	public int getCount() {
		// The page count follows the list as it was passed in, since the list is held by
		// reference.
		return urlList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		// FIT_XY stretches the image to fill the page and ignores its aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageLoader.getInstance().displayImage(urlList.get(position).get("URL"), imageView, BitmapTools.getOptions());
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same ImageView that instantiateItem returned as the page key.
		container.removeView((View) object);
	}
}
