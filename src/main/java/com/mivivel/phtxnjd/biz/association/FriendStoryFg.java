/*
 * Inflates fg_friend_story into the base class's mMainView and binds its views. onCreateView
 * stores the instance in a static field, so getInstance returns the last one created, or null
 * before any.
 */
package com.mivivel.phtxnjd.biz.association;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BizBaseFragment;

/**
 * 友情故事
 */
public class FriendStoryFg extends BizBaseFragment {

	private static FriendStoryFg friendStoryView;
	
	public static FriendStoryFg getInstance() {
		return friendStoryView;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		addContentView(R.layout.fg_friend_story);
		ViewUtils.inject(this,mMainView);
		// Each new onCreateView overwrites the static reference.
		friendStoryView = this;
		return mMainView;
	}
	
}
