/*
 * Maps settingList. Each displaySettingInfo child is collected directly under the root into
 * displaySettingInfoList, and the getter returns that same list object.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * 分时段设置列表
 */
@XStreamAlias("settingList")
public class SettingList {
	@XStreamImplicit(itemFieldName = "displaySettingInfo")
	public ArrayList<DisplaySettingInfo> displaySettingInfoList;

	public ArrayList<DisplaySettingInfo> getDisplaySettingInfoList() {
		return displaySettingInfoList;
	}
}
