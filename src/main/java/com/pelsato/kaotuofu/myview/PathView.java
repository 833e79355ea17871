package com.pelsato.kaotuofu.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Line chart of one value per day. The vertical axis runs from 0 to max in equal steps, the days
 * are spread along the bottom, and each day's value is marked with a dot and its number.
 */
public class PathView extends View {

	private static final int AXIS_COLOR = Color.parseColor("#BDBDBD");
	private static final int LABEL_COLOR = Color.parseColor("#757575");
	private static final int LINE_COLOR = Color.parseColor("#3CA0E6");

	private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path linePath = new Path();
	private final float density;

	/** Top of the vertical axis. */
	private int maxValue = 10;
	/** Number of equal steps between 0 and maxValue. */
	private int steps = 5;
	/** Radius of the value dots, in dp. */
	private int dotRadius = 3;
	private String[] days = new String[0];
	private int[] values = new int[0];

	public PathView(Context context) {
		this(context, null);
	}

	public PathView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		axisPaint.setColor(AXIS_COLOR);
		axisPaint.setStrokeWidth(density);
		labelPaint.setColor(LABEL_COLOR);
		labelPaint.setTextSize(11 * density);
		linePaint.setColor(LINE_COLOR);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(2 * density);
		dotPaint.setColor(LINE_COLOR);
	}

	/**
	 * Sets the top of the value axis and into how many steps it is divided.
	 */
	public void setValueAxis(int max, int steps) {
		this.maxValue = max;
		this.steps = steps;
		invalidate();
	}

	/**
	 * Sets the radius of the value dots, in dp.
	 */
	public void setDotRadius(int dotRadius) {
		this.dotRadius = dotRadius;
		invalidate();
	}

	/**
	 * Labels of the days along the bottom, oldest first.
	 */
	public void setRecentDay(String[] days) {
		this.days = days;
		invalidate();
	}

	/**
	 * One value per day, in the same order as the day labels.
	 */
	public void setValues(int[] values) {
		this.values = values;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float textHeight = labelPaint.getTextSize();
		float left = getPaddingLeft() + labelPaint.measureText(String.valueOf(maxValue))
				+ 6 * density;
		float right = getWidth() - getPaddingRight() - 12 * density;
		float top = getPaddingTop() + textHeight * 2;
		float bottom = getHeight() - getPaddingBottom() - textHeight * 2;
		if (right <= left || bottom <= top || maxValue <= 0 || steps <= 0) {
			return;
		}

		// Horizontal grid lines with their values on the left.
		for (int i = 0; i <= steps; i++) {
			float y = bottom - (bottom - top) * i / steps;
			canvas.drawLine(left, y, right, y, axisPaint);
			String label = String.valueOf(maxValue * i / steps);
			canvas.drawText(label, left - 4 * density - labelPaint.measureText(label),
					y + textHeight / 3, labelPaint);
		}

		int count = Math.max(days.length, values.length);
		if (count == 0) {
			return;
		}
		float stepX = count > 1 ? (right - left) / (count - 1) : 0;
		float startX = count > 1 ? left : (left + right) / 2;

		for (int i = 0; i < days.length; i++) {
			float x = startX + stepX * i;
			String day = days[i];
			canvas.drawText(day, x - labelPaint.measureText(day) / 2, bottom + textHeight * 1.5f,
					labelPaint);
		}

		linePath.reset();
		for (int i = 0; i < values.length; i++) {
			float x = startX + stepX * i;
			float y = bottom - (bottom - top) * Math.min(values[i], maxValue) / maxValue;
			if (i == 0) {
				linePath.moveTo(x, y);
			} else {
				linePath.lineTo(x, y);
			}
		}
		canvas.drawPath(linePath, linePaint);
		for (int i = 0; i < values.length; i++) {
			float x = startX + stepX * i;
			float y = bottom - (bottom - top) * Math.min(values[i], maxValue) / maxValue;
			canvas.drawCircle(x, y, dotRadius * density, dotPaint);
			String value = String.valueOf(values[i]);
			canvas.drawText(value, x - labelPaint.measureText(value) / 2, y - textHeight / 2,
					labelPaint);
		}
	}

}
