/*
 * Feeds a picture grid: the bitmaps passed in are shown one per cell, and while there are fewer
 * than four an extra add cell is appended using a decoded placeholder bitmap. setAddView builds
 * the backing list both in the constructor and in notifyDataSetChanged(List), and getView draws
 * the last cell as the add button.
 */
package com.mivivel.phtxnjd.biz.resourcesharing.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.MyBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyGridViewAdapter extends MyBaseAdapter {

	private Context context;
	private List<Bitmap> data;
	private MyGridViewAdapter.ViewHolder viewHolder;
	private Bitmap addPlaceholder;

	public MyGridViewAdapter(Context context, List<Bitmap> data) {
		this.context = context;

		addPlaceholder = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.icon_addpic_unfocused);

		// With no list, the grid shows just the add cell.
		if (data == null) {
			this.data = new ArrayList<Bitmap>();
			this.data.add(addPlaceholder);
		} else {
			this.data = setAddView(data);
		}
	}

	public List<Bitmap> setAddView(List<Bitmap> data) {
		List<Bitmap> list;
		// For fewer than four pictures, a copy is made with addPlaceholder appended, e.g. 2
		// pictures give 3 cells. With four or more the caller's list is used as is, with no
		// placeholder.
		if (data.size() < 4) {
			list = new ArrayList<Bitmap>();
			list.addAll(data);
			list.add(addPlaceholder);
		} else {
			LogUtils.i("--- setAddView--" + data.toString());
			list = data;
		}

		return list;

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
		LogUtils.i("----gridview_getview---" + data.toString());
		viewHolder = null;
		if (view == null) {
			viewHolder = new MyGridViewAdapter.ViewHolder();
			view = View.inflate(context, R.layout.item_add_resource_gridview,
					null);
			view.setTag(viewHolder);
			ViewUtils.inject(viewHolder, view);
		} else {
			viewHolder = (MyGridViewAdapter.ViewHolder) view.getTag();
		}
		// The last position is the add cell, drawn with an empty image and the add background,
		// except at index 3: with three pictures the fourth cell shows the placeholder bitmap
		// itself, and with four pictures it shows the fourth picture.
		if (i == (data.size() - 1) && i != 3) {

			LogUtils.i("------" + String.valueOf(data.get(i)));
			viewHolder.item_addresource_image.setImageBitmap(null);
			viewHolder.item_addresource_image
					.setBackgroundResource(R.drawable.bg_addresource_image);

		} else {
			viewHolder.item_addresource_image.setImageBitmap(data.get(i));
		}
		return view;
	}

	public void notifyDataSetChanged(List<Bitmap> data) {
		// A null list keeps the current data but still refreshes the grid.
		if (data != null) {

			this.data = setAddView(data);
		}

		notifyDataSetChanged();
	}

	private class ViewHolder {
		@ViewInject(R.id.item_addresource_image)
		private ImageView item_addresource_image;
	}
}
