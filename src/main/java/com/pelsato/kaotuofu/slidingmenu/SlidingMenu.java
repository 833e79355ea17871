/*
 * One float, mOpenRatio, drives the view: applyOpenRatio turns it into both children's
 * translations, the menu's alpha and visibility, and a redraw for the shadow. Only the animator of
 * showMenu and showContent and the drag in onTouchEvent write it, while mMenuShowing holds the
 * state being moved toward. onInterceptTouchEvent decides when a horizontal drag takes the gesture
 * from the children, and onTouchEvent then moves the ratio and snaps open or closed on release.
 */
package com.pelsato.kaotuofu.slidingmenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 侧滑菜单：菜单在下层，内容在上层；显示菜单时内容向一侧滑开，露出菜单。
 * 可以拖动内容打开或关闭菜单，菜单打开时点内容区域会收起菜单。
 */
public class SlidingMenu extends FrameLayout {
	// setMode: 0 左侧菜单，1 右侧菜单
	private static final int LEFT = 0;
	// setTouchModeAbove: 0 只能从边缘拖出，1 全屏可拖，2 不能拖出
	private static final int TOUCHMODE_MARGIN = 0;
	/**
	 * A touch mode of 2, or any value other than these two, makes canStartDrag refuse every drag
	 * that would open the menu; closing drags still work.
	 */
	private static final int TOUCHMODE_FULLSCREEN = 1;

	private View mMenu;
	private View mContent;
	private int mMode = LEFT;
	private int mTouchModeAbove = TOUCHMODE_MARGIN;
	private boolean mSlidingEnabled = true;
	// 菜单打开时内容仍露出的宽度
	private int mBehindOffset;
	private int mShadowWidth;
	private Drawable mShadowDrawable;
	/**
	 * Share of the menu width by which the menu lags outward when closed; it catches up as the
	 * ratio reaches 1.
	 */
	private float mBehindScrollScale = 0.33f;
	private float mFadeDegree;
	// 0 只显示内容，1 菜单完全打开
	private float mOpenRatio;
	/**
	 * Set when an animation starts, so it reports the target state even while the slide is still
	 * running.
	 */
	private boolean mMenuShowing;
	private ValueAnimator mAnimator;

	private final int mTouchSlop;
	// 从边缘拖出菜单的有效宽度
	private final int mMarginWidth;
	private float mDownX, mDownY, mDownRatio;
	private boolean mDragging;

	public SlidingMenu(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mMarginWidth = (int) (48 * context.getResources().getDisplayMetrics().density);
		setWillNotDraw(false);
	}

	public void setMenu(View v) {
		if (mMenu != null) {
			removeView(mMenu);
		}
		mMenu = v;
		// Index 0 puts the menu first in drawing order, beneath the content.
		addView(mMenu, 0);
		applyOpenRatio();
	}

	public void setContent(View v) {
		if (mContent != null) {
			removeView(mContent);
		}
		mContent = v;
		addView(mContent);
		applyOpenRatio();
	}

	public void setSlidingEnabled(boolean b) {
		mSlidingEnabled = b;
	}

	public void setMode(int mode) {
		mMode = mode;
		requestLayout();
	}

	public void setTouchModeAbove(int i) {
		mTouchModeAbove = i;
	}

	public void setBehindOffsetRes(int resID) {
		mBehindOffset = getContext().getResources().getDimensionPixelSize(resID);
		requestLayout();
	}

	public void setShadowWidthRes(int resId) {
		mShadowWidth = getContext().getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		mShadowDrawable = getContext().getResources().getDrawable(resId);
		invalidate();
	}

	public void setBehindScrollScale(float f) {
		mBehindScrollScale = f;
		applyOpenRatio();
	}

	public void setFadeDegree(float f) {
		mFadeDegree = f;
		applyOpenRatio();
	}

	public boolean isMenuShowing() {
		return mMenuShowing;
	}

	public void toggle() {
		if (mMenuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	public void showMenu() {
		mMenuShowing = true;
		animateTo(1);
	}

	public void showContent() {
		mMenuShowing = false;
		animateTo(0);
	}

	private void animateTo(float target) {
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		// Starting from the current ratio lets a new animation take over smoothly from an
		// interrupted one or from a drag.
		mAnimator = ValueAnimator.ofFloat(mOpenRatio, target);
		mAnimator.setDuration(250);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mOpenRatio = (Float) animation.getAnimatedValue();
				applyOpenRatio();
			}
		});
		mAnimator.start();
	}

	private int getMenuWidth() {
		// Example: width 1080 and offset 200 give a menu 880 wide.
		return Math.max(getWidth() - mBehindOffset, 0);
	}

	// 1: 内容向右滑开（左侧菜单），-1: 向左
	private int direction() {
		return mMode == LEFT ? 1 : -1;
	}

	private void applyOpenRatio() {
		int menuWidth = getMenuWidth();
		if (mContent != null) {
			// Example for a left menu 880 wide at ratio 0: the content stays at 0 and the menu
			// sits about 290 px to the left; at ratio 1 the content is at 880 and the menu at 0.
			mContent.setTranslationX(direction() * menuWidth * mOpenRatio);
		}
		if (mMenu != null) {
			mMenu.setTranslationX(-direction() * menuWidth * mBehindScrollScale * (1 - mOpenRatio));
			mMenu.setAlpha(1 - mFadeDegree * (1 - mOpenRatio));
			// Fully closed, the menu is hidden so it is not drawn behind the content.
			mMenu.setVisibility(mOpenRatio > 0 ? View.VISIBLE : View.INVISIBLE);
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		if (mContent != null) {
			mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		}
		if (mMenu != null) {
			mMenu.measure(MeasureSpec.makeMeasureSpec(Math.max(width - mBehindOffset, 0), MeasureSpec.EXACTLY), heightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		if (mContent != null) {
			mContent.layout(0, 0, width, height);
		}
		if (mMenu != null) {
			int left = mMode == LEFT ? 0 : width - getMenuWidth();
			mMenu.layout(left, 0, left + getMenuWidth(), height);
		}
		// Re-applied here because the menu width depends on getWidth, which is only final after
		// layout.
		applyOpenRatio();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// 内容边上的阴影
		if (mShadowDrawable != null && mShadowWidth > 0 && mOpenRatio > 0 && mContent != null) {
			// Edge of the content that borders the menu: its left side for a left menu, its right
			// side otherwise.
			int edge = (int) mContent.getTranslationX() + (mMode == LEFT ? 0 : getWidth());
			if (mMode == LEFT) {
				mShadowDrawable.setBounds(edge - mShadowWidth, 0, edge, getHeight());
			} else {
				mShadowDrawable.setBounds(edge, 0, edge + mShadowWidth, getHeight());
			}
			mShadowDrawable.draw(canvas);
		}
	}

	// 触点是否落在露出的内容上
	private boolean isOnContent(float x) {
		float edge = mContent.getTranslationX() + (mMode == LEFT ? 0 : getWidth());
		return mMode == LEFT ? x >= edge : x <= edge;
	}

	private boolean canStartDrag(MotionEvent ev) {
		float dx = ev.getX() - mDownX;
		float dy = ev.getY() - mDownY;
		// A drag needs a horizontal move beyond the touch slop that also outweighs the vertical
		// one.
		if (Math.abs(dx) <= mTouchSlop || Math.abs(dx) <= Math.abs(dy)) {
			return false;
		}
		if (mMenuShowing) {
			// 往回拖收起菜单
			return dx * direction() < 0;
		}
		if (dx * direction() < 0) {
			return false;
		}
		if (mTouchModeAbove == TOUCHMODE_FULLSCREEN) {
			return true;
		}
		if (mTouchModeAbove == TOUCHMODE_MARGIN) {
			return mMode == LEFT ? mDownX <= mMarginWidth : mDownX >= getWidth() - mMarginWidth;
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!mSlidingEnabled || mContent == null) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mDownRatio = mOpenRatio;
			mDragging = false;
			// 菜单打开时内容区域的点击由这里处理（收起菜单）
			return mMenuShowing && isOnContent(ev.getX());
		case MotionEvent.ACTION_MOVE:
			if (canStartDrag(ev)) {
				mDragging = true;
				// Returning true takes the rest of the gesture away from the child views.
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mSlidingEnabled || mContent == null) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Claiming the down keeps the later moves and the release coming here.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && canStartDrag(ev)) {
				mDragging = true;
			}
			if (mDragging && getMenuWidth() > 0) {
				if (mAnimator != null) {
					mAnimator.cancel();
				}
				// Example: a left menu 880 wide, drag started at ratio 0, finger moved 440 px
				// right gives 0.5; the clamp keeps any overshoot within 0 to 1.
				float ratio = mDownRatio + direction() * (ev.getX() - mDownX) / getMenuWidth();
				mOpenRatio = Math.max(0, Math.min(1, ratio));
				applyOpenRatio();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				if (mOpenRatio > 0.5f) {
					showMenu();
				} else {
					showContent();
				}
			} else if (mMenuShowing) {
				showContent();
			}
			mDragging = false;
			return true;
		}
		return true;
	}
}
