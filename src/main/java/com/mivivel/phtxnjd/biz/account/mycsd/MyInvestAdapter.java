/*
 * Binds a list of invested-project maps, one string map per row, to rows of have_invest_prod_item,
 * and reuses rows through a Holder whose fields xUtils injects. Amounts and the rate are formatted
 * through StringUtil, and a row click passes the row's PROJ_CODE to an optional GoToDetial
 * callback.
 */
package com.mivivel.phtxnjd.biz.account.mycsd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyInvestAdapter extends BaseAdapter {
	private List<Map<String, String>> lists = new ArrayList<Map<String, String>>();
	private Context context;
	private GoToDetial goToDetial;

	public MyInvestAdapter(Context context, List<Map<String, String>> lists) {
		super();
		this.context = context;
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		// This returns the position and not the row map, so callers must use their own list to get
		// the data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The list reference is replaced, not copied, and every row is then redrawn from the new list.
	 */
	public void notifyDataSetChaged(List<Map<String, String>> lists) {
		this.lists = lists;
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.have_invest_prod_item, null);
			holder = new Holder();
			convertView.setTag(holder);
			// The holder is set as the tag before injection, so recycled rows get it back with all
			// views already bound.
			ViewUtils.inject(holder, convertView);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// On an empty list a reused row keeps its old text and old click listener.
		if (lists.size() > 0) {
			final Map<String, String> item = lists.get(position);
			holder.investMoneyTV.setText(StringUtil.getKibolitDivisionStr(item.get("INVEST_AMOUNT"), 0));
			holder.prodNameTV.setText(item.get("PROJ_NAME"));
			holder.deadlineTV.setText(item.get("LOAN_LIMITTIME"));
			holder.yearRateTV.setText(StringUtil.getNumWith2Point(item.get("ANNUAL_RATE")));
			holder.totalLoanMoneyTV.setText(StringUtil.getKibolitDivisionStr(item.get("BID_AMOUNT"),0));
			holder.stateTV.setText(item.get("STATUS_NAME"));
			// A new listener is attached on every bind so that the click uses this row's
			// PROJ_CODE, never the one from the row's last use.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicks do nothing until setGoToDetial has supplied a callback.
					if (goToDetial != null) {
						goToDetial.goDetial(item.get("PROJ_CODE"));
					}
				}
			});
		}
		return convertView;
	}

	class Holder {
		@ViewInject(R.id.my_invest_money)
		public TextView investMoneyTV;
		@ViewInject(R.id.prod_name)
		public TextView prodNameTV;
		@ViewInject(R.id.deadline)
		public TextView deadlineTV;
		@ViewInject(R.id.year_rate)
		public TextView yearRateTV;
		@ViewInject(R.id.total_loan_money)
		public TextView totalLoanMoneyTV;
		@ViewInject(R.id.state)
		public TextView stateTV;
	}

	public interface GoToDetial {
		void goDetial(String projCode);
	}

	public void setGoToDetial(GoToDetial goToDetial) {
		this.goToDetial = goToDetial;
	}
}
