/*
 * Wraps an ExpandableListView of earnings groups, inflated from a layout, and hands its root view
 * to a pager through createView. refreshDate swaps in new data, switches between the list and an
 * empty-state hint, and re-measures the list. When a group expands or collapses, a height is
 * computed from the total child count and reported through OnMoneyListExpandListener so the host
 * can resize its container.
 */
package com.mivivel.phtxnjd.biz.account.for_perple;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.lib.log.LogGloble;
import com.mivivel.phtxnjd.lib.utils.DeviceInfo;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MoneyView {

	private List<Map<String, Object>> dataList;
	private Context context;
	private View mainView;
	private ExpandableListView listView;// ExpandableListView

	MyMoneyExpandListViewAdapter adapter;

	
	private View listEmptyView;
	private TextView emptyTv;
	
	
	public MoneyView(Context context) {
		this.context = context;
		mainView = LayoutInflater.from(context).inflate(
				R.layout.my_zjr_money_listview, null);
		listView = (ExpandableListView) mainView.findViewById(R.id.listview);
		listView.setFocusable(false);
		listView.setFocusableInTouchMode(false);
		listEmptyView = mainView.findViewById(R.id.listEmptyView);
        emptyTv = (TextView)mainView.findViewById(R.id.emptyTv);
        
		initView();
	}

	public View createView() {
		return mainView;
	}

	/**
	 * ListView的 监听器
	 */
	private void initView() {
		listView.setGroupIndicator(null);
		// The adapter starts with no data; refreshDate supplies the rows later.
		adapter = new MyMoneyExpandListViewAdapter(context, null);
		listView.setAdapter(adapter);
		
		listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int i) {

				// The height is 30dp per child row across all groups plus the list's measured
				// height, e.g. at 3 px per dp with groups of 3 and 2 children that is 90 × 5 = 450
				// px plus the measured height. The listener must be set before any group is
				// expanded.
				int totalHeight = DeviceInfo.dip2px(context, 30)
						* getChildSizeTotal()
						+ DeviceInfo.getListViewHeightOnChildren(listView);
				ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
				layoutParams.height = totalHeight;
				listView.setLayoutParams(layoutParams);
				LogGloble.d("info","DeviceInfo.dip2px(context, 30) "+DeviceInfo.dip2px(context, 30));
				LogGloble.d("info","getChildSizeTotal() == "+getChildSizeTotal()+"  HomeMainView.getListViewHeightOnChildren(listView)  "+DeviceInfo.getListViewHeightOnChildren(listView));
				onMoneyListExpandListener.onExpand(totalHeight);
			}
		});
		listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int i) {
				// A collapse reports the same formula to the listener but leaves the list's own
				// layout height as the last expand set it.
				int totalHeight = DeviceInfo.dip2px(context, 30) * getChildSizeTotal()
						+ DeviceInfo.getListViewHeightOnChildren(listView);
				onMoneyListExpandListener.onExpand(totalHeight);
			}
		});
	}

	/**
	 * 列表内容高度加上 40dp
	 */
	public int getListViewHeight() {
		// At 3 px per dp the extra 40dp is 120 px; the host uses this sum as the pager height.
		return DeviceInfo
				.getListViewHeightOnChildren(listView) + DeviceInfo.dip2px(context, 40);
	}

	public void setOnMoneyListExpandListener(OnMoneyListExpandListener onMoneyListExpandListener) {
		this.onMoneyListExpandListener = onMoneyListExpandListener;
	}

	public OnMoneyListExpandListener onMoneyListExpandListener;

	/**
	 * 判断有多少条子ITEM
	 *
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private int getChildSizeTotal() {
		// Adds up the size of every group's "LEVEL" list, whether the group is expanded or not, so
		// each group must carry that list and refreshDate must have set dataList first.
		int total = 0;
		for (int i = 0; i < dataList.size(); i++) {
			List<Map<String, String>> levelList = (List<Map<String, String>>) dataList
					.get(i).get("LEVEL");
			total += levelList.size();
		}
		return total;
	}

	/**
	 * 刷新列表数据
	 * @param list
	 */
	public void refreshDate(List<Map<String, Object>> list) {
		if (!StringUtil.isNullOrEmpty(list)) {
			dataList = list;
		} else {
			dataList = new ArrayList<Map<String, Object>>();
		}
		setListViewEmpty(list, "暂时还没有自金融收益");
		// dataList.size() is read here, so a null list is also accepted. The
		// adapter is updated both here and on the next line.
		if (dataList.size() != 0) {
			adapter.setDateChanged(list);
		}
		adapter.setDateChanged(list);
		// Re-measuring after the adapter change makes the list height match the new rows, which
		// getListViewHeight reads later.
		DeviceInfo.setListViewHeightBasedOnChildren(listView);
	}
	/**
	 * 设置空
	 * @param list
	 * @param hintStr
	 */
    public void setListViewEmpty(List<Map<String, Object>> list, String hintStr) {
        // A null or empty list hides the list and shows the hint; any rows show the list and hide
        // the hint.
        if (StringUtil.isNullOrEmpty(list)) {
            emptyTv.setText(hintStr);
            listView.setVisibility(View.GONE);
            listEmptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            listEmptyView.setVisibility(View.GONE);
        }
    }

	/**
	 * 分组展开或收起时，回调新的列表高度
	 *
	 */
	public interface OnMoneyListExpandListener {
		/**
		 * The height is in pixels.
		 */
		void onExpand(int height);
	}

}
