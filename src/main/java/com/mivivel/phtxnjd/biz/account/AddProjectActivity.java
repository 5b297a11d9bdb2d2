/*
 * Form screen that collects project name, amount, phone, industry, description and time from text
 * fields and sends them with RequestCenter.saveProjAppr, closing once the save call succeeds. The
 * activity handles both the top-bar back image and the submit button in one onClick.
 */
package com.mivivel.phtxnjd.biz.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.more.MoreBaseAct;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;

public class AddProjectActivity extends MoreBaseAct implements View.OnClickListener{

	private static int currentFragmentIndex = -1;
	@ViewInject(R.id.add_my_project_name)
	private EditText add_my_project_name;
	@ViewInject(R.id.add_my_project_amount)
	private EditText add_my_project_amount;
	@ViewInject(R.id.add_my_project_phone)
	private EditText add_my_project_phone;
	@ViewInject(R.id.add_my_project_indus)
	private EditText add_my_project_indus;
	@ViewInject(R.id.add_my_project_desc)
	private EditText add_my_project_desc;
	@ViewInject(R.id.add_my_project_time)
	private EditText add_my_project_time;
	@ViewInject(R.id.submit_my_project)
	private Button submit_my_project;
	
	@Override
	public void onClick(View v) {
		// Clicks on a view tagged with an Integer equal to currentFragmentIndex are ignored; that
		// static field starts at -1 and is not reassigned here, so only a tag of -1 stops a click.
		if (v.getTag() != null) {

			int index = (Integer) v.getTag();
			if (index == currentFragmentIndex) {
				return;
			}
		}

		switch (v.getId()) {
		case R.id.topbar_leftimage:
			finish();
			break;
		case R.id.submit_my_project:
			// Field text is sent as typed, including empty strings, between fixed literal
			// arguments; the activity is the callback, so doSucess receives the reply.
			RequestCenter.saveProjAppr("1",add_my_project_name.getText().toString(),
					add_my_project_amount.getText().toString(),
					"10","", "", add_my_project_time.getText().toString(),"默认三个月后", add_my_project_desc.getText().toString(),
					add_my_project_indus.getText().toString(),add_my_project_phone.getText().toString(),this);
			
			break;
		
		
		default:
			break;
		}
	}
	@Override
	public boolean doSucess(CSDResponse response, String method) {
		// Only the save call dismisses the progress dialog and closes the screen; any reply
		// returns true without calling the base class.
		if ("McCustomHandler!saveProjAppr.action".equals(method)) {
			DialogManager.getInstance().dissMissProgressDialog();
			finish();
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_project_layout);
		ViewUtils.inject(this);
		initView();
	}
	private void initView(){
		
		getTopbar().setTitle("申请创业基金");
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		// Routes top-bar left-image clicks into onClick, which finishes on R.id.topbar_leftimage.
		getTopbar().setLeftImageListener(this);
		
		submit_my_project.setOnClickListener(this);
	}
}
