/*
 * Maps the loginResult element; code and text are public fields and can also be read through the
 * getters.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 登录结果（code：-1 用户名或密码错误，-2 连续错误被锁定，其它为成功）
 */
@XStreamAlias("loginResult")
public class LoginResult {
	public String code;
	public String text;

	public String getCode() {
		return code;
	}

	public String getText() {
		return text;
	}
}
