/*
 * Sets a trade password. The user types it twice, and the confirm button validates both fields,
 * checks that they match and sends the MD5 of the password via RequestCenter.requestSetTradePsd.
 * On success the local UserInfo is marked, RESULT_OK goes back to the caller and the screen
 * closes. The agreement text under the fields carries two clickable spans that open the two
 * service agreements in a web view.
 */
package com.mivivel.phtxnjd.biz.more.safe.updatetranspwd;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BizBaseAct;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.lib.constant.SystemConfig;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.regexp.RegexpUtils;
import com.mivivel.phtxnjd.lib.utils.MD5;

public class SetTradePsdActivity extends BizBaseAct implements View.OnClickListener {
	/**
	 * Kept as a field so the span click handlers can put the same styled text back on serviceInfo.
	 */
	SpannableStringBuilder style;
	@ViewInject(R.id.btn_confirm)
	private Button btn_confirm;

	@ViewInject(R.id.tradePsdTv)
	private EditText tradePsdTv;
	@ViewInject(R.id.tradePsdTv_again)
	private EditText tradePsdTv_again;
	@ViewInject(R.id.cbAgreeInfo)
	private CheckBox cbAgreeInfo;
	@ViewInject(R.id.serviceInfo)
	private TextView serviceInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_psd_layout);
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		getTopbar().setTitle("设置交易密码");
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setLeftImageListener(this);

		// Span offsets index this exact string. Positions 5 to 14 (end exclusive) cover the first
		// bracketed title including its brackets, and 15 to the end cover the second one, so
		// changing the wording means recomputing both.
		SpannableString ss = new SpannableString("阅读并同意《存钱罐服务协议》和《汇添富基金管理股份有限公司电子交易直销前置式自助前台服务协议》");
		style = new SpannableStringBuilder(ss);
		TextViewURLSpanCun textViewURLSpanCun = new TextViewURLSpanCun();
		style.setSpan(textViewURLSpanCun, 5, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextViewURLSpanHui textViewURLSpanHui = new TextViewURLSpanHui();
		style.setSpan(textViewURLSpanHui, 15, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		serviceInfo.setText(style);
		// Without LinkMovementMethod the ClickableSpans would be drawn but would not receive taps.
		serviceInfo.setMovementMethod(LinkMovementMethod.getInstance());
		btn_confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_leftimage:
			SetTradePsdActivity.this.finish();
			break;
		case R.id.btn_confirm:
			if (RegexpUtils.regexEdttext(SetTradePsdActivity.this, tradePsdTv, tradePsdTv_again)) {
				// The keyboard is closed only once validation has passed.
				closekeyboard();
				String tradePsd = tradePsdTv.getText().toString().trim();
				String tradePsdAgain = tradePsdTv_again.getText().toString().trim();

				// The values are compared after trimming; a mismatch shows a toast and sends
				// nothing.
				if (tradePsd.equals(tradePsdAgain)) {
					DialogManager.getInstance().showProgressDialog(this);
					RequestCenter.requestSetTradePsd(MD5.getMyMd5(tradePsd), this);
				} else {
					ToastUtil.getInstance().toastInCenter(this, "两次密码输入不一致");
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Unlike the update screens, this handler does not check the method name, so any successful
	 * response that reaches it runs these steps.
	 */
	@Override
	public boolean doSucess(CSDResponse actionResponse, String method) {
		DialogManager.getInstance().dissMissProgressDialog();
		// Marks the trade password as set in the local UserInfo, so later reads of it see status
		// "1".
		UserInfo.getInstance().setTradePsdStatus("1");
		// Set before finish so that a caller which started this screen for a result receives
		// RESULT_OK.
		setResult(RESULT_OK);
		SetTradePsdActivity.this.finish();
		return super.doSucess(actionResponse, method);
	}

	/**
	 * Draws the first agreement title in red without an underline and opens its URL in a web view
	 * when tapped.
	 */
	private class TextViewURLSpanCun extends ClickableSpan {
		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(getResources().getColor(R.color.service_info_red)); // 设置为红色
			ds.setUnderlineText(false); // 去掉下划线
		}

		@Override
		public void onClick(View arg0) {
			gotoWebView(SystemConfig.SERVICE_CUNQIANGUAN_URL, "存钱罐服务协议");
			serviceInfo.setText(style);
		}
	}

	/**
	 * Uses the same styling as the first span but opens the second agreement.
	 */
	private class TextViewURLSpanHui extends ClickableSpan {
		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(getResources().getColor(R.color.service_info_red)); // 设置为红色
			ds.setUnderlineText(false); // 去掉下划线
		}

		@Override
		public void onClick(View arg0) {
			gotoWebView(SystemConfig.SERVICE_HUITIANFU_URL, "汇添富服务协议");
			serviceInfo.setText(style);
		}
	}

}
