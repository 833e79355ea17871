/*
 * Applies the app-wide Chinese or English typeface held on MyApplication to a given TextView.
 */
package com.pelsato.kaotuofu.utils;

import android.widget.TextView;

import com.pelsato.kaotuofu.MyApplication;

public class ChangesFontsUtil {

	public static void ChangesFontsCh(TextView v) {
		v.setTypeface(MyApplication.face_ch);
	}

	public static void ChangesFontsEn(TextView v) {
		v.setTypeface(MyApplication.face_e);
	}

}
