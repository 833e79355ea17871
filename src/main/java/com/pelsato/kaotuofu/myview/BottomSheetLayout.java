package com.pelsato.kaotuofu.myview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A sheet at the bottom of the screen that grows out of a floating button: expandFab() hides the
 * button and slides the sheet up, contractFab() slides it down and shows the button again.
 */
public class BottomSheetLayout extends FrameLayout {

	private static final long ANIMATION_DURATION = 250;

	private View fab;
	private boolean fabExpanded;

	public BottomSheetLayout(Context context) {
		super(context);
	}

	public BottomSheetLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The button that opens this sheet; it is hidden while the sheet is open.
	 */
	public void setFab(View fab) {
		this.fab = fab;
	}

	public boolean isFabExpanded() {
		return fabExpanded;
	}

	public void expandFab() {
		fabExpanded = true;
		if (fab != null) {
			fab.setVisibility(View.INVISIBLE);
		}
		setVisibility(View.VISIBLE);
		animate().cancel();
		// Before the first layout the height is 0 and the sheet simply appears.
		setTranslationY(getHeight());
		animate().translationY(0).setDuration(ANIMATION_DURATION).setListener(null).start();
	}

	public void contractFab() {
		fabExpanded = false;
		animate().cancel();
		animate().translationY(getHeight()).setDuration(ANIMATION_DURATION)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						// Only finish closing if the sheet was not reopened meanwhile.
						if (!fabExpanded) {
							setVisibility(View.GONE);
							setTranslationY(0);
							if (fab != null) {
								fab.setVisibility(View.VISIBLE);
							}
						}
					}
				}).start();
	}

}
