/*
 * Binds notice maps to rows showing TITLE and a CREATE_TIME reformatted by DateUtils. Inflated
 * rows are reused through a Holder injected by xUtils. The list starts empty, and both the
 * constructor and notifyDataSetChanged(list) keep the current list when given null.
 */
package com.mivivel.phtxnjd.biz.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.MyBaseAdapter;
import com.mivivel.phtxnjd.lib.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 公告列表：标题和发布日期
 */
public class NewsAdapter extends MyBaseAdapter {

    private Context context;
    /**
     * Starts empty, so getCount returns 0 when the constructor gets null.
     */
    private List<Map<String, String>> lists = new ArrayList<Map<String, String>>();

    public NewsAdapter(Context mContext, List<Map<String, String>> list) {
        this.context = mContext;
        if (list != null) {
            this.lists = list;
        }
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int arg0) {
        return lists.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    /**
     * 当数据源发生变化时
     */
    public void notifyDataSetChanged(List<Map<String, String>> list) {
        if (list != null) {
            this.lists = list;
        }
        // Refreshes even when a null list left the old data in place.
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        Holder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.news_list_item, null);
            holder = new Holder();
            // The tag is set at inflate time so a recycled row returns the same holder with its
            // bound views.
            view.setTag(holder);
            ViewUtils.inject(holder, view);
        } else {
            holder = (Holder) view.getTag();
        }
        Map<String, String> map = lists.get(position);
        holder.titleTV.setText(getStringInMap(map, "TITLE"));
        // The raw CREATE_TIME text passes through DateUtils before display; a missing key goes
        // through getStringInMap first.
        holder.timeTV.setText(DateUtils.getFormateDataformAllTimeStrData(getStringInMap(map, "CREATE_TIME")));
        return view;
    }

    class Holder {
        @ViewInject(R.id.news_title)
        TextView titleTV;

        @ViewInject(R.id.news_time)
        TextView timeTV;
    }
}
