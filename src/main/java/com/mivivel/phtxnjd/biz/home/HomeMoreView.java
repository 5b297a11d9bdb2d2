/*
 * Builds the "more" page for the main activity: it shows the app version, the balance, a logout
 * button and a hidden-state switch according to login state, and sends each tap to another screen
 * or action. Two server requests start here, the hidden-state toggle and the version check, and
 * their replies come back through doSucess, doFailure and httpCallBackPreFilter, each of which
 * dismisses the shared progress dialog. The flag field is shared by setNetHidden, setClick and
 * those callbacks so that only one hidden-state request is sent at a time. getView must run before
 * refreshView or onClick, since it fills the injected view fields.
 */
package com.mivivel.phtxnjd.biz.home;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.MainNewActivity;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.APPActivityManager;
import com.mivivel.phtxnjd.base.BaseApplication;
import com.mivivel.phtxnjd.biz.account.UserInfoActivity;
import com.mivivel.phtxnjd.biz.account.mount.DepositMoneyActivity;
import com.mivivel.phtxnjd.biz.login.LoginAct;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.more.about.AboutActivity;
import com.mivivel.phtxnjd.biz.more.safe.SafeCenterAct;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.biz.search.SearchAct;
import com.mivivel.phtxnjd.biz.yellowpages.YellowPagesActivity;
import com.mivivel.phtxnjd.lib.constant.SystemConfig;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.http.HttpCallBack;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.utils.DeviceInfo;
import com.mivivel.phtxnjd.lib.utils.SharedPreferencesUtil;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.util.Map;

/**
 * 更多的View
 */
public class HomeMoreView implements View.OnClickListener, HttpCallBack {
	/**
	 * While true no update-hidden request is in flight; cleared when one is sent and set again
	 * when its answer or failure arrives.
	 */
	private boolean flag = true;
	/**
	 * The main activity is used as Context for inflating and starting screens, for its own login
	 * check, for opening web pages and for holding the update URL.
	 */
	private MainNewActivity context;

	public HomeMoreView(MainNewActivity context) {
		this.context = context;
	}

	@ViewInject(R.id.more_yellow)
	private LinearLayout more_yellow;
	@ViewInject(R.id.hide_but)
	private ImageView hide_but;
	@ViewInject(R.id.more_hide)
	private LinearLayout more_hide;
	@ViewInject(R.id.more_aboutus)
	private LinearLayout more_aboutus;
	@ViewInject(R.id.more_update)
	private LinearLayout more_update;
	@ViewInject(R.id.login_out)
	private Button login_out;
	@ViewInject(R.id.tvVersionInfo)
	private TextView tvVersionInfo;
	//我的资产
	@ViewInject(R.id.ll_my_balance)
	private LinearLayout ll_my_balance;
	@ViewInject(R.id.tv_my_balance)
	private TextView tv_my_balance;
	//搜一搜
	@ViewInject(R.id.go_to_search)
	private LinearLayout go_to_search;
	//我的信息
	@ViewInject(R.id.go_to_my_info)
	private LinearLayout go_to_my_info;
	//安全中心
	@ViewInject(R.id.go_to_safe_center)
	private LinearLayout go_to_safe_center;
	//地图
	@ViewInject(R.id.ditu)
	private LinearLayout ditu;
	/**
	 * Inflates with no parent, so the caller attaches the returned view; injection must come
	 * before refreshView, which reads the injected fields and would hit nulls otherwise.
	 */
	public View getView() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.more_list_layout, null);
		ViewUtils.inject(this, view);
		refreshView();
		
		//我的资产	
		ll_my_balance.setOnClickListener(this);
		//搜一搜
		go_to_search.setOnClickListener(this);
		//我的信息
		go_to_my_info.setOnClickListener(this);
		//安全中心
		go_to_safe_center.setOnClickListener(this);
		//地图
		ditu.setOnClickListener(this);
		//黄页
		more_yellow.setOnClickListener(this);
		//关于
		more_aboutus.setOnClickListener(this);
		//版本检测
		more_update.setOnClickListener(this);
		return view;
	}

	/**
	 * Can be called again after the login state changes; logout does this so the page falls back
	 * to a balance of "0" with the logout button and hidden switch gone.
	 */
	public void refreshView() {
		tvVersionInfo.setText("当前版本" + DeviceInfo.getVersion(context));
		// 我的资产
		if (BaseApplication.getContext().isLogin()) {
			tv_my_balance.setText(UserInfo.getInstance().getBALANCE());
			login_out.setVisibility(View.VISIBLE);
			// The logout listener is attached only on the logged-in path; on the other path the
			// button is just hidden.
			login_out.setOnClickListener(this);
		} else {
			tv_my_balance.setText("0");
			login_out.setVisibility(View.GONE);
		}
		// 隐藏开关
		if (context.isLogin()) {
			// The switch is wired and shown by the activity's own login check, while the block
			// above asks the application.
			hide_but.setOnClickListener(this);
			more_hide.setVisibility(View.VISIBLE);
			// Draws the switch from the stored hidden value, so it matches the user info after
			// each refresh.
			setHidden(UserInfo.getInstance().getHidden());
		} else {
			hide_but.setOnClickListener(null);
			more_hide.setVisibility(View.GONE);
		}

		// Makes the switch clickable again only when no hidden-state request is pending.
		setClick();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The deposit screen opens only when isLoginDo returns true and a bank card is bound; a
		// logged-in user without a card gets a centred toast instead.
		case R.id.ll_my_balance://我的资产
			//如果已经登录
			if (BaseApplication.getContext().isLoginDo(context)) {
				//如果是已经绑定银行卡
				if (UserInfo.getInstance().hasSetedBankCard()) {
					context.startActivity(new Intent(context,
							DepositMoneyActivity.class));
				} else {
					ToastUtil.getInstance().toastInCenter(context,
							"您还未绑定银行卡");
				}
			}
			break;
		case R.id.more_yellow://黄页
			context.startActivity(new Intent(context,
					YellowPagesActivity.class));
			break;
		case R.id.go_to_search://搜一搜
			context.startActivity(new Intent(context,
					SearchAct.class));
			break;
		case R.id.go_to_my_info://我的信息
			if(BaseApplication.getContext().isLoginDo(context)){
			context.startActivity(new Intent(context,
					UserInfoActivity.class));}
			break;
		case R.id.go_to_safe_center://安全中心
			if(BaseApplication.getContext().isLoginDo(context)){
			context.startActivity(new Intent(context,
					SafeCenterAct.class));}
			break;
		case R.id.more_aboutus://关于
			context.startActivity(new Intent(context, AboutActivity.class));
			break;
		case R.id.more_update://更新
			// The progress dialog stays up until the version reply or a failure dismisses it in
			// the callbacks below.
			DialogManager.getInstance().showProgressDialog(context);
			RequestCenter.requestVersion(context);

			break;
		case R.id.hide_but://隐藏
			setClick();
			// The icon is not changed here; it flips only after the server confirms in doSucess.
			setNetHidden();
			break;
		case R.id.ditu:
			context.gotoWebView(SystemConfig.SERVICE_DITU_URL, "会员分布");
			break;
		case R.id.login_out://注销登陆
			// Logout clears the in-memory user, the login state, the saved user_info_file and the
			// gesture-password flag before closing every activity but the main one and opening the
			// login screen.
			UserInfo.getInstance().clearUserInfo();
			BaseApplication.getContext().setLogin(false);
			SharedPreferencesUtil.clearFile(context,
					"user_info_file");
			SharedPreferencesUtil.saveValue(context,
					"gest_psd_flag", false);
			APPActivityManager.getInstance().finishActivitiesButMain();
			context.startActivity(new Intent(context, LoginAct.class));
			// 刷新界面
			refreshView();
			break;
		default:
			break;
		}
	}

	/**
	 * Asks for the opposite of the current hidden value: when getHidden() is false it sends "1",
	 * when true it sends "0". While a request is pending (flag false) nothing is sent and a toast
	 * asks the user to wait.
	 */
	private void setNetHidden() {
		DialogManager.getInstance().showProgressDialog(context);
		// 标志位
		if (flag) {
			String hidden = "0";
			if (!UserInfo.getInstance().getHidden()) {
				hidden = "1";
			}
			RequestCenter.updateHidden(hidden, this);
			// Cleared only after the request is handed off; the reply callbacks set it back to
			// true.
			flag = false;
		} else {
			ToastUtil.getInstance().toastInCenter(context, "正在发送请求，请稍候");
		}
	}

	/**
	 * Only changes the icon: hide_open for a hidden user, hide_close otherwise.
	 */
	private void setHidden(boolean isHidden) {
		if (isHidden) {
			hide_but.setBackgroundResource(R.drawable.hide_open);

		} else {
			hide_but.setBackgroundResource(R.drawable.hide_close);

		}

	}

	/**
	 * Only enables; when flag is false the button keeps whatever clickable and focusable state it
	 * had.
	 */
	private void setClick() {
		if (this.flag) {
			hide_but.setClickable(this.flag);
			hide_but.setFocusable(this.flag);
		}
	}

	@Override
	public boolean doSucess(CSDResponse response, String method) {
		// Replies are told apart by the method string, with one branch for each request sent from
		// this view.
		if ("SubjectHandler!updateHidden.action".equals(method)) {
			DialogManager.getInstance().dissMissProgressDialog();
			String status = response.getStatus();
			LogUtils.i("-----HomeMoreView.status----" + status);
			// Status "00000000" counts as success: the local hidden value is flipped to match what
			// was sent, the icon is redrawn and the toast is worded for the new state. Any other
			// status shows the server message and leaves the hidden value as it was.
			if ("00000000".equals(status)) {
				UserInfo.getInstance().setHidden(
						!UserInfo.getInstance().getHidden());
				setHidden(UserInfo.getInstance().getHidden());
				if (UserInfo.getInstance().getHidden()) {
					ToastUtil.getInstance().toastInCenter(context, "隐藏成功");
				} else {
					ToastUtil.getInstance().toastInCenter(context, "取消成功");
				}

				this.flag = true;
				setClick();
			} else {
				ToastUtil.getInstance().toastInCenter(context,"失败，错误：" + response.getMessage());
				this.flag = true;
				setClick();
			}

		} else if ("SoftUpdateHandler!queryAndroidUpdateVersion.action"
				.equals(method)) {
			ToastUtil.getInstance().toastInCenter(context, "嘿哈");
			try {
				DialogManager.getInstance().dissMissProgressDialog();
				Map<String, String> map = response.getCommonMapDate();
				String lastVersion = map.get("UPVERSION");
				// lastVer starts at the local version, so an empty UPVERSION makes the comparison
				// below false and the user is told the version is current.
				double lastVer = DeviceInfo.getVersion(context);
				if (!StringUtil.isNull(lastVersion)) {
					 lastVer = Double.parseDouble(lastVersion);
				}
				double nativeVersion = DeviceInfo.getVersion(context);
				// Example: UPVERSION "2.1" against a local 2.0 offers the update, while "2.0" or
				// lower shows the up-to-date toast.
				if (lastVer > nativeVersion) {
					DialogManager.getInstance().dissMissProgressDialog();
					UserInfo.getInstance().setVersion(lastVersion);
					String upContent = map.get("UPITEMS");
					// The download address goes into shared static config and the page address
					// onto the activity, which is also the listener passed to the dialogs below.
					SystemConfig.JWT_DOWN_URL = map.get("ANDROID_DOWNLOAD");
					context.updateUrl = map.get("UPHTTPURL");
					// 强制更新
					boolean isMust = false;
					String mustList = map.get("UPDATE_LIST");
					if (!StringUtil.isNull(mustList)) {
						String[] mustLists = mustList.split(",");
						if (mustLists != null && mustLists.length > 0) {
							for (int i = 0; i < mustLists.length; i++) {
								// UPDATE_LIST is a comma list of versions that must update; each
								// entry is compared with the local double as text, so a local 1.2
								// matches the entry "1.2" and gets the single-button dialog
								// instead of the two-button one.
								if (mustLists[i].equals(nativeVersion + "")) {
									isMust = true;
								}
							}
						}
					}
					if (isMust) {
						DialogManager.getInstance()
								.showMessageDialogWithSingleButton(context,
										"版本更新", upContent,
										context);
					} else {
						DialogManager.getInstance()
								.showMessageDialogWithDoubleButton(context,
										"版本更新", upContent,
										context);
					}
				} else {
					ToastUtil.getInstance().toastInCenter(context, "您已经是最新版本了");
				}

			} catch (Exception e) {
				// A bad number in UPVERSION lands here; the dialog was already dismissed at the
				// top of the try, and the error is only printed.
				e.printStackTrace();
			}
		} 
		// Returns true for every method string, handled or not.
		return true;
	}

	@Override
	public boolean doFailure(HttpException error, String msg, String method) {
		// A failed request releases the flag so the switch can be used again, but setClick is not
		// called here.
		DialogManager.getInstance().dissMissProgressDialog();
		this.flag = true;
		return false;
	}

	@Override
	public boolean httpCallBackPreFilter(String result, String method) {
		// Resets the flag for any reply that reaches this filter, the same as a failure does.
		DialogManager.getInstance().dissMissProgressDialog();
		this.flag = true;
		return false;
	}

}
