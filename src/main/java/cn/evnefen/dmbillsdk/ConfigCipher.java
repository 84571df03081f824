/*
 * Turns encrypted configuration text back into UTF-8 plaintext.
 */
package cn.evnefen.dmbillsdk;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 配置文件解密：AES-128-ECB，密钥为key字符串的MD5，密文为Base64
 */
class ConfigCipher
{
  static String decrypt (String cipherText, String key) throws Exception
  {
    // MD5 always yields 16 bytes, which is why the derived key fits AES-128; bad Base64 or a
    // padding mismatch surfaces as an exception to the caller.
    byte[] raw = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
    Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
    cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(raw, "AES"));
    return new String(cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT)), "UTF-8");
  }
}
