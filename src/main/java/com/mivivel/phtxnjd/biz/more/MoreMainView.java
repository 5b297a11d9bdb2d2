/*
 * Account screen. It shows the balance from UserInfo, a top bar with back and profile actions, and
 * rows that open payment, safety center, yellow pages, about, the branch map and logout. Every
 * click goes through one onClick, including the confirm button of the update dialog. Network
 * replies for the version check and the card list come back to doSucess, which closes the progress
 * dialog and acts by method name. onResume rebuilds the version line each time the screen comes
 * back.
 */
package com.mivivel.phtxnjd.biz.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.APPActivityManager;
import com.mivivel.phtxnjd.base.BaseApplication;
import com.mivivel.phtxnjd.base.BizBaseAct;
import com.mivivel.phtxnjd.biz.account.DuesPaymentActivity;
import com.mivivel.phtxnjd.biz.account.UserInfoActivity;
import com.mivivel.phtxnjd.biz.account.bankcardm.BankDataCenter;
import com.mivivel.phtxnjd.biz.account.bankcardm.CardListActiviy;
import com.mivivel.phtxnjd.biz.account.mount.DepositMoneyActivity;
import com.mivivel.phtxnjd.biz.login.LoginAct;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.more.about.AboutActivity;
import com.mivivel.phtxnjd.biz.more.safe.SafeCenterAct;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.biz.yellowpages.YellowPagesActivity;
import com.mivivel.phtxnjd.lib.constant.SystemConfig;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.utils.DeviceInfo;
import com.mivivel.phtxnjd.lib.utils.DownLoadService;
import com.mivivel.phtxnjd.lib.utils.SharedPreferencesUtil;

import java.util.Map;

public class MoreMainView extends BizBaseAct implements View.OnClickListener {

	@ViewInject(R.id.dues_payment)
	private LinearLayout dues_payment;
	@ViewInject(R.id.tv_my_balance)
	private TextView tv_my_balance;
	@ViewInject(R.id.more_aboutus)
	private LinearLayout more_aboutus;
	@ViewInject(R.id.go_to_safe_center)
	private LinearLayout go_to_safe_center;
	@ViewInject(R.id.tvVersionInfo)
	private TextView tvVersionInfo;
	@ViewInject(R.id.more_update)
	private LinearLayout more_update;
	@ViewInject(R.id.login_out)
	private Button login_out;
	@ViewInject(R.id.ditu)
	private LinearLayout ditu;
	@ViewInject(R.id.more_yellow)
	private LinearLayout more_yellow;
	// 是否是必须更新
	private boolean isMust = false;
	// 判断 充值、提现、管理银行卡、查询中是否绑定过银行卡的RequestCode
	private final int REALNAME_FOR_CARD = 100;
	private final int SETTRADE_FOR_CARD = 101;

	/**
	 * This is set from UPHTTPURL only when the version reply reports a newer build. The dialog's
	 * confirm case later hands it to DownLoadService, and it stays empty until then.
	 */
	private String updateUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_list_layout);
		ViewUtils.inject(this);
		initView();

	}

	private void initView() {

		// The balance is read once at creation, so it is not refreshed on resume.
		tv_my_balance.setText(UserInfo.getInstance().getBALANCE());
		getTopbar().setTitle("我的账户");
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setLeftImageListener(this);
		getTopbar().setRightText("个人资料");
		getTopbar().setRightTextListener(this);
		more_aboutus.setOnClickListener(this);
		more_update.setOnClickListener(this);
		dues_payment.setOnClickListener(this);
		go_to_safe_center.setOnClickListener(this);
		ditu.setOnClickListener(this);
		login_out.setOnClickListener(this);
		tv_my_balance.setOnClickListener(this);
		more_yellow.setOnClickListener(this);
		dues_payment.setVisibility(View.VISIBLE);
		findViewById(R.id.go_to_my_info).setVisibility(View.GONE);
		findViewById(R.id.more_hide).setVisibility(View.GONE);
		findViewById(R.id.go_to_search).setVisibility(View.GONE);

	}

	@Override
	public void onClick(View v) {
		// This activity is also passed as the update dialog's listener in doSucess, which is why
		// btn_confirm_on_dialog is handled here next to the screen's own views.
		switch (v.getId()) { // 点击
		case R.id.topbar_leftimage:
			finish();
			break;
		case R.id.topbar_righttext:// 个人资料
			startActivity(new Intent(this, UserInfoActivity.class));
			break;
		case R.id.more_update:// 版本检测
			// The progress dialog opened here is dismissed in doSucess when the version reply
			// arrives.
			DialogManager.getInstance().showProgressDialog(this);
			RequestCenter.requestVersion(this);
			break;
		case R.id.btn_confirm_on_dialog:// 确认更新
			Intent updateIntent = new Intent(this, DownLoadService.class);
			updateIntent.putExtra("url", updateUrl);
			startService(updateIntent);
			break;
		case R.id.ditu:// 分店图
			gotoWebView(SystemConfig.SERVICE_DITU_URL, "会员分布");
			break;
		case R.id.tv_my_balance:// 我的余额
			Intent myBalanceIntent = new Intent(this,
					DepositMoneyActivity.class);
			startActivity(myBalanceIntent);
			break;
		case R.id.dues_payment:// 缴费
			Intent dues_paymentIntent = new Intent(this,
					DuesPaymentActivity.class);
			startActivity(dues_paymentIntent);
			break;
		case R.id.go_to_safe_center:// 安全中心
			Intent safeIntent = new Intent(this, SafeCenterAct.class);
			startActivity(safeIntent);
			break;
		case R.id.more_yellow:
			startActivity(new Intent(this, YellowPagesActivity.class));
			break;
		case R.id.more_aboutus:// 关于我们
			Intent abuoutIntent = new Intent(this, AboutActivity.class);
			startActivity(abuoutIntent);
			break;
		case R.id.login_out:// 退出登陆
			// Logout order: clear the in-memory user, mark the app as logged out, wipe the stored
			// user file, reset the gesture password flag, open login, then close every activity
			// except the main one.
			UserInfo.getInstance().clearUserInfo();
			BaseApplication.getContext().setLogin(false);// 标识退出登陆
			SharedPreferencesUtil
					.clearFile(this, "user_info_file");// 清除存储数据
			SharedPreferencesUtil
					.saveValue(this, "gest_psd_flag", false);
			startActivity(new Intent(this, LoginAct.class));
			APPActivityManager.getInstance().finishActivitiesButMain();
			break;
		default:
			break;
		}
	}

	/**
	 * Shows progress and asks for the user's bound cards; the reply is handled in the
	 * queryBindBank branch of doSucess.
	 */
	public void requestCardList() {
		DialogManager.getInstance().showProgressDialog(this);
		RequestCenter.requestMyCards(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 获取VersionName
		double nativeVersion = DeviceInfo.getVersion(this);
		double lastVersion = UserInfo.getInstance().getVersion();
		// 比较两个版本大小
		if (lastVersion > nativeVersion) {
			tvVersionInfo.setText("发现新版本 " + lastVersion);
			tvVersionInfo.setTextColor(getResources().getColor(R.color.textchose));
		} else {
			tvVersionInfo.setText("当前版本 " + nativeVersion);
		}
	}

	@Override
	public boolean doSucess(CSDResponse response, String method) {
		DialogManager.getInstance().dissMissProgressDialog();
		try {

			if ("BankHandler!queryBindBank.action".equals(method)) {// 查询用户卡列表

				DialogManager.getInstance().dissMissProgressDialog();
				// The card list is stored in BankDataCenter before CardListActiviy is opened, with
				// isNeedFinish set to false.
				BankDataCenter.getInstance().setMyCards(
						response.getCommonListDate());
				Intent intent = new Intent();
				intent.putExtra("isNeedFinish", false);
				intent.setClass(this, CardListActiviy.class);
				// Element 0 is read only when the list has one; an empty list still opens
				// CardListActiviy.
				if (!response.getCommonListDate().isEmpty()
						&& !response.getCommonListDate().get(0).isEmpty()) {
					UserInfo.getInstance().putMap(
							response.getCommonListDate().get(0));
				}
				startActivity(intent);
			} else if ("SoftUpdateHandler!queryAndroidUpdateVersion.action".equals(method)) {// 版本检测
				Map<String, String> map = response.getCommonMapDate();
				// Example: UPVERSION "2.1" against an installed 2.0 stores the download URL and
				// shows a two-button dialog with UPITEMS as its text. A missing UPVERSION makes
				// parseDouble throw, and the catch below absorbs it.
				if (Double.parseDouble(map.get("UPVERSION")) > DeviceInfo.getVersion(this)) {
					updateUrl = map.get("UPHTTPURL");
					DialogManager.getInstance().showMessageDialogWithDoubleButton(this, "版本更新", map.get("UPITEMS"), this);
				} else {
					ToastUtil.getInstance().toastInCenter(this, "您已经是最新版本了");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.doSucess(response, method);
	}
}
