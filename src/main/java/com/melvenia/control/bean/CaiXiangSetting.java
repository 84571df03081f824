/*
 * Mutable holder for login values with a no-argument constructor and one getter and setter per
 * field; it does no validation or conversion, so every value stays the string it was given.
 */
package com.melvenia.control.bean;

/**
 * 登录设置：号码、密码或令牌、登录模式、后台地址序号
 */
public class CaiXiangSetting {
	private String phone_num;
	private String password;
	private String mode;
	private String serverAddress;

	public CaiXiangSetting() {
	}

	public String getPhone_num() {
		return phone_num;
	}

	public void setPhone_num(String phone_num) {
		this.phone_num = phone_num;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getServerAddress() {
		return serverAddress;
	}

	public void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}
}
