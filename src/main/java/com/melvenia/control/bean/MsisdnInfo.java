/*
 * Maps the msisdnInfo element to a number and an acessToken string.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * IMSI反查的号码和访问令牌
 */
@XStreamAlias("msisdnInfo")
public class MsisdnInfo {
	public String msisdn;
	public String acessToken;
}
