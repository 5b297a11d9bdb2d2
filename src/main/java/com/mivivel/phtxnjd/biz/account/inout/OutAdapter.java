/*
 * Binds a list of string maps, one per withdrawal record, to inout_item rows. Each row shows a
 * status label looked up through DictFactory from STATE, a reformatted UPDATE_DATE, and the AMOUNT
 * formatted with two decimals and given a minus sign. Rows alternate gray and white by position
 * parity, and notifyDataChaged swaps in a new list reference before refreshing.
 */
package com.mivivel.phtxnjd.biz.account.inout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.lib.constant.DictFactory;
import com.mivivel.phtxnjd.lib.utils.DateUtils;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OutAdapter extends BaseAdapter
{
	private List<Map<String,String>> lists = new ArrayList<Map<String,String>>();
	private Context context;
	public OutAdapter(Context context,List<Map<String,String>> lists)
	{
		this.context = context;
		this.lists = lists;
	}
	@Override
	public int getCount()
	{
		return lists.size();
	}

	@Override
	public Object getItem(int position)
	{
		return lists.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	public void notifyDataChaged(List<Map<String, String>> lists) {
		this.lists = lists;
		super.notifyDataSetChanged();
	}
	@Override
	public int getViewTypeCount()
	{
		// There are two view types, even rows and odd rows, so a recycled row always has the
		// parity of the position it is reused for.
		return 2;
	}

	@Override
	public int getItemViewType(int position)
	{
		return position % 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Holder holder = null;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.inout_item, null);
			holder = new Holder();
			convertView.setTag(holder);
			// Views are bound into the holder through its @ViewInject ids only when the row is
			// first inflated; recycled rows reuse that holder from the tag.
			ViewUtils.inject(holder, convertView);
		}
		else
		{
			holder = (Holder) convertView.getTag();
		}
		if(lists.size() > 0){
			Map<String, String> item = lists.get(position);
			holder.statusTV.setText(DictFactory.getOutItemStatus(item.get("STATE")));
			holder.dateTV.setText(DateUtils.getFormateTime6FromFormateTime5(item.get("UPDATE_DATE")));
			// An empty amount is shown as blank instead of a lone "-".
			if("".equals(item.get("AMOUNT"))){
				holder.moneyTV.setText("");
			}else{
				holder.moneyTV.setText("-" + StringUtil.getKibolitDivisionStr(item.get("AMOUNT"), 2));
			}
		}
		if (getItemViewType(position) == 0)
		{
			// The background is set on every bind because a recycled view keeps whatever colour it
			// had before.
			holder.itemParent.setBackgroundColor(context.getResources().getColor(R.color.list_gray_bg_color));
		}
		else
		{
			holder.itemParent.setBackgroundColor(context.getResources().getColor(R.color.white));	
		}
		return convertView;
	}
	class Holder
	{
		@ViewInject(R.id.status)
		TextView statusTV;
		@ViewInject(R.id.date)
		TextView dateTV;
		@ViewInject(R.id.money)
		TextView moneyTV;
		@ViewInject(R.id.itemParent)
		View itemParent;
		
	}
}
