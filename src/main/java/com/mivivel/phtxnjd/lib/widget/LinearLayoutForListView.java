/*
 * Shows one row per adapter item inside a vertical LinearLayout, so every row is present at once.
 * A DataSetObserver rebuilds all the rows whenever the adapter reports a change.
 */
package com.mivivel.phtxnjd.lib.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 用 LinearLayout 代替 ListView（放在 ScrollView 里时全部展开），行由适配器生成
 */
public class LinearLayoutForListView extends LinearLayout {
	private BaseAdapter adapter;
	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			bindLinearLayout();
		}
	};

	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(BaseAdapter adapter) {
		if (this.adapter != null) {
			// Unhooking the old adapter first means only the current adapter can trigger rebuilds.
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		// The adapter must be non-null, since it is dereferenced here.
		adapter.registerDataSetObserver(observer);
		bindLinearLayout();
	}

	private void bindLinearLayout() {
		// Each rebuild starts empty and calls getView with a null convertView, so every row view
		// is new and none are reused.
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
	}
}
