/*
 * Compares the string form of each detected pattern with the gest_psd value stored by the create
 * screen. On a match it either starts MainNewActivity or, when the "active" extra is true, simply
 * finishes to reveal the screen underneath. A mismatch marks the pattern wrong and allows another
 * try with no limit. The forgot link leaves for LoginAct instead.
 */
package com.mivivel.phtxnjd.biz.more.safe.gesture;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivivel.phtxnjd.MainNewActivity;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BizBaseAct;
import com.mivivel.phtxnjd.biz.login.LoginAct;
import com.mivivel.phtxnjd.lib.utils.SharedPreferencesUtil;
import com.mivivel.phtxnjd.lib.widget.gesturetpsd.LockPatternView;

import java.util.List;

/**
 * 手势密码解锁：启动时（进入主界面）或回到前台时（"active"，解锁后回到原页面）
 */
public class UnlockGesturePasswordActivity extends BizBaseAct implements View.OnClickListener {
	private LockPatternView mLockPatternView;
	private TextView hintTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesturepassword_unlock);
		hintTv = (TextView) findViewById(R.id.hintTv);
		findViewById(R.id.tv_ForgetPsd_p).setOnClickListener(this);
		mLockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_unlock_lockview);
		mLockPatternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
			@Override
			public void onPatternDetected(List<LockPatternView.Cell> pattern) {
				// The stored value is read again on every attempt, with "" as the default when
				// none is saved.
				String psd = SharedPreferencesUtil.getStringValue(UnlockGesturePasswordActivity.this, "gest_psd", "");
				if (psd.equals(LockPatternView.patternToString(pattern))) {
					// A missing extra counts as false, meaning the launch-time unlock that must
					// open the main screen.
					if (!getIntent().getBooleanExtra("active", false)) {
						startActivity(new Intent(UnlockGesturePasswordActivity.this, MainNewActivity.class));
					}
					finish();
				} else {
					mLockPatternView.showWrongPattern();
					hintTv.setText(R.string.lockpattern_need_to_unlock_wrong);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// 忘记手势密码：重新登录后进入主界面
		Intent intent = new Intent(this, LoginAct.class);
		// The login is started with the "guidforgetpsd" flag set. The finish call then removes
		// this lock screen from the back stack.
		intent.putExtra("guidforgetpsd", true);
		startActivity(intent);
		finish();
	}
}
