/*
 * Binds a list of alumni records to item_star_friend rows and reports a tapped row's ID through
 * the GoToDetail callback. Rows are reused through a ViewHolder stored as the view's tag, and each
 * bind sets every field, so a recycled row keeps no stale text. Missing graduation dates and
 * colleges show a placeholder. notifyDataSetChanged(list) swaps in new data and keeps the old list
 * when given null.
 */
package com.mivivel.phtxnjd.biz.association.StarAlumni;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.MyBaseAdapter;
import com.mivivel.phtxnjd.lib.widget.CircularImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StarFriendAdapter extends MyBaseAdapter {

	private Context context;
	/**
	 * Never null, because the constructor substitutes an empty list.
	 */
	private List<Map<String, Object>> data;
	private LayoutInflater layoutInflater;
	private GoToDetail goToDetail;

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		@ViewInject(R.id.rl_item_contain)
		private RelativeLayout rl_item_contain;
		@ViewInject(R.id.civ_sf_photo)
		private CircularImageView civ_sf_photo;
		@ViewInject(R.id.tv_sf_name)
		private TextView tv_sf_name;
		@ViewInject(R.id.tv_sf_graduate_time)
		private TextView tv_sf_graduate_time;
		@ViewInject(R.id.tv_sf_colleage_name)
		private TextView tv_sf_colleage_name;
	}

	/**
	 * Reassigned on every getView call and used only within that call.
	 */
	private ViewHolder viewHolder;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated with a null parent, so the row root's XML layout params are not resolved
			// against the list.
			convertView = layoutInflater.inflate(R.layout.item_star_friend,
					null);
			convertView.setTag(viewHolder);

			ViewUtils.inject(viewHolder, convertView);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String photoUrl = (String) data.get(position).get("PHOTO");
		// An empty URL skips loading and clears the photo, so a recycled row shows no stale
		// image. The name below is cleared the same way when it is empty.
		if (!TextUtils.isEmpty(photoUrl)) {
			ImageLoader.getInstance().displayImage(photoUrl,
					viewHolder.civ_sf_photo);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(viewHolder.civ_sf_photo);
			viewHolder.civ_sf_photo.setImageDrawable(null);
		}
		String stu_name = (String) data.get(position).get("ALUMNUS_NAME");
		if (!TextUtils.isEmpty(stu_name)) {
			viewHolder.tv_sf_name.setText(stu_name);
		} else {
			viewHolder.tv_sf_name.setText("");
		}
		String graduation_time = (String) data.get(position).get(
				"GRADUATION_DATE");
		if (!TextUtils.isEmpty(graduation_time)) {
			// For example, a date of 2010 shows as "毕业 : 2010", while a null or empty value gives
			// the 未填写 placeholder; the college line follows the same rule.
			viewHolder.tv_sf_graduate_time.setText("毕业 : " + graduation_time);
		} else {
			viewHolder.tv_sf_graduate_time.setText("毕业 : " + "未填写");
		}
		String colleage_name = (String) data.get(position).get("COLL_NAME");
		if (!TextUtils.isEmpty(colleage_name)) {
			viewHolder.tv_sf_colleage_name.setText("学院 : " + colleage_name);
		} else {
			viewHolder.tv_sf_colleage_name.setText("学院 : " + "未填写");
		}

		// Each bind replaces the row's listener with one capturing the current position, so a
		// reused row reports the record it now shows.
		viewHolder.rl_item_contain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (goToDetail != null) {
					// Reads data at click time, so the ID comes from whichever list is current
					// when the row is tapped.
					goToDetail.goDetail((String)(data.get(position).get("ID")));
				}

			}
		});
		LogUtils.i("-----------------getView--");
		return convertView;
	}

	public StarFriendAdapter(Context context, List<Map<String, Object>> data) {
		LogUtils.i("--------------Adapter的构造");
		this.context = context;
		if (data == null) {
			this.data = new ArrayList<Map<String, Object>>();
		} else {
			this.data = data;
		}

		this.layoutInflater = LayoutInflater.from(this.context);
	}

	public void notifyDataSetChanged(List<Map<String, Object>> data) {
		if (data != null) {
			// A null argument keeps the current list and only refreshes the view.
			this.data = data;
		}

		LogUtils.i("------------notify-----" + this.data.size());
		notifyDataSetChanged();
	}

	public void setGoToDetail(GoToDetail goToDetail) {
		this.goToDetail = goToDetail;
	}

	public interface GoToDetail {
		public void goDetail(String id);
	}

}
