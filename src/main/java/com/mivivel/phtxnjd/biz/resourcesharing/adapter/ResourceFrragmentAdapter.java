/*
 * Binds the resource list rows: each map gives a type color, a subtype label looked up in
 * ResourceShareMenu.resourceType, a title, a publisher and a creation time. A tap on a row passes
 * the row's ID to the GoToDetail callback, which must be set through setGoToDetail before rows are
 * clicked. notifyDataSetChanged(List) swaps in the caller's list and redraws.
 */
package com.mivivel.phtxnjd.biz.resourcesharing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.MyBaseAdapter;
import com.mivivel.phtxnjd.biz.resourcesharing.ResourceShareMenu;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResourceFrragmentAdapter extends MyBaseAdapter {

	private Context context;
	private List<Map<String, Object>> data;
	private GoToDetail goToDetail;

	private ViewHolder viewHolder;
	/**
	 * Shared across all rows: getView overwrites it from each row's MAIN_TYPE, so a row with an
	 * empty MAIN_TYPE keeps the value left by an earlier row or by setTag; -1 matches no color
	 * case.
	 */
	private int tag = -1;

	public ResourceFrragmentAdapter(Context context,
			List<Map<String, Object>> data) {
		this.context = context;
		if (data == null) {
			this.data = new ArrayList<Map<String, Object>>();
		} else {
			this.data = data;
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		viewHolder = null;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = View.inflate(context, R.layout.item_resource_list, null);
			view.setTag(viewHolder);
			ViewUtils.inject(viewHolder, view);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		final Map<String, Object> itemMap = data.get(i);
		// 资源类型
		String main_type = getStringInMapHaveObject(itemMap, "MAIN_TYPE");

		if (!StringUtil.isNull(main_type)) {
			// Integer.parseInt throws NumberFormatException if MAIN_TYPE is not a whole number.
			tag = Integer.parseInt(main_type);
		}

		// 判断资源类型:1 供给型 2 需求型 3 共享型
		switch (tag) {
		// 供给型
		case 1:
			viewHolder.resource_type.setBackgroundColor(context.getResources()
					.getColor(R.color.resource_offer_color));
			break;
		// 需求型
		case 2:
			viewHolder.resource_type.setBackgroundColor(context.getResources()
					.getColor(R.color.resource_demand_color));

			break;
		// 共享型
		case 3:
			viewHolder.resource_type.setBackgroundColor(context.getResources()
					.getColor(R.color.resource_share_color));

			break;
		}

		// Subtype codes are 1-based; 0 stays when RESOURCE_TYPE is empty and then shows the
		// unknown label.
		int type = 0;// 小类型
		String resource_type = getStringInMapHaveObject(itemMap,
				"RESOURCE_TYPE");
		if (!StringUtil.isNull(resource_type)) {
			type = Integer.parseInt(resource_type);
		}
		// Example: with 5 dictionary entries, code 2 shows resourceType[1], while 0, 6 or a
		// dictionary not yet loaded give the unknown label.
		if (ResourceShareMenu.resourceType == null || type < 1
				|| type > ResourceShareMenu.resourceType.length) {
			viewHolder.resource_type.setText(" 未知");
		} else {
			viewHolder.resource_type
					.setText(ResourceShareMenu.resourceType[type - 1]);
		}

		// 标题
		viewHolder.resource_title.setText(getStringInMapHaveObject(itemMap,
				"TITLE"));

		// 发布人
		String real_name = getStringInMapHaveObject(itemMap, "REAL_NAME");
		// An empty publisher name falls back to the not-filled-in text.
		if (StringUtil.isNull(real_name)) {
			viewHolder.resource_name.setText("未填写");
		} else {
			viewHolder.resource_name.setText(real_name);
		}

		// 发布时间
		viewHolder.resource_time.setText(getStringInMapHaveObject(itemMap,
				"CREATE_TIME"));

		// The click listener is set on every bind so a recycled row always opens its current
		// item's ID.
		viewHolder.resource_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goToDetail.goDetail(getStringInMapHaveObject(itemMap, "ID"));
			}
		});

		return view;
	}

	public void notifyDataSetChanged(List<Map<String, Object>> data) {
		// A null list keeps the current rows; a non-null one is kept by reference, not copied.
		if (data != null) {
			this.data = data;
		}
		notifyDataSetChanged();
	}

	public void setGoToDetail(GoToDetail goToDetail) {
		this.goToDetail = goToDetail;

	}

	public interface GoToDetail {
		void goDetail(String mainID);
	}

	private class ViewHolder {
		@ViewInject(R.id.resource_type)
		private TextView resource_type;

		@ViewInject(R.id.resource_title)
		private TextView resource_title;

		@ViewInject(R.id.resource_name)
		private TextView resource_name;

		@ViewInject(R.id.resource_time)
		private TextView resource_time;

		@ViewInject(R.id.resource_item)
		private LinearLayout resource_item;

	}

	public void setTag(int tag) {
		this.tag = tag;

	}

	public int getTag() {

		return tag;
	}

}
