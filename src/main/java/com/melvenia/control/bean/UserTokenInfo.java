/*
 * Maps userTokenInfo to a number and an acessToken, readable as public fields or through the
 * getters.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 令牌对应的号码和访问令牌
 */
@XStreamAlias("userTokenInfo")
public class UserTokenInfo {
	public String msisdn;
	public String acessToken;

	public String getMsisdn() {
		return msisdn;
	}

	public String getAcessToken() {
		return acessToken;
	}
}
