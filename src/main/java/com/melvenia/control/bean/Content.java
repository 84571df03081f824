/*
 * XStream target for one content element; every field, including price and crsType, stays text as
 * sent, and getters exist for only four of them.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 彩音内容；也是增强屏显、默认屏显和分时段设置中的内容（defaultFlag "0" 表示有专属内容）
 */
@XStreamAlias("content")
public class Content {
	public String cid;
	public String name;
	public String crsType;
	public String price;
	public String url;
	public String posterUrl;
	public String defaultFlag;

	public String getCid() {
		return cid;
	}

	public String getUrl() {
		return url;
	}

	public String getPosterUrl() {
		return posterUrl;
	}

	public String getDefaultFlag() {
		return defaultFlag;
	}
}
