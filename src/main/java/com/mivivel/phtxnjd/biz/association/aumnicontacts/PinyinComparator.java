/*
 * Orders members by sortLetters string, placing every "#" entry after all others and treating "#"
 * entries as equal.
 */
package com.mivivel.phtxnjd.biz.association.aumnicontacts;

import java.util.Comparator;

/**
 * 按首字母排序，"#"排在最后
 */
public class PinyinComparator implements Comparator<GroupMemberBean> {

    @Override
    public int compare(GroupMemberBean o1, GroupMemberBean o2) {
        if ("#".equals(o1.getSortLetters())) {
            return "#".equals(o2.getSortLetters()) ? 0 : 1;
        } else if ("#".equals(o2.getSortLetters())) {
            return -1;
        }
        // Plain String order, so uppercase letters sort before lowercase.
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
