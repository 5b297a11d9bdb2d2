/*
 * Lists the given names and marks only the entry at currentIndex by showing its rightImg view.
 * changeSelectedIndex moves the mark and redraws all rows.
 */
package com.mivivel.phtxnjd.biz.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.MyBaseAdapter;

public class IncomeTypeAdapter extends MyBaseAdapter {
	Context context;
	String[] names;
	private  int currentIndex;
	public IncomeTypeAdapter(Context context,String[] names,int currentIndex){
		this.context=context;
		this.names=names;
		this.currentIndex=currentIndex;
	}
	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int i) {
		// Returns the position itself, not the name at that position.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	
	public void changeSelectedIndex(int positioin){
		this.currentIndex = positioin;
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int positioin, View convertView, ViewGroup viewGroup) {
		// Inflates a fresh view on every call and ignores convertView, so no recycled state
		// carries over between rows.
		View view=LayoutInflater.from(context).inflate(R.layout.income_choose_type, null);
		TextView tvName=(TextView) view.findViewById(R.id.tvName);
		tvName.setText(names[positioin]);
		TextView rightImg=(TextView) view.findViewById(R.id.rightImg);
		// An index outside 0 to names.length - 1, such as -1, leaves every mark hidden.
		if(positioin==currentIndex){
			rightImg.setVisibility(View.VISIBLE);
		}else{
			rightImg.setVisibility(View.GONE);
		}
		return view;
	}

}
