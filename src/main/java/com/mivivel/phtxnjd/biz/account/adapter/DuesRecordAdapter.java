/*
 * Reuses InvestHistoryAdapter's rows for dues records; the list overload just hands the new list
 * to the parent's notifyDataChaged.
 */
package com.mivivel.phtxnjd.biz.account.adapter;

import android.content.Context;

import com.mivivel.phtxnjd.biz.home.adapter.InvestHistoryAdapter;

import java.util.List;
import java.util.Map;

/**
 * 会费缴纳记录：每行一笔缴纳（姓名、时间、金额）。
 */
public class DuesRecordAdapter extends InvestHistoryAdapter {

	public DuesRecordAdapter(Context context, List<Map<String, String>> list) {
		super(context, list);
	}

	public void notifyDataSetChanged(List<Map<String, String>> list) {
		notifyDataChaged(list);
	}
}
