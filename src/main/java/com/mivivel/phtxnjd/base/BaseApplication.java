/*
 * Initializes process-wide state at startup: the image loader with default settings, the screen
 * size in LayoutValue, and a static instance returned by getContext. It also holds the login flag
 * and the token. isLoginDo gates an action behind login by opening LoginAct when the user is not
 * logged in.
 */
package com.mivivel.phtxnjd.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.mivivel.phtxnjd.biz.login.LoginAct;
import com.mivivel.phtxnjd.lib.constant.LayoutValue;

public class BaseApplication extends Application {
	private static BaseApplication instance;
	/** 搜索模式：列表页由SearchListAct承载 */
	public static boolean isSearch = false;
	/** 已检查过版本，再次检查时才提示"已是最新版本" */
	public static boolean isTan = false;
	/** 再按一次退出 */
	public static boolean isExit = false;

	private boolean isLogin = false;
	private String tokenCode = "";

	/**
	 * Resets isExit on any message, so a delayed message sent after setting isExit ends the window
	 * for a second press.
	 */
	public Handler mHandlerExit = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so that getContext returns this object for the rest of the process; before
		// this line it returns null.
		instance = this;
		ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(this));
		DisplayMetrics dm = getResources().getDisplayMetrics();
		LayoutValue.SCREEN_WIDTH = dm.widthPixels;
		// Pixel size at startup; it is not updated on rotation here.
		LayoutValue.SCREEN_HEIGHT = dm.heightPixels;
	}

	public static BaseApplication getContext() {
		return instance;
	}

	public boolean isLogin() {
		return isLogin;
	}

	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	/**
	 * 已登录返回true；未登录则打开登录页并返回false
	 */
	public boolean isLoginDo(Context context) {
		if (isLogin) {
			return true;
		}
		Intent intent = new Intent(context, LoginAct.class);
		// A context that is not an activity has no task to start into, so NEW_TASK is required
		// there.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		return false;
	}

	public String getTokenCode() {
		return tokenCode;
	}
}
