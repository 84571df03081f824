package cn.evnefen.dmbillsdk;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;

/**
 * Stand-in for the billing SDK's native SMS encoder (a JNI library that cannot be had here); not
 * the real encoding. With a readable cert file it returns 96 hex characters: the SHA-384 of the
 * cert's bytes followed by the text. Without one it returns the 4-character error code "1001".
 */
public class JniHelper
{
  public static String encode (String text, String certPath)
  {
    File cert = new File(certPath);
    if (!cert.isFile() || !cert.canRead())
      return "1001";
    try
    {
      MessageDigest md = MessageDigest.getInstance("SHA-384");
      md.update(Files.readAllBytes(cert.toPath()));
      byte[] digest = md.digest(text.getBytes("UTF-8"));
      StringBuilder sb = new StringBuilder();
      for (byte b : digest)
        sb.append(String.format("%02x", b));
      return sb.toString();
    }
    catch (Exception e)
    {
      return "1002";
    }
  }
}
