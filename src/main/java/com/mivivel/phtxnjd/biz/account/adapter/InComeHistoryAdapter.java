/*
 * Feeds a list view with income history rows, one string map per row, showing the current type
 * label, INCOME_DATE and TRADER_AMOUNT. An empty list still reports one row, which getItemViewType
 * marks as type 2 and getView replaces with an empty-state view naming typeName. Data rows
 * alternate gray and white by position parity. notifyChangeData swaps both the list and the label,
 * then redraws.
 */
package com.mivivel.phtxnjd.biz.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.MyBaseAdapter;
import com.mivivel.phtxnjd.biz.common.ListEmptyViewFactory;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 收益记录适配器
 */
public class InComeHistoryAdapter extends MyBaseAdapter {
	private List<Map<String, String>> lists = new ArrayList<Map<String, String>>();
	/**
	 * Label shown in every row and in the empty-state text until notifyChangeData replaces it.
	 */
	private String typeName = "数据";
	private Context context;

	public InComeHistoryAdapter(Context context, List<Map<String, String>> lists) {
		this.context = context;
		if (null == lists) {
			this.lists = new ArrayList<Map<String, String>>();
		} else {
			this.lists = lists;
		}
	}
	
	/**
	 * A null list becomes an empty one, so the single empty-state row is shown rather than failing
	 * in getCount.
	 */
	public void notifyChangeData(List<Map<String, String>> lists,String typeName) {
		if (null == lists) {
			this.lists = new ArrayList<Map<String, String>>();
		} else {
			this.lists = lists;
		}
		
		this.typeName = typeName;
		this.notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount() {

		// Reports one row for an empty list so the placeholder gets drawn: 0 items gives 1, 5
		// items give 5.
		return lists.size()==0?1:lists.size();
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
	public int getViewTypeCount() {
		// Three types keep recycled views apart: gray rows, white rows and the placeholder never
		// receive each other's views.
		return 3;
	}


	@Override
	public int getItemViewType(int position) {
		// Placeholder is 2; otherwise parity, e.g. position 4 gives 0 (gray) and position 3 gives
		// 1 (white).
		return lists.size()==0?2:position%2 ;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup arg2) {

		Holder holder;
		
		// Returning here, before the holder code, means lists.get(0) is never called on an empty
		// list and the placeholder is never tagged with a Holder.
		if (getItemViewType(position) == 2) {
			
			return ListEmptyViewFactory.getListEmptyView(context, "还没有"+typeName);
		}
		
		if (view == null) {
			  view = LayoutInflater.from(context).inflate(R.layout.income_history_item,null);
			  holder = new Holder();
			  view.setTag(holder);
			  ViewUtils.inject(holder, view);
		} else {
			holder = (Holder) view.getTag();
		}
		
		Map<String, String> map = lists.get(position);
		holder.tvName.setText(typeName);
		holder.dateTV.setText(getStringInMap(map, "INCOME_DATE"));
		holder.moneyTV.setText(StringUtil.getKibolitDivisionStr(getStringInMap(map, "TRADER_AMOUNT"),2));
		
		// Background is set on every bind because a recycled view keeps the color of the row it
		// showed before.
		if (getItemViewType(position) == 0) {
			holder.itemParent.setBackgroundColor(context.getResources().getColor(R.color.list_gray_bg_color));
		} else if (getItemViewType(position) == 1) {
			holder.itemParent.setBackgroundColor(context.getResources().getColor(R.color.white));
		}
		
		return view;
	}
	
	class Holder {
		@ViewInject(R.id.tvName)
		TextView tvName;
		@ViewInject(R.id.date)
		TextView dateTV;
		@ViewInject(R.id.money)
		TextView moneyTV;
		
		@ViewInject(R.id.itemParent)
		View itemParent;
	}

}
