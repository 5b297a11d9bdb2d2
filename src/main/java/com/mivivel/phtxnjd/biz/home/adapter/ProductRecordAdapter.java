/*
 * Reuses InvestHistoryAdapter's rows for project records; the list refresh goes through the
 * parent's notifyDataChaged.
 */
package com.mivivel.phtxnjd.biz.home.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 项目纳投记录：每行一笔缴纳（姓名、时间、金额）。
 */
public class ProductRecordAdapter extends InvestHistoryAdapter {

    public ProductRecordAdapter(Context context, List<Map<String, String>> list) {
        super(context, list);
    }

    /**
     * subjectMap (college id to name) is not shown in these rows.
     */
    public void notifyDataSetChanged(List<Map<String, String>> list, Map<String, String> subjectMap) {
        // Only the list reaches the parent.
        notifyDataChaged(list);
    }
}
