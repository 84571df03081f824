/*
 * Maps regionInfo; version, url and size are all kept as strings.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 归属地数据（tel.bin）的版本和下载地址
 */
@XStreamAlias("regionInfo")
public class RegionInfo {
	public String version;
	public String url;
	public String size;
}
