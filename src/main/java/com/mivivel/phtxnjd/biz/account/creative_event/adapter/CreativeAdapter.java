/*
 * Binds a list of map records to list rows, each showing a TITLE, a KEYNOTE_SPEAKER name and a
 * formatted CREATE_TIME. getView reuses row views through a ViewHolder kept in each view's tag,
 * and attaches a click handler that passes the record's TAG value to the GoToDetail listener set
 * with setGoToDetail. notifyDataSetChanged(List) swaps in a new list and refreshes the view. TAG
 * is the same field CreativeDataCenter.putCreatesItem uses as its key, so a listener can read the
 * full record back from there.
 */
package com.mivivel.phtxnjd.biz.account.creative_event.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.MyBaseAdapter;
import com.mivivel.phtxnjd.lib.utils.DateUtils;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CreativeAdapter extends MyBaseAdapter {

    private Context context;

    private List<Map<String, Object>> data;

    private LayoutInflater layoutInflater;

    private ViewHolder viewHolder;

    private GoToDetail goToDetail;

    /**
     * Row-tap callback; receives the tapped record's TAG value.
     */
    public interface GoToDetail {
        void goDetail(String baseInfo);
    }

    private class ViewHolder {

        @ViewInject(R.id.iv_name)
        private TextView iv_name;

        @ViewInject(R.id.iv_time)
        private TextView iv_time;

        @ViewInject(R.id.iv_title)
        private TextView iv_title;

        @ViewInject(R.id.ll_next)
        private LinearLayout ll_next;

    }

    String[] status_strs = new String[]{"事业发展", "企业贡献", "攻克难题", "创业事迹",
            "奋斗故事"};// 人物

    /**
     * A null list is replaced by an empty one, so getCount and getView never need to check data
     * for null.
     */
    public CreativeAdapter(Context context, List<Map<String, Object>> data) {
        super();
        this.context = context;
        if (data == null) {
            this.data = new ArrayList<Map<String, Object>>();
        } else {
            this.data = data;
        }
        layoutInflater = LayoutInflater.from(this.context);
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
    public View getView(final int position, View convertView, final ViewGroup parent) {

        viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.creative_detail_item2,
                    null);
            // New rows store their holder in the tag so a later call with this recycled view can
            // fetch it instead of finding the views again; inject then fills the holder's
            // annotated fields from the inflated layout.
            convertView.setTag(viewHolder);
            ViewUtils.inject(viewHolder, convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Map<String, Object> item = data.get(position);

        // 人物标题
        viewHolder.iv_title.setText((String) item.get("TITLE"));

        // 人物名称
        String keynote_speaker = getStringInMapHaveObject(item, "KEYNOTE_SPEAKER");
        // Shows a fixed placeholder text when StringUtil.isNull reports the speaker name as empty.
        if (StringUtil.isNull(keynote_speaker)) {
            viewHolder.iv_name.setText("未填写");
        } else {
            viewHolder.iv_name.setText(keynote_speaker);
        }

        // 时间
        String create_time = (String) item.get("CREATE_TIME");
        // The time is cleared explicitly rather than left alone, because a recycled row would
        // otherwise keep the previous record's time.
        if (StringUtil.isNull(create_time)) {
            viewHolder.iv_time.setText("");
        } else {
            viewHolder.iv_time.setText(DateUtils
                    .getFormateDataformAllTimeStrData(create_time));
        }

        // 点击下一步
        viewHolder.ll_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (goToDetail != null) {
                    goToDetail.goDetail((String) item.get("TAG"));
                }
            }
        });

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
        notifyDataSetChanged();
    }

    public void setGoToDetail(GoToDetail receiveGoToDetail) {
        this.goToDetail = receiveGoToDetail;
    }

}
