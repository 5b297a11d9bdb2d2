/*
 * Binds a list of string maps, each describing one loan project, into list rows, reusing inflated
 * rows through a holder kept in the row's tag. The holder's text views are filled by annotation
 * injection. Tapping a row opens MyLoaningProjDetail and passes that row's fields as intent extras
 * under the same keys. Callers swap in a new list and redraw through notifyDataSetChaged.
 */
package com.mivivel.phtxnjd.biz.account.mycsd;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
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

public class MyLoanAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The empty default is replaced by the constructor's list; every count and lookup reads
	 * whichever list reference was assigned last.
	 */
	private List<Map<String, String>> lists = new ArrayList<Map<String, String>>();

	public MyLoanAdapter(Context context, List<Map<String, String>> lists) {
		this.context = context;
		this.lists = lists;
	}

	/**
	 * Keeps the caller's list by reference, not as a copy, then asks the attached view to rebind
	 * every visible row from it.
	 */
	public void notifyDataSetChaged(List<Map<String, String>> lists) {
		this.lists = lists;
		super.notifyDataSetChanged();
	}

	public int getCount() {
		return lists.size();
	}

	public Object getItem(int arg0) {
		return lists.get(arg0);
	}

	public long getItemId(int arg0) {
		// The row position doubles as the id, so ids follow list order rather than any project
		// code.
		return arg0;
	}

	public View getView(int position, View convertView, ViewGroup arg2) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.have_loan_prod_item, null);
			holder = new Holder();
			// Only newly inflated rows get a holder; recycled rows reuse the one in their tag.
			convertView.setTag(holder);
			// Fills each holder field marked with ViewInject with the matching view found inside
			// this row.
			ViewUtils.inject(holder, convertView);
		} else {
			holder = (Holder) convertView.getTag();
		}
		if (lists.size() > 0) {
			// Declared final so the click listener below can capture this row's map; the listener
			// is replaced on every bind, so a recycled row opens its current item.
			final Map<String, String> item = lists.get(position);
			holder.prodNameTV.setText(item.get("PROJ_NAME"));
			holder.deadlineTV.setText(item.get("LOAN_LIMITTIME"));
			// Rate and amounts go through StringUtil formatting here, while the detail screen
			// receives the raw strings.
			holder.yearRateTV.setText(StringUtil.getNumWith2Point(item.get("ANNUAL_RATE")));
			holder.stateTV.setText(item.get("STATUS_NAME"));
			holder.totalLoanMoneyTV.setText(StringUtil.curtPointStr(item.get("BID_AMOUNT")));
			holder.investMoneyTV.setText(StringUtil.curtPointStr(item.get("INVESTED_AMOUNT")));
			convertView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					Intent intent = new Intent(context, MyLoaningProjDetail.class);
					intent.putExtra("PROJ_CODE", item.get("PROJ_CODE"));
					intent.putExtra("PROJ_NAME", item.get("PROJ_NAME"));
					intent.putExtra("LOAN_TYPE", item.get("LOAN_TYPE"));
					intent.putExtra("BID_AMOUNT", item.get("BID_AMOUNT"));
					// The detail screen shows the term with the month suffix appended here, for
					// example "12" becomes "12个月".
					intent.putExtra("LOAN_LIMITTIME", item.get("LOAN_LIMITTIME") + "个月");
					intent.putExtra("ANNUAL_RATE", item.get("ANNUAL_RATE"));
					intent.putExtra("LOAN_PURPOSE", item.get("LOAN_PURPOSE"));
					intent.putExtra("STATUS_NAME", item.get("STATUS_NAME"));
					intent.putExtra("APPL_DATE", item.get("APPL_DATE"));
					intent.putExtra("BUSI_DATE", item.get("BUSI_DATE"));
					context.startActivity(intent);
				}
			});
		}
		return convertView;
	}

	class Holder {
		@ViewInject(R.id.prod_name)
		public TextView prodNameTV;
		@ViewInject(R.id.deadline)
		public TextView deadlineTV;
		@ViewInject(R.id.year_rate)
		public TextView yearRateTV;
		@ViewInject(R.id.state)
		public TextView stateTV;
		@ViewInject(R.id.total_loan_money)
		public TextView totalLoanMoneyTV;
		@ViewInject(R.id.my_invest_money)
		public TextView investMoneyTV;
	}
}
