package com.pelsato.kaotuofu.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as progress goes from 0 to max (download progress of a
 * package, the countdown of a recording).
 */
public class RoundProgressBar extends View {

	private static final int RING_COLOR = Color.parseColor("#E0E0E0");
	private static final int PROGRESS_COLOR = Color.parseColor("#3CA0E6");
	/** Ring width, in dp. */
	private static final float RING_WIDTH_DP = 3;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private final float ringWidth;
	private int max = 100;
	private int progress;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		ringWidth = RING_WIDTH_DP * context.getResources().getDisplayMetrics().density;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(ringWidth);
	}

	public synchronized void setMax(int max) {
		this.max = max;
		postInvalidate();
	}

	/**
	 * May be called from a worker thread. Values above max are drawn as a full ring.
	 */
	public synchronized void setProgress(int progress) {
		this.progress = progress;
		postInvalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom());
		float radius = (size - ringWidth) / 2;
		float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

		paint.setColor(RING_COLOR);
		canvas.drawArc(oval, 0, 360, false, paint);
		if (max > 0 && progress > 0) {
			paint.setColor(PROGRESS_COLOR);
			canvas.drawArc(oval, -90, 360f * Math.min(progress, max) / max, false, paint);
		}
	}

}
