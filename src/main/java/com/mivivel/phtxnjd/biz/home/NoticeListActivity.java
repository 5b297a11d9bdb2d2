/*
 * Shows two tabs, important notices (index 0) and media reports (index 1), in one pull-to-refresh
 * list with one adapter, each tab keeping its own page number, loaded rows and first-load flag.
 * Every request pushes its tab onto pendingTabs; httpCallBackPreFilter pops the oldest into
 * replyTab, and doSucess uses that to fill the list of the tab that asked, while doFailure pops
 * and steps that tab's page back. Switching tabs swaps the adapter data, loads the tab on its
 * first visit and slides an indicator image by half the screen width.
 */
package com.mivivel.phtxnjd.biz.home;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BizBaseAct;
import com.mivivel.phtxnjd.biz.home.adapter.NewsAdapter;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.lib.constant.LayoutValue;
import com.mivivel.phtxnjd.lib.constant.SystemConfig;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.log.LogGloble;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NoticeListActivity extends BizBaseAct implements View.OnClickListener{
	/**
	 * Next page for each tab; both start at 1 and go back to 1 on a pull-down.
	 */
	private int bigPage = 1,mediaPage =1;
	NewsAdapter adapter;
	@ViewInject(R.id.newsListView)
	private PullToRefreshListView listView;
	List<Map<String, String>> biglists = new ArrayList<Map<String, String>>();
	List<Map<String, String>> medialists=new ArrayList<Map<String, String>>();
	/**
	 * True until that tab's first successful reply; while true, selecting the tab starts a page 1
	 * load.
	 */
	private boolean bigFirst = true,mediaFirst=true;
	/**
	 * Tab the indicator image was last moved to, used as the start of the next slide.
	 */
	int currentFragmentIndex = 0;
	ImageView mImageView;
	private RadioButton[] rbs = new RadioButton[2];
	/**
	 * Tab shown now, 0 for notices and 1 for media; it decides which list taps, pulls and adapter
	 * refreshes use.
	 */
	private int index = 0;
	/**
	 * Tabs of the requests still in flight, oldest first, so each response goes to its own list.
	 */
	private List<Integer> pendingTabs = new ArrayList<Integer>();
	/**
	 * Tab of the reply being handled, taken from pendingTabs when the reply arrives.
	 */
	private int replyTab;
	/**
	 * Half the screen width in pixels, the distance between the two indicator positions.
	 */
	int item_width ;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_list_layout);
		ViewUtils.inject(this);
		initView();
		// The dialog shown here is dismissed in doSucess.
		DialogManager.getInstance().showProgressDialog(this);
		listView.setRefreshing(true);
		requetstNotice(true);

	}

	private void initView() {
		getTopbar().setTitle("公告");
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setLeftImageListener(this);
		adapter = new NewsAdapter(this,null);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long lposition) {
				// Taps read from the list of the shown tab; position is offset by a header row, so
				// position 1 is element 0, and the page opened is URL_Notice followed by that
				// row's ID.
				if(index==0){
					LogGloble.d("info", "http://192.168.1.104:8080/web_csd/mobile/notice.do?noticeId="+biglists.get(position-1).get("ID"));
					gotoWebView(SystemConfig.URL_Notice+""+biglists.get(position-1).get("ID"),"公告详情");
				}else{
					gotoWebView(SystemConfig.URL_Notice+""+medialists.get(position-1).get("ID"),"媒体新闻");
				}
			}
		});

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pull-down and pull-up go to whichever tab is shown.
				if(index==0){
					requetstNotice(true);
				}else{
					requetstMedia(true);
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if(index==0){
					requetstNotice(false);
				}else{
					requetstMedia(false);
				}
			}

		});
		
		rbs[0] = (RadioButton) findViewById(R.id.probInfo);
		rbs[1] = (RadioButton) findViewById(R.id.mediaInfo);
		rbs[0].setChecked(true);
		for (int i = 0; i < rbs.length; i++) {
			RadioButton item = rbs[i];
			// The tag holds the tab number, read back in the listener to pick the tab.
			item.setTag(i);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int tag = (Integer) v.getTag();
					setRadioChecked(tag);
					// Switching shows the tab's stored rows at once and asks the server only when
					// that tab has not loaded yet; for example, returning to notices after they
					// loaded shows biglists with no new request.
					if (v.getTag().equals(0)) {
						index=0;
						adapter.notifyDataSetChanged(biglists);
						if(bigFirst){
							requetstNotice(true);
						}
					} else if (v.getTag().equals(1)) {
						index =1;
						adapter.notifyDataSetChanged(medialists);
						if(mediaFirst){
							requetstMedia(true);
						}
					} 
				}
			});
		}
		
		mImageView = (ImageView) findViewById(R.id.img1);
		// Example: a 1080-pixel screen gives item_width 540, and with 30-pixel margins on each
		// side the indicator is 480 wide, centred in its half.
		item_width = (int) (LayoutValue.SCREEN_WIDTH / 2.0);
		LinearLayout.LayoutParams lp =  (LinearLayout.LayoutParams)mImageView.getLayoutParams();
		lp.setMargins(30, 0, 30, 0);
		 mImageView.getLayoutParams().width = item_width-60;
		 mImageView.setLayoutParams(lp);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.topbar_leftimage:
			finish();// 返回
			break;
		default:
			break;
		}
	}

	private void requetstNotice(boolean refresh) {
		if (refresh) {
			bigPage = 1;
		} else {
			++bigPage;
		}
		// Recorded before sending so the reply can be matched to this tab even if the user
		// switches tabs meanwhile.
		pendingTabs.add(0);
		RequestCenter.requestNotices(bigPage, "重要公告", NoticeListActivity.this);
	}

	private void requetstMedia(boolean refresh) {
		if (refresh) {
			mediaPage = 1;
		} else {
			++mediaPage;
		}
		pendingTabs.add(1);
		RequestCenter.requestNotices(mediaPage, "媒体报道", NoticeListActivity.this);
	}


	@Override
	public boolean doSucess(CSDResponse response, String method) {
		DialogManager.getInstance().dissMissProgressDialog();
		listView.onRefreshComplete();
		// The response goes to the tab that sent it, not the tab active now.
		if(replyTab==0){
			bigFirst = false;
			List<Map<String, String>> itemlists = response.getCommonListDate();
			// The page check uses the counter of the tab that asked, so page 1 of notices replaces
			// biglists while a later page appends.
			if (bigPage == 1) {
				biglists.clear();
			}
			biglists.addAll(itemlists);
			// The adapter is updated only when this tab is shown, so a late reply for the other
			// tab is stored without replacing the visible rows.
			if (index == 0) {
				adapter.notifyDataSetChanged(biglists);
			}
		}else if(replyTab==1){
			mediaFirst =false;
			List<Map<String, String>> itemlists = response.getCommonListDate();
			if (mediaPage == 1) {
				medialists.clear();
			}
			medialists.addAll(itemlists);
			if (index == 1) {
				adapter.notifyDataSetChanged(medialists);
			}
		}
		return true;
	}

	/**
	 * When pendingTabs is empty, the reply is given to the tab shown now.
	 */
	@Override
	public boolean httpCallBackPreFilter(String result, String method) {
		// Every reply, also one the filters refuse, answers the oldest pending request.
		replyTab = pendingTabs.isEmpty() ? index : pendingTabs.remove(0);
		return super.httpCallBackPreFilter(result, method);
	}

	@Override
	public boolean doFailure(HttpException error, String msg, String method) {
		// Example: a failed pull-up for media page 3 sets mediaPage back to 2; page counters never
		// go below 1 here.
		if (!pendingTabs.isEmpty()) {
			int tab = pendingTabs.remove(0);
			if (tab == 0 && bigPage > 1) {
				bigPage--;
			} else if (tab == 1 && mediaPage > 1) {
				mediaPage--;
			}
		}
		listView.onRefreshComplete();
		return super.doFailure(error, msg, method);
	}
	
	/**
	 * Checks only the chosen button and slides the indicator from the old tab's offset to the new
	 * one, for example from 0 to 540 pixels when going to media on a 1080-pixel screen.
	 */
	private void setRadioChecked(int position) {
		for (int i = 0; i < rbs.length; i++) {
			rbs[i].setChecked(i == position);
		}
		Animation animation = new TranslateAnimation(currentFragmentIndex
				* item_width, position * item_width, 0, 0);
		currentFragmentIndex = position;
		if (animation != null) {
			// fillAfter keeps the image at the end position after the 100 ms slide, since a view
			// animation does not move the view itself.
			animation.setFillAfter(true);
			animation.setDuration(100);
			mImageView.startAnimation(animation);
		}
	}


}
