/*
 * Keeps the chosen kind in type (1 to 6, default 1) and shows the six kinds in a grid whose
 * adapter highlights the cell at type − 1. Tapping a cell updates type and redraws the grid. The
 * search button trims the text and refuses empty input with a toast. Otherwise it starts
 * SearchListAct with the "type" and "vaule" extras. SearchListAct also reads TYPE_NAMES for its
 * title, so both arrays must keep the same order and length.
 */
package com.mivivel.phtxnjd.biz.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BizBaseAct;
import com.mivivel.phtxnjd.base.MyBaseAdapter;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

/**
 * 搜一搜: pick one of six kinds, type the words, and SearchListAct shows the results.
 */
public class SearchAct extends BizBaseAct implements View.OnClickListener {

	@ViewInject(R.id.et_search)
	private EditText et_search;
	@ViewInject(R.id.iv_search_delete)
	private ImageView iv_search_delete;
	@ViewInject(R.id.tv_search)
	private TextView tv_search;
	@ViewInject(R.id.gv_search)
	private GridView gv_search;

	// 1新闻 2明星校友 3校友故事 4活动 5感恩母校 6资源共享, sent as TYPE
	public static final int[] TYPE_ICONS = { R.drawable.ac_search_type1,
			R.drawable.ac_search_type2, R.drawable.ac_search_type3,
			R.drawable.ac_search_type4, R.drawable.ac_search_type5,
			R.drawable.ac_search_type6 };
	/**
	 * Parallel to TYPE_ICONS: index i holds the name of kind i + 1, and SearchListAct looks it up
	 * as TYPE_NAMES[type − 1].
	 */
	public static final int[] TYPE_NAMES = { R.string.ac_search_news,
			R.string.ac_search_star_friend, R.string.ac_search_friend_story,
			R.string.ac_search_activity, R.string.ac_search_thanks_mater,
			R.string.ac_search_resource_share };

	/**
	 * Kinds are 1-based while grid positions are 0-based, so starting at 1 selects the first cell.
	 */
	private int type = 1;
	private TypeAdapter typeAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_search);
		ViewUtils.inject(this);
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setTitle("搜一搜");
		getTopbar().setLeftImageListener(this);

		typeAdapter = new TypeAdapter();
		gv_search.setAdapter(typeAdapter);
		gv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 maps to type 1, so tapping the fourth cell (position 3) sets type 4.
				// notifyDataSetChanged redraws the cells so the highlight moves to it.
				type = position + 1;
				typeAdapter.notifyDataSetChanged();
			}
		});
		iv_search_delete.setOnClickListener(this);
		tv_search.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_leftimage:
			finish();
			break;
		case R.id.iv_search_delete:
			et_search.setText("");
			break;
		case R.id.tv_search:
			// The text is trimmed before both the empty check and sending, so input made only of
			// spaces is refused.
			String vaule = et_search.getText().toString().trim();
			if (StringUtil.isNull(vaule)) {
				ToastUtil.getInstance().toastInCenter(this, "请输入搜索内容");
				return;
			}
			Intent intent = new Intent(this, SearchListAct.class);
			// These extra keys, including the spelling "vaule", must match what SearchListAct
			// reads.
			intent.putExtra("type", type);
			intent.putExtra("vaule", vaule);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private class TypeAdapter extends MyBaseAdapter {

		@Override
		public int getCount() {
			// The grid size follows TYPE_ICONS, so TYPE_NAMES needs at least as many entries.
			return TYPE_ICONS.length;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated and injected only when no recycled view is passed in; a recycled
			// row carries its holder in its tag.
			if (view == null) {
				holder = new ViewHolder();
				view = View.inflate(SearchAct.this, R.layout.item_for_search, null);
				view.setTag(holder);
				ViewUtils.inject(holder, view);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			holder.tv_search_text.setText(TYPE_NAMES[position]);
			holder.tv_search_text.setCompoundDrawablesWithIntrinsicBounds(0,
					TYPE_ICONS[position], 0, 0);
			// 选中的种类高亮
			holder.rl_item_bg.setSelected(position == type - 1);
			return view;
		}
	}

	/**
	 * Its fields are filled by ViewUtils injection against the item_for_search row.
	 */
	private class ViewHolder {
		@ViewInject(R.id.rl_item_bg)
		private RelativeLayout rl_item_bg;
		@ViewInject(R.id.tv_search_text)
		private TextView tv_search_text;
	}
}
