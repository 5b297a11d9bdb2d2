/*
 * Shows one news item, looked up in NewsDataCenter by the "ID" intent extra, with its title,
 * content, a relative publish time and a swipeable photo pager with a page counter. onCreate loads
 * the item map and its "URL_LIST" photo list before calling initView, which reads both.
 * CREATE_TIME is read as epoch milliseconds and turned into "just now", minutes, hours or a
 * formatted date. A touch listener on the pager stops ancestor views from taking over its
 * gestures.
 */
package com.mivivel.phtxnjd.biz.jiaodarelease.news_details;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BizBaseAct;
import com.mivivel.phtxnjd.biz.jiaodarelease.news.NewsDataCenter;
import com.mivivel.phtxnjd.lib.utils.DateUtils;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.util.List;
import java.util.Map;

public class NewsDetailsActivity extends BizBaseAct implements View.OnClickListener{
	@ViewInject(R.id.news_details_time) private TextView news_details_time;
	@ViewInject(R.id.news_details_title) private TextView news_details_title;
	@ViewInject(R.id.news_details_content) private TextView news_details_content;
	/**
	 * Key used to look up the item; initView reads only the map fetched with it.
	 */
	String NEWS_CODE="";
	@ViewInject(R.id.news_details_count_single) TextView news_details_count_single;
	@ViewInject(R.id.news_details_count_all) private TextView news_details_count_all;
	@ViewInject(R.id.news_details_vp) private ViewPager news_details_vp;
	@ViewInject(R.id.ll_all_single) private LinearLayout ll_all_single;
	@ViewInject(R.id.image_list) private RelativeLayout image_list;
	private List<Map<String, String>> photoList;
	private MyViewPagerAdapter adapter;
	private Map<String, Object> newsMap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newsdetails_layout);
		ViewUtils.inject(this);
		// Expects the caller to put the item's key under "ID" and the item to be present in
		// NewsDataCenter before this activity starts.
		NEWS_CODE = getIntent().getStringExtra("ID");
		newsMap = NewsDataCenter.getInstance().getNewsMapItem(NEWS_CODE);
		photoList = (List<Map<String, String>>) newsMap.get("URL_LIST");
		// Must run after newsMap and photoList are set, because initView dereferences both.
		initView();
	}
	
	public void initView() {
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setTitle("新闻详情");
		getTopbar().setLeftImageListener(this);
		news_details_title.setText(getStringInMapHaveObject(newsMap,"TITLE"));
		String time_str = "刚刚发布";
		String time = (String) newsMap.get("CREATE_TIME");
		// A null or empty CREATE_TIME leaves the time label blank.
		if (StringUtil.isNull(time)){
			news_details_time.setText("");
		} else {
			try{
				// A non-numeric value throws NumberFormatException, which the catch below turns
				// into a blank label.
				long time_long = Long.parseLong(time);
				long nowTime = System.currentTimeMillis();
				long time_c = nowTime - time_long;
				// A creation time in the future gives a negative difference and also falls into
				// this branch.
				if(time_c < 1000 * 60){//距离不到1分钟
					news_details_time.setText(time_str);
				} else if(time_c < 1000 * 60 * 60){//距离不到1个小时
					// Integer division truncates: a difference of 150,000 ms shows "2分钟前", and
					// 5,400,000 ms shows "1小时前" in the next branch.
					int time_minu = (int) (time_c/(1000 * 60));
					news_details_time.setText(time_minu + "分钟前");
				} else if(time_c < 1000 * 60 * 60 * 24){//距离不到1天
					int time_hour = (int) (time_c/(1000 * 60 * 60));
					news_details_time.setText(time_hour + "小时前");
				} else {//距离天数大于1
					// At a day or more the raw CREATE_TIME string is handed to DateUtils for an
					// absolute date.
					String time_date = DateUtils.getFormateTimeOfDate((String)newsMap.get("CREATE_TIME"));
					news_details_time.setText(time_date);
				}
			} catch (Exception e){
				news_details_time.setText("");
			}
		}
		news_details_content.setText(getStringInMapHaveObject(newsMap,"CONTENT"));
		// An empty photo list hides the ll_all_single layout; the pager still gets an adapter.
		if(photoList.size() == 0){
			ll_all_single.setVisibility(View.GONE);
		}
		// The adapter is built once and reused if initView runs again.
		if (adapter == null){
			adapter = new MyViewPagerAdapter(this, photoList);
		}
		news_details_vp.setAdapter(adapter);
		news_details_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// The counter is one-based, so page 0 shows "1"; with the "/N" total below it
				// reads like "1/5".
				news_details_count_single.setText("" + (position+1));
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		news_details_count_all.setText("/" + photoList.size());
		news_details_vp.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Asks the parent not to intercept this gesture, so swipes reach the pager.
				// Returning false leaves normal pager handling in place.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_leftimage:
			finish();
			break;

		default:
			break;
		}
	}
	
	public class MyPagerAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return false;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Page objects passed back here are cast to ImageView, so instantiateItem must return
			// ImageViews that were added to the container.
			container.removeView((ImageView)object);
		}
		@Override  
	    public Object instantiateItem(ViewGroup container, int position) {  
	       
	        return super.instantiateItem(container, position); 
	    }
		
	}
}
