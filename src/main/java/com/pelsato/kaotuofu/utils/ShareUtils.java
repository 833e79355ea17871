/*
 * Stores and reads typed values in one private SharedPreferences file named by PREFERENCE_NAME,
 * opened once in the constructor. Each save commits at once, so a get that follows sees the value.
 * The getters take an optional default and fall back to "", -1 or false when none is passed.
 * getInstance hands out one shared instance, but the constructor is public, so separate instances
 * over the same file can also exist. A toast helper and a static substring helper sit beside the
 * storage methods.
 */
package com.pelsato.kaotuofu.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

/**
 * 数据本地保存
 */
public class ShareUtils {
	/**
	 * Created on the first getInstance call; the context passed then is the one kept, and contexts
	 * passed on later calls are ignored.
	 */
	private static ShareUtils mInstance = null;
	private Context mContext;
	/**
	 * Used only by saveFloat, which replaces it with a fresh editor on each call.
	 */
	private android.content.SharedPreferences.Editor mEditor;
	private final String PREFERENCE_NAME = "kaotuofu";

	private SharedPreferences mSharedPreferences;

	public ShareUtils(Context context) {
		mContext = context;
		mSharedPreferences = mContext.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized so that two threads calling at once cannot each see null and build two
	 * instances.
	 */
	public synchronized static ShareUtils getInstance(Context context) {
		if (mInstance == null)
			mInstance = new ShareUtils(context);
		return mInstance;
	}

	public float getFloat(String name, float defult) {
		return mSharedPreferences.getFloat(name, defult);
	}

	public void saveFloat(String name, float value) {
		mEditor = mSharedPreferences.edit();
		mEditor.putFloat(name, value);
		// commit writes synchronously and returns whether it succeeded; that result is dropped
		// here.
		mEditor.commit();
	}

	public void showMsg(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 保存String类型
	 *
	 * @param key
	 * @param value
	 */
	public ShareUtils saveString(String key, String value) {
		mSharedPreferences.edit().putString(key, value).commit();
		// Returning this lets saves chain, e.g. saveString("k", "v").saveInt("n", 1).
		return this;
	}

	/**
	 * 保存Integer类型
	 *
	 * @param key
	 * @param value
	 */
	public ShareUtils saveInt(String key, int value) {
		mSharedPreferences.edit().putInt(key, value).commit();
		return this;
	}

	/**
	 * 保存Long类型
	 *
	 * @param key
	 * @param value
	 */
	public ShareUtils saveLong(String key, Long value) {
		// The boxed Long is unboxed for putLong, so a null value throws NullPointerException.
		mSharedPreferences.edit().putLong(key, value).commit();
		return this;
	}

	/**
	 * 保存boolean类型
	 *
	 * @param key
	 * @param value
	 */
	public ShareUtils saveBoolean(String key, boolean value) {
		mSharedPreferences.edit().putBoolean(key, value).commit();
		return this;
	}

	/**
	 * 通过key值获取value值
	 *
	 * @param key
	 * @param defValue
	 *            默认值，当取不到值时候返回默认值
	 * @return
	 */
	public String getString(String key, String... defValue) {
		// Only the first varargs value is used as the default; any extra values are ignored.
		return defValue.length > 0 ? mSharedPreferences.getString(key,
				defValue[0]) : mSharedPreferences.getString(key, "");
	}

	/**
	 * 通过key值获取value值
	 *
	 * @param key
	 * @param defValue
	 *            默认值，当取不到值时候返回默认值
	 * @return
	 */
	public int getInt(String key, int... defValue) {
		return defValue.length > 0 ? mSharedPreferences.getInt(key,
				defValue[0]) : mSharedPreferences.getInt(key, -1);
	}

	/**
	 * 通过key值获取value值
	 *
	 * @param key
	 * @param defValue
	 *            默认值，当取不到值时候返回默认值
	 * @return
	 */
	public Long getLong(String key, Long... defValue) {
		// The int -1 widens to a long default, and the long result is boxed on return.
		return defValue.length > 0 ? mSharedPreferences.getLong(key,
				defValue[0]) : mSharedPreferences.getLong(key, -1);
	}

	/**
	 * 通过key值获取value值
	 *
	 * @param key
	 * @param defValue
	 *            默认值，当取不到值时候返回默认值
	 * @return
	 */
	public boolean getBoolean(String key, boolean... defValue) {
		return defValue.length > 0 ? mSharedPreferences.getBoolean(key,
				defValue[0]) : mSharedPreferences.getBoolean(key, false);
	}

	/**
	 * 取字符串左边
	 * 
	 * @param origin
	 * @param keyChar
	 * @return
	 */
	public static String getLeftString(String origin, String keyChar) {
		String leftStringString = "";
		// Returns the text before the first keyChar, e.g. ("a=b", "=") gives "a"; a keyChar at
		// index 0 gives "", and when keyChar is absent the whole origin comes back.
		int indexInt = origin.indexOf(keyChar);
		if (indexInt <= -1) {
			return origin;
		}
		leftStringString = origin.substring(0, indexInt);
		return leftStringString;
	}

	/**
	 * 是否存在
	 * 
	 * @return
	 */
	public boolean isExist() {
		// Tests for a key named the same as the preference file inside that file, not whether the
		// file itself exists.
		return mSharedPreferences.contains(PREFERENCE_NAME);
	}

}
