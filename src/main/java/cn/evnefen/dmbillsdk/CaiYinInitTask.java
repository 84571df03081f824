/*
 * Runs CaiYinPhoneBiz.initSDK on the thread started by CaiYin.init and logs whether it succeeded;
 * a null result counts as failure.
 */
package cn.evnefen.dmbillsdk;

import android.content.Context;
import android.util.Log;

import com.melvenia.control.biz.CaiYinPhoneBiz;
import com.melvenia.control.util.client.ResultEntity;

class CaiYinInitTask implements Runnable
{
  final CaiYin owner;
  private final Context context;

  CaiYinInitTask (CaiYin caiYin, Context context)
  {
    owner = caiYin;
    this.context = context;
  }

  public void run ()
  {
    ResultEntity result = new CaiYinPhoneBiz(context).initSDK(1);
    if ((result != null) && (result.isSuccessed()))
    {
      Log.e("初始化", "彩印初始化成功");
    } 
    else
    {
      // Both outcomes are logged at error level under the same tag.
      Log.e("初始化", "彩印初始化失败");
    }
  }
}
