/*
 * Builds the 募集记录 list view lazily and fills it with one inflated row per record map. getView must
 * run before refreshView, because prod_rec_list is injected only when the layout is inflated. Each
 * refreshView clears the old rows first, so calling it again replaces the list rather than
 * appending to it.
 */
package com.mivivel.phtxnjd.biz.home.detial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.lib.utils.MapUtil;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * 募集记录: one row per payment to the project, with the payer's college name looked up by its id.
 */
public class ProdHistoryView {

	@ViewInject(R.id.prod_rec_list)
	private LinearLayout prod_rec_list;

	private Context context;
	private View view;

	public ProdHistoryView(Context context) {
		this.context = context;
	}

	public View getView() {
		if (view == null) {
			// Inflated once with no parent, and the same view is returned on every later call.
			view = LayoutInflater.from(context).inflate(R.layout.prod_detial_history, null);
			ViewUtils.inject(this, view);
		}
		return view;
	}

	/**
	 * subjectMap maps a college ID to its COLL_NAME.
	 */
	public void refreshView(List<Map<String, String>> lists, Map<String, String> subjectMap) {
		// Removing the old rows first keeps repeated refreshes from stacking duplicate entries.
		prod_rec_list.removeAllViews();
		for (Map<String, String> m : lists) {
			View item = LayoutInflater.from(context).inflate(R.layout.prod_history_item, null);
			((TextView) item.findViewById(R.id.prod_rec_item_name)).setText(MapUtil.getStringInMap(m, "CUST_NAME"));
			// A college id that subjectMap does not contain leaves the college text empty instead
			// of showing null.
			String coll = subjectMap.get(MapUtil.getStringInMap(m, "GRADU_COLL"));
			((TextView) item.findViewById(R.id.prod_rec_user_coll)).setText(coll == null ? "" : coll);
			// When StringUtil.isNull reports the class value empty, nothing is shown; otherwise
			// the 班 suffix is added, so 3 shows as 3班.
			String guardu = MapUtil.getStringInMap(m, "GUARDU_CLASS");
			((TextView) item.findViewById(R.id.prod_rec_user_class)).setText(StringUtil.isNull(guardu) ? "" : guardu + "班");
			((TextView) item.findViewById(R.id.prod_rec_item_date)).setText(MapUtil.getStringInMap(m, "CREATE_DATE"));
			((TextView) item.findViewById(R.id.prod_rec_item_money)).setText(
					StringUtil.getKibolitDivisionStr(MapUtil.getStringInMap(m, "INVEST_AMOUNT"), 0) + "元");
			prod_rec_list.addView(item);
		}
	}
}
