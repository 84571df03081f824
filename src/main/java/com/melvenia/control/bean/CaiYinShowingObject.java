/*
 * Mutable string-only holder for one local time-slot display record: content links, a greeting, a
 * priority and the slot's time, week and date bounds, with a getter and setter per field and no
 * checks between them.
 */
package com.melvenia.control.bean;

/**
 * 本地分时段屏显记录（dateType 0 按星期，1 按日期；格式见UTCCode）
 */
public class CaiYinShowingObject {
	private String autoid;
	private String uid;
	private String missdn;
	private String cid;
	private String greeting;
	private String url;
	private String posterUrl;
	/**
	 * dateType is text; whether the week field or the start and end dates apply depends on it, and
	 * nothing here clears the unused set.
	 */
	private String dateType;
	/**
	 * Priority is stored as a string, so comparing two records needs numeric parsing; string order
	 * would put "10" before "9".
	 */
	private String priority;
	/**
	 * Start and end times are kept as separate strings with no check that start precedes end.
	 */
	private String settingStartTime;
	private String settingEndTime;
	private String settingWeek;
	private String settingStartDate;
	private String settingEndDate;
	/**
	 * DisplaySettingInfo carries fields with the same names, so a record can be filled from it
	 * field by field.
	 */
	private String settingId;
	private String timing;

	public String getAutoid() {
		return autoid;
	}

	public void setAutoid(String autoid) {
		this.autoid = autoid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getMissdn() {
		return missdn;
	}

	public void setMissdn(String missdn) {
		this.missdn = missdn;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getGreeting() {
		return greeting;
	}

	public void setGreeting(String greeting) {
		this.greeting = greeting;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPosterUrl() {
		return posterUrl;
	}

	public void setPosterUrl(String posterUrl) {
		this.posterUrl = posterUrl;
	}

	public String getDateType() {
		return dateType;
	}

	public void setDateType(String dateType) {
		this.dateType = dateType;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public String getSettingStartTime() {
		return settingStartTime;
	}

	public void setSettingStartTime(String settingStartTime) {
		this.settingStartTime = settingStartTime;
	}

	public String getSettingEndTime() {
		return settingEndTime;
	}

	public void setSettingEndTime(String settingEndTime) {
		this.settingEndTime = settingEndTime;
	}

	public String getSettingWeek() {
		return settingWeek;
	}

	public void setSettingWeek(String settingWeek) {
		this.settingWeek = settingWeek;
	}

	public String getSettingStartDate() {
		return settingStartDate;
	}

	public void setSettingStartDate(String settingStartDate) {
		this.settingStartDate = settingStartDate;
	}

	public String getSettingEndDate() {
		return settingEndDate;
	}

	public void setSettingEndDate(String settingEndDate) {
		this.settingEndDate = settingEndDate;
	}

	public String getSettingId() {
		return settingId;
	}

	public void setSettingId(String settingId) {
		this.settingId = settingId;
	}

	public String getTiming() {
		return timing;
	}

	public void setTiming(String timing) {
		this.timing = timing;
	}
}
