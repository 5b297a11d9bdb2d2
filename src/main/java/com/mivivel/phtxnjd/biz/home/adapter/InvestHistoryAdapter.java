/*
 * Lists investment records, each a string map, in rows showing the investor name, the investment
 * date and the formatted amount, with alternating row backgrounds. The list is held by reference
 * and swapped with notifyDataChaged, which also refreshes the list. Both the constructor and that
 * method turn a null list into an empty one, so lists is never null.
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
import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InvestHistoryAdapter extends MyBaseAdapter {

    private Context context;
    private List<Map<String, String>> lists = new ArrayList<Map<String, String>>();

    /**
     * 构造方法
     */
    public InvestHistoryAdapter(Context mContext,
            List<Map<String, String>> list) {
        this.context = mContext;
        if (list == null) {
            this.lists = new ArrayList<Map<String, String>>();
        } else {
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
    public void notifyDataChaged(List<Map<String, String>> list) {
        if (list == null) {
            this.lists = new ArrayList<Map<String, String>>();
        } else {
            this.lists = list;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keyed by row parity make ListView recycle even-row views only for even
        // rows and odd-row views only for odd rows, though both types inflate the same layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position % 2;
    }

    @SuppressWarnings({ "static-access", "deprecation" })
    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        Holder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.invest_history_item, null);
            holder = new Holder();
            view.setTag(holder);
            ViewUtils.inject(holder, view);
        } else {
            holder = (Holder) view.getTag();
        }

        if (lists.size() > 0) {
            Map<String, String> map = lists.get(position);

            holder.tvName.setText(getStringInMap(map, "CUST_NAME"));
            holder.dateTV.setText(getStringInMap(map, "CREATE_DATE"));// 投资时间
            holder.moneyTV.setText(StringUtil.getKibolitDivisionStr(
                    this.getStringInMap(map, "INVEST_AMOUNT"), 0));
        }

        // 2产品董斑马线
        if (getItemViewType(position) == 0) {
            // Positions 0, 2 and 4 get the gray background and 1, 3 and 5 get white. The color is
            // set on every bind, so a recycled view never keeps the other parity's color.
            holder.itemParent.setBackgroundColor(context.getResources()
                    .getColor(R.color.list_gray_bg_color));
        } else {
            holder.itemParent.setBackgroundColor(context.getResources()
                    .getColor(R.color.white));
        }

        return view;
    }

    class Holder {
        /**
         * ViewUtils.inject fills these fields from the ids in invest_history_item when a row is
         * first inflated; after that the holder is reached through the view's tag.
         */
        @ViewInject(R.id.itemParent)
        View itemParent;

        @ViewInject(R.id.tvName)
        TextView tvName;

        @ViewInject(R.id.date)
        TextView dateTV;

        @ViewInject(R.id.money)
        TextView moneyTV;
    }

}
