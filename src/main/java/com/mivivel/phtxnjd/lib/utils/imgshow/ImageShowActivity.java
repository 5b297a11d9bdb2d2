/*
 * Fills a ViewPager with one ImageView per URL, creating and removing pages as the pager asks, and
 * loads each image through Universal Image Loader's shared instance.
 */
package com.mivivel.phtxnjd.lib.utils.imgshow;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 全屏查看图片，左右滑动切换，点击图片返回。Intent 参数 "urls"（String[]）和 "index"（当前第几张）。
 */
public class ImageShowActivity extends BaseActivity {
	private String[] urls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_show_layout);
		urls = getIntent().getStringArrayExtra("urls");
		if (urls == null) {
			// An empty array gives the adapter zero pages instead of failing when the extra is
			// missing.
			urls = new String[0];
		}
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(new ImagePagerAdapter());
		// ViewPager clamps an index outside 0 to count - 1, so a bad index shows the first or the
		// last page.
		viewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urls.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so comparing identity is
			// enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(ImageShowActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			ImageLoader.getInstance().displayImage(urls[position], imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages leave the container when the pager drops them, so only the pages kept near the
			// current one stay attached.
			container.removeView((View) object);
		}
	}
}
