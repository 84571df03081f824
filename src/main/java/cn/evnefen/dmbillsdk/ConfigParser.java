/*
 * Reads key=value configuration into a BillingConfig, collects every point.* entry into a map
 * keyed by the text after the prefix, and hands the result to the Handler as a message with what=1
 * instead of returning it; keys absent from the file become null.
 */
package cn.evnefen.dmbillsdk;

import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Properties;

/**
 * 解析解密后的配置文件（key=value），计费点为 point.&lt;id&gt;=计费点代码,名称,金额,提供商,客服电话
 */
class ConfigParser
{
  static void parse (InputStream in, Handler handler) throws IOException
  {
    Properties p = new Properties();
    p.load(new InputStreamReader(in, "UTF-8"));
    BillingConfig config = new BillingConfig();
    config.setAppId(p.getProperty("appId"));
    config.setMerchantId(p.getProperty("merchantId"));
    config.setSecretKey(p.getProperty("secretKey"));
    config.setServiceCode(p.getProperty("serviceCode"));
    config.setPackageName(p.getProperty("packageName"));
    HashMap points = new HashMap();
    for (String name : p.stringPropertyNames())
    {
      if (name.startsWith("point."))
      {
        String[] f = p.getProperty(name).split(",");
        // Each entry needs five comma fields, and split drops trailing empties, so "E1,A,2,B,"
        // yields four and throws; the key "point.7" is stored as "7".
        points.put(name.substring(6), new PricingPoint(f[0], f[1], f[2], f[3], f[4]));
      }
    }
    config.setPricePoints(points);
    handler.obtainMessage(1, config).sendToTarget();
  }
}
