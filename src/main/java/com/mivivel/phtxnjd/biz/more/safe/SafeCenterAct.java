/*
 * Security center hub that lists the account's verification, binding and password settings and
 * routes each row to its screen. onResume calls setGuestState, which copies flags from UserInfo
 * into fields and redraws the status labels, so returning from a sub-screen refreshes the list.
 * onClick reads those cached fields to pick the target screen. Network replies for several request
 * kinds come back to doSucess, which branches on the method name. The bank card row runs a gated
 * chain (real-name check, then trade-password check, then card list) that onActivityResult resumes
 * when a gate's screen returns RESULT_OK.
 */
package com.mivivel.phtxnjd.biz.more.safe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.account.bankcardm.AddCardActivity;
import com.mivivel.phtxnjd.biz.account.bankcardm.BankDataCenter;
import com.mivivel.phtxnjd.biz.account.bankcardm.CardListActiviy;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.more.MoreBaseAct;
import com.mivivel.phtxnjd.biz.more.safe.gesture.CreateGesturePasswordActivity;
import com.mivivel.phtxnjd.biz.more.safe.mail.BindMailAct;
import com.mivivel.phtxnjd.biz.more.safe.phone.NewPhoneBind;
import com.mivivel.phtxnjd.biz.more.safe.phone.PhoneBindAct;
import com.mivivel.phtxnjd.biz.more.safe.problem.ProblemDataCenter;
import com.mivivel.phtxnjd.biz.more.safe.problem.SetProblemActivity;
import com.mivivel.phtxnjd.biz.more.safe.updatelloginpwd.UpdateLoginPwd;
import com.mivivel.phtxnjd.biz.more.safe.updatetranspwd.SetTradePsdActivity;
import com.mivivel.phtxnjd.biz.more.safe.updatetranspwd.UpdateTradePwd;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.biz.request.RequestSafeCenter;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.utils.SharedPreferencesUtil;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

public class SafeCenterAct extends MoreBaseAct implements View.OnClickListener {
	@ViewInject(R.id.card_manager)
	private LinearLayout card_manager;
	@ViewInject(R.id.more_center_name)
	private LinearLayout more_center_name;
	@ViewInject(R.id.more_center_name_tv)
	private TextView more_center_name_tv;
	@ViewInject(R.id.more_center_phone)
	private LinearLayout more_center_phone;
	@ViewInject(R.id.more_center_phone_tv)
	private TextView more_center_phone_tv;
	@ViewInject(R.id.more_center_mail)
	private LinearLayout more_center_mail;
	@ViewInject(R.id.more_center_mail_tv)
	private TextView more_center_mail_tv;
	@ViewInject(R.id.more_center_prob)
	private LinearLayout more_center_prob;
	@ViewInject(R.id.more_center_prob_tv)
	private TextView more_center_prob_tv;
	@ViewInject(R.id.more_center_psd_count)
	private LinearLayout more_center_psd_count;
	@ViewInject(R.id.more_center_psd_login)
	private LinearLayout more_center_psd_login;
	@ViewInject(R.id.more_center_psd_guid)
	private ImageView more_center_psd_guid;
	@ViewInject(R.id.more_center_psd_find)
	private LinearLayout more_center_psd_find;
	/**
	 * Request codes for the two gates of the bank card chain; onActivityResult switches on them to
	 * resume the chain at the right step.
	 */
	private final int REALNAME_FOR_CARD = 100;
	private final int SETTRADE_FOR_CARD = 101;

	/**
	 * Redirect URL taken from the latest forwordAuthorize reply.
	 */
	private String url;
	/**
	 * Copied from UserInfo by setGuestState and read by onClick; onResume runs before any tap can
	 * arrive, so these are set by then.
	 */
	private String state;
	private String yjfId;
	private String userType;
	private boolean isRelenavceId;

	/**
	 * Status flags cached from UserInfo in setGuestState; onClick uses phonePro, probPro and
	 * guidSet to choose between screens.
	 */
	private boolean namePro;
	private boolean mailPro;
	private boolean phonePro;
	private boolean probPro;
	private boolean guidSet;

	@ViewInject(R.id.trade_psd_tv)
	private TextView trade_psd_tv;
	@ViewInject(R.id.more_center_bankset)
	private TextView more_center_bankset;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_safe_center);
		ViewUtils.inject(this);

		initView();

	}

	private void initView() {
		getTopbar().setTitle("安全中心");
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setLeftImageListener(this);
		card_manager.setOnClickListener(this);
		more_center_name.setOnClickListener(this);
		more_center_phone.setOnClickListener(this);
		more_center_mail.setOnClickListener(this);
		more_center_prob.setOnClickListener(this);
		more_center_psd_count.setOnClickListener(this);
		more_center_psd_login.setOnClickListener(this);
		more_center_psd_guid.setOnClickListener(this);
		more_center_psd_find.setOnClickListener(this);
	}

	private void setGuestState() {
		isRelenavceId = UserInfo.getInstance().isRelevanceYJFID();
		userType = UserInfo.getInstance().getUserType();
		state = UserInfo.getInstance().getState();
		namePro = UserInfo.getInstance().isNameConfirm();
		phonePro = UserInfo.getInstance().isPhoneBind();
		mailPro = UserInfo.getInstance().isMailBind();
		probPro = UserInfo.getInstance().isProbSetted();
		guidSet = UserInfo.getInstance().isGuidSetted();

		// States "0" and "1" both show as unverified, "2" as verified and "3" as under review; any
		// other value leaves the label as it was.
		if (state.equals("0")) {
			more_center_name_tv.setText("未认证");
		} else if (state.equals("1")) {
			more_center_name_tv.setText("未认证");
		} else if (state.equals("2")) {
			more_center_name_tv.setText("已认证");
		} else if (state.equals("3")) {
			more_center_name_tv.setText("审核中");
		}

		if (phonePro) {
			more_center_phone_tv.setText("已绑定");
		} else {
			more_center_phone_tv.setText("未绑定");
		}

		if (mailPro) {
			more_center_mail_tv.setText("已绑定");
		} else {
			more_center_mail_tv.setText("未绑定");
		}

		if (probPro) {
			more_center_prob_tv.setText("已设定");
		} else {
			more_center_prob_tv.setText("未设定");
		}

		if (guidSet) {
			more_center_psd_guid.setBackgroundResource(R.drawable.guid_psd_y);
		} else {
			more_center_psd_guid.setBackgroundResource(R.drawable.guid_psd_n);
		}

		if (UserInfo.getInstance().hasSetedTradePsd()) {
			trade_psd_tv.setText("交易密码修改");
		} else {
			trade_psd_tv.setText("设置交易密码");
		}

		if (UserInfo.getInstance().hasSetedBankCard()) {
			more_center_bankset.setText("已设置");
		} else {
			more_center_bankset.setText("未设置");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_leftimage:
			finish();
			break;
		case R.id.card_manager:
			// Both inherited gate checks take a request code so that onActivityResult can continue
			// the chain after their screens return; the card list is requested here only when both
			// return true.
			if (isRealNameDo(REALNAME_FOR_CARD)) {
				if (isSetTradePsdDo(SETTRADE_FOR_CARD)) {
					requestCardList();
				}
			}
			break;
		case R.id.more_center_name:
			// Only states "0" and "2" navigate: "0" opens the verification form and "2" the
			// read-only summary, while "1" and "3" do nothing on tap.
			if (state.equals("0")) {
				Intent nameConfirmIntent = new Intent(this, RealeNameValidateAct.class);
				startActivity(nameConfirmIntent);
			} else if (state.equals("2")) {
				Intent nameConfirmIntent = new Intent(this, NameConfirmActivity.class);
				startActivity(nameConfirmIntent);
			}
			break;
		case R.id.more_center_phone:
			Intent intent = new Intent();
			if (phonePro) {
				intent.setClass(this, PhoneBindAct.class);
				this.startActivity(intent);
			} else {
				intent.setClass(this, NewPhoneBind.class);
				this.startActivity(intent);
			}
			break;
		case R.id.more_center_mail:
			Intent mailIntent = new Intent();
			mailIntent.setClass(this, BindMailAct.class);
			this.startActivity(mailIntent);
			break;
		case R.id.more_center_prob:
			// Once questions are set, the row does nothing. Otherwise the question list is fetched
			// the first time and cached in ProblemDataCenter by doSucess, which then opens
			// SetProblemActivity; later taps open it directly from the cache.
			if (!probPro) {
				if (ProblemDataCenter.getIntance().getProblems() == null) {
					DialogManager.getInstance().showProgressDialog(this);
					RequestSafeCenter.getProblems(this);
				} else {
					Intent proIntent = new Intent();
					proIntent.setClass(this, SetProblemActivity.class);
					this.startActivity(proIntent);
				}
			}
			break;
		case R.id.more_center_psd_login:
			Intent updateloginPwdIntent = new Intent();
			updateloginPwdIntent.setClass(this, UpdateLoginPwd.class);
			startActivity(updateloginPwdIntent);
			break;
		case R.id.more_center_psd_count:
			if (UserInfo.getInstance().hasSetedTradePsd()) {
				startActivity(new Intent(this, UpdateTradePwd.class));
			} else {
				startActivity(new Intent(this, SetTradePsdActivity.class));
			}
			break;
		case R.id.more_center_psd_find:
			startActivity(new Intent(this, FindTradePsdActivity.class));
			break;
		case R.id.more_center_psd_guid:
			// When a gesture password is set, the tap turns it off by storing false under
			// gest_psd_flag and redraws the labels at once, since no other screen is opened to
			// trigger onResume.
			if (guidSet) {
				SharedPreferencesUtil.saveValue(this, "gest_psd_flag", false);
				setGuestState();
			} else {
				startActivity(new Intent(this, CreateGesturePasswordActivity.class));
			}
			break;
		default:
			break;
		}
	}

	public void requestCardList() {
		// The reply is handled by the queryBindBank branch of doSucess, which dismisses this
		// dialog.
		DialogManager.getInstance().showProgressDialog(this);
		RequestCenter.requestMyCards(this);
	}

	@Override
	public boolean doSucess(CSDResponse response, String method) {
		// The branches are independent ifs keyed on the request's method name; each dismisses the
		// progress dialog opened before its request, and every reply still falls through to
		// super.doSucess.
		if ("RegisHandler!forwordAuthorize.action".equals(method)) {
			DialogManager.getInstance().dissMissProgressDialog();
			url = response.getCommonMapDate().get("url");
			gotoWebView(url, "易极付");
		}

		if ("RegisHandler!queryProblem.action".equals(method)) {
			DialogManager.getInstance().dissMissProgressDialog();
			ProblemDataCenter.getIntance().setProblems(response.getCommonListDate());
			Intent proIntent = new Intent();
			proIntent.setClass(this, SetProblemActivity.class);
			this.startActivity(proIntent);
		}
		if ("RegisHandler!updateJyPassword.action".equals(method)) {
			DialogManager.getInstance().dissMissProgressDialog();
			String url = response.getCommonMapDate().get("url");
			gotoWebView(url, "易极付");
		}

		if ("RegisHandler!findJyPassword.action".equals(method)) {
			DialogManager.getInstance().dissMissProgressDialog();
			String url = response.getCommonMapDate().get("url");
			gotoWebView(url, "易极付");
		}

		if ("BankHandler!queryBindBank.action".equals(method)) {
			DialogManager.getInstance().dissMissProgressDialog();

			// The list is cached even when it is empty. An empty result sends the user to add a
			// card; otherwise the first card is copied into UserInfo before the list screen opens.
			// Both intents carry isNeedFinish set to false.
			BankDataCenter.getInstance().setMyCards(response.getCommonListDate());
			if (StringUtil.isNullOrEmpty(response.getCommonListDate())) {

				Intent bankIntent = new Intent();
				bankIntent.putExtra("isNeedFinish", false);
				bankIntent.setClass(this, AddCardActivity.class);
				this.startActivity(bankIntent);
			} else {
				Intent bankIntent = new Intent();
				bankIntent.putExtra("isNeedFinish", false);
				bankIntent.setClass(this, CardListActiviy.class);
				UserInfo.getInstance().putMap(response.getCommonListDate().get(0));
				this.startActivity(bankIntent);
			}
		}

		return super.doSucess(response, method);
	}

	@Override
	protected void onResume() {
		// Refreshing here rather than in onCreate keeps the labels current after sub-screens such
		// as RealeNameValidateAct change UserInfo.
		super.onResume();
		setGuestState();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed returns are ignored, which leaves the chain stopped. After real-name
		// verification succeeds, the trade-password gate is still checked; after the trade
		// password is set, the card list is requested directly.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REALNAME_FOR_CARD:
				if (isSetTradePsdDo(SETTRADE_FOR_CARD)) {
					requestCardList();
				}
				break;
			case SETTRADE_FOR_CARD:
				requestCardList();
				break;
			default:
				break;
			}
		}
	}
}
