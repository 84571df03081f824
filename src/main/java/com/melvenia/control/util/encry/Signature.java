/*
 * Builds request signatures as MD5 hex digests and encrypts single-sign-on parameters with AES.
 */
package com.melvenia.control.util.encry;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 签名：getSignature 为 MD5(请求方法 + ":" + 密码)；getIMEISignature 为 MD5(值)
 */
public class Signature {

	public static String getSignature(String password, String httpMethod) {
		// For example, method GET with password p hashes the text "GET:p".
		return MD5Utils.md5Encode(httpMethod + ":" + password);
	}

	public static String getIMEISignature(String value) {
		return MD5Utils.md5Encode(value);
	}

	/**
	 * SSO参数加密：AES/ECB，密钥为key的MD5十六进制串的前16个字符，结果为URL安全的Base64（无填充）
	 */
	public static String cipherSSO(String key, String plain) throws Exception {
		// The MD5 hex string is 32 ASCII characters, so its first 16 bytes form a 128-bit AES key.
		// The key is the hex text, not the raw digest.
		byte[] k = Arrays.copyOf(MD5Utils.md5Encode(key).getBytes(StandardCharsets.UTF_8), 16);
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"));
		return Base64.getUrlEncoder().withoutPadding().encodeToString(
				cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
	}
}
