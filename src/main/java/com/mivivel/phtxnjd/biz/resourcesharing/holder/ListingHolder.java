/*
 * Binds one comment row of a resource's comment list from a map. A non-empty ZZY_DATA_NULL value
 * turns the row into an empty-list notice; otherwise the comment body is shown and a click passes
 * the whole map to the listener set on BaseHolder. The name line shows either "name：" or "name
 * reply-marker target：" depending on TO_REAL_NAME. getItemView builds a separate ItemView for one
 * map.
 */
package com.mivivel.phtxnjd.biz.resourcesharing.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.resourcesharing.listingitemview.ItemView;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.util.Map;

public class ListingHolder extends BaseHolder<Map<String, Object>> {

    private View rootView;

    @ViewInject(R.id.comment_click)
    private LinearLayout comment_click;

    @ViewInject(R.id.comment_name1)
    private TextView comment_name1;

    @ViewInject(R.id.comment_return)
    private TextView comment_return;

    @ViewInject(R.id.comment_name2)
    private TextView comment_name2;

    @ViewInject(R.id.comment_content)
    private TextView comment_content;

    @ViewInject(R.id.comment_time)
    private TextView comment_time;

    @ViewInject(R.id.comment_view)
    private LinearLayout comment_view;

    @ViewInject(R.id.comment_list)
    private LinearLayout comment_list;

    @ViewInject(R.id.comment_null)
    private TextView comment_null;

    public ListingHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {

        rootView = View.inflate(context, R.layout.resource_comment_list_item, null);
        ViewUtils.inject(this, rootView);

        return rootView;
    }

    @Override
    public void refreshView() {
        final Map<String, Object> map = getData();
        // getData is used without a null check, so refreshView needs a non-null map.
        LogUtils.i((String) map.get("ZZY_DATA_NULL") + "-----------listingHolder");
        // Any non-empty ZZY_DATA_NULL marks this map as the "no comments" row rather than a real
        // comment.
        if (!StringUtil.isNull((String) map.get("ZZY_DATA_NULL"))) {
            comment_null.setVisibility(View.VISIBLE);
            comment_view.setVisibility(View.GONE);
            comment_click.setOnClickListener(null);
        } else {
             comment_null.setVisibility(View.GONE);
             comment_view.setVisibility(View.VISIBLE);
                // The listener field is read at click time, so a listener set after this refresh
                // is still called; a fresh click listener is attached on every refresh.
                comment_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listingHolderListener!= null) {
                            listingHolderListener.onClick(map);
                        }
                    }
                });
            }

        // The name, content and time fields below are filled even for the empty-list row, where
        // the helper returns "" for missing keys.
        String toName = getStringInMapHaveObject(map, "TO_REAL_NAME");


        // With REAL_NAME "A" and no TO_REAL_NAME the line reads "A："; with TO_REAL_NAME "B" it
        // reads "A " plus the reply marker and "B：".
        if (StringUtil.isNull(toName)) {
            //当To_real_name为空时 回复的图标和名字为空
            comment_name1.setText(getStringInMapHaveObject(map, "REAL_NAME") + "：");
            comment_name2.setVisibility(View.GONE);
            comment_return.setVisibility(View.GONE);

        } else {
            comment_name1.setText(getStringInMapHaveObject(map, "REAL_NAME") + " ");
            comment_name2.setVisibility(View.VISIBLE);
            comment_return.setVisibility(View.VISIBLE);
            comment_name2.setText(toName + "：");
        }
        comment_content.setText(getStringInMapHaveObject(map, "CONTENT"));

        comment_time.setText(getStringInMapHaveObject(map, "CREATE_TIME"));

    }

    /**
     * Builds a standalone row view from a String-valued map; it does not touch this holder's own
     * views.
     */
    public View getItemView(Map<String,String> map){
        ItemView itemView = new ItemView(context,map);
        return itemView.getRootView();
    }

}
