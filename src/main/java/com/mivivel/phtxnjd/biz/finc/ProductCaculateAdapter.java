/*
 * Lists repayment periods from two parallel string arrays: data.get(0) holds each period's
 * principal and data.get(1) its interest, and row i reads index i of both. The term column is
 * computed from the position.
 */
package com.mivivel.phtxnjd.biz.finc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivivel.phtxnjd.R;

import java.util.List;

/**
 * 还款计划：每期的期数、本金和利息
 */
public class ProductCaculateAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Needs at least two arrays, the second at least as long as the first, because the row count
	 * comes from the first array.
	 */
	private List<String[]> data;

	public ProductCaculateAdapter(List<String[]> data, Context context) {
		this.data = data;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.get(0).length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not a row value; getView reads data directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		public TextView term;
		public TextView principal;
		public TextView interest;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.product_calc_item, null);
			viewHolder = new ViewHolder();
			viewHolder.term = (TextView) convertView.findViewById(R.id.plan_repay_term);
			viewHolder.principal = (TextView) convertView.findViewById(R.id.plan_repay_principal);
			viewHolder.interest = (TextView) convertView.findViewById(R.id.plan_repay_interest);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Periods are numbered from 1, e.g. position 0 shows term 1.
		viewHolder.term.setText((position + 1) + "");
		viewHolder.principal.setText(data.get(0)[position]);
		viewHolder.interest.setText(data.get(1)[position]);
		return convertView;
	}

}
