/*
 * Row source for a repayment schedule list built on BaseAdapter. Each row comes from the schedule
 * item layout, whose five text views for date, total, principal, rate and amount are looked up
 * into a ViewHolder. Each position's item and id are the position itself.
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
import java.util.Map;

public class AdapterForRecicle extends BaseAdapter {

	private LayoutInflater mInflater;
	@SuppressWarnings("unused")
	private List<Map<String, String>> data;

	public AdapterForRecicle(Context context, List<Map<String, String>> data1) {
		this.data = data1;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return 26;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		public TextView prodDate;
		public TextView prodTotle;
		public TextView prodNative;
		public TextView prodRate;
		public TextView prodRemount;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call with no parent root, and convertView is not reused.
		// So the five lookups run again for each row that is shown.
		ViewHolder viewHolder = new ViewHolder();

		convertView = mInflater.inflate(R.layout.prod_recircle_item, null);
		viewHolder.prodDate = (TextView) convertView.findViewById(R.id.prodDate);
		viewHolder.prodTotle = (TextView) convertView.findViewById(R.id.prodTotle);
		viewHolder.prodNative = (TextView) convertView.findViewById(R.id.prodNative);
		viewHolder.prodRate = (TextView) convertView.findViewById(R.id.prodRate);
		viewHolder.prodRemount = (TextView) convertView.findViewById(R.id.prodRemount);

		return convertView;
	}

}
