/*
 * Wraps an already inflated title bar view and looks up its images, right text and title by id
 * once. The setters then change content and visibility, and setting a title also makes the whole
 * bar visible.
 */
package com.mivivel.phtxnjd.lib.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivivel.phtxnjd.R;

/**
 * 标题栏：包装布局中 include 的 topbar_layout（左右图片、左右文字、标题）
 */
public class TopbarView {
	private ImageView leftImage;
	private ImageView rightImage;
	private TextView rightText;
	private TextView title;
	private View bar;

	public TopbarView(View topbar) {
		bar = topbar;
		// The given view must contain all four ids, because each result is used without a null
		// check.
		leftImage = (ImageView) topbar.findViewById(R.id.topbar_leftimage);
		rightImage = (ImageView) topbar.findViewById(R.id.topbar_rightimage);
		rightText = (TextView) topbar.findViewById(R.id.topbar_righttext);
		title = (TextView) topbar.findViewById(R.id.topbar_title);
		// 返回按钮在调用方 setLeftImage 后才显示（布局里直接使用它的界面不经过这里）
		leftImage.setVisibility(View.GONE);
	}

	/** 设置了标题的界面显示标题栏（与列表页共用的布局里它默认隐藏） */
	public void setTitle(String text) {
		title.setText(text);
		bar.setVisibility(View.VISIBLE);
	}

	public void setTitle(int resId) {
		// Resolves the string through the bar's own resources, then behaves like setTitle(String).
		setTitle(bar.getResources().getString(resId));
	}

	/** 0 表示不显示 */
	public void setLeftImage(int resId) {
		setImage(leftImage, resId);
	}

	public void setLeftImageListener(View.OnClickListener listener) {
		leftImage.setOnClickListener(listener);
	}

	/** 0 表示不显示 */
	public void setRightImage(int resId) {
		setImage(rightImage, resId);
	}

	public void setRightImageListener(View.OnClickListener listener) {
		rightImage.setOnClickListener(listener);
	}

	public void setRightText(String text) {
		rightText.setText(text);
		// A null or empty string hides the right text.
		rightText.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
	}

	public void setRightTextListener(View.OnClickListener listener) {
		rightText.setOnClickListener(listener);
	}

	private void setImage(ImageView iv, int resId) {
		// Id 0 only hides the view; the image it showed before stays set on it.
		if (resId == 0) {
			iv.setVisibility(View.GONE);
		} else {
			iv.setImageResource(resId);
			iv.setVisibility(View.VISIBLE);
		}
	}
}
