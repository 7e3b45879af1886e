/*
 * Stores strings in one private preferences file shared by every instance. commit writes
 * synchronously, so a save is on disk when saveStringData returns, and a get returns def for a key
 * that was never saved.
 */
package com.yc.ycsysutils.library;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存取，所有数据存于同一个文件
 */
public class YCSharedPref {
	private static final String NAME = "yc_shared_pref";
	private SharedPreferences sp;

	public YCSharedPref(Context context) {
		sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public void saveStringData(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public String getStringData(String key, String def) {
		return sp.getString(key, def);
	}
}
