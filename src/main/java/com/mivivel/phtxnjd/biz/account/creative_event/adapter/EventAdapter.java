/*
 * Binds activity records, each a map, to rows showing a title, the first image, an address, a
 * date, trimmed content and a type label. getView reuses rows through a ViewHolder kept in the
 * view's tag, loads the first URL_LIST entry with the shared ImageLoader using the options built
 * in the constructor, and maps the numeric ACTIVITY_TYPE onto type_strs. Tapping a row passes the
 * record's ID to the GoToDetail listener; EventDataCenter uses that same ID as its key.
 * notifyDataSetChanged(List) replaces the list and refreshes the view.
 */
package com.mivivel.phtxnjd.biz.account.creative_event.adapter;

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
 * 名称：EventAdapter 描述：校园活动cell adapter
 */
public class EventAdapter extends MyBaseAdapter {

    private Context context;

    private List<Map<String, Object>> data;

    private LayoutInflater layoutInflater;

    private ViewHolder viewHolder;

    private ImageLoader imageLoader;

    private DisplayImageOptions options;

    private GoToDetail goToDetail;

    /**
     * Row-tap callback; receives the tapped record's ID value.
     */
    public interface GoToDetail {
        void goDetail(String baseInfo);
    }

    private class ViewHolder {

        @ViewInject(R.id.tv_item_tittle)
        private TextView tv_item_tittle;

        @ViewInject(R.id.tv_item_address)
        private TextView tv_item_address;

        @ViewInject(R.id.tv_item_time)
        private TextView tv_item_time;

        @ViewInject(R.id.iv_picture)
        private ImageView iv_picture;

        @ViewInject(R.id.tv_item_activity_detail)
        private TextView tv_item_activity_detail;

        @ViewInject(R.id.tv_item_activity_type)
        private TextView tv_item_activity_type;

        @ViewInject(R.id.event_ll)
        private RelativeLayout event_ll;
    }

    /**
     * Labels for ACTIVITY_TYPE values 1 through 9 in order; the index used is the type minus one.
     */
    String[] type_strs = new String[]{"学术活动", "基金会活动", "讲座", "展览", "社团活动",
            "文艺汇演", "体育比赛", "学术会议", "校友聚会"};

    /**
     * A null list becomes an empty one, so the other methods never need to check data for null.
     */
    public EventAdapter(Context context, List<Map<String, Object>> data) {
        super();
        LogUtils.i("--------------Adapter的构造");
        this.context = context;

        if (data == null) {
            this.data = new ArrayList<Map<String, Object>>();
        } else {
            this.data = data;
        }
        layoutInflater = LayoutInflater.from(this.context);

        // One placeholder drawable covers an empty URI, a failed load and a load in progress;
        // images are cached in memory and on disk and decoded as RGB_565, which takes two bytes
        // per pixel instead of four.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.chang_bg)
                .showImageOnFail(R.drawable.chang_bg)
                .showImageOnLoading(R.drawable.chang_bg).cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader = ImageLoader.getInstance();

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The row position doubles as the item id.
        return id;
    }

    @Override
    public View getView(final int position, View convertView,
                        final ViewGroup parent) {

        viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_activity_list,
                    null);
            // New rows store their holder in the tag so a recycled view can reuse it; inject then
            // fills the holder's annotated fields from the inflated layout.
            convertView.setTag(viewHolder);
            ViewUtils.inject(viewHolder, convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // item数据
        final Map<String, Object> item = data.get(position);

        // 标题
        viewHolder.tv_item_tittle.setText((String) item.get("TITLE"));

        // 活动图片
        List<Map<String, String>> list = (List<Map<String, String>>) item
                .get("URL_LIST");
        // URL_LIST must be present as a list of maps; only the first entry's URL is shown, cropped
        // to fill the view.
        if (list.size() > 0) {
            viewHolder.iv_picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageLoader.displayImage(list.get(0).get("URL"),
                    viewHolder.iv_picture, options);
        } else {
            // An empty URI makes the loader show the empty-URI placeholder, which also replaces
            // any image left over in a recycled row.
            imageLoader.displayImage("", viewHolder.iv_picture, options);
        }

        // 活动地址
        viewHolder.tv_item_address.setText("地址："
                + getStringInMapHaveObject(item, "ACTIVITY_ADDR"));

        // 时间
        String created_time = getStringInMapHaveObject(item, "ACTIVITY_TIME");

        // The raw ACTIVITY_TIME string is reformatted by DateUtils before the date label is
        // prefixed.
        created_time = DateUtils.getFormateDataformAllTimeStrData(created_time);
        viewHolder.tv_item_time.setText("日期：" + created_time);

        // 活动详细介绍
        viewHolder.tv_item_activity_detail.setText("详情："
                + getStringInMapHaveObject(item, "CONTENT").trim());

        // ACTIVITY_TYPE is read as a String; a value that is not a number makes Integer.parseInt
        // throw NumberFormatException.
        String type = (String) item.get("ACTIVITY_TYPE");

        if (StringUtil.isNull(type)) {
            viewHolder.tv_item_activity_type.setText("类型：");
        } else {
            // Example: "3" gives index 2 and shows "讲座"; "0" gives -1 and "10" gives 9, both out
            // of range, so only the bare "类型：" prefix is shown.
            int i = Integer.parseInt(type) - 1;
            if (i >= 0 && i < type_strs.length) {
                viewHolder.tv_item_activity_type.setText("类型："
                        + type_strs[i]);
            } else {
                viewHolder.tv_item_activity_type.setText("类型：");
            }

        }

        // The listener is rebound on every getView so a recycled row reports its current record's
        // ID; goToDetail is read only at click time.
        viewHolder.event_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 活动的详情页面 带参数前去
                if (goToDetail != null) {
                    goToDetail.goDetail((String) item.get("ID"));
                }
            }
        });

        LogUtils.i("-----------------getView--");

        return convertView;
    }

    /**
     * 更新指定数据源
     *
     * @param data
     */
    public void notifyDataSetChanged(List<Map<String, Object>> data) {
        // A null argument keeps the current list and only refreshes; otherwise the adapter holds a
        // reference to the caller's list.
        if (data != null) {
            this.data = data;
        }
        LogUtils.i("------------notify-----" + this.data.size());
        super.notifyDataSetChanged();

    }

    public void setGoToDetail(GoToDetail receiveGoToDetail) {
        this.goToDetail = receiveGoToDetail;
    }

}
