/*
 * Hashes a string's UTF-8 bytes with MD5 into lowercase hex.
 */
package com.melvenia.control.util.encry;

import java.security.MessageDigest;

public class MD5Utils {

	/**
	 * MD5，32位小写十六进制
	 */
	public static String md5Encode(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff stops negative bytes from sign-extending, so each byte gives
				// exactly two digits.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Any failure gives an empty string instead of an exception.
			return "";
		}
	}
}
