/*
 * Wraps one private preferences file; each put opens its own editor and commits synchronously, so
 * the value is on disk before put returns, and the commit result is ignored.
 */
package com.elmenex.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 持久的键值配置（SharedPreferences），记录章节的订购状态等。
 */
public class ComicConfig {

	private SharedPreferences mPrefs;

	public ComicConfig(Context context) {
		mPrefs = context.getSharedPreferences("comic_config", Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return mPrefs.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		mPrefs.edit().putBoolean(key, value).commit();
	}

	public String getString(String key, String defValue) {
		return mPrefs.getString(key, defValue);
	}

	public void putString(String key, String value) {
		mPrefs.edit().putString(key, value).commit();
	}

}
