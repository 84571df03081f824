/*
 * Static helpers for reading a text asset and testing whether a file exists; Billing.init uses
 * certPath and ConfigLoadTask reads the config asset through readAssetText.
 */
package cn.evnefen.dmbillsdk;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 文件读取工具类
 */
public class FileUtils
{
  // 数字证书路径
  public static String certPath = Environment.getExternalStorageDirectory() + File.separator + "cert/dbbillkey";

  /** 
   * 读取asset中的文本文件
   * @param context 上下文
   * @param name 文本名字。传入文件名 相对于assets文件夹内路径
   * @param newLine 是否换行
   * @return 返回文本字符串
   * */
  public static String readAssetText (Context context, String name, boolean newLine)
  {
    // readLine drops line endings, so with newLine false the lines "a" and "b" are joined as "ab",
    // and with newLine true each line, including the last, is followed by a newline character.
    StringBuffer sb = new StringBuffer();
    try
    {
      InputStream is = context.getResources().getAssets().open(name);
      if (is != null)
      {
        InputStreamReader ir = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(ir);
        String line;
        while ((line = br.readLine()) != null)
        {
          sb.append(line);
          if (newLine)
            sb.append("\n");
        }
        br.close();
        ir.close();
        is.close();
        return sb.toString();
      }
    } catch (Exception e)
    {
      e.printStackTrace();
    }
    // Returns null when the asset is missing or reading fails; the exception is only printed.
    return null;
  }

  /** 
   * 判断文件是否存在
   * @param aPath 文件绝对路径名字
   * @return 返回文件是否存在
   * */
  public static boolean fileExists (String aPath)
  {
    File f = new File(aPath);
    // A directory at the path counts as not existing.
    if (!f.exists() || !f.isFile())
      return false;
    return true;
  }
}
