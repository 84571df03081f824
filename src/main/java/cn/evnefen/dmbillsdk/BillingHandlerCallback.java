/*
 * Takes a loaded BillingConfig on Billing's handler thread, keeps it only if it is valid and
 * matches Billing's app id and package name, and reports the outcome to the listener.
 */
package cn.evnefen.dmbillsdk;

import android.os.Handler;
import android.os.Message;

class BillingHandlerCallback implements Handler.Callback
{
  final Billing billing;

  BillingHandlerCallback (Billing billing)
  {
    this.billing = billing;
  }

  public boolean handleMessage (Message msg)
  {
    switch (msg.what)
    {
      // Message what 1 must carry a BillingConfig in obj; any other what value is ignored.
      case 1:
        billing.config = ((BillingConfig) msg.obj);
        if (!billing.config.isValid() && billing.listener != null)
        {
          billing.listener.onError("配置文件无效!");
        }
        else if (!billing.config.matchesAppId(billing.appId) && billing.listener != null)
        {
          // Clearing config makes a later Order report that initialisation did not succeed.
          billing.config = null;
          billing.listener.onError("配置文件跟AppId不匹配!");
        } 
        else if (!billing.config.matchesPackageName(billing.packageName) && billing.listener != null)
        {
          billing.config = null;
          billing.listener.onError("初始化失败!");
        } 
        else if (billing.listener != null)
        {
          billing.listener.onCompleteInit();
        }
    }
    // Returning false lets the Handler's own handleMessage run as well.
    return false;
  }
}
