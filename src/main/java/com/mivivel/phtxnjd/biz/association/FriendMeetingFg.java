/*
 * Inflates fg_friend_meeting into the base class's mMainView and binds its views. onCreateView
 * stores the instance in a static field, so getInstance returns the most recently created one, or
 * null before any.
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
 * 校友见面会
 */
public class FriendMeetingFg extends BizBaseFragment {

	private static FriendMeetingFg friendMeetingView;
	
	public static FriendMeetingFg getInstance() {
		return friendMeetingView;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		addContentView(R.layout.fg_friend_meeting);
		ViewUtils.inject(this,mMainView);
		// Each new onCreateView overwrites the static reference.
		friendMeetingView = this;
		return mMainView;
	}
	
}
