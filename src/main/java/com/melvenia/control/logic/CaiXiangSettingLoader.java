/*
 * Keeps one login record in a private preferences file and rebuilds it as a CaiXiangSetting. The
 * stored phone number marks a login, so getCaiXiangSetting returns null until setLoginSetting has
 * stored one.
 */
package com.melvenia.control.logic;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvenia.control.bean.CaiXiangSetting;

/**
 * 保存和读取登录设置（SharedPreferences）；未登录时getCaiXiangSetting返回null
 */
public class CaiXiangSettingLoader {
	// 后台地址序号，见ServerConfig
	static final String defaultServerAddress = "3";
	private SharedPreferences preferences;

	public CaiXiangSettingLoader(Context context) {
		preferences = context.getApplicationContext().getSharedPreferences(
				"caixiang_setting", Context.MODE_PRIVATE);
	}

	public CaiXiangSetting getCaiXiangSetting() {
		String phone = preferences.getString("phone_num", null);
		if (phone == null) {
			return null;
		}
		CaiXiangSetting setting = new CaiXiangSetting();
		setting.setPhone_num(phone);
		setting.setPassword(preferences.getString("password", ""));
		setting.setMode(preferences.getString("mode", "1"));
		// A missing or empty stored address falls back to the default index, so a reader never
		// gets a blank server address.
		String serverAddress = preferences.getString("serverAddress", "");
		setting.setServerAddress(serverAddress.equals("") ? defaultServerAddress
				: serverAddress);
		return setting;
	}

	/**
	 * Writes all four keys in one commit and always resets the server address to the default
	 * index. The mode is stored as its decimal text, so 2 becomes "2".
	 */
	public void setLoginSetting(int mode, String phone, String passwordOrToken) {
		preferences.edit().putString("phone_num", phone)
				.putString("password", passwordOrToken)
				.putString("mode", String.valueOf(mode))
				.putString("serverAddress", defaultServerAddress).commit();
	}
}
