/*
 * Extends BaseActivity with helpers for business screens: a lazily wrapped top bar, reading values
 * out of lists of maps, a delayed finish, pager fragment lookup, and image display backed by a
 * local file. It also shows a six-digit payment password dialog. showPayInputDialog stores the
 * input in the editText field, checkpsd reads that field, and the handler opens the keyboard for
 * it 500 ms after the dialog is shown, so checkpsd only works after showPayInputDialog has run.
 * The isRealNameDo, isSetTradePsdDo and isSetBankCardDo gates return true when UserInfo already
 * meets the condition. Otherwise they start the matching setup screen for a result.
 */
package com.mivivel.phtxnjd.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.account.bankcardm.AddCardActivity;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.more.safe.RealeNameValidateAct;
import com.mivivel.phtxnjd.biz.more.safe.updatetranspwd.SetTradePsdActivity;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.http.HttpBitmapUtils;
import com.mivivel.phtxnjd.lib.log.LogGloble;
import com.mivivel.phtxnjd.lib.utils.FileUtils;
import com.mivivel.phtxnjd.lib.utils.StringUtil;
import com.mivivel.phtxnjd.lib.widget.PsdEdittext;
import com.mivivel.phtxnjd.lib.widget.TopbarView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BizBaseAct extends BaseActivity {
	protected TopbarView topbarView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public TopbarView getTopbar() {
		// The wrapper is built on first use. If the layout has no topbar_layout view, this returns
		// null and tries again on the next call.
		if (topbarView == null) {
			View v = findViewById(R.id.topbar_layout);
			if (v != null)
				topbarView = new TopbarView(v);
		}
		return topbarView;
	}

	protected String getResString(int res) {
		return getResources().getString(res);
	}

	// 获取map中的value
	public String[] getValuesInMap(List<Map<String, String>> list, String str) {
		String[] problemList;
		int length = list.size();
		problemList = new String[length];
		// The output has one slot per list entry; a map without the key leaves null in its slot.
		for (int i = 0; i < length; i++) {
			problemList[i] = list.get(i).get(str);
		}

		return problemList;
	}

	public String getPositioinValueInMap(List<Map<String, String>> list,
			String str, int position) {
		// Throws IndexOutOfBoundsException when position is outside the list.
		return list.get(position).get(str);
	}

	// 从list获得值， 除去与str1重复的值
	public String[] getListNoInclude(List<Map<String, String>> list, String str,
			String[] str1) {
		int length = list.size();
		String[] problemList1 = new String[length];
		for (int i = 0; i < length; i++) {
			problemList1[i] = list.get(i).get(str);
			LogGloble.d("BizBaseActivity", "====" + problemList1[i]);
		}

		// 再次判断，剔除重复出现的用户问题
		String[] finalProblem;
		List<String> contain = new ArrayList<String>();
		// 留下没有重合的值
		for (int i = 0; i < problemList1.length; i++) {
			// A value is kept only when the inner loop reaches the last index of str1 without a
			// match. Example: values [A,B,C] with str1 [B] give [A,C]. With an empty str1 the loop
			// never runs, so the result is empty. Repeated values in the list are kept once per
			// occurrence.
			for (int j = 0; j < str1.length; j++) {
				if (TextUtils.equals(problemList1[i], str1[j])) {
					break;
				}

				if (j == str1.length - 1) {
					contain.add(problemList1[i]);
				}
			}
		}
		finalProblem = new String[contain.size()];
		if (contain.size() > 0) {
			for (int i = 0; i < contain.size(); i++) {
				finalProblem[i] = contain.get(i);
			}
		}
		return finalProblem;
	}

	public String getStringInMap(Map<String, String> map, String str) {
		// Returns "" for a null map, a missing key, or a value StringUtil.isNull rejects, so
		// callers never receive null.
		if (map == null) {
			return "";
		}
		if (!map.containsKey(str)) {
			return "";
		}
		if (StringUtil.isNull(map.get(str))) {
			return "";
		}
		return map.get(str);
	}

	public String getStringInMapHaveObject(Map<String, Object> map, String str) {
		if (map == null) {
			return "";
		}
		if (!map.containsKey(str)) {
			return "";
		}
		// Throws ClassCastException if the stored value is not a String.
		if (StringUtil.isNull((String) map.get(str))) {
			return "";
		}
		return (String) map.get(str);
	}

	/**
	 * A no-argument Handler binds to the looper of the thread that creates the activity, so
	 * finish() runs on that thread.
	 */
	Handler handlerFinishDelay = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			finish();
		}
	};

	public void finishDelay() {
		// Finishes 500 ms later; any code still running in the meantime sees the activity alive.
		handlerFinishDelay.sendEmptyMessageDelayed(0, 500);
	}

	/**
	 * The fragment that the manager restored for this page of R.id.pager, or the new one when
	 * none was restored.
	 */
	protected Fragment findPagerFragment(int position, Fragment fallback) {
		// Looks up the "android:switcher:<pager id>:<position>" tag that FragmentPagerAdapter
		// gives the fragments it adds. Example: position 2 looks for the tag ending in ":2", so a
		// fragment restored by the manager is reused instead of a duplicate.
		Fragment f = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
		return f != null ? f : fallback;
	}

	public void finish() {
		// BaseActivity.finish then also calls closekeyboard after the window closes.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		super.finish();
	}

	public void goToRelevanceYJFID() {
		// The toast appears only when the user type is not "1" and the state is "0" or "1";
		// otherwise nothing happens.
		if (!UserInfo.getInstance().getUserType().equals("1")) {
			// 1是个人用户
			if (UserInfo.getInstance().getState().equals("0")
					|| UserInfo.getInstance().getState().equals("1")) {
				ToastUtil.getInstance().toastInCenter(this,
						"企业用户请登录平台官网关联易极付，再进行其余操作！");
			}
		}
	}

	public void loadImageView(ImageView imgView, String imgUrl) {
		// The local file path is FileUtils.getRootDir() followed by the lowercased URL.
		String bitmapStr = imgUrl.toLowerCase();
		String savePahth = FileUtils.getRootDir() + bitmapStr;
		File file = new File(savePahth);
		if (file.exists()) {
			// The cache entry for the file path is cleared before display, so a file replaced on
			// disk is shown fresh rather than from the cached bitmap.
			HttpBitmapUtils.getInstance(this).getSmallUtils()
					.clearCache(savePahth);
			HttpBitmapUtils.getInstance(this).displaySmall(imgView, savePahth);
		} else {
			downloadHeadImg(imgView, imgUrl, savePahth);
		}
	}

	// 下载文件 成功后显示
	public void downloadHeadImg(final ImageView imgView, String imgUrl,
			final String savePahth) {
		// Clearing first stops a stale cached bitmap for the same path from showing after the new
		// download.
		HttpBitmapUtils.getInstance(this).getSmallUtils().clearCache(savePahth);
		HttpUtils http = new HttpUtils();
		// xUtils download with autoResume and autoRename set to true. The image is displayed only
		// on success; a failure is just logged.
		http.download(imgUrl, savePahth, true, true,
				new RequestCallBack<File>() {

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						HttpBitmapUtils.getInstance(BizBaseAct.this)
								.displaySmall(imgView, savePahth);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogGloble.d("info", "error msg==  " + msg);
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
						LogGloble.d("info", "loading current =  " + current
								+ "  total == " + total);
						LogGloble.d("info", "loading ==  " + current / total);
					}

					@Override
					public void onStart() {
						super.onStart();
					}
				});

	}

	public void showPayInputDialog(PayPsdCallBack payPsdCallBack) {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.pay_dialog_layout, null);
		Button confirmBtn = (Button) contentView
				.findViewById(R.id.btn_confirm_on_dialog);
		Button cancleBtn = (Button) contentView
				.findViewById(R.id.btn_cancle_on_dialog);
		// Confirm starts disabled and grey until six characters are entered.
		confirmBtn.setEnabled(false);
		confirmBtn.setTextColor(getResources().getColor(
				R.color.menu_tv_normal));

		// Kept in a field so checkpsd and the delayed handler can reach the same input.
		editText = (PsdEdittext) contentView.findViewById(R.id.editText);
		editText.setOnEditorActionListener((new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// The keyboard's Done key runs the same check as the confirm button.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					// 隐藏键盘 Toast消息
					checkpsd(payPsdCallBack);
					return true;
				}
				return false;
			}
		}));
		// Six dot views, one per password digit, driven by showPoint.
		final int[] tvPoints = { R.id.tv0, R.id.tv1, R.id.tv2, R.id.tv3,
				R.id.tv4, R.id.tv5 };
		final TextView[] tvs = new TextView[tvPoints.length];
		for (int i = 0; i < tvPoints.length; i++) {
			tvs[i] = (TextView) contentView.findViewById(tvPoints[i]);
		}
		OnClickListener onClick = new OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				switch (v.getId()) {
				case R.id.btn_confirm_on_dialog:
					checkpsd(payPsdCallBack);
					break;
				case R.id.btn_cancle_on_dialog:
					// Cancel drops focus, hides the keyboard and dismisses the dialog without
					// calling the callback.
					editText.setFocusable(false);
					im.hideSoftInputFromWindow(
							editText.getApplicationWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					DialogManager.getInstance().dissMissCustomDialog();
					break;
				default:
					break;
				}
			}

		};
		TextWatcher textWatcher = new TextWatcher() {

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
				// A length of 5 disables confirm and a length of 6 enables it; the dots follow the
				// current length.
				if (s.length() < 6) {
					confirmBtn.setEnabled(false);
					confirmBtn.setTextColor(getResources().getColor(
							R.color.menu_tv_normal));
				} else {
					confirmBtn.setEnabled(true);
					confirmBtn.setTextColor(getResources().getColor(
							R.color.color_dialog_btn_tv));
				}
				showPoint(s.length(), tvs);
			}
		};
		editText.addTextChangedListener(textWatcher);
		confirmBtn.setOnClickListener(onClick);
		cancleBtn.setOnClickListener(onClick);
		cancleBtn.setVisibility(View.VISIBLE);
		DialogManager.getInstance().showPayInputPsdDialog(this, contentView);
		// The 500 ms delay lets the dialog appear before the handler focuses editText and opens
		// the keyboard.
		handler.sendEmptyMessageDelayed(0, 500);
	}

	public void checkpsd(PayPsdCallBack payPsdCallBack) {
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Exactly six characters are required. The dialog is dismissed before the callback
		// receives the text, and a null callback is simply skipped.
		if (editText.getText().toString().length() == 6) {
			editText.setFocusable(false);
			im.hideSoftInputFromWindow(editText.getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			DialogManager.getInstance().dissMissCustomDialog();
			if (payPsdCallBack != null) {
				payPsdCallBack.payPsdCallBack(editText.getText().toString());
			}
		} else {
			ToastUtil.getInstance().toastInCenter(this, "交易密码为6位");
		}
	}

	// 弹出软键盘
	public void outSoftInput(EditText editText) {
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();

		InputMethodManager inputManager = (InputMethodManager) editText
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(editText, 0);
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			outSoftInput(editText);

		};
	};
	protected PsdEdittext editText;

	private void showPoint(int count, TextView[] tvs) {
		// Dot i is visible when i < count; for example, count 3 shows tv0–tv2 and hides tv3–tv5.
		for (int i = 0; i < tvs.length; i++) {
			if (i < count) {
				tvs[i].setVisibility(View.VISIBLE);
			} else {
				tvs[i].setVisibility(View.GONE);
			}
		}
	}

	public static interface PayPsdCallBack {
		void payPsdCallBack(String psd);
	}

	public boolean isRealNameDo(int requestCode) {
		// Returns true when real-name validation is already done. Otherwise it starts
		// RealeNameValidateAct for a result under requestCode and returns false so the caller can
		// stop and continue in onActivityResult.
		if (UserInfo.getInstance().getBooleanState()) {
			return true;
		}
		Intent intent = new Intent(BizBaseAct.this, RealeNameValidateAct.class);
		startActivityForResult(intent, requestCode);
		return false;
	}

	public boolean isSetTradePsdDo(int requestCode) {
		// Same pattern as isRealNameDo, gated on a trade password and opening SetTradePsdActivity.
		if (UserInfo.getInstance().hasSetedTradePsd()) {
			return true;
		}
		Intent intent = new Intent(BizBaseAct.this, SetTradePsdActivity.class);
		startActivityForResult(intent, requestCode);
		return false;
	}

	public boolean isSetBankCardDo(int requestCode) {
		// Same pattern, gated on a bound bank card and opening AddCardActivity.
		if (UserInfo.getInstance().hasSetedBankCard()) {
			return true;
		}
		Intent intent = new Intent(BizBaseAct.this, AddCardActivity.class);
		startActivityForResult(intent, requestCode);
		return false;
	}

}
