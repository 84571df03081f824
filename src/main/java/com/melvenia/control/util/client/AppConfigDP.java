/*
 * Holds the interface version as a mutable static string.
 */
package com.melvenia.control.util.client;

public class AppConfigDP {
	// 接口版本
	public static String api = "1.0";
}
