/*
 * Holds the values one payment needs and shapes them for display: being Serializable lets it
 * travel in an Intent, and the getters read either the stored ids or the PricingPoint fields.
 */
package cn.evnefen.dmbillsdk;

import java.io.Serializable;

/**
 * 一次支付所需的数据，随Intent传给DialogActivity
 */
public class BillingData implements Serializable
{
  private String appId;
  private String channelId;
  private String serviceCode;
  private PricingPoint point;

  public BillingData (String appId, String channelId, String merchantId, String secretKey, String serviceCode, String packageName, PricingPoint point)
  {
    this.appId = appId;
    this.channelId = channelId;
    this.serviceCode = serviceCode;
    this.point = point;
  }

  /**
   * 应用名称
   */
  public String getAppName ()
  {
    return point.name;
  }

  /**
   * 提供商
   */
  public String getProviderName ()
  {
    return point.provider;
  }

  /**
   * 支付金额
   */
  public String getAmount ()
  {
    // Appends the yuan sign to the price text exactly as the config wrote it, e.g. "2" gives "2元";
    // nothing is parsed as a number.
    return point.price + "元";
  }

  /**
   * 客服电话
   */
  public String getServicePhone ()
  {
    return point.phone;
  }

  /**
   * 计费点代码
   */
  public String getEventCode ()
  {
    return point.eventCode;
  }

  /**
   * appId加渠道号
   */
  public String getDmillCode ()
  {
    return appId + channelId;
  }

  /**
   * 服务代码
   */
  public String getTelCode ()
  {
    return serviceCode;
  }
}
