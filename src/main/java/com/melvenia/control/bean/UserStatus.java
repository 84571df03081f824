/*
 * Maps userStatus: a number and its status, both kept as strings.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 用户状态（status：1 已注册，0 未注册）
 */
@XStreamAlias("userStatus")
public class UserStatus {
	public String msisdn;
	public String status;
}
