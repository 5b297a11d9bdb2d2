/*
 * Builds a standalone view holding a list of invited people plus an empty-state panel, which
 * another screen embeds through createView. The constructor inflates the layout and finds every
 * view before initView attaches a PeopleAdapter to an empty list. refreshDate(list) swaps in data
 * and switches between showing the list and showing the empty panel. getListViewHeight reports a
 * height for a parent layout to size it with. The list takes no focus and swallows move gestures,
 * so it never scrolls on its own.
 */
package com.mivivel.phtxnjd.biz.account.for_perple;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.common.ListEmptyViewFactory;
import com.mivivel.phtxnjd.lib.utils.DeviceInfo;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PeopleView {

    private View mainView;
    private Context context;
    private List<Map<String, String>> dataList;
    PeopleAdapter adapter;
    ListView listview;

    public static boolean nativeData = false;

    private LinearLayout listViewTitle;

    public PeopleView(Context context) {
        this.context = context;
        mainView = LayoutInflater.from(context).inflate(R.layout.my_zjr_people_listview, null);
        listview = (ListView) mainView.findViewById(R.id.listview);
        listview.setFocusable(false);
        listview.setFocusableInTouchMode(false);
        listViewTitle = (LinearLayout) mainView.findViewById(R.id.listviewtitle);
        // These views must be found before initView runs, because refreshDate and setListViewEmpty
        // use them.
        listEmptyView = mainView.findViewById(R.id.listEmptyView);
        emptyTv = (TextView) mainView.findViewById(R.id.emptyTv);
        initView();
    }

    public View createView() {
        return mainView;
    }

    private void initView() {
        dataList = new ArrayList<Map<String, String>>();
        adapter = new PeopleAdapter(context, dataList);
        listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true only for ACTION_MOVE consumes drags, so the list stays still
                // while taps and other events pass through.
                return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
            }
        });
        DeviceInfo.setListViewHeightBasedOnChildren(listview);
        // The adapter starts with its own empty dataList. Later refreshes hand it the caller's
        // list.
        listview.setAdapter(adapter);
    }

    public void refreshDate() {
        // With no data this installs an empty view from ListEmptyViewFactory, rather than the
        // panel that setListViewEmpty toggles.
        if (dataList.size() == 0) {
            listview.setEmptyView(ListEmptyViewFactory.getListEmptyView(context, "暂无数据"));
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void refreshDate(List<Map<String, String>> date) {
        // Null or empty input becomes a fresh empty list. The adapter is not told in that case, so
        // it keeps its old rows, but setListViewEmpty hides the list.
        if (!StringUtil.isNullOrEmpty(date)) {
            dataList = date;
        } else {
            dataList = new ArrayList<Map<String, String>>();
        }
        if (dataList.size() == 0) {
            // For null or empty input this sets the hint text, hides the list and shows the empty
            // panel.
            setListViewEmpty(date, "您还没有邀请会员");
        } else {
            // With data present the hint is not applied. The call only shows the list and hides
            // the panel.
            setListViewEmpty(date, "您还没有邀请会员");
            // The adapter receives the same list object that dataList now refers to.
            adapter.notifyDataChaged(date);
        }
    }

    public int getListViewHeight() {
        // Adds the result of DeviceInfo.dip2px(context, 40) to the height DeviceInfo measures from
        // the list's children.
        return DeviceInfo.getListViewHeightOnChildren(listview)
                + DeviceInfo.dip2px(context, 40);
    }

    private View listEmptyView;
    private TextView emptyTv;

    /**
     * 设置 listview 的空展示
     *
     * @param list     需要判断的 数据集 合
     * @param hintStr2 空白界面展示的文字
     */
    public void setListViewEmpty(List<Map<String, String>> list, String hintStr2) {
        if (StringUtil.isNullOrEmpty(list)) {
            emptyTv.setText(hintStr2);
            listview.setVisibility(View.GONE);
            listEmptyView.setVisibility(View.VISIBLE);
        } else {
            listview.setVisibility(View.VISIBLE);
            listEmptyView.setVisibility(View.GONE);
        }

    }
}
