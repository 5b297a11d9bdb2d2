/*
 * Fragment that inflates a single-list layout and attaches a MyInvestAdapter built with null as
 * its data.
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

public class FinishedListFrag extends LoanBaseFragment{
	
	@ViewInject(R.id.listview) 
	private ListView listview;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.one_list, null);
		// Binds the @ViewInject list from the inflated view. This must happen before setAdapter,
		// or listview is still null.
		ViewUtils.inject(this, view);
		MyInvestAdapter adapter = new MyInvestAdapter(getActivity(), null);
		listview.setAdapter(adapter);
		return view;
	}
}
