/*
 * Sends one text through the default SmsManager with no delivery report; only the send outcome
 * comes back, as a broadcast.
 */
package cn.evnefen.dmbillsdk;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

/**
 * 发送计费短信，发送结果以广播 SENT_SMS_ACTION 返回
 */
class SmsSender
{
  static final String SENT_SMS_ACTION = "cn.evnefen.DMBillSDK.DMBillSDKSMSUtil.SENT_SMS_ACTION";
  private Context context;

  SmsSender (Context context)
  {
    this.context = context;
  }

  void sendSms (String destAddress, String text)
  {
    // Request code 0 and no flags mean every send reuses the same PendingIntent for this action.
    PendingIntent sentIntent = PendingIntent.getBroadcast(context, 0, new Intent(SENT_SMS_ACTION), 0);
    SmsManager.getDefault().sendTextMessage(destAddress, null, text, sentIntent, null);
  }
}
