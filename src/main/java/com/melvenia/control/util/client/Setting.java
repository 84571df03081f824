/*
 * Static app-wide settings. initSetting must run first, because every load and save method reads
 * the preferences field it sets and would otherwise fail on null.
 */
package com.melvenia.control.util.client;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvenia.control.network.NetworkInfoDP;
import com.melvenia.control.network.NetworkUtil;
import com.melvenia.control.util.encry.MD5Utils;

/**
 * 全局设置，保存在SharedPreferences中
 */
public class Setting {
	// 内容类型：图片、视频
	public static String picture = "1";
	public static String video = "3";

	private static SharedPreferences preferences;

	public static void initSetting(Context context) {
		preferences = context.getApplicationContext().getSharedPreferences(
				"caiyin_setting", Context.MODE_PRIVATE);
	}

	public static int loadAppType() {
		// Returns 1 when no type has been saved.
		return preferences.getInt("appType", 1);
	}

	public static void saveAppType(int appType) {
		preferences.edit().putInt("appType", appType).commit();
	}

	public static void setNetWorkType(Context context) {
		NetworkInfoDP.setNetworkType(NetworkUtil.getNetworkType(context));
	}

	public static String loadSystemDefaultUrl() {
		return preferences.getString("systemDefaultUrl", "");
	}

	public static void saveSystemDefaultUrl(String url) {
		preferences.edit().putString("systemDefaultUrl", url).commit();
	}

	/**
	 * 下载文件的本地路径：目录加上url的MD5
	 */
	public static String getDownloadPath(String dir, String url) {
		// The directory must already end with a separator, as FileManager's folder paths do; the
		// result is dir followed by 32 hex characters.
		return dir + MD5Utils.md5Encode(url);
	}
}
