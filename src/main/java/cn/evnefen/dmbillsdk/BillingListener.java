package cn.evnefen.dmbillsdk;

/**
 * 计费回调，由接入的应用实现
 */
public interface BillingListener
{
  /**
   * 初始化完成
   */
  void onCompleteInit ();

  /**
   * 出错
   * @param msg 错误信息
   */
  void onError (String msg);

  /**
   * 用户取消支付
   */
  void onCancel ();
}
