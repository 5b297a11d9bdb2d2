/*
 * On each frame, applyTransformation first reports the interpolated time to the optional listener.
 * It then builds a Camera matrix that pushes the view away in depth and rotates it about the Y
 * axis. Finally it shifts that matrix so the turn happens around (centerX, centerY) instead of the
 * view's origin.
 */
package com.mivivel.phtxnjd.biz.login;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕Y轴翻转180度的3D动画。过半时通知监听者换内容，后半程从背面转回，内容不会左右颠倒
 */
public class RotateAnimation extends Animation {
	private static final float DEPTH_Z = 310.0f;
	private final float centerX;
	private final float centerY;
	private final boolean forward;
	private final Camera camera = new Camera();
	private InterpolatedTimeListener listener;

	/**
	 * @param forward true向左翻，false向右翻
	 */
	public RotateAnimation(float centerX, float centerY, boolean forward) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.forward = forward;
		setInterpolator(new AccelerateDecelerateInterpolator());
	}

	public void setInterpolatedTimeListener(InterpolatedTimeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		if (listener != null) {
			listener.interpolatedTime(interpolatedTime);
		}
		// At time 0.25 the angle is 45°, and at 0.75 it is 135 − 180 = −45°. The second half
		// therefore runs from −90° back to 0°, and the view never faces away.
		float degree = 180.0f * interpolatedTime;
		if (interpolatedTime > 0.5f) {
			degree -= 180.0f;
		}
		if (!forward) {
			degree = -degree;
		}
		// 翻到一半时最远
		float depth = DEPTH_Z * (0.5f - Math.abs(interpolatedTime - 0.5f));
		Matrix matrix = t.getMatrix();
		// save and restore keep this frame's translate and rotate from piling up on the shared
		// Camera for the next frame.
		camera.save();
		camera.translate(0.0f, 0.0f, depth);
		camera.rotateY(degree);
		camera.getMatrix(matrix);
		camera.restore();
		// The pre- and post-translate move the pivot to (centerX, centerY); without them the
		// rotation would turn around the view's top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}

	public interface InterpolatedTimeListener {
		void interpolatedTime(float interpolatedTime);
	}
}
