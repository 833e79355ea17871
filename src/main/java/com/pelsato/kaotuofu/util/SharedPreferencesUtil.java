package com.pelsato.kaotuofu.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The old home's preferences file "ceshi", where ActivityJumpControl stores the logged-in uid and
 * StartMainLogoActivity keeps its start-up flags.
 */
public class SharedPreferencesUtil {

	private static final String PREFERENCE_NAME = "ceshi";

	public static SharedPreferences getInstance(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}
}
