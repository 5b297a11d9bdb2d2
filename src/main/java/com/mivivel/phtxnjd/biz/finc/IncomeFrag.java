/*
 * Shows four investment totals from one RequestInvestManage.requestInvestTotal response.
 * requestIncomeData opens a progress dialog and sends the request. doSucess closes the dialog,
 * keeps the response map and redraws the text views; refreshDate redraws from the kept map without
 * a new request. Each redraw also sizes a ViewPager handed in through setViewPager, so that call
 * must come before any redraw.
 */
package com.mivivel.phtxnjd.biz.finc;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.loan.LoanBaseFragment;
import com.mivivel.phtxnjd.biz.request.RequestInvestManage;
import com.mivivel.phtxnjd.lib.constant.LayoutValue;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;

import java.util.HashMap;
import java.util.Map;

public class IncomeFrag extends LoanBaseFragment {
	// 本金
	@ViewInject(R.id.total_principal)
	private TextView totalPrincpalTV;
	@ViewInject(R.id.total_earnings)
	private TextView totalEarningsTV;
	// 待收本金
	@ViewInject(R.id.wait_principal)
	private TextView waitPrincipalTV;
	// 待回收收益
	@ViewInject(R.id.wait_earnings)
	private TextView waitEarningsTV;
	//父视图
	@ViewInject(R.id.parentView)
	LinearLayout parentView;
	/**
	 * A flag the caller reads and sets through isFirst and setFirst; onDestroy sets it back to
	 * true.
	 */
	private boolean isFirst = true;

	/**
	 * 存放字典做等待备用数据
	 */
    Map<String,String> map = new HashMap<String,String>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.income_info_layout, null);
		ViewUtils.inject(this, view);
		return view;
	}

	public void requestIncomeData() {
		DialogManager.getInstance().showProgressDialog(getActivity());
		RequestInvestManage.requestInvestTotal(this);
	}

	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}
	
	public boolean isFirst(){
		return isFirst;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public boolean doSucess(CSDResponse response, String method) {
		DialogManager.getInstance().dissMissProgressDialog();
		// Any successful method replaces the kept map, since the method name is not checked here.
		map = response.getCommonMapDate();
		refureshView();
		
		return super.doSucess(response, method);
	}
	
	public void refureshView() {
		// Before any response the map is empty, so every key gives null.
		totalPrincpalTV.setText(map.get("TOTAL_PRINCIPAL"));
		// The earnings view shows the GRAND_PRINCIPAL value.
		totalEarningsTV.setText(map.get("GRAND_PRINCIPAL"));
		waitPrincipalTV.setText(map.get("DUEIN_PRINCIPAL"));
		waitEarningsTV.setText(map.get("DUEIN_INTEREST"));
		// 给ViewPager设置高度
		ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
		// Half the screen height plus 100 using integer division, e.g. 1920 / 2 + 100 = 1060.
		layoutParams.height = LayoutValue.SCREEN_HEIGHT / 2 + 100;
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
	}
	
	public void refreshDate() {
		refureshView();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		isFirst = true;
	}

	private ViewPager viewPager;

	public void setViewPager(ViewPager viewPager2) {
		viewPager = viewPager2;
	}

}
