/*
 * Maps ssoToken. Unlike the string-only beans, effectiveTime is parsed as an int and createTime as
 * a long.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * SSO令牌：&lt;ssoToken&gt;&lt;token/&gt;&lt;effectiveTime/&gt;&lt;createTime/&gt;&lt;/ssoToken&gt;，有效时间单位分钟，创建时间为ms
 */
@XStreamAlias("ssoToken")
public class SSOToken {
	public String token;
	public int effectiveTime;
	public long createTime;
}
