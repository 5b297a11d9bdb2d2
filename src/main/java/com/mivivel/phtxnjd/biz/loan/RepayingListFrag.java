/*
 * Fragment that inflates the shared one_list layout and attaches a MyInvestAdapter built with a
 * null list; it makes no requests of its own.
 */
package com.mivivel.phtxnjd.biz.loan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.account.mycsd.MyInvestAdapter;

public class RepayingListFrag extends LoanBaseFragment {
	@ViewInject(R.id.listview)
	private ListView listview;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.one_list, null);
		ViewUtils.inject(this, view);
		
		// The adapter gets null as its data list and is not kept in a field.
		MyInvestAdapter adapter = new MyInvestAdapter(getActivity(), null);
		listview.setAdapter(adapter);
		
		return view;
	}
}
