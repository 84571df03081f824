/*
 * Background step of Billing.init. When no config is held, it reads the config asset, decrypts it
 * and passes the text to ConfigParser together with Billing's handler, whose callback validates
 * and stores the result. When a config is already held, it only rechecks the app id and package
 * name. Any exception while loading is printed and reported to the listener as a parse error.
 */
package cn.evnefen.dmbillsdk;

import java.io.ByteArrayInputStream;
import java.io.IOException;

class ConfigLoadTask implements Runnable
{
  final Billing billing;

  ConfigLoadTask (Billing billing)
  {
    this.billing = billing;
  }

  public void run ()
  {
    if (billing.config == null)
    {
      try
      {
        String textContent = FileUtils.readAssetText(billing.context, "config", false);
        String decrept = ConfigCipher.decrypt(textContent, "YOUR_CONFIG_KEY");
        // getBytes uses the platform default charset to turn the decrypted text back into bytes
        // for the parser.
        ByteArrayInputStream in = new ByteArrayInputStream(decrept.getBytes());
        if (in != null)
        {
          ConfigParser.parse(in, billing.handler);
          in.close();
        } 
        else if (billing.listener != null)
        {
          billing.listener.onError("配置文件不存在!");
        }
      } 
      catch (IOException e) 
      {
        e.printStackTrace();
        if (billing.listener != null)
          billing.listener.onError("解析配置文件出错!");
      } 
      catch (Exception e)
      {
        e.printStackTrace();
        if (billing.listener != null)
          billing.listener.onError("解析配置文件出错!");
      }
    }
    else if (!billing.config.matchesAppId(billing.appId))
    {
      if (billing.listener != null)
      {
        billing.config = null;
        billing.listener.onError("配置文件跟AppId不匹配!");
      }
    } 
    else if (!billing.config.matchesPackageName(billing.packageName))
    {
      if (billing.listener != null)
      {
        billing.config = null;
        billing.listener.onError("初始化失败!");
      }
    } 
    else if (billing.listener != null)
    {
      billing.listener.onCompleteInit();
    }
  }
}
