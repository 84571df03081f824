/*
 * Encrypts and decrypts strings with AES under one fixed key and carries the ciphertext as
 * standard Base64. The two methods are inverses, and both pass null through unchanged.
 */
package com.melvenia.control.util.encry;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地数据库字段加解密（AES/ECB，结果确定，可作为查询条件）
 */
public class SecretUtils {
	private static final byte[] KEY = "CaiYinLocalKey16".getBytes(StandardCharsets.UTF_8);

	public static String encryptMode(String src) throws Exception {
		if (src == null) {
			return null;
		}
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
		return Base64.getEncoder().encodeToString(
				cipher.doFinal(src.getBytes(StandardCharsets.UTF_8)));
	}

	public static String decryptMode(String src) throws Exception {
		if (src == null) {
			return null;
		}
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
		// Throws if the input is not valid Base64, or if it was not produced with this key and
		// padding.
		return new String(cipher.doFinal(Base64.getDecoder().decode(src)),
				StandardCharsets.UTF_8);
	}
}
