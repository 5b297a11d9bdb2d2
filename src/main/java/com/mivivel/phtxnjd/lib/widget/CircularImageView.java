/*
 * Clips the normal ImageView drawing to the largest circle that fits the view, then strokes an
 * optional border ring over its edge. By default the border is on, 2 dp wide and white, and the
 * shadow is off.
 */
package com.mivivel.phtxnjd.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mivivel.phtxnjd.R;

/**
 * 圆形头像：图片裁成圆形，可带边框（border、border_width、border_color）和阴影（shadow）
 */
public class CircularImageView extends ImageView {
	private boolean hasBorder;
	private int borderWidth;
	private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Path clipPath = new Path();

	public CircularImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularImageView);
		hasBorder = a.getBoolean(R.styleable.CircularImageView_border, true);
		borderWidth = a.getDimensionPixelSize(R.styleable.CircularImageView_border_width,
				(int) (2 * getResources().getDisplayMetrics().density));
		borderPaint.setColor(a.getColor(R.styleable.CircularImageView_border_color, Color.WHITE));
		if (a.getBoolean(R.styleable.CircularImageView_shadow, false)) {
			// A shadow layer on a Paint needs software rendering, so the view's layer type is
			// switched when the shadow is on.
			setLayerType(LAYER_TYPE_SOFTWARE, borderPaint);
			borderPaint.setShadowLayer(4.0f, 0.0f, 2.0f, Color.GRAY);
		}
		a.recycle();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The smaller half-side is the radius: a 100×60 view gets a circle of radius 30 centred at
		// (50, 30).
		float radius = Math.min(cx, cy);
		clipPath.reset();
		clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
		if (hasBorder && borderWidth > 0) {
			// A stroke is centred on its path, so insetting by half the width keeps the whole ring
			// inside the clip circle: radius 30 with width 4 is drawn at 28.
			canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
		}
	}
}
