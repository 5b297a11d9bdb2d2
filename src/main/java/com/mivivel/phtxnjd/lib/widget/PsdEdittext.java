package com.mivivel.phtxnjd.lib.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/**
 * 六位数字支付密码输入框：只收数字，最多六位（输入的位数由界面上的圆点显示）
 */
public class PsdEdittext extends EditText {
	private static final int PSD_LENGTH = 6;

	public PsdEdittext(Context context, AttributeSet attrs) {
		super(context, attrs);
		setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		setImeOptions(EditorInfo.IME_ACTION_DONE);
		setFilters(new InputFilter[] { DigitsKeyListener.getInstance(false, false),
				new InputFilter.LengthFilter(PSD_LENGTH) });
	}
}
