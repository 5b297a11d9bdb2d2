/*
 * RadioGroup that restyles its inflated RadioButtons into segments in onFinishInflate. It removes
 * the radio mark, centres the text, and gives each button 16dp side padding, a colour-state text
 * colour and a left or right background.
 */
package com.mivivel.phtxnjd.lib.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mivivel.phtxnjd.R;

/**
 * 分段选择控件：子 RadioButton 排成一条，两端圆角，选中段高亮
 */
public class SegmentedRadioGroup extends RadioGroup {

	public SegmentedRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Only children present when inflation finishes are styled, and every child must be a
		// RadioButton or the cast fails.
		int count = getChildCount();
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < count; i++) {
			RadioButton rb = (RadioButton) getChildAt(i);
			rb.setButtonDrawable((Drawable) null);
			rb.setGravity(Gravity.CENTER);
			rb.setPadding(padding, 0, padding, 0);
			rb.setTextColor(getResources().getColorStateList(R.color.segment_tv_color));
			// The first count/2 buttons use the left background; with 3 buttons, index 0 is left
			// and indexes 1 and 2 are right.
			rb.setBackgroundResource(i < count / 2 ? R.drawable.tab_left_selector : R.drawable.tab_right_selector);
		}
	}
}
