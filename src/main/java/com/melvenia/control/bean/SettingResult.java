/*
 * Maps settingResult. The fields are private, so callers can read code and text only through the
 * getters.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 我的设置结果: code 0 成功
 */
@XStreamAlias("settingResult")
public class SettingResult {

	private String code;
	private String text;

	public String getCode() {
		return code;
	}

	public String getText() {
		return text;
	}
}
