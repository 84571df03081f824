/*
 * Cuts a dash-free random UUID of 32 hex characters to len. A len above 32 returns all 32
 * characters, and a negative len throws.
 */
package com.melvenia.control.util.mobile;

import java.util.UUID;

public class UUIDUtils {

	/**
	 * 生成指定长度的唯一标识
	 */
	public static String getUniqueId(int len) {
		String id = UUID.randomUUID().toString().replace("-", "");
		return id.length() > len ? id.substring(0, len) : id;
	}
}
