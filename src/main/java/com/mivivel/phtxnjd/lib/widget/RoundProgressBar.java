/*
 * Circular progress view. The constructor reads colours, sizes, max and style from attributes, and
 * onDraw draws a background ring, then an arc or pie for progress/max, and optionally a centred
 * percentage. One Paint is reused for every part, so each section sets its own style, colour and
 * width before drawing.
 */
package com.mivivel.phtxnjd.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.mivivel.phtxnjd.R;

/**
 * 圆环进度条：底环 + 进度弧；textIsDisplayable 为 true 时中间画出百分比（默认由布局里叠放的 TextView 显示）
 */
public class RoundProgressBar extends View {
	/**
	 * STROKE and FILL are the values compared with the style attribute.
	 */
	public static final int STROKE = 0;
	public static final int FILL = 1;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();
	private int roundColor;
	private int roundProgressColor;
	private float roundWidth;
	private int textColor;
	private float textSize;
	private int max;
	private boolean textIsDisplayable;
	private int style;
	private int progress;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, Color.LTGRAY);
		roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, 0xFFFF8A00);
		// Fallback sizes are given in dp and scaled by density; at density 3, the ring is 12px
		// wide and the text is 36px.
		roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 4 * density);
		textColor = a.getColor(R.styleable.RoundProgressBar_RoundProgressBar_textColor, 0xFFFF8A00);
		textSize = a.getDimension(R.styleable.RoundProgressBar_RoundProgressBar_textSize, 12 * density);
		max = a.getInteger(R.styleable.RoundProgressBar_max, 100);
		textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, false);
		style = a.getInt(R.styleable.RoundProgressBar_style, STROKE);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// Half the stroke is subtracted so the ring stays inside the view. Example: 100x80 with a
		// 12px ring gives centre (50, 40) and radius 40 - 6 = 34.
		float radius = Math.min(cx, cy) - roundWidth / 2;

		paint.setColor(roundColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		canvas.drawCircle(cx, cy, radius, paint);

		paint.setColor(roundProgressColor);
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		// 超过 max 时画满一圈
		float sweep = 360f * Math.max(0, Math.min(progress, max)) / max;
		if (style == FILL) {
			paint.setStyle(Paint.Style.FILL);
			// useCenter true closes the arc through the centre, which draws a pie slice.
			canvas.drawArc(oval, -90, sweep, true, paint);
		} else {
			canvas.drawArc(oval, -90, sweep, false, paint);
		}

		// The percentage is drawn only in STROKE style, and it uses the unclamped progress, so 150
		// of 100 shows "150%".
		if (textIsDisplayable && style == STROKE) {
			String text = (int) (100f * progress / max) + "%";
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeWidth(0);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			paint.setTextAlign(Paint.Align.CENTER);
			Paint.FontMetrics fm = paint.getFontMetrics();
			// Offsetting the baseline by half of (ascent + descent) centres the glyphs vertically
			// on cy.
			canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, paint);
		}
	}

	public void setProgress(int progress) {
		this.progress = progress;
		// postInvalidate lets setProgress be called from a non-UI thread.
		postInvalidate();
	}
}
