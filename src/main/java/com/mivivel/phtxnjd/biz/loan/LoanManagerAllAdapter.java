/*
 * Shows loan items from a list of string maps as rows of the have_loan_prod_item layout, with two
 * presentations chosen by each item's STATUS value. Rows whose STATUS is "4" get repayment labels,
 * and a tap passes the item's REPAY_ID to the GoToDetail callback. Every other row gets financing
 * labels, and a tap starts MyLoaningProjDetail with the project fields as extras. Holder caches
 * the injected TextViews of each recycled row, so the views are bound only once per inflated
 * layout. Call setGoToDetailListener before a status "4" row can be tapped, because the click
 * handler calls goToDetail directly.
 */
package com.mivivel.phtxnjd.biz.loan;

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
import com.mivivel.phtxnjd.biz.account.mycsd.MyLoaningProjDetail;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoanManagerAllAdapter extends BaseAdapter{

	private Context context;
	/**
	 * The constructor replaces this empty list with the caller's list reference, and
	 * notifyDataSetChaged can replace it again.
	 */
	private List<Map<String, String>> lists = new ArrayList<Map<String, String>>();
	private GoToDetail goToDetail;
	
	public LoanManagerAllAdapter(Context context,List<Map<String, String>> lists) {
		super();
		this.context = context;
		this.lists = lists;
	}
	
	/**
	 * Swaps in the given list and redraws. Passing the same list object that a caller has just
	 * mutated simply refreshes the rows.
	 */
	public void notifyDataSetChaged(List<Map<String, String>> lists){
		this.lists = lists;
		super.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Holder holder;
		// A recycled row already carries its Holder as its tag, so only new rows are inflated and
		// injected.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.have_loan_prod_item, null);
			holder = new Holder();
			convertView.setTag(holder);
			// Fills the @ViewInject fields of the holder by looking up their ids inside the
			// inflated row.
			ViewUtils.inject(holder, convertView);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Returns the row unfilled when there is no data, so lists.get is never called on an empty
		// list.
		if (lists.size() <= 0) {
			return convertView;
		} 
		final Map<String, String> item = lists.get(position);
		// Each item needs a STATUS entry, because equals is called on it directly. "4" selects the
		// repayment presentation and any other value selects the financing one.
		if (item.get("STATUS").equals("4")) {
			holder.totalLoanMoneyTV.setText("借款金额");
			holder.yearRateLableTV.setText("利率");
			holder.investMoneyLableTV.setText("还款日期");
			holder.goToDetailTV.setText("去还款");
			holder.totalLoanMoneyLableTV.setText(item.get("BID_AMOUNT"));
			holder.yearRateTV.setText(StringUtil.getNumWith2Point(item.get("ANNUAL_RATE")));
			holder.deadlineTV.setText(item.get("LOAN_LIMITTIME"));
			holder.investMoneyTV.setText(item.get("BUSI_DATE"));
			holder.prodNameTV.setText(item.get("PROJ_NAME"));
			holder.stateTV.setText(item.get("STATUS_NAME"));
			// Listeners are set again on every bind because rows are recycled. The captured item
			// is always the one bound to the row at that moment.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goToDetail.toDetail(item.get("REPAY_ID"));
				}
			});
		} else{
			holder.totalLoanMoneyLableTV.setText("总融资金额");
			holder.yearRateLableTV.setText("年化利率");
			holder.investMoneyLableTV.setText("已融资金额");
			holder.goToDetailTV.setText("详情");
			holder.prodNameTV.setText(item.get("PROJ_NAME"));
			holder.deadlineTV.setText(item.get("LOAN_LIMITTIME"));
			holder.yearRateTV.setText(StringUtil.getNumWith2Point(item.get("ANNUAL_RATE")));
			holder.stateTV.setText(item.get("STATUS_NAME"));
			holder.totalLoanMoneyTV.setText(item.get("BID_AMOUNT"));
			holder.investMoneyTV.setText(item.get("INVESTED_AMOUNT"));
			// Builds the detail screen from the row's own map, so no extra request is needed
			// before navigating.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, MyLoaningProjDetail.class);
					intent.putExtra("PROJ_CODE", item.get("PROJ_CODE"));
					intent.putExtra("PROJ_NAME", item.get("PROJ_NAME"));
					intent.putExtra("LOAN_TYPE", item.get("LOAN_TYPE"));
					intent.putExtra("BID_AMOUNT", item.get("BID_AMOUNT"));
					// Appends the month unit to the stored number, so a LOAN_LIMITTIME of "12" is
					// sent as "12个月".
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
	
	/**
	 * Holds one TextView per id in the row layout. ViewUtils.inject fills these fields when the
	 * row is first inflated.
	 */
	class Holder {
		@ViewInject(R.id.prod_name)
		public TextView prodNameTV;
		@ViewInject(R.id.deadline)
		public TextView deadlineTV;
		@ViewInject(R.id.go_to_detail)
		public TextView goToDetailTV;
		@ViewInject(R.id.total_loan_money_lable)
		public TextView totalLoanMoneyLableTV;
		@ViewInject(R.id.total_loan_money)
		public TextView totalLoanMoneyTV;
		@ViewInject(R.id.year_rate_lable)
		public TextView yearRateLableTV;
		@ViewInject(R.id.year_rate)
		public TextView yearRateTV;
		@ViewInject(R.id.my_invest_money_lable)
		public TextView investMoneyLableTV;
		@ViewInject(R.id.my_invest_money)
		public TextView investMoneyTV;
		@ViewInject(R.id.state)
		public TextView stateTV;
	}

	public void setGoToDetailListener(GoToDetail goToDetail){
		this.goToDetail = goToDetail;
	}
	/**
	 * Receives the REPAY_ID of a tapped status "4" row. The caller decides what to load with it.
	 */
	public interface  GoToDetail{
		void toDetail(String repayId);
	}
}
