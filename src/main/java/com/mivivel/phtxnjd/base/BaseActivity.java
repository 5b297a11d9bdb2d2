/*
 * Shared base activity for the app's screens. Each instance registers with APPActivityManager in
 * onCreate and unregisters in onDestroy. It sets up a keyboard manager, a screen on/off observer
 * and image display options, and offers helpers that start WebViewLoadActivity or
 * ListSelecterActivity with preset extras. The static isActive flag is shared by every activity.
 * Screen-off, or an onStop that finds the app no longer in the foreground, clears it. The next
 * onResume of any subclass then sets it again and may open the gesture unlock screen. The
 * HttpCallBack methods all return false so subclasses can override only what they need.
 */
package com.mivivel.phtxnjd.base;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.lidroid.xutils.exception.HttpException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.mivivel.phtxnjd.GuideActivity;
import com.mivivel.phtxnjd.LoadingActivity;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.WebViewLoadActivity;
import com.mivivel.phtxnjd.base.ScreenObserver.ScreenStateListener;
import com.mivivel.phtxnjd.biz.login.LoginAct;
import com.mivivel.phtxnjd.biz.login.RegistPersonalAct;
import com.mivivel.phtxnjd.biz.more.ShareCSDActivity;
import com.mivivel.phtxnjd.biz.more.safe.gesture.UnlockGesturePasswordActivity;
import com.mivivel.phtxnjd.lib.http.HttpCallBack;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.log.LogGloble;
import com.mivivel.phtxnjd.lib.utils.SharedPreferencesUtil;

import java.util.List;

public class BaseActivity extends FragmentActivity implements HttpCallBack {
	private ScreenObserver mScreenObserver;
	/**
	 * Shared across all activities: false means the next onResume runs the gesture-lock check; it
	 * is set in onResume and cleared on screen off or when onStop finds the app in the background.
	 */
	public static boolean isActive = false;
	private InputMethodManager imm;
	public int count = 0;
	private static final String SAVE_INFORMATION = "save_information";
	public int loginRequestCode = 1001;
	private DisplayImageOptions displayImageOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with removeActivity in onDestroy, so the manager holds only activities that have
		// not been destroyed.
		APPActivityManager.getInstance().addActivity(this);
		// requestWindowFeature must run before any content view is set, so subclasses have to call
		// setContentView after super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		LogGloble.d("info", this.getClass().getSimpleName() + "   onCreate");
		// The listener registered here stays active until onDestroy calls stopScreenStateUpdate.
		mScreenObserver = new ScreenObserver(this);
		mScreenObserver
				.requestScreenStateUpdate(new ScreenStateListener() {
					@Override
					public void onScreenOn() {
						doSomethingOnScreenOn();
					}

					@Override
					public void onScreenOff() {
						doSomethingOnScreenOff();
					}
				});
		// kuan_bg is shown for an empty URI, while loading and on failure. RGB_565 uses 2 bytes
		// per pixel instead of 4 for ARGB_8888, halving bitmap memory. Callers get these options
		// through getOptions.
		displayImageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.kuan_bg)
				.showImageOnLoading(R.drawable.kuan_bg)
				.showImageOnFail(R.drawable.kuan_bg).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Every bundle saved by this activity carries system_kill=true. A later onCreate that
		// receives a non-null bundle can read it to tell that it is a recreation.
		outState.putBoolean("system_kill", true);
	}

	// 关闭输入键盘
	public void closekeyboard() {
		// getCurrentFocus returns null when no view has focus; the resulting NullPointerException
		// is caught, so the call then does nothing.
		try {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}

	public boolean isLogin() {
		// Reads the login flag from the application object, so all activities see one shared
		// value; setLogin writes it through getApplication().
		BaseApplication app = (BaseApplication) BaseApplication.getContext();
		return app.isLogin();
	}

	protected void setLogin(boolean isLogin) {
		BaseApplication app = (BaseApplication) getApplication();
		app.setLogin(isLogin);
	}

	private int keyBackClickCount = 0;

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume restarts the back-press count from zero.
		keyBackClickCount = 0;
		// Only the first resume after isActive was cleared runs the check, so moving between
		// screens inside the app never asks for the gesture again.
		if (!isActive) {
			isActive = true;
			boolean gesFlag = SharedPreferencesUtil.getBooleanValue(
					getApplication(), "gest_psd_flag", false);
			// The gesture screen is skipped on loading, login, registration, guide and share
			// screens, and on the unlock screen itself, which would otherwise relaunch itself on
			// every resume.
			if (gesFlag
					&& !(BaseActivity.this instanceof LoadingActivity)
					&& !(BaseActivity.this instanceof LoginAct)
					&& !(BaseActivity.this instanceof RegistPersonalAct)
					&& !(BaseActivity.this instanceof GuideActivity)
					&& !(BaseActivity.this instanceof UnlockGesturePasswordActivity)
					&& !(BaseActivity.this instanceof ShareCSDActivity)) {
				if (isLogin()) {
					Intent intent = new Intent(BaseActivity.this,
							UnlockGesturePasswordActivity.class);
					intent.putExtra("active", true);
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * 监听屏幕关闭状况
	 * 
	 */
	private void doSomethingOnScreenOn() {
		Log.i("info", this.getClass().getSimpleName() + "Screen is on");
	}

	private void doSomethingOnScreenOff() {
		Log.i("info", this.getClass().getSimpleName() + "Screen is off");
		// After the screen turns back on, the next resumed activity runs the gesture check again.
		isActive = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// onStop also runs when going from one in-app screen to another. In that case the app is
		// still foreground and isActive is kept, so only a real move to the background clears it.
		if (!isAppOnForeground()) {
			LogGloble.d("info", "app 进入后台");
			isActive = false;
		}
	}

	protected View getLayoutView(int layout) {
		LayoutInflater inflater = LayoutInflater.from(this);
		// With a null parent, the layout_* attributes on the layout's root are not applied.
		return inflater.inflate(layout, null);
	}

	@Override
	public boolean doSucess(CSDResponse response, String method) {
		return false;
	}

	@Override
	public boolean doFailure(HttpException error, String msg, String method) {
		return false;
	}

	@Override
	public boolean httpCallBackPreFilter(String result, String method) {
		return false;
	}

	public void gotoWebView(String url, String title) {
		Intent intent = new Intent(this, WebViewLoadActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		startActivity(intent);
	}

	public void gotoWebViewLand(String url, String title) {
		Intent intent = new Intent(this, WebViewLoadActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		// Same as gotoWebView, plus the LANDSCAPE extra.
		intent.putExtra("LANDSCAPE", true);
		startActivity(intent);
	}

	public void gotoWebViewWithResult(String url, String title, int requestCode) {
		Intent intent = new Intent(this, WebViewLoadActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		// The result comes back to this activity's onActivityResult with the given requestCode.
		startActivityForResult(intent, requestCode);
	}

	// 跳到网页，右侧动作为完成
	public void gotoInvsetWebView(String url, String title) {
		Intent intent = new Intent(this, WebViewLoadActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		// Adds a right-side button label and a rightType of GO_INVEST_LIST for the web screen to
		// act on.
		intent.putExtra("rightTitle", "完成");
		intent.putExtra("rightType", WebViewLoadActivity.GO_INVEST_LIST);
		startActivity(intent);
	}

	public void gotoNoticeWebView(String content, String title) {
		Intent intent = new Intent(this, WebViewLoadActivity.class);
		// Passes raw content instead of a url, with noticeShow set.
		intent.putExtra("content", content);
		intent.putExtra("noticeShow", true);
		intent.putExtra("title", title);
		startActivity(intent);
	}

	public void goToListSelecter(String title, String[] titles, int requestCode) {
		Intent intent = new Intent(BaseActivity.this, ListSelecterActivity.class);
		intent.putExtra("list", titles);
		intent.putExtra("selectedtitle", title);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Builds exactly the same intent as goToListSelecter.
	 */
	public void goToListSelecterProvince(String title, String[] titles,
			int requestCode) {
		Intent intent = new Intent(BaseActivity.this, ListSelecterActivity.class);
		intent.putExtra("list", titles);
		intent.putExtra("selectedtitle", title);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 程序是否在前台运行
	 * 
	 * @return
	 */
	public boolean isAppOnForeground() {
		// Foreground means a running process whose name equals the package name and whose
		// importance is IMPORTANCE_FOREGROUND. A process with a different name, such as one with a
		// ":" suffix, never matches. A null process list counts as background.
		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;
		for (RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogGloble.d("info", this.getClass().getSimpleName() + "   onStop");
		// Unregisters the screen listener added in onCreate.
		mScreenObserver.stopScreenStateUpdate();
		APPActivityManager.getInstance().removeActivity(this);
	}

	@Override
	public void finish() {
		super.finish();
		// Hides the keyboard of the focused view; any failure is swallowed inside closekeyboard.
		closekeyboard();
	}

	/** 内存缓存策略 */
	public DisplayImageOptions getOptions() {
		return displayImageOptions;
	}

}
