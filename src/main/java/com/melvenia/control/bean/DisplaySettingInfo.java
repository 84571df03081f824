/*
 * XStream target for one time-slot setting; its nested content, greeting, priority, week, time and
 * date bounds all arrive as text and pass through the getters unchanged.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 一条分时段设置（dateType 0 按星期settingWeek，1 按日期；格式见UTCCode）
 */
@XStreamAlias("displaySettingInfo")
public class DisplaySettingInfo {
	/**
	 * Holds a whole nested Content element.
	 */
	public Content settingContentType;
	public String settingId;
	public String greeting;
	/**
	 * priority is a string, so ordering settings by it needs numeric parsing.
	 */
	public String priority;
	public String dateType;
	public String settingWeek;
	public String settingStartTime;
	public String settingEndTime;
	public String settingStartDate;
	public String settingEndDate;
	public String timing;

	public Content getSettingContentType() {
		return settingContentType;
	}

	public String getSettingId() {
		return settingId;
	}

	public String getGreeting() {
		return greeting;
	}

	public String getPriority() {
		return priority;
	}

	public String getDateType() {
		return dateType;
	}

	public String getSettingWeek() {
		return settingWeek;
	}

	public String getSettingStartTime() {
		return settingStartTime;
	}

	public String getSettingEndTime() {
		return settingEndTime;
	}

	public String getSettingStartDate() {
		return settingStartDate;
	}

	public String getSettingEndDate() {
		return settingEndDate;
	}

	public String getTiming() {
		return timing;
	}
}
