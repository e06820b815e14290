/*
 * Reads and writes string settings in the private preferences file "my_pref"; every instance opens
 * that same file, so values pass between instances.
 */
package com.my.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's stored settings. */
public class MySharedPref {
	private final SharedPreferences mPref;

	public MySharedPref(Context context) {
		mPref = context.getSharedPreferences("my_pref", Context.MODE_PRIVATE);
	}

	public String getPrefString(String key, String defValue) {
		return mPref.getString(key, defValue);
	}

	public void setPrefString(String key, String value) {
		mPref.edit().putString(key, value).apply();
	}
}
