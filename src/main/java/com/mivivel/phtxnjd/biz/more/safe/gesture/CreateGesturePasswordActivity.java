/*
 * Runs as a two-step flow driven by firstPattern. The first detected pattern with at least four
 * cells is stored, and the view is cleared for confirmation. A second pattern whose string matches
 * is saved as gest_psd with gest_psd_flag set to true, and then the activity finishes. A mismatch
 * keeps firstPattern so the confirmation can be retried, and the reset button returns to the first
 * step.
 */
package com.mivivel.phtxnjd.biz.more.safe.gesture;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BizBaseAct;
import com.mivivel.phtxnjd.lib.utils.SharedPreferencesUtil;
import com.mivivel.phtxnjd.lib.widget.gesturetpsd.LockPatternView;

import java.util.List;

/**
 * 设置手势密码：绘制图案，再绘制一次确认后保存（gest_psd）并打开手势密码（gest_psd_flag）
 */
public class CreateGesturePasswordActivity extends BizBaseAct implements View.OnClickListener {
	/**
	 * Only the first drawing is checked against this length; the confirmation only has to match
	 * it.
	 */
	private static final int MIN_POINTS = 4;
	private LockPatternView mLockPatternView;
	private TextView hintTv;
	private View resetBtn;
	/** 第一次绘制的图案，为空时正在绘制第一次 */
	private String firstPattern;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesturepassword_create);
		hintTv = (TextView) findViewById(R.id.hintTv);
		resetBtn = findViewById(R.id.reset_btn);
		resetBtn.setOnClickListener(this);
		mLockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_create_lockview);
		mLockPatternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
			@Override
			public void onPatternDetected(List<LockPatternView.Cell> pattern) {
				// The pattern's string form is what gets compared and stored, so two drawings
				// match only when their strings are equal.
				String psd = LockPatternView.patternToString(pattern);
				if (firstPattern == null) {
					if (pattern.size() < MIN_POINTS) {
						showWrong(R.string.lockpattern_recording_incorrect_too_short);
					} else {
						firstPattern = psd;
						hintTv.setText(R.string.lockpattern_need_to_confirm);
						resetBtn.setVisibility(View.VISIBLE);
						// Clearing readies the view for the confirmation drawing while the hint
						// asks for it.
						mLockPatternView.clearPattern();
					}
				} else if (firstPattern.equals(psd)) {
					SharedPreferencesUtil.saveValue(CreateGesturePasswordActivity.this, "gest_psd", psd);
					SharedPreferencesUtil.saveValue(CreateGesturePasswordActivity.this, "gest_psd_flag", true);
					finish();
				} else {
					showWrong(R.string.lockpattern_need_to_unlock_wrong);
				}
			}
		});
	}

	/**
	 * Marks the drawn pattern as wrong and shows the hint, leaving firstPattern untouched.
	 */
	private void showWrong(int hint) {
		mLockPatternView.showWrongPattern();
		hintTv.setText(hint);
	}

	@Override
	public void onClick(View v) {
		// 重新绘制：回到第一次绘制
		firstPattern = null;
		hintTv.setText(R.string.lockpattern_recording_intro_header);
		// Hidden again because there is no longer a first drawing to discard.
		resetBtn.setVisibility(View.GONE);
		mLockPatternView.clearPattern();
	}
}
