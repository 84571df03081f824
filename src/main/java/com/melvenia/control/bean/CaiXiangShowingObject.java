/*
 * Mutable string-only holder mirroring one local record, with a getter and setter per field and no
 * validation.
 */
package com.melvenia.control.bean;

/**
 * 本地增强屏显记录（show_method：1 来电号码，2 分组，3 当前，4 随机；表见CaiXiangShowingStrategy）
 */
public class CaiXiangShowingObject {
	/**
	 * All eight fields start null and stay null until their setters run; nothing here enforces
	 * required fields.
	 */
	private String autoid;
	private String uid;
	private String missdn;
	private String cid;
	private String greeting;
	private String url;
	private String thum_url;
	/**
	 * show_method holds the method code as text, so comparisons must use string values such as
	 * "1", not ints.
	 */
	private String show_method;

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

	public String getThum_url() {
		return thum_url;
	}

	public void setThum_url(String thum_url) {
		this.thum_url = thum_url;
	}

	public String getShow_method() {
		return show_method;
	}

	public void setShow_method(String show_method) {
		this.show_method = show_method;
	}
}
