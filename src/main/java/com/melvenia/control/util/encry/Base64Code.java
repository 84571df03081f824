/*
 * Encodes the text's UTF-8 bytes with the URL-safe Base64 alphabet, which uses '-' and '_' and
 * keeps '=' padding.
 */
package com.melvenia.control.util.encry;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Base64Code {

	/**
	 * URL和文件名安全的Base64（不含'/'和换行）
	 */
	public static String encodedBase64(String str) {
		return Base64.getUrlEncoder().encodeToString(
				str.getBytes(StandardCharsets.UTF_8));
	}
}
