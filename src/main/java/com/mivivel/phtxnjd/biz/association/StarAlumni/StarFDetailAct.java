/*
 * Shows one alumnus's details from the record cached in StarAlumniCenter under the "id" intent
 * extra, and closes at once if no such record is cached. Photo, name, graduation date, college,
 * class, position and work unit are copied straight from the record's fields. The HONOR and
 * CONTRIBUTE lists each become a column of text rows with a leading icon; a section is hidden when
 * its list is missing or empty. The top bar's back image finishes the activity.
 */
package com.mivivel.phtxnjd.biz.association.StarAlumni;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BizBaseAct;
import com.mivivel.phtxnjd.lib.widget.CircularImageView;

import java.util.List;
import java.util.Map;

public class StarFDetailAct extends BizBaseAct implements View.OnClickListener {
	@ViewInject(R.id.civ_sfd_photo)
	private CircularImageView civ_sfd_photo;
	@ViewInject(R.id.tv_sfd_classroom)
	private TextView tv_sfd_classroom;
	@ViewInject(R.id.tv_sfd_colleage_name)
	private TextView tv_sfd_colleage_name;
	@ViewInject(R.id.tv_sfd_graduate_time)
	private TextView tv_sfd_graduate_time;
	@ViewInject(R.id.tv_sfd_name)
	private TextView tv_sfd_name;
	@ViewInject(R.id.ll_achieve_contain)
	private LinearLayout ll_achieve_contain;
	@ViewInject(R.id.ll_contribute_contain)
	private LinearLayout ll_contribute_contain;

	@ViewInject(R.id.tv_showContribute)
	private TextView tv_showContribute;
	@ViewInject(R.id.tv_ShowAchievement)
	private TextView tv_ShowAchievement;
	@ViewInject(R.id.tv_position)
	private TextView tv_position;
	@ViewInject(R.id.tv_work_space)
	private TextView tv_work_space;

	private Map<String, Object> createInfo;
	private String prodCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_sf_detail);
		ViewUtils.inject(this);
		initTittle();
		initView();
	}

	private void initView() {
		prodCode = getIntent().getStringExtra("id");
		// A missing or uncached id yields null here, and the screen then closes because there is
		// nothing to show.
		createInfo = StarAlumniCenter.getInstance()
				.getStarAlumniMapItem(prodCode);
		if (createInfo == null) {
			finish();
			return;
		}

		if (isNotEmpty((String) createInfo.get("PHOTO"))) {

		}
		BitmapUtils bts = new BitmapUtils(this);
		// The PHOTO value is passed to xUtils BitmapUtils whether or not it is empty.
		bts.display(civ_sfd_photo, (String) (createInfo.get("PHOTO")));

		tv_sfd_name
				.setText(getStringInMapHaveObject(createInfo, "ALUMNUS_NAME"));

		// The prefix is shown whenever the key exists, whatever its value; only an absent key
		// leaves the label blank.
		if (createInfo.containsKey("GRADUATION_DATE")) {
			tv_sfd_graduate_time.setText("毕业于  "
					+ getStringInMapHaveObject(createInfo,
							"GRADUATION_DATE"));
		} else {
			tv_sfd_graduate_time.setText("");
		}
		tv_sfd_colleage_name
				.setText(getStringInMapHaveObject(createInfo, "COLL_NAME"));
		tv_sfd_classroom.setText(getStringInMapHaveObject(createInfo,
				"GUARDU_CLASS"));

		tv_position
				.setText(getStringInMapHaveObject(createInfo, "POSITION"));
		tv_work_space
				.setText(getStringInMapHaveObject(createInfo, "WORKUNIT"));

		Drawable dLeft = null;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// The same icon drawable is set as the left compound drawable of every row in both lists.
		dLeft = getResources().getDrawable(R.drawable.ac_sfd_lingxing);
		// Unchecked cast: HONOR must be a list of maps, and each element's URL entry, cast to
		// String, becomes that row's text.
		List<Map<String, Object>> honorList = (List<Map<String, Object>>) createInfo
				.get("HONOR");

		// A missing or empty HONOR list hides both the section title and its container.
		if (honorList != null && honorList.size() > 0) {
			for (int i = 0; i < honorList.size(); i++) {
				TextView tv = new TextView(this);
				// Text size is in sp; the icon-to-text padding below is in pixels.
				tv.setTextSize(16);
				if (i == 0) {
					params.setMargins(40, 0, 0, 0);
				} else {
					params.setMargins(40, 20, 0, 0);
				}

				tv.setLayoutParams(params);
				tv.setCompoundDrawablesWithIntrinsicBounds(dLeft, null, null,
						null);
				tv.setCompoundDrawablePadding(25);
				tv.setText((String) (honorList.get(i).get("URL")));
				ll_achieve_contain.addView(tv);
			}

		} else {
			tv_ShowAchievement.setVisibility(View.GONE);
			ll_achieve_contain.setVisibility(View.GONE);
		}

		// CONTRIBUTE is rendered the same way as HONOR, into its own container with its own title.
		List<Map<String, Object>> contributeList = (List<Map<String, Object>>) createInfo
				.get("CONTRIBUTE");
		if (contributeList != null && contributeList.size() > 0) {
			for (int i = 0; i < contributeList.size(); i++) {
				TextView tv = new TextView(this);
				tv.setTextSize(16);
				if (i == 0) {
					params.setMargins(40, 0, 0, 0);
				} else {
					params.setMargins(40, 20, 0, 0);
				}

				tv.setLayoutParams(params);
				tv.setCompoundDrawablesWithIntrinsicBounds(dLeft, null, null,
						null);
				tv.setCompoundDrawablePadding(25);
				tv.setText((String) (contributeList.get(i).get("URL")));
				ll_contribute_contain.addView(tv);
			}

		} else {
			tv_showContribute.setVisibility(View.GONE);
			ll_contribute_contain.setVisibility(View.GONE);
		}

	}

	private void initTittle() {
		getTopbar().setTitle(
				getResString(R.string.ac_sfdetail_tittle));
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setRightImage(0);
		getTopbar().setLeftImageListener(this);

	}

	
	public  boolean isNotEmpty(String str) {
		// True only for a non-null string of at least one character.
		return !TextUtils.isEmpty(str) && str != null;

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the top bar's left image is registered with this listener, so it acts as the back
		// action.
		case R.id.topbar_leftimage:
			finish();
			break;

		}
	}

}
