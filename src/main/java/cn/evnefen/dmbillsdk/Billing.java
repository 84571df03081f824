/*
 * Singleton entry point for billing. init normalises the channel id, then either reports
 * completion at once or starts ConfigLoadTask on a new thread. A config that comes back through
 * handler is checked by BillingHandlerCallback and stored in config. Order checks that init ran
 * and that the config holds the requested price point, then opens DialogActivity with a
 * BillingData built from that config. Fields are package-visible because the task and the callback
 * read and write them, and init must run before Order.
 */
package cn.evnefen.dmbillsdk;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * 计费主类，所有功能入口
 * @ File Name: Billing.java 
 */
public class Billing
{
  String packageName;
  BillingConfig config = null;
  BillingListener listener;
  Handler handler;
  private String channelId;
  private ProgressDialog progressDialog = null;
  Context context;
  String appId;
  private static Billing instance = null;

  private Billing ()
  {
    // Handler(Callback) binds to the Looper of the thread running this constructor, so the first
    // getInstance call must happen on a thread with a Looper, such as the main thread, and config
    // messages are handled there.
    handler = new Handler(new BillingHandlerCallback(this));
  }
  
  /**
   * 获取实例化的实例
   */
  public static Billing getInstance ()
  {
    if (instance == null)
    {
      synchronized (Billing.class)
      {
        if (instance == null)
        {
          instance = new Billing();
        }
      }
    }
    return instance;
  }

  /**
   * 购买
   * @param id 计费点的id
   */
  public void Order (Context context, String id)
  {
    // Delegates with a null orderNumber, so no OrderNumber extra is added to the intent.
    Order(context, id, null);
  }
  
  /**
   * 购买，可附带开放参数orderNumber
   * @param id 计费点的id
   * @param orderNumber 开放参数，不为空时随订单传入
   */
  public void Order (Context context, String id, String orderNumber)
  {
    // The context is stored even when one of the checks below fails.
    this.context = context;
    // Checks run in this order and only the first failure is reported; with no listener set, a
    // failure gives no feedback.
    if (appId == null || channelId == null)
    {
      if (this.listener != null)
        this.listener.onError("未实例初始化,AppID或者ChannelId为空!");
    } 
    else if (this.config == null)
    {
      if (this.listener != null)
        this.listener.onError("没有初始化或者初始化失败!");
    } 
    else if (!this.config.getPricePoints().containsKey(id))
    {
      if (this.listener != null)
        this.listener.onError("未找到该计费点信息!");
    } 
    else if ((!this.config.isValid()) && this.listener != null)
    {
      this.listener.onError("配置文件无效!");
    }
    else
    {
      PricingPoint point = (PricingPoint) this.config.getPricePoints().get(id);
      Intent intent = new Intent(context, DialogActivity.class);
      // App id, merchant id, secret key, service code and package name all come from the loaded
      // config; only the channel id comes from init.
      intent.putExtra("BillingData", new BillingData(config.getAppId(), channelId, config.getMerchantId(), config.getSecretKey(), config.getServiceCode(), config.getPackageName(), point));
      if(orderNumber != null){
        //传入自定义开放参数
        intent.putExtra("OrderNumber", orderNumber); 
      }
      context.startActivity(intent);
    }
  }
  
  /**
   * 显示请稍后对话框
   */
  public void ShowProgressDialog (Context context)
  {
    // Only one dialog is kept; a second call while one exists does nothing until
    // dismissProgressDialog clears the field.
    if (progressDialog == null)
      progressDialog = ProgressDialog.show(context, null, "");
  }
  
  /**
   * 隐藏请稍后的对话框
   */
  public void dismissProgressDialog ()
  {
    if (progressDialog != null)
    {
      progressDialog.dismiss();
      progressDialog = null;
    }
  }
  
  /**
   * 获取计费监听器
   */
  public BillingListener getmListener ()
  {
    return this.listener;
  }

  /**
   * 初始化计费sdk
   * @param appId 配置文件中对应的appId
   * @param channelId 渠道号，如果小于8位则在前面补充0
   */
  public void init (String appId, String channelId, Context context, BillingListener listener)
  {
    this.packageName = context.getPackageName();
    this.listener = listener;
    this.appId = appId;
    // 生成渠道号
    if (channelId == null || channelId.equals(""))
    {
      this.channelId = "00000000";
    } 
    else
    {
      if (channelId.length() < 8)
      {
        StringBuffer sb = new StringBuffer(channelId);
        // Inserts the first 8 minus length zeros of the template, so "123" gets five zeros and
        // becomes "00000123".
        sb.insert(0, "00000000", 0, 8 - channelId.length());
        this.channelId = sb.toString();
      } 
      else if (channelId.length() == 8)
      {
        // Example: "12345678" is bc614e in hex, six digits, so the id becomes "bc614e**".
        // Non-digit text makes Integer.parseInt throw NumberFormatException out of init.
        String temp = Integer.toHexString(Integer.parseInt(channelId));
        String append = "";
        if (temp.length() < 8)
        {
          int num = 8 - temp.length();
          for (int i = 0; i < num; i++)
          {
            append += '*';
          }
        }
        this.channelId = (temp + append);
      }
      else if (channelId.length() == 9)
      {
        // Nine digits still fit an int; 999999999 is 3b9ac9ff, already eight hex digits, so no '*'
        // is added.
        String temp = Integer.toHexString(Integer.parseInt(channelId));
        String append = "";
        if (temp.length() < 8)
        {
          int num = 8 - temp.length();
          for (int i = 0; i < num; i++)
          {
            append += '*';
          }
        }
        this.channelId = (temp + append);
      }
      else
      {
        if (this.listener != null)
          this.listener.onError("渠道号太长!");
        return;
      }
    }
    this.context = context;
    // The config is loaded on a background thread when the certificate file is absent or no config
    // is held; only when both exist does init report completion directly.
    if ((!FileUtils.fileExists(FileUtils.certPath)) || this.config == null)
    {
      new Thread(new ConfigLoadTask(this)).start();
    }
    else if(this.listener != null)
    {
      this.listener.onCompleteInit();
    }
  }

  /**
   * 获取请稍后对话框的显示情况
   * @return 显示或者隐藏
   */
  public boolean isProgressDialogShowing ()
  {
    // False when no dialog was ever shown or it was cleared by dismissProgressDialog.
    if (progressDialog != null)
      return progressDialog.isShowing();
    return false;
  }
}
