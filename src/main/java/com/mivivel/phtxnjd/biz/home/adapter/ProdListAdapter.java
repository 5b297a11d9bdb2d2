/*
 * Binds project maps to list rows showing a title, total amount, a type tag, a round
 * funding-progress bar with its percent, the minimum investment, a promoter and a count. Row
 * clicks go to a GoToDetail callback with the project id and type. The constructor replaces a null
 * list with an empty one, and notifyDataSetChanged(List) keeps the current list when given null,
 * so data is never null. projectId, projectType and viewHolder are adapter-wide fields that every
 * bind or click overwrites, so they hold no per-row state.
 */
package com.mivivel.phtxnjd.biz.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BaseApplication;
import com.mivivel.phtxnjd.base.MyBaseAdapter;
import com.mivivel.phtxnjd.lib.utils.StringUtil;
import com.mivivel.phtxnjd.lib.widget.RoundProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProdListAdapter extends MyBaseAdapter {

    private List<Map<String, String>> data;
    private String projectId = "";
    private String projectType = "";
    private Context context;
    private LayoutInflater layoutInflater;
    private ViewHolder viewHolder;

    /**
     * The click listener calls this without a null check, so setGoToDetail must be called before
     * any row can be clicked.
     */
    private GoToDetail goToDetail;

    public void setGoToDetail(GoToDetail goToDetail) {
        this.goToDetail = goToDetail;
    }

    public interface GoToDetail
    {
        void goDetail(String projectId, String projectType);
    }

    /**
     * Holds a row's views, found by ViewUtils.inject from the annotated ids. It is stored as the
     * row's tag so a recycled row skips the lookup.
     */
    private class ViewHolder
    {
        @ViewInject(R.id.prod_list_item)
        private RelativeLayout prod_list_item;
        @ViewInject(R.id.prod_list_item_title)
        private TextView prod_list_item_title;
        @ViewInject(R.id.prod_list_item_total_amount)
        private TextView prod_list_item_total_amount;
        @ViewInject(R.id.prod_list_item_tag)
        private TextView prod_list_item_tag;
        @ViewInject(R.id.prod_list_item_round_bar)
        RoundProgressBar prod_list_item_round_bar;
        @ViewInject(R.id.prod_list_item_progress)
        private TextView prod_list_item_progress;
        @ViewInject(R.id.prod_list_item_min_amount)
        private TextView prod_list_item_min_amount;
        @ViewInject(R.id.prod_list_item_publisher)
        private TextView prod_list_item_publisher;
        @ViewInject(R.id.prod_list_item_count)
        private TextView prod_list_item_count;
    }

    public ProdListAdapter(Context context, List<Map<String, String>> data)
    {
        this.context = context;
        this.data = data == null ? new ArrayList<Map<String, String>>() : data;
        this.layoutInflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount()
    {
        return this.data.size();
    }

    @Override
    public Object getItem(int position)
    {
        return this.data.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    @SuppressWarnings("deprecation")
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        this.viewHolder = null;
        if(convertView == null)
        {
            this.viewHolder = new ViewHolder();
            convertView = this.layoutInflater.inflate(R.layout.prod_list_item, null);
            convertView.setTag(this.viewHolder);
            ViewUtils.inject(this.viewHolder, convertView);
        }else {
            this.viewHolder = (ViewHolder)convertView.getTag();
        }

        final Map<String, String> item = this.data.get(position);
        this.projectType = this.getStringInMap(item, "PROJ_TYPE");

        String invest_amount = this.getStringInMap(item, "INVEST_AMOUNT");
        String total_amount = this.getStringInMap(item, "TOTALAMOUNT");

        // Funded share as a float; for example, 4500 invested out of 10000 gives 0.45.
        float progress_rate_float = StringUtil.getFloatFromStr(invest_amount) / StringUtil.getFloatFromStr(total_amount);
        String progress_rate_text = StringUtil.getNumWith2Point("" + progress_rate_float);
        final String progress_part_text;

        // The percent is taken as the text after its first two characters, so a formatted text of
        // "0.45" yields "45". Any text shorter than four characters gives 0.
        if(progress_rate_text.length() >= 4)
        {
            progress_part_text = progress_rate_text.substring(2);
        }
        else
        {
            progress_part_text = "0";
        }

        final int progress_rate_integer;
        // Full funding, a share that rounds to 1.00, or anything over it is capped at 100.
        if(progress_rate_float > 1f || progress_rate_text.startsWith("1."))
        {
            progress_rate_integer = 100;
        }
        else
        {
            progress_rate_integer = StringUtil.getIntFromStr(progress_part_text);
        }

        // At click time the listener reads PROJECT_ID and PROJ_TYPE from data.get(position), so
        // after a data swap it uses the new list's row at that position. The search-mode ID below
        // instead comes from the item captured when the row was bound.
        this.viewHolder.prod_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                ProdListAdapter.this.projectId = ProdListAdapter.this.getStringInMap(ProdListAdapter.this.data.get(position), "PROJECT_ID");
                ProdListAdapter.this.projectType = ProdListAdapter.this.getStringInMap(ProdListAdapter.this.data.get(position), "PROJ_TYPE");
                LogUtils.i("ProdListAdapter---projectId:" + projectId + "-------");
                // In search mode the id sent is the row's ID field instead of PROJECT_ID, while
                // the type is still PROJ_TYPE.
                if (BaseApplication.isSearch){
                    ProdListAdapter.this.projectId = ProdListAdapter.this.getStringInMap(item, "ID");
                }
                LogUtils.i("ProdListAdapter---"+projectId+"-------");
                ProdListAdapter.this.goToDetail.goDetail(projectId, projectType);
            }
        });
        this.viewHolder.prod_list_item_title.setText(this.getStringInMap(item, "PROJ_NAME"));
        this.viewHolder.prod_list_item_total_amount.setText(StringUtil.getKibolitDivisionStr(total_amount, 0));

        // projectType was set from this row's PROJ_TYPE above. Types 1, 4 and 5 get their own
        // label and background; any other value shows 未知 with the startup background.
        if("1".equals(this.projectType))
        {
            this.viewHolder.prod_list_item_tag.setText("创业");
            this.viewHolder.prod_list_item_tag.setBackgroundResource(R.drawable.prod_list_item_tag_startup);
        }else if("4".equals(this.projectType)) {
            this.viewHolder.prod_list_item_tag.setText("人才");
            this.viewHolder.prod_list_item_tag.setBackgroundResource(R.drawable.prod_list_item_tag_elite);
        }else if("5".equals(this.projectType))
        {
            this.viewHolder.prod_list_item_tag.setText("校庆");
            this.viewHolder.prod_list_item_tag.setBackgroundResource(R.drawable.prod_list_item_tag_school);
        }else {
            this.viewHolder.prod_list_item_tag.setText("未知");
            this.viewHolder.prod_list_item_tag.setBackgroundResource(R.drawable.prod_list_item_tag_startup);
        }

        this.viewHolder.prod_list_item_round_bar.setProgress(progress_rate_integer);
        this.viewHolder.prod_list_item_progress.setText(progress_rate_integer + "%");
        this.viewHolder.prod_list_item_min_amount.setText(this.getStringInMap(item, "INVEST_MONEY_MIN"));
        // Falls back to 未知 when StringUtil.isNull reports the PROJ_PROMOTER value as null.
        this.viewHolder.prod_list_item_publisher.setText(StringUtil.isNull(this.getStringInMap(item, "PROJ_PROMOTER")) ? "未知" : this.getStringInMap(item, "PROJ_PROMOTER"));
        this.viewHolder.prod_list_item_count.setText(this.getStringInMap(item, "MAIN_COUNT"));

        return convertView;
    }

    /**
     * Unlike the constructor, a null list here keeps the current data instead of clearing it; the
     * list is refreshed either way.
     */
    public void notifyDataSetChanged(List<Map<String, String>> data) {
        if(data != null){
            this.data = data;
        }
        notifyDataSetChanged();
    }

}
