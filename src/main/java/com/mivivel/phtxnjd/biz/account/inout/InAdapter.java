/*
 * Shows one row per deposit record map: a status label from DictFactory, a reformatted update date
 * and a "+"-prefixed amount, on alternating gray and white backgrounds. Rows are recycled through
 * a Holder kept in the view's tag. Two view types chosen by position parity keep even and odd rows
 * in separate recycling pools. notifyDataChaged replaces the list and redraws.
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

public class InAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this list with its argument, and notifyDataChaged replaces it
	 * again.
	 */
	private List<Map<String, String>> lists = new ArrayList<Map<String, String>>();
	private Context context;

	public InAdapter(Context tabMainActivity, List<Map<String, String>> lists) {
		super();
		this.context = tabMainActivity;
		this.lists = lists;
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

	public void notifyDataChaged(List<Map<String, String>> al) {
		this.lists = al;
		super.notifyDataSetChanged();
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Even positions give type 0 and a gray row; odd positions give type 1 and a white row.
		// For example, position 4 is gray and position 5 is white.
		return position % 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.inout_item, null);
			holder = new Holder();
			convertView.setTag(holder);
			ViewUtils.inject(holder, convertView);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// getView is only called for positions below getCount, so this guard matters only if the
		// list shrinks between the count and the draw.
		if (lists.size() > 0) {
			Map<String, String> item = lists.get(position);
			holder.statusTV.setText(DictFactory
					.getInItemStatus(item.get("STATE")));
			holder.dateTV.setText(DateUtils
					.getFormateTime6FromFormateTime5(item.get("UPDATE_DATE")));
			// Only an exact empty string clears the amount. A null AMOUNT falls through to the
			// formatter with "+" in front, and "100" becomes "+" followed by the formatted value.
			if ("".equals(item.get("AMOUNT"))) {
				holder.moneyTV.setText("");
			} else {
				holder.moneyTV.setText("+"
						+ StringUtil.getKibolitDivisionStr(item.get("AMOUNT"),
								2));
			}
		}

		// The background is set on every call because a recycled view keeps its previous color.
		if (getItemViewType(position) == 0) {
			holder.itemParent.setBackgroundColor(context.getResources()
					.getColor(R.color.list_gray_bg_color));
		} else {
			holder.itemParent.setBackgroundColor(context.getResources()
					.getColor(R.color.white));
		}
		return convertView;
	}

	class Holder {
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
