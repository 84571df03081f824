/*
 * Plain record of one pricing point's five config fields, package-private so BillingData's getters
 * read them directly; the constructor order matches the field order in the config line.
 */
package cn.evnefen.dmbillsdk;

import java.io.Serializable;

/**
 * 计费点，由ConfigParser从配置文件生成
 */
public class PricingPoint implements Serializable
{
  String eventCode;
  String name;
  String price;
  String provider;
  String phone;

  PricingPoint (String eventCode, String name, String price, String provider, String phone)
  {
    this.eventCode = eventCode;
    this.name = name;
    this.price = price;
    this.provider = provider;
    this.phone = phone;
  }
}
