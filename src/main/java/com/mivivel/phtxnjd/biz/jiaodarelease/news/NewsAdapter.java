/*
 * Binds news item maps to news_item rows: the first URL_LIST image, the TITLE text, and
 * CREATE_TIME shown as a relative age or a date. Rows are recycled through a ViewHolder kept in
 * the view tag. A row tap passes the item's ID to the GoToDetail callback, which JiaoDaNews sets
 * to open the details screen. The whole list is replaced through notifyDataSetChanged(List).
 */
package com.mivivel.phtxnjd.biz.jiaodarelease.news;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.MyBaseAdapter;
import com.mivivel.phtxnjd.lib.utils.DateUtils;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Description:{新闻适配器}
 * <p>
 */
public class NewsAdapter extends MyBaseAdapter {
	private Context context;
	private List<Map<String, Object>> data;
	private LayoutInflater layoutInflater;
	private ViewHolder viewHolder = null;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;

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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder = null;
		// A null convertView means a new row: inflate it, inject the holder's fields and keep the
		// holder in the tag. Otherwise the holder stored in the tag is reused.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.news_item, null);
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final Map<String, Object> item = data.get(position);
		@SuppressWarnings("unchecked")
		List<Map<String, String>> list = (List<Map<String, String>>) item.get("URL_LIST");
		// A row with no image still calls displayImage, with an empty URI that the options map to
		// the fang_bg placeholder. This keeps a recycled row from showing the previous item's
		// picture.
		if (list.size() > 0) {
			viewHolder.news_iv.setScaleType(ImageView.ScaleType.FIT_XY);
			imageLoader.displayImage(list.get(0).get("URL"), viewHolder.news_iv, options);
		} else {
			imageLoader.displayImage("", viewHolder.news_iv, options);
		}
		String tittle = getStringInMapHaveObject(item, "TITLE");
		viewHolder.news_title.setText(tittle);

		String time_str = "刚刚发布";
		String time = (String) item.get("CREATE_TIME");
		if (StringUtil.isNull(time)) {
			viewHolder.news_time.setText("");
		} else {
			try {
				// CREATE_TIME is read as epoch milliseconds; a non-numeric value falls into the
				// catch and blanks the time.
				long time_long = Long.parseLong(time);
				long time_c = System.currentTimeMillis() - time_long;
				// Under a minute shows "just published". Under an hour shows whole minutes (150000
				// ms gives 2), and under a day whole hours (7200000 ms gives 2). Anything older
				// shows a formatted date. A future time gives a negative age and lands in the
				// first case.
				if (time_c < 60 * 1000) {
					viewHolder.news_time.setText(time_str);
				} else if (time_c < 60 * 60 * 1000) {
					int time_minu = (int) (time_c / (60 * 1000));
					viewHolder.news_time.setText(time_minu + "分钟前");
				} else if (time_c < 24 * 60 * 60 * 1000) {
					int time_hour = (int) (time_c / (60 * 60 * 1000));
					viewHolder.news_time.setText(time_hour + "小时前");
				} else {
					String time_date = DateUtils.getFormateTimeOfDate((String) item.get("CREATE_TIME"));
					viewHolder.news_time.setText(time_date);
				}
			} catch (Exception e) {
				e.printStackTrace();
				viewHolder.news_time.setText("");
			}
		}
		// The listener is set on every bind so a recycled row opens its current item; goToDetail
		// must be set before any row is tapped.
		viewHolder.news_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToDetail.goDetail((String) item.get("ID"));
			}
		});
		LogUtils.i("------------getview---");
		return convertView;
	}

	/**
	 * <p>
	 * Description:ViewHolder
	 * <p>
	 */
	private class ViewHolder {
		@ViewInject(R.id.news_iv)
		private ImageView news_iv;
		@ViewInject(R.id.news_title)
		private TextView news_title;
		@ViewInject(R.id.news_time)
		private TextView news_time;
		@ViewInject(R.id.news_rl)
		private RelativeLayout news_rl;
	}

	/**
	 * 新闻适配器构造器
	 */
	public NewsAdapter(Context context, List<Map<String, Object>> data) {
		// A null list becomes an empty one so getCount works before the first load.
		this.context = context;
		if (data == null) {
			this.data = new ArrayList<Map<String, Object>>();
		} else {
			this.data = data;
		}
		this.layoutInflater = LayoutInflater.from(this.context);
		// One placeholder covers empty, failed and loading images; RGB_565 uses two bytes per
		// pixel instead of four.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.fang_bg)
				.showImageOnFail(R.drawable.fang_bg).showImageOnLoading(R.drawable.fang_bg).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * 替换数据（为null时保留原数据）并刷新列表
	 * 
	 * @param data
	 */
	public void notifyDataSetChanged(List<Map<String, Object>> data) {
		if (data != null) {
			// The adapter keeps the given list itself, not a copy, so it shares myNewsList with
			// JiaoDaNews.
			this.data = data;
		}
		LogUtils.i("----------------notify---");
		super.notifyDataSetChanged();
	}

	public void setGoToDetail(GoToDetail goToDetail) {
		this.goToDetail = goToDetail;
	}

	private GoToDetail goToDetail;

	public interface GoToDetail {
		public void goDetail(String code);
	}
}
