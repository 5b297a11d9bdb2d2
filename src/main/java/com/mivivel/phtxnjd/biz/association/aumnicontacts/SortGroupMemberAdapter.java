/*
 * Shows classmates in list order and puts a letter header above the first member of each letter
 * group. The list is expected to be sorted, e.g. by PinyinComparator. getPositionForSection finds
 * a letter's first row by scanning, and it is public so other callers can reuse it. Each row shows
 * photo, name, class, phone, QQ and email; the photo is loaded through ImageLoader.
 */
package com.mivivel.phtxnjd.biz.association.aumnicontacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.lib.widget.CircularImageView;

import java.util.List;

/**
 * 同学录列表，每组第一项上方显示该组的首字母
 */
public class SortGroupMemberAdapter extends BaseAdapter {

    private List<GroupMemberBean> list;
    private LayoutInflater layoutInflater;

    public SortGroupMemberAdapter(Context context, List<GroupMemberBean> list) {
        this.list = list;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.activity_group_member_item, null);
            // Injected once per inflated row, then kept as the tag so recycled rows reuse the
            // holder.
            ViewUtils.inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GroupMemberBean bean = list.get(position);
        // 该项是所在分组的第一项时显示分组字母
        int section = bean.getSortLetters().charAt(0);
        // The header shows only on the first row with that letter; e.g. sorted A, A, B puts
        // headers at rows 0 and 2. If entries with one letter are not adjacent, the later ones get
        // no header.
        if (position == getPositionForSection(section)) {
            viewHolder.catalog.setVisibility(View.VISIBLE);
            viewHolder.catalog.setText(bean.getSortLetters().substring(0, 1));
        } else {
            viewHolder.catalog.setVisibility(View.GONE);
        }
        viewHolder.title.setText(bean.getName());
        viewHolder.tv_as_item_classroom.setText(bean.getClassroom());
        viewHolder.tv_as_item_phone.setText(bean.getPhone());
        viewHolder.tv_as_item_qq.setText(bean.getQq());
        viewHolder.tv_as_item_email.setText(bean.getEmail());
        // Needs ImageLoader initialized, which BaseApplication does at startup.
        ImageLoader.getInstance().displayImage(bean.getPhotoUrl(), viewHolder.civ_as_item_photo);
        return convertView;
    }

    /**
     * 某个首字母第一次出现的位置，没有时为-1
     */
    public int getPositionForSection(int section) {
        // Each call scans from the start, and getView calls it for every row, so the cost grows
        // with list size.
        for (int i = 0; i < getCount(); i++) {
            // The member's letter is upper-cased before the comparison, so only an uppercase
            // section code can match.
            if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    private class ViewHolder {
        @ViewInject(R.id.catalog)
        private TextView catalog;
        @ViewInject(R.id.civ_as_item_photo)
        private CircularImageView civ_as_item_photo;
        @ViewInject(R.id.title)
        private TextView title;
        @ViewInject(R.id.tv_as_item_classroom)
        private TextView tv_as_item_classroom;
        @ViewInject(R.id.tv_as_item_phone)
        private TextView tv_as_item_phone;
        @ViewInject(R.id.tv_as_item_qq)
        private TextView tv_as_item_qq;
        @ViewInject(R.id.tv_as_item_email)
        private TextView tv_as_item_email;
    }
}
