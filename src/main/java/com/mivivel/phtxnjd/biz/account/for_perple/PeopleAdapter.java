/*
 * Feeds a list whose position 0 is a header row with fixed column titles, followed by one row per
 * person map, so every data row sits one position past its list index. getCount adds one for the
 * header, and getItem and getItemId subtract one. getView fills the header with tinted titles and
 * fills data rows with name, mobile number and direct/indirect counts. notifyDataChaged swaps in a
 * new list and redraws.
 */
package com.mivivel.phtxnjd.biz.account.for_perple;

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

public class PeopleAdapter extends MyBaseAdapter {

    /**
     * The constructor replaces this empty list with its argument, so passing null makes getCount
     * throw.
     */
    private List<Map<String, String>> lists = new ArrayList<Map<String, String>>();
    private Context context;

    public PeopleAdapter(Context tabMainActivity,
                         List<Map<String, String>> lists) {
        super();
        this.context = tabMainActivity;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        // With three people the list shows four rows: the header plus three data rows.
        return lists.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Only positions from 1 map to data. Position 0 is the header and would ask for index -1.
        return lists.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position - 1;
    }

    public void notifyDataChaged(List<Map<String, String>> al) {
        this.lists = al;
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_zjr_people_item, null);
            holder = new Holder();
            convertView.setTag(holder);
            // Fills the Holder fields from the ids in their @ViewInject annotations, so the Holder
            // must be created before this call.
            ViewUtils.inject(holder, convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Both branches set padding because a recycled view may last have been the other kind of
        // row. Header rows use 15px left padding on the name, and data rows use 10px right padding
        // on the count.
        if (position == 0) {
            holder.bankTV.setTextColor(0x992DA1EA);
            holder.bankTV.setText("姓名");
            holder.bankTV.setPadding(15, 0, 0, 0);
            holder.dateTV.setText("手机号码");
            holder.dateTV.setTextColor(0x992DA1EA);
            holder.moneyTV.setText("直接/间接");
            holder.moneyTV.setTextColor(0x992DA1EA);
            holder.moneyTV.setPadding(0, 0, 0, 0);
        } else {
            // A person with no real name shows the "未实名" (not verified) placeholder instead.
            if (StringUtil.isNull(lists.get(position - 1).get("relName"))) {
                holder.bankTV.setText("未实名");
            } else {
                holder.bankTV.setText(lists.get(position - 1).get("relName"));
            }
            holder.bankTV.setPadding(0, 0, 0, 0);

            holder.dateTV.setText(lists.get(position - 1).get("mobile"));

            String directCount = lists.get(position - 1).get("yqCount");
            // Missing counts default to "0". For example, yqCount "3" with no eqCount shows "3/0
            // ".
            directCount = StringUtil.isNull(directCount) ? "0" : directCount;
            String indirectCount = lists.get(position - 1).get("eqCount");
            indirectCount = StringUtil.isNull(indirectCount) ? "0" : indirectCount;
            holder.moneyTV.setText(directCount + "/" + indirectCount + "  ");
            holder.moneyTV.setPadding(0, 0, 10, 0);
        }
        return convertView;
    }

    class Holder {
        @ViewInject(R.id.name)
        TextView bankTV;
        @ViewInject(R.id.telphone)
        TextView dateTV;
        @ViewInject(R.id.num)
        TextView moneyTV;
    }

}
