/*
 * Feedback form. A text watcher keeps a character counter current as the user types. Submit sends
 * the text through RequestCenter behind a progress dialog, and any success reply thanks the user
 * and closes the screen.
 */
package com.mivivel.phtxnjd.biz.more;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BizBaseAct;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

public class OpinionActivity extends BizBaseAct implements View.OnClickListener {

	@ViewInject(R.id.opinionEt)
	private EditText opinionEt;
	@ViewInject(R.id.btn_commit)
	private Button btn_commit;
	@ViewInject(R.id.opinionNumTv)
	private TextView opinionNumTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.opinion_commit_layout);
		ViewUtils.inject(this);
		getTopbar().setTitle("意见反馈");
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setLeftImageListener(this);
		opinionEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			    // Shows the current length over 200; for example, 15 typed characters display
			    // "15/200".
			    opinionNumTv.setText(opinionEt.getText().toString().length()+"/200");
			}
			
		});
		btn_commit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) { // 所有点击事件定义
		case R.id.topbar_leftimage:
			finish();
			break;
		case R.id.btn_commit://提交
			
			// Empty input only shows a toast and breaks out before the progress dialog or any
			// request.
			if (StringUtil.isNull(opinionEt.getText().toString())) {
				ToastUtil.getInstance().toastInCenter(this, "请您输入意见");
				break;
			}
			DialogManager.getInstance().showProgressDialog(this);
			RequestCenter.requestOption(opinionEt.getText().toString(),
					this);

		}
	}

	@Override
	public boolean doSucess(CSDResponse response, String method) {
		DialogManager.getInstance().dissMissProgressDialog();
		ToastUtil.getInstance().toastInCenter(this,
				getString(R.string.thanck_option_hint));
		finish();

		return super.doSucess(response, method);
	}

}
