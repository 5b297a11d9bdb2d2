/*
 * Backs an expandable list in which each group is a map holding a name, a full-scale date and an
 * amount, and its children are the maps in a list stored under "LEVEL" in that same group map.
 * Data comes in through the constructor or setDateChanged, and both replace a null list with an
 * empty one. setDateChanged then notifies observers so the list redraws. getGroupView and
 * getChildView inflate a fresh row on every call and read straight from the group maps, with
 * getStringInMap turning absent or empty values into "". Child level codes "1" to "3" become tier
 * labels through a table built on first use.
 */
package com.mivivel.phtxnjd.biz.account.for_perple;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.lib.utils.DateUtils;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMoneyExpandListViewAdapter extends BaseExpandableListAdapter {

    /**
     * Holds the caller's list object itself rather than a copy, so later changes to it only appear
     * once a notify triggers a redraw.
     */
    public List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    public Context mContext;
    /**
     * "LEVEL" names the child list inside a group map. "P_LEVEL" names the level code inside each
     * child map, and "LEVEL_COUNT" names the child's amount.
     */
    private String levelListKey = "LEVEL", levelItemKey = "P_LEVEL", levelValueKey = "LEVEL_COUNT";
    /**
     * Stays null until the first getleveName call fills it.
     */
    private HashMap<String, String> leveName;

    public MyMoneyExpandListViewAdapter(Context mContext, List<Map<String, Object>> list) {
        this.mContext = mContext;
        if (list == null) {
            this.list = new ArrayList<Map<String, Object>>();
        } else {
            this.list = list;
        }
    }

    /**
     * 更新数据
     *
     * @param list
     */
    public void setDateChanged(List<Map<String, Object>> list) {
        if (list == null) {
            this.list = new ArrayList<Map<String, Object>>();
        } else {
            this.list = list;
        }

        // Goes through the base class, which reaches every observer registered by the overrides
        // below.
        notifyDataSetChanged();
    }

    /**
     * 主条目数
     */
    @Override
    public int getGroupCount() {
        return list.size();
    }

    /**
     * 子条目数
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group map must hold a list under "LEVEL". Without one, get returns null and size()
        // throws a NullPointerException.
        return ((List<Map<String, String>>) list.get(groupPosition).get(levelListKey)).size();
    }

    /**
     * 获取主条目内容
     */
    @Override
    public Object getGroup(int groupPosition) {
        // Returns whatever sits under "parentItem", not the map that getGroupView renders, and
        // gives null if the map has no such key.
        return list.get(groupPosition).get("parentItem");
    }

    /**
     * 获取子条目内容
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is ignored, so every child of a group gets the same "childItem" value.
        return list.get(groupPosition).get("childItem");
    }

    /**
     * 获取主条目ID
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions. Since they change whenever the data changes, hasStableIds
        // reports false.
        return groupPosition;
    }

    /**
     * 获取子条目ID
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so they are only unique within one group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 获取主条目的视图
     *
     * @param groupPosition 指定是哪个组
     * @param isExpanded    决定该组是否处于展开状态
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is never reused, so each call inflates a new row without attaching it to the
        // parent.
        View view = LayoutInflater.from(mContext).inflate(R.layout.my_zjr_money_item, null);
        // 箭头
        ImageView jiantouIV = (ImageView) view.findViewById(R.id.jiantou);
        TextView left_line = (TextView) view.findViewById(R.id.left_line);
        // Expanded groups show the downward arrow and the left line. Collapsed groups show the
        // right arrow and drop the line with GONE, so it takes no space.
        if (isExpanded) {
            left_line.setVisibility(View.VISIBLE);
            jiantouIV.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.my_zjr_shouyibiao_jiantou_bottom));
        } else {
            jiantouIV.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.my_zjr_shouyibiao_jiantou_right));
            left_line.setVisibility(View.GONE);
        }

        // 项目名称
        TextView prodName = (TextView) view.findViewById(R.id.prodName);
        // 收益日期
        TextView date = (TextView) view.findViewById(R.id.date);
        // 奖励金
        TextView money = (TextView) view.findViewById(R.id.money);

        Map<String, Object> pMap = list.get(groupPosition);
        prodName.setText(getStringInMap(pMap, "PROJ_NAME"));
        // A missing date reaches the formatter as "".
        date.setText(DateUtils.getFormateDataformAllTimeStrData(getStringInMap(pMap,
                "FULL_SCALE_DATETIME")));
        // The amount and a scale of 2 go to StringUtil.getKibolitDivisionStr, and "" is passed
        // when the value is absent.
        money.setText(StringUtil.getKibolitDivisionStr(getStringInMap(pMap, "PROJ_COUNT"), 2));
        return view;
    }

    /**
     * 获取子条目的视图
     *
     * @param groupPosition 指定是哪个组
     * @param childPosition 指定是哪个子条目
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.my_zjr_money_child_item, null);
        // 类型
        TextView vipLevel = (TextView) v.findViewById(R.id.vip_level);
        // 奖励金
        TextView money = (TextView) v.findViewById(R.id.money);

        List<Map<String, String>> levelList = (List<Map<String, String>>) list.get(groupPosition).get(levelListKey);
        // A code outside "1" to "3", or a missing one, finds nothing in the table, and null is set
        // as the text.
        vipLevel.setText(getleveName(levelList.get(childPosition).get(levelItemKey)));
        money.setText(StringUtil.getKibolitDivisionStr(levelList.get(childPosition).get(levelValueKey), 2));
        return v;
    }

    /**
     * The table is built once, on the first call. It maps "1" to platinum member, "2" to gold
     * member and "3" to silver member.
     */
    private String getleveName(String leveKey) {
        if (leveName == null) {
            leveName = new HashMap<String, String>();
            leveName.put("1", "铂金会员");
            leveName.put("2", "黄金会员");
            leveName.put("3", "白银会员");
        }
        return leveName.get(leveKey);
    }

    /**
     * 子选项是否可选中，如果需要设置子选项的点击事件，需要返回true
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        // Always reports non-empty, even when there are no groups.
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        // Every child gets the same combined id, 0, whatever its group and position.
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        // Every group gets the same combined id, 0.
        return 0;
    }

    /**
     * Observer registration is passed to the base class, so notifyDataSetChanged reaches the
     * observers registered through these methods.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        super.registerDataSetObserver(dataSetObserver);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        super.unregisterDataSetObserver(dataSetObserver);
    }

    /**
     * 判断字符串是否为空，如果为空返回值为""
     *
     * @param map
     * @param key
     */
    public String getStringInMap(Map<String, Object> map, String key) {
        // Checks run in order: a null map, a missing key, and a value StringUtil.isNullOrEmpty
        // flags all give "". Anything else is returned through toString, so {"PROJ_COUNT": 1200}
        // with key "PROJ_COUNT" gives "1200".
        return map == null ? "" : !map.containsKey(key) ? "" : StringUtil.isNullOrEmpty(map.get(key)) ? "" : map.get(key).toString();
    }
}
