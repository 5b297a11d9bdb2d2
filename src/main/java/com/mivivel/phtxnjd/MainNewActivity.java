/*
 * Hosts the home screen: a tab bar swaps a content area between a main product view and a "more"
 * view, while a login button and a personal-zone entry lead to login or account screens. On
 * creation it may auto-login from saved credentials and asks the server for the latest app
 * version. Every server reply arrives in doSucess, which dispatches on the method name to fill the
 * product list, store user data, or offer an update dialog. onResume rebuilds both views before
 * refreshing the header, so homeMoreView exists by the time the header or account data touches it.
 */
package com.mivivel.phtxnjd;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivivel.phtxnjd.base.BaseApplication;
import com.mivivel.phtxnjd.base.BizBaseAct;
import com.mivivel.phtxnjd.biz.finc.FincInputActicity;
import com.mivivel.phtxnjd.biz.home.HomeMainView;
import com.mivivel.phtxnjd.biz.home.HomeMoreView;
import com.mivivel.phtxnjd.biz.home.ProductDataCenter;
import com.mivivel.phtxnjd.biz.login.LoginAct;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.login.UserInfoDetail;
import com.mivivel.phtxnjd.biz.myzone.MyZoneAct;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.lib.constant.SystemConfig;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.log.LogGloble;
import com.mivivel.phtxnjd.lib.utils.DeviceInfo;
import com.mivivel.phtxnjd.lib.utils.DownJwtLoadService;
import com.mivivel.phtxnjd.lib.utils.SharedPreferencesUtil;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainNewActivity extends BizBaseAct implements View.OnClickListener {
	@ViewInject(R.id.btn_login_regist)
	private TextView btn_login_regist;

	@ViewInject(R.id.cp_bar_home)
	private LinearLayout cp_bar_home;

	@ViewInject(R.id.cp_bar_my_space)
	private LinearLayout cp_bar_my_space;

	 @ViewInject(R.id.cp_bar_more)
	 private LinearLayout cp_bar_more;

	@ViewInject(R.id.home_main_content)
	private RelativeLayout home_main_content;

	private HomeMoreView homeMoreView;
	private View[] views;

	private int page = 1;
	List<Map<String, String>> mProds = new ArrayList<Map<String, String>>();
	private boolean getProdLists = false;

	/**
	 * Holds the last created instance so other screens can reach it through getInstance; it is
	 * overwritten in every onCreate.
	 */
	private static MainNewActivity mainNewActivity;

	public static MainNewActivity getInstance() {
		return mainNewActivity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainNewActivity = this;
		setContentView(R.layout.home_layout);
		ViewUtils.inject(this);
		initView();

		// Saved credentials are read only when the auto-login flag was stored as true;
		// loginFinished stays false until the login reply sets it, which keeps the progress dialog
		// up during product loading.
		boolean isAutoLogin = SharedPreferencesUtil.getBooleanValueOfFile(this,
				"is_auto_login", false, "user_info_file");
		if (isAutoLogin) {
			LogGloble.d("info", "MainView 自动登录");
			user_name = SharedPreferencesUtil.getStringValueOfFile(this,
					"login+user_name", "", "user_info_file");
			String password = SharedPreferencesUtil.getStringValueOfFile(this,
					"login_password", "", "user_info_file");
			String userType = SharedPreferencesUtil.getStringValueOfFile(this,
					"login_user_type", "", "user_info_file");
			RequestCenter.requestCompanyLogin(user_name, password, userType,
					this);
			loginFinished = false;
		} else {
			loginFinished = true;
		}

		// getProdLists starts false, so the version check is always sent once here, and the flag
		// keeps the product reply from sending it again.
		if (!getProdLists) {
			RequestCenter.requestVersion(this);
			getProdLists = true;
		}
	}

	/** 初始化控件 **/
	private void initView() {
		btn_login_regist.setOnClickListener(this);
		cp_bar_home.setOnClickListener(this);
		cp_bar_my_space.setOnClickListener(this);
		cp_bar_more.setOnClickListener(this);
	}

	/**
	 * Builds fresh view objects on each call, so the product and account state shown is re-read;
	 * views has menuStrs.length slots, which is two, matching the indexes used by changeView.
	 */
	private void refreshMainView() {
		views = new View[menuStrs.length];
		homeMoreView = new HomeMoreView(this);
		views[0] = new HomeMainView(this).getView();
		views[1] = homeMoreView.getView();
		changeView(0);
	}

	/**
	 * Index 0 shows the main view and highlights the home tab; any other index shows the "more"
	 * view and highlights that tab instead.
	 */
	private void changeView(int index) {
		home_main_content.removeAllViews();
		home_main_content.addView(views[index], RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		if (index == 0) {
			cp_bar_home.setBackgroundResource(R.drawable.cp_bar_logo_bg_active);
			cp_bar_more.setBackgroundResource(0);
		} else {
			cp_bar_home.setBackgroundResource(0);
			cp_bar_more.setBackgroundResource(R.drawable.cp_bar_logo_bg_active);
		}
	}

	private final int REALNAME_FOR_FINC = 100;
	private final int SETtRADE_PSD_FOR_FINC = 101;
	private final int GO_TO_DETIAL = 102;

	private boolean loginFinished = true;
	String user_name;

	public String updateUrl = "";

	public void goToFincInputView() {
		Intent intent = new Intent(this, FincInputActicity.class);
		intent.putExtra("prod_code", mPorCode);
		startActivity(intent);
	}

	private String mPorCode;

	/**
	 * Opens the input screen on the main thread after the delay set in onActivityResult.
	 */
	Handler handlerGoFInc = new Handler() {
		public void handleMessage(Message msg) {
			goToFincInputView();
		}
	};

	/**
	 * A refresh restarts at page 1; otherwise the next page is asked for, ten items at a time.
	 * Example: after pages 1 and 2, a load-more call requests page 3.
	 */
	public void requestProds(boolean isRefresh) {
		if (isRefresh) {
			page = 1;
		} else {
			page++;
		}
		RequestCenter.requestProjInvest("", page + "", "10", false,
				MainNewActivity.this);
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshMainView(); // 更新产品状态
		refreshHeadView(); // 判断登陆状态，然后更新顶部视图
		BaseApplication.isSearch = false;
		
		// Account data is fetched again on every resume while logged in, so balances shown in the
		// "more" view are refreshed.
		if (isLogin()) {
			getUserData();
		}
	}

	public void refreshHeadView() {
		if (BaseApplication.getContext().isLogin()) {
			btn_login_regist.setVisibility(View.GONE);
			homeMoreView.refreshView();
		} else {
			btn_login_regist.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The update dialogs in doSucess pass this activity as their listener, so their confirm
		// button lands here and starts the download with the URL saved from the version reply.
		case R.id.btn_confirm_on_dialog:// 立即下载
			Intent intent = new Intent(this,
					com.mivivel.phtxnjd.lib.utils.DownLoadService.class);
			intent.putExtra("url", updateUrl);
			startService(intent);
			break;

		case R.id.cp_bar_home:// 主页
			changeView(0);
			break;
		case R.id.cp_bar_my_space:
			if (BaseApplication.getContext().isLogin()) {
				startActivity(new Intent(MainNewActivity.this, MyZoneAct.class));
			} else {
				// MYZONE as request code makes onActivityResult open the personal zone once login
				// returns RESULT_OK.
				startActivityForResult(new Intent(MainNewActivity.this,
						LoginAct.class), MYZONE);
			}
			break;
		case R.id.cp_bar_more:
			changeView(1);
			break;
		case R.id.btn_login_regist:
			startActivity(new Intent(MainNewActivity.this, LoginAct.class));
			break;
		default:
			break;
		}
	}

	private static final int MYZONE = 103;

	/**
	 * Sends three independent requests; their replies are handled by the getPerson, getCustInfo
	 * and myAccountFundForApp branches of doSucess.
	 */
	private void getUserData() {
		RequestCenter.getuserInfo(UserInfo.getInstance().getUserId(),
				MainNewActivity.this);
		RequestCenter.getCustInfo(MainNewActivity.this);
		RequestCenter.requestAcountInfo(MainNewActivity.this);
	}

	/*
	 * 
	 * requestCode区分不同的Activity，这样就不会搞混；
	 * 
	 * resultCode 是分辨Activity中不同按钮返回的识别码，这个也是可以设置好，然后再各自Activity中使用；
	 * 
	 * Data的话就是返回数据；
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; the views are rebuilt first so the new login state shows,
		// then requestCode picks the follow-up.
		switch (resultCode) {
		case RESULT_OK: //这里判断按钮返回码 为OK
			refreshMainView();
			switch (requestCode) {
			case MYZONE:
				startActivity(new Intent(MainNewActivity.this, MyZoneAct.class));
				break;
			case REALNAME_FOR_FINC:
				if (isSetTradePsdDo(SETtRADE_PSD_FOR_FINC)) {
					// The 500 ms delay posts goToFincInputView through handlerGoFInc rather than
					// starting it directly here.
					handlerGoFInc.sendEmptyMessageDelayed(0, 500);
				}
				break;
			case SETtRADE_PSD_FOR_FINC:
				handlerGoFInc.sendEmptyMessageDelayed(0, 500);
				break;
			case GO_TO_DETIAL:
				break;
			}
		}
	}

	@Override
	public boolean doSucess(CSDResponse response, String method) {
		if ("McCustomHandler!qryProj.action".equals(method)) {
			DialogManager.getInstance().dissMissProgressDialog();
			List<Map<String, String>> prods = response.getCommonListDate();
			// On page 1 the old list is cleared, and an empty first page shows a "no data" toast.
			if (page == 1) {
				mProds.clear();
				if (prods == null || prods.size() <= 0) {
					ToastUtil.getInstance().toastInCenter(MainNewActivity.this,
							"暂无数据");
				}
			}
			if (prods != null && prods.size() != 0) {
				mProds.addAll(prods);
			} else {
				// An empty page is undone so the next load-more asks for the same page again.
				// Example: page 3 comes back empty, page drops to 2, and the next call requests 3
				// again.
				page--;
			}
			// 添加到 ProductDataCenter
			for (int i = 0; i < mProds.size(); i++) {
				ProductDataCenter.getInstance().putProdItem(mProds.get(i));
			}

			if (!getProdLists) {
				RequestCenter.requestVersion(this);
				getProdLists = true;
			}

			if (loginFinished) {
				DialogManager.getInstance().dissMissProgressDialog();
			}

		} else if ("LoginHandler!login.action".equals(method)) {
			LogGloble.d("info", "MainView 登录成功");
			// Marks the app as logged in and stores the reply map along with the saved user name,
			// then refreshes the header and loads account details.
			BaseApplication.getContext().setLogin(true);
			UserInfo.getInstance().setUserInfoMap(response.getCommonMapDate());
			UserInfo.getInstance().setLoginCode(user_name);
			refreshHeadView();
			loginFinished = true;
			getUserData();
		} else if ("Master!getPerson.action".equals(method)) {
			UserInfoDetail.getInstance().setUserInfoMap(
					response.getCommonMapDate());
		} else if ("SoftUpdateHandler!queryAndroidUpdateVersion.action"
				.equals(method)) {
			LogUtils.i("更新从这里开始-------------");
			try {
				DialogManager.getInstance().dissMissProgressDialog();
				Map<String, String> map = response.getCommonMapDate();

				String lastVersion = map.get("UPVERSION");
				// lastVer defaults to the installed version, so a missing UPVERSION compares equal
				// and no update is offered.
				double lastVer = DeviceInfo.getVersion(this);

				if (!StringUtil.isNull(lastVersion)) {
					lastVer = Double.parseDouble(lastVersion);
					LogUtils.i(lastVer + "==================");
				}

				double nativeVersion = DeviceInfo.getVersion(this);
				LogUtils.i(lastVer + "========" + nativeVersion + "==========");

				// Example: server "1.3" parses to 1.3, which is above an installed 1.2, so the
				// update dialog is shown.
				if (lastVer > nativeVersion) { // 从服务器获取的版本号比本地版本号大
					DialogManager.getInstance().dissMissProgressDialog();
					UserInfo.getInstance().setVersion(lastVersion);
					String upContent = map.get("UPITEMS");

					// The companion-app download URL is stored globally here and later used by
					// goToJwt.
					SystemConfig.JWT_DOWN_URL = map.get("ANDROID_DOWNLOAD");
					updateUrl = map.get("UPHTTPURL");
					boolean isMust = false;
					String mustList = map.get("UPDATE_LIST");
					if (!StringUtil.isNull(mustList)) {
						String[] mustLists = mustList.split(",");
						if (mustLists != null && mustLists.length > 0) {
							for (int i = 0; i < mustLists.length; i++) {
								// Each entry in the comma list is compared as text with the
								// installed version printed as a double, so an installed 1.2
								// matches the entry "1.2". A match makes the update mandatory and
								// shows a single-button dialog; otherwise the dialog has two
								// buttons.
								if (mustLists[i].equals("" + nativeVersion)) {
									isMust = true;
								}
							}
						}
					}
					if (isMust) {
						DialogManager.getInstance()
								.showMessageDialogWithSingleButton(this,
										"版本更新", upContent, this);
					} else {
						DialogManager.getInstance()
								.showMessageDialogWithDoubleButton(this, "版本更新",
										upContent, this);
					}
				} else {
					// The first up-to-date check after launch stays silent and only sets isTan;
					// later checks show a "latest version" toast.
					if (BaseApplication.isTan) {
						ToastUtil.getInstance().toastInCenter(this,
								"您已经是最新版本了");
					} else {
						BaseApplication.isTan = true;
					}
				}
			} catch (Exception e) {
				// A parse or lookup failure is treated the same as being up to date.
				if (BaseApplication.isTan) {
					ToastUtil.getInstance().toastInCenter(this, "您已经是最新版本了");
				} else {
					BaseApplication.isTan = true;
				}
				e.printStackTrace();
			}
		}else if ("AccountHandler!myAccountFundForApp.action".equals(method)) {
			UserInfo.getInstance().putMap(response.getCommonMapDate());
			homeMoreView.refreshView();
		}else if ("McCustomHandler!getCustInfo.action".equals(method)) {
			UserInfo.getInstance().putMap(response.getAllDataMapDate());
		}
		return true;
	}

	@Override
	public boolean doFailure(HttpException error, String msg, String method) {
		return super.doFailure(error, msg, method);
	}

	@Override
	public boolean httpCallBackPreFilter(String result, String method) {
		return super.httpCallBackPreFilter(result, method);
	}

	/**
	 * Converts an amount to whole units of ten thousand, dropping fractions. Example: "125000.7"
	 * becomes 125000 and then "12". Input that fails to parse yields an empty string.
	 */
	public String getWanString(String nativeString) {
		String s = "";

		try {
			LogGloble.d("info", "nativeString == " + nativeString);
			double nativeDou = Double.valueOf(nativeString);
			int nativeInt = (int) nativeDou;
			s = String.valueOf(nativeInt / 10000);
		} catch (Exception e) {
		}
		return s;
	}

	@OnClick(R.id.btn_jwt_int_account)
	public void goToJwt(View view) {
		// Launches the companion package if it is installed; otherwise a dialog offers to download
		// it.
		Intent intent = getPackageManager().getLaunchIntentForPackage(
				"com.mivivel.csdplatform");
		if (intent != null) {
			intent.putExtra("name", "");
			startActivity(intent);
		} else {
			DialogManager.getInstance().showMessageDialogWithDoubleButton(this,
					"温馨提示", "您尚未安装金梧桐客户端，赶快下载体验吧", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (v.getId() == R.id.btn_confirm_on_dialog) {
								Intent intent = new Intent(
										MainNewActivity.this,
										DownJwtLoadService.class);
								// The download starts only if a URL was saved from the version
								// reply, so before that reply the confirm button does nothing.
								if (!StringUtil
										.isNull(SystemConfig.JWT_DOWN_URL)) {
									intent.putExtra("url",
											SystemConfig.JWT_DOWN_URL);
									startService(intent);
								}
							}
						}
					});
		}
	}

	/**
	 * Supplies only the length for the views array in refreshMainView.
	 */
	private String[] menuStrs = new String[] {"首页","我的"};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the flag so the next launch's first version check is silent again.
		BaseApplication.isTan = false;
	}
}
