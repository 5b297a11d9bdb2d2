/*
 * Row source for an investment history list built on BaseAdapter. Each position's item and id are
 * the position itself. Each row comes from the history item layout, whose three text views are
 * looked up into a ViewHolder.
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

public class AdapterForProdHistory extends BaseAdapter {

	private LayoutInflater mInflater;
	@SuppressWarnings("unused")
	private List<Map<String, String>> data;

	public AdapterForProdHistory(Context context, List<Map<String, String>> data1) {
		this.data = data1;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return 6;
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
		public TextView prodpeer;
		public TextView prodMount;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused. Because the parent
		// root is null, the layout's own root layout attributes are not applied from a parent.
		ViewHolder viewHolder = new ViewHolder();

		convertView = mInflater.inflate(R.layout.prod_invest_history_item_layout, null);
		viewHolder.prodDate = (TextView) convertView.findViewById(R.id.prodDate);
		viewHolder.prodpeer = (TextView) convertView.findViewById(R.id.prodpeer);
		viewHolder.prodMount = (TextView) convertView.findViewById(R.id.prodMount);

		return convertView;
	}

}
