/*
 * Reads the SIM's IMSI from TelephonyManager; the result can be null, e.g. with no SIM, and
 * reading it needs phone-state permission.
 */
package cn.evnefen.dmbillsdk;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 设备信息
 */
class DeviceInfo
{
  /**
   * 获取SIM卡的IMSI
   */
  static String getImsi (Context context)
  {
    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    return tm.getSubscriberId();
  }
}
