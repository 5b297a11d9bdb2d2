/*
 * initView reads the asset line by line and builds views directly into ll_content. A line with no
 * "=" starts a campus header plus a detail container, and each "name=phone" line after it becomes
 * a clickable row in the current container. The detail variable carries the current campus from
 * line to line, so entries before the first campus line are dropped. Tapping a row passes its
 * number to IntentUtil.sendCall, and the top bar's left image finishes the screen.
 */
package com.mivivel.phtxnjd.biz.yellowpages;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.more.MoreBaseAct;
import com.mivivel.phtxnjd.lib.utils.IntentUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 校园黄页：按校区列出各部门电话，点击拨号。
 * 数据在assets/yellowpages.txt，单独一行为校区名，"部门=电话"为该校区的一条。
 */
public class YellowPagesActivity extends MoreBaseAct implements View.OnClickListener {

	@ViewInject(R.id.ll_content)
	private LinearLayout ll_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yellowpages_layout);
		ViewUtils.inject(this);
		getTopbar().setTitle("校园黄页");
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setLeftImageListener(this);
		initView();
	}

	private void initView() {
		// Stays null until the first campus line, which is why any entries before it are skipped.
		LinearLayout detail = null;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					getAssets().open("yellowpages.txt"), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// "North" splits into one part and opens a campus, and "Office=1234" splits into
				// two and becomes a row. "a=b=c" gives three parts and is ignored, as is a blank
				// line. "Office=" also yields one part, because split drops trailing empty
				// strings, so it is shown as a campus.
				String[] item = line.split("=");
				if (item.length == 1 && line.trim().length() > 0) {
					// 校区
					LinearLayout campus = new LinearLayout(this);
					campus.setGravity(Gravity.CENTER_VERTICAL);
					// The four-argument constructor applies the given style resource as the view's
					// default style.
					ImageView campusIv = new ImageView(this, null, 0, R.style.yellow_campus_iv);
					campusIv.setImageResource(R.drawable.yellowpages);
					campus.addView(campusIv);
					TextView campusTv = new TextView(this, null, 0, R.style.yellow_campus_tv);
					campusTv.setText(line.trim());
					campus.addView(campusTv);
					ll_content.addView(campus);
					// Each campus gets its own container, so the rows that follow attach under
					// this header.
					detail = new LinearLayout(this, null, 0, R.style.yellow_in_detail_ll);
					ll_content.addView(detail);
				} else if (item.length == 2 && detail != null) {
					detail.addView(getPhoneItem(item[0].trim(), item[1].trim()));
				}
			}
			// An IOException ends reading early, and the rows already added stay on screen.
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds one row with the name on the left and the phone aligned to the right edge in the
	 * yellow_phone colour. The phone parameter is final so the click listener can capture it.
	 */
	private View getPhoneItem(String name, final String phone) {
		RelativeLayout item = new RelativeLayout(this, null, 0, R.style.yellow_in_detail_rl);
		TextView nameTv = new TextView(this, null, 0, R.style.yellow_in_detail_tv);
		nameTv.setText(name);
		item.addView(nameTv);
		TextView phoneTv = new TextView(this, null, 0, R.style.yellow_in_detail_tv);
		phoneTv.setText(phone);
		phoneTv.setTextColor(getResources().getColor(R.color.yellow_phone));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		item.addView(phoneTv, params);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.sendCall(YellowPagesActivity.this, phone);
			}
		});
		return item;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_leftimage:
			finish();
			break;
		default:
			break;
		}
	}
}
