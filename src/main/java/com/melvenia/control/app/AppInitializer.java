/*
 * Runs SDK setup in a set order: settings, then network type, then the two path getters, whose
 * returned paths are discarded.
 */
package com.melvenia.control.app;

import android.content.Context;

import com.melvenia.control.util.client.Setting;
import com.melvenia.control.util.file.FileManager;

/**
 * SDK初始化：全局设置、网络类型和本地目录
 */
public class AppInitializer {

	public static void initialize(Context context) {
		Setting.initSetting(context);
		Setting.setNetWorkType(context);
		FileManager.getCachePath();
		FileManager.getDownLoadImagePath();
	}
}
