/*
 * Keeps one on/off flag in the private caiyin_setting preferences; setShowRing writes it as a
 * string and getShowRing reads it back.
 */
package com.melvenia.control.biz;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 增强屏显开关（"1"开，"0"关，默认开）
 */
public class CaiYinBaseSettingBiz
{
	private SharedPreferences preferences;

	public CaiYinBaseSettingBiz(Context context)
	{
		preferences = context.getApplicationContext().getSharedPreferences(
				"caiyin_setting", Context.MODE_PRIVATE);
	}

	public void setShowRing(String openOrClose)
	{
		preferences.edit().putString("showRing", openOrClose).commit();
	}

	public Boolean getShowRing()
	{
		// Any stored value other than "1" reads as off.
		return preferences.getString("showRing", "1").equals("1");
	}
}
