/*
 * XStream target for one crsProfile element; price stays text, and the diy and buy flags are
 * primitives, so they read false when absent and their Boolean getters never return null.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 彩音内容详情（crsType "1" 图片，"3" 视频）
 */
@XStreamAlias("crsProfile")
public class CRSProfile {
	public String contentId;
	public String name;
	public String crsType;
	public String price;
	public String url;
	public String posterUrl;
	public String description;
	public boolean diy;
	public boolean buy;

	public String getContentId() {
		return contentId;
	}

	public String getCrsType() {
		return crsType;
	}

	public String getPrice() {
		return price;
	}

	public Boolean getDIY() {
		return diy;
	}

	public Boolean getBuy() {
		return buy;
	}
}
