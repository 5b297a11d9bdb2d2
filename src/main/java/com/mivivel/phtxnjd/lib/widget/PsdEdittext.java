/*
 * EditText that adds nothing of its own; its constructor passes the layout attributes straight
 * through.
 */
package com.mivivel.phtxnjd.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 六位数字支付密码输入框（位数与键盘由布局限定，输入的位数由界面上的圆点显示）
 */
public class PsdEdittext extends EditText {

	public PsdEdittext(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
