/*
 * XStream target wrapping one nested settingList element, reachable by field or getter.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 来电号码的分时段屏显设置
 */
@XStreamAlias("displayResult")
public class DisplayResult {
	public SettingList settingList;

	public SettingList getSettingList() {
		return settingList;
	}
}
