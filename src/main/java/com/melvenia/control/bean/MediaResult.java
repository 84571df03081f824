/*
 * XStream fills these public string fields from the mediaResult element's child elements, matched
 * by name.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 按内容ID取得的媒体信息
 */
@XStreamAlias("mediaResult")
public class MediaResult {
	public String contentCode;
	public String name;
	public String crsType;
	public String url;
	public String posterUrl;
}
