/*
 * Checks the school name typed on this form when the commit button is pressed, and rejects an
 * empty entry with a centered toast.
 */
package com.mivivel.phtxnjd.biz.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BizBaseAct;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;

public class SchoolName extends BizBaseAct {
	@ViewInject(R.id.et_school)
	private EditText et_school;
	@ViewInject(R.id.button_commit)
	private Button button_commit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xiao_you_hui_school_name);
		// Binds the @ViewInject fields, so it must run after setContentView, whose layout holds
		// those views, and before initView, which uses button_commit.
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {

		button_commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// trim() makes whitespace-only input count as empty, so "   " is rejected the same
				// way as "".
				String SchoolName = et_school.getText().toString().trim();
				if (TextUtils.isEmpty(SchoolName)) {
					ToastUtil.getInstance().toastInCenter(getApplicationContext(), "用户名不能为空");
					return;
				}
			}
		});
	}

}
