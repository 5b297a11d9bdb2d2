/*
 * Base fragment whose HttpCallBack methods all return false, with an empty onFragmentResult hook
 * for subclasses. startActivity and getResString go through getActivity(), so they need the
 * fragment to be attached to an activity.
 */
package com.mivivel.phtxnjd.base;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lidroid.xutils.exception.HttpException;
import com.mivivel.phtxnjd.lib.http.HttpCallBack;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;

public class BaseFragment extends Fragment implements HttpCallBack {
	public static final String TAG = "BaseFragment";

	@Override
	public boolean doSucess(CSDResponse response, String method) {
		return false;
	}

	@Override
	public boolean doFailure(HttpException error, String msg, String method) {
		return false;
	}

	@Override
	public boolean httpCallBackPreFilter(String result, String method) {
		return false;
	}

	public void onFragmentResult(int requestCode, int resultCode, Object data) {
	}

	@Override
	public void startActivity(Intent intent) {
		getActivity().startActivity(intent);
	}

	protected String getResString(int res) {
		return getActivity().getResources().getString(res);
	}
}
