/*
 * Binds a list of maps to rows showing a name and a phone, read with getStringInMap under
 * REAL_NAME and MOBILE. Rows are recycled through a ViewHolder that xUtils fills from the inflated
 * row. notifyDateSetChanged swaps in a new list before refreshing.
 */
package com.mivivel.phtxnjd.biz.account.creative_event.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.MyBaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 名称：EventPersonAdapter 描述：活动参加人员cell adapter
 */
public class EventPersonAdapter extends MyBaseAdapter {

    /**
     * Never null: the constructor substitutes an empty list and notifyDateSetChanged ignores null,
     * so getCount always has a list to size.
     */
    private List<Map<String, String>> data;

    private LayoutInflater layoutInflater;

    private class ViewHolder {

        @ViewInject(R.id.tv_name)
        private TextView tv_name;

        @ViewInject(R.id.tv_as_item_phone)
        private TextView tv_as_item_phone;
    }

    public EventPersonAdapter(Context context, List<Map<String, String>> data) {
        super();
        if (data == null) {
            this.data = new ArrayList<Map<String, String>>();
        } else {
            this.data = data;
        }
        layoutInflater = LayoutInflater.from(context);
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
        // Ids are positions, so they shift whenever the list changes.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_eventpersonadapter, null);
            // The tag and the injection happen only on inflate, so a recycled row brings back the
            // same holder with its fields already bound.
            convertView.setTag(viewHolder);
            ViewUtils.inject(viewHolder, convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Map<String, String> item = data.get(position);
        // 姓名、手机号码
        viewHolder.tv_name.setText(getStringInMap(item, "REAL_NAME"));
        viewHolder.tv_as_item_phone.setText(getStringInMap(item, "MOBILE"));
        return convertView;
    }

    /**
     * 更新指定数据源
     *
     * @param data
     */
    public void notifyDateSetChanged(List<Map<String, String>> data) {
        // A null list keeps the old data but still refreshes the view.
        if (data != null) {
            this.data = data;
        }
        notifyDataSetChanged();
    }
}
