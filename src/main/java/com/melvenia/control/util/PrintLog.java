/*
 * Thin wrappers over the platform Log; String.valueOf turns a null message into the text "null".
 */
package com.melvenia.control.util;

import android.util.Log;

/**
 * 日志输出
 */
public class PrintLog {

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
