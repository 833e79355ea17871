/*
 * Wraps the materialView TextView, and every constructor calls an empty init hook after the
 * superclass setup.
 */
package com.pelsato.kaotuofu.myview;

import android.content.Context;
import android.util.AttributeSet;

import materialView.widget.TextView;

public class MyTextView_E extends TextView {


	public MyTextView_E(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MyTextView_E(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyTextView_E(Context context) {
		super(context);
		init();
	}

	private void init() {
	}

}
