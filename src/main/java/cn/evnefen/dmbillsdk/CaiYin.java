/*
 * Singleton that starts CaiYin initialisation on a background thread and opens CaiYinWapActivity.
 * setCaiYin neither waits for nor checks the result of init.
 */
package cn.evnefen.dmbillsdk;

import android.content.Context;
import android.content.Intent;

import com.melvenia.phone.ui.CaiYinWapActivity;

public class CaiYin
{
  private static CaiYin instance = null;

  /**
   * 获取彩印实例
   */
  public static CaiYin getInstance ()
  {
    if (instance == null)
    {
      synchronized (CaiYin.class)
      {
        if (instance == null)
        {
          instance = new CaiYin();
        }
      }
    }
    return instance;
  }
  
  /**
   * 初始化彩印
   */
  public void init (Context context)
  {
    // Starts a new thread on each call; nothing is returned to the caller, and the outcome is only
    // logged.
    new Thread(new CaiYinInitTask(this, context)).start();
  }

  /**
   * 显示彩印页面
   */
  public void setCaiYin (Context context)
  {
    Intent it = new Intent();
    it.setClass(context, CaiYinWapActivity.class);
    context.startActivity(it);
  }
}
