/*
 * Shows a flat array of image urls as rows of three square buttons. getCount turns the url count
 * into a row count, and getView builds or reuses a row of three buttons. setPostGridItemView then
 * loads the thumbnail for urls[row * 3 + column] into each button and hides the unused ones.
 * Clicking a thumbnail opens ImageShowActivity with the whole array and that image's absolute
 * index.
 */
package com.mivivel.phtxnjd.biz.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.MyBaseAdapter;
import com.mivivel.phtxnjd.lib.constant.LayoutValue;
import com.mivivel.phtxnjd.lib.http.HttpBitmapUtils;
import com.mivivel.phtxnjd.lib.utils.imgshow.ImageShowActivity;

public class ImageShowAdapter extends MyBaseAdapter {

	Context context;

	private String[] urls;

	public ImageShowAdapter(Context context, String[] urls) {
		this.context = context;
		this.urls = urls;
	}

	@Override
	public int getCount() {
		// Rounds up to whole rows: 7 urls give 6 / 3 + 1 = 3 rows and 6 urls give 5 / 3 + 1 = 2.
		// An empty array gives -1 / 3 + 1 = 1, because Java integer division truncates toward
		// zero, and that single row shows three hidden buttons.
		return (urls.length - 1) / 3 + 1;
	}

	@Override
	public Object getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder holder;
		if (convertView == null) {
			// The inflated root is cast to LinearLayout below, so the layout's root must be one.
			// The three buttons are added only when a new row is built; reused rows already hold
			// them.
			convertView = LayoutInflater.from(context).inflate(R.layout.prod_info_list_grid_item_layout, null);
			holder = new GridViewHolder();
			holder.buttons = new Button[3];

			for (int i = 0; i < 3; i++) {
				Button button = new Button(context);
				button.setBackgroundColor(context.getResources().getColor(R.color.transparent));
				// Each button is a square one third of the screen width minus 10, and the 5-pixel
				// margins on both sides add the 10 back. On a 1080-wide screen, three 350 buttons
				// with margins fill 3 * 360 = 1080.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutValue.SCREEN_WIDTH / 3 - 10, LayoutValue.SCREEN_WIDTH / 3
						- 10);
				button.setLayoutParams(params);
				params.setMargins(5, 5, 5, 5);
				holder.buttons[i] = button;
				((LinearLayout) convertView).addView(button);
			}
			convertView.setTag(holder);
			ViewUtils.inject(holder, convertView);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}

		setPostGridItemView(position, holder);

		return convertView;

	}

	public void setPostGridItemView(final int position, GridViewHolder holder) {
		int count = 3;
		// The last row may be partial: with 7 urls, row 2 gets 7 - 6 = 1 image. Buttons past count
		// are hidden and lose their click listener.
		if (urls.length - position * 3 < 3) {
			count = urls.length - position * 3;
		}
		for (int i = 0; i < count; i++) {
			final int index = i;
			holder.buttons[i].setVisibility(View.VISIBLE);
			HttpBitmapUtils.getInstance(context).displaySmall(holder.buttons[i], urls[position * 3 + index], null);
			holder.buttons[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ImageShowActivity.class);
					intent.putExtra("urls", urls);
					// The index is absolute, so row 2, column 0 opens the viewer at image 6 of the
					// full array.
					intent.putExtra("index", position * 3 + index);
					context.startActivity(intent);
				}
			});
		}
		for (int i = Math.max(count, 0); i < 3; i++) {
			holder.buttons[i].setVisibility(View.INVISIBLE);
			holder.buttons[i].setOnClickListener(null);
		}
	}

	public class GridViewHolder {
		public Button[] buttons;
	}

}
