package com.pelsato.kaotuofu.myview;

import android.animation.TypeEvaluator;

/**
 * Evaluator that overshoots the end value a little and then settles on it ("back" easing), so a
 * view sliding into place kicks back like a spring.
 */
public class KickBackAnimator implements TypeEvaluator<Float> {

	/** How far past the end the value swings; 1.70158 gives about a 10% overshoot. */
	private static final float OVERSHOOT = 1.70158f;

	/** Length of the easing curve in the same unit as the animation, e.g. ms. */
	private float mDuration = 0f;

	public void setDuration(float duration) {
		mDuration = duration;
	}

	@Override
	public Float evaluate(float fraction, Float startValue, Float endValue) {
		float t = mDuration * fraction;
		float b = startValue;
		float c = endValue - startValue;
		return easeOut(t, b, c, mDuration);
	}

	/**
	 * Back ease-out: value at time t of a change c from b over duration d.
	 */
	private float easeOut(float t, float b, float c, float d) {
		t = t / d - 1;
		return c * (t * t * ((OVERSHOOT + 1) * t + OVERSHOOT) + 1) + b;
	}

}
