/*
 * Serializable holder for the billing configuration: merchant and service fields, package name,
 * app id and a map from price point ids to PricingPoint objects. It also carries the checks that
 * Billing, ConfigLoadTask and BillingHandlerCallback run after loading.
 */
package cn.evnefen.dmbillsdk;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 配置文件model
 * @ File Name: BillingConfig.java 
 */
public class BillingConfig  implements  Serializable
{
  private String appId = null;
  private String reserved = null;
  private String merchantId = null;
  private String secretKey = null;
  private String packageName = null;
  private String serviceCode = null;
  /**
   * Raw map keyed by price point id; Billing.Order casts its values to PricingPoint.
   */
  private HashMap pricePoints;

  /**
   * 获取商户id
   */
  public String getMerchantId()
  {
    return this.merchantId;
  }
  
  /**
   * 设置商户id
   */
  public void setMerchantId(String merchantId)
  {
    this.merchantId = merchantId;
  }
  
  /**
   * 设置计费点
   */
  public void setPricePoints(HashMap pricePoints)
  {
    this.pricePoints = pricePoints;
  }
  
  /**
   * 获取商户秘钥
   */
  public String getSecretKey()
  {
    return this.secretKey;
  }
  
  /**
   * 设置商户秘钥
   */
  public void setSecretKey(String secretKey)
  {
    this.secretKey = secretKey;
  }
  
  /**
   * 获取服务代码
   */
  public String getServiceCode()
  {
    return this.serviceCode;
  }

  /**
   * 设置服务代码
   */
  public void setServiceCode(String serviceCode)
  {
    this.serviceCode = serviceCode;
  }
  
  /**
   * 获取计费点
   */
  public HashMap getPricePoints()
  {
    return this.pricePoints;
  }

  /**
   * 设置appid
   */
  public void setAppId(String appId)
  {
    this.appId = appId;
  }
  
  /**
   * 获取当前appid
   */
  public String getAppId()
  {
    return this.appId;
  }
  
  /**
   * 验证当前appid是否匹配
   */
  public boolean matchesAppId(String s)
  {
    // False when no app id is stored; a null argument also gives false, because equals(null) is
    // false.
    if (this.appId != null)
    {
      return this.appId.equals(s);
    }
    return false;
  }

  /**
   * 配置文件是否有效
   */
  public boolean isValid()
  {
    // Requires an app id of exactly four characters, a non-empty merchant id, secret key, service
    // code and package name, and at least one price point; for example, app id "12345" fails on
    // length alone.
    return (this.appId != null) && (this.appId.length() == 4) && (this.merchantId != null) && (!this.merchantId.equals("")) && (this.secretKey != null) && (!this.secretKey.equals("")) && (this.serviceCode != null) && 
      (!this.serviceCode.equals("")) && (this.packageName != null) && (!this.packageName.equals("")) && (this.pricePoints != null) && (this.pricePoints.size() != 0);
  }

  /**
   * 验证包名
   */
  public boolean matchesPackageName(String s)
  {
    // Compared with Billing.packageName, which init takes from Context.getPackageName.
    if(this.packageName != null)
    {
      return this.packageName.equals(s);
    }
    return false;
  }

  /**
   * 获取包名
   */
  public String getPackageName()
  {
    return this.packageName;
  }

  /**
   * 设置包名
   */
  public void setPackageName(String packageName)
  {
    this.packageName = packageName;
  }
}
