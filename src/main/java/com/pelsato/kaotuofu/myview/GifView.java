package com.pelsato.kaotuofu.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays a GIF from res/raw (the loading spinner, the recording horn). A paused view keeps showing
 * the frame it stopped on.
 */
public class GifView extends View {

	/** Used for a GIF whose header gives no duration. */
	private static final int DEFAULT_MOVIE_DURATION = 1000;

	private Movie mMovie;
	/** Uptime at which the current run of the animation started. */
	private long mMovieStart;
	/** Position in the animation, in ms, that is drawn. */
	private int mCurrentAnimationTime;
	private boolean mPaused;

	public GifView(Context context) {
		super(context);
		// Movie draws only on a software canvas.
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	public void setMovieResource(int movieResId) {
		// decodeStream returns null for data it cannot read; the view then stays blank.
		InputStream is = getResources().openRawResource(movieResId);
		try {
			mMovie = Movie.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch (IOException ignored) {
				// Nothing more to do once the movie has been decoded.
			}
		}
		mMovieStart = 0;
		mCurrentAnimationTime = 0;
		requestLayout();
		invalidate();
	}

	public void setPaused(boolean paused) {
		mPaused = paused;
		if (!paused) {
			// Resume from the frame shown, not from where the clock would have been.
			mMovieStart = SystemClock.uptimeMillis() - mCurrentAnimationTime;
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mMovie == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		int width = resolveSize(mMovie.width() + getPaddingLeft() + getPaddingRight(),
				widthMeasureSpec);
		int height = resolveSize(mMovie.height() + getPaddingTop() + getPaddingBottom(),
				heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mMovie == null) {
			return;
		}
		if (!mPaused) {
			long now = SystemClock.uptimeMillis();
			if (mMovieStart == 0) {
				mMovieStart = now;
			}
			int duration = mMovie.duration();
			if (duration == 0) {
				duration = DEFAULT_MOVIE_DURATION;
			}
			mCurrentAnimationTime = (int) ((now - mMovieStart) % duration);
		}
		mMovie.setTime(mCurrentAnimationTime);

		// The frame is scaled to fit inside the padding, keeping its aspect ratio, and centred.
		int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		float scale = Math.min((float) availableWidth / mMovie.width(),
				(float) availableHeight / mMovie.height());
		float left = getPaddingLeft() + (availableWidth - mMovie.width() * scale) / 2;
		float top = getPaddingTop() + (availableHeight - mMovie.height() * scale) / 2;
		canvas.save();
		canvas.translate(left, top);
		canvas.scale(scale, scale);
		mMovie.draw(canvas, 0, 0);
		canvas.restore();

		if (!mPaused && getVisibility() == VISIBLE) {
			// Keep the animation running while it is shown.
			postInvalidateOnAnimation();
		}
	}

}
