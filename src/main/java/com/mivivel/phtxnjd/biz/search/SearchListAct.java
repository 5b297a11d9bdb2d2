/*
 * Reads type and vaule from the intent and titles the screen with the kind's name and the query.
 * It sets the global BaseApplication.isSearch flag, then places the fragment for that kind into
 * fl_right_contain, and finish clears the flag again. For kind 6 it also requests the 资源小类型
 * dictionary, and doSucess stores the returned FLAG values in ResourceShareMenu.resourceType.
 */
package com.mivivel.phtxnjd.biz.search;

import android.os.Bundle;
import android.view.View;

import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BaseApplication;
import com.mivivel.phtxnjd.base.BizBaseAct;
import com.mivivel.phtxnjd.base.BizBaseFragment;
import com.mivivel.phtxnjd.biz.account.creative_event.CreativeFragment;
import com.mivivel.phtxnjd.biz.account.creative_event.EventFragment;
import com.mivivel.phtxnjd.biz.association.StarAlumni.StarFriendFg;
import com.mivivel.phtxnjd.biz.home.ProdListActivity;
import com.mivivel.phtxnjd.biz.jiaodarelease.news.JiaoDaNews;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.biz.resourcesharing.ResourceFragment;
import com.mivivel.phtxnjd.biz.resourcesharing.ResourceShareMenu;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;

/**
 * 搜索结果: hosts the list fragment of the chosen kind, which reads type and vaule from here
 * while BaseApplication.isSearch is set.
 */
public class SearchListAct extends BizBaseAct implements View.OnClickListener {

	/** 搜索种类，见SearchAct.TYPE_NAMES */
	public int type;
	/** 搜索内容 */
	public String vaule;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_search_list);
		// Defaults to 1 when the extra is absent.
		type = getIntent().getIntExtra("type", 1);
		vaule = getIntent().getStringExtra("vaule");
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		// The type indexes TYPE_NAMES as type − 1, so it must be between 1 and 6 here. For
		// example, type 3 with the query abc shows the third kind's name, a colon, and abc.
		getTopbar().setTitle(getString(SearchAct.TYPE_NAMES[type - 1]) + "：" + vaule);
		getTopbar().setLeftImageListener(this);

		// Set before the fragment is created and committed, so the fragment already sees search
		// mode when it starts.
		BaseApplication.isSearch = true;
		BizBaseFragment fragment;
		switch (type) {
		case 2:
			fragment = new StarFriendFg();
			break;
		case 3:
			fragment = new CreativeFragment();
			break;
		case 4:
			fragment = new EventFragment();
			break;
		case 5:
			fragment = new ProdListActivity();
			break;
		case 6:
			fragment = new ResourceFragment();
			// The dictionary request runs alongside the fragment, and its answer arrives later in
			// doSucess.
			RequestCenter.requestDic("资源小类型", this);
			break;
		// Type 1 and any unlisted value fall back to the news fragment.
		default:
			fragment = new JiaoDaNews();
			break;
		}
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fl_right_contain, fragment).commit();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.topbar_leftimage) {
			finish();
		}
	}

	@Override
	public boolean doSucess(CSDResponse response, String method) {
		// 资源种类字典，同ResourceShareMenu
		if ("McCustomHandler!getDic.action".equals(method)) {
			// Only the getDic response is handled here; the method returns true for every method
			// name.
			ResourceShareMenu.resourceType = getValuesInMap(response.getCommonListDate(), "FLAG");
		}
		return true;
	}

	@Override
	public void finish() {
		// 返回的列表页在自己onResume之前就已onStart，须先退出搜索模式
		BaseApplication.isSearch = false;
		super.finish();
	}
}
