/*
 * Ends a payment once the SMS send result arrives: it closes the progress dialog, reports success
 * only when the result code is RESULT_OK, then finishes the activity; broadcasts with other
 * actions are ignored.
 */
package cn.evnefen.dmbillsdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 短信发送状态监听：显示支付结果并关闭支付页面
 */
class SmsReceiver extends BroadcastReceiver
{
  private DialogActivity activity;

  SmsReceiver (DialogActivity activity)
  {
    this.activity = activity;
  }

  public void onReceive (Context context, Intent intent)
  {
    if (SmsSender.SENT_SMS_ACTION.equals(intent.getAction()))
    {
      Billing.getInstance().dismissProgressDialog();
      activity.showResult(getResultCode() == Activity.RESULT_OK);
      activity.finish();
    }
  }
}
