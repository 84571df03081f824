/*
 * Maps softwarePackage; version, url, size and description all stay as strings.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 最新安装包信息
 */
@XStreamAlias("softwarePackage")
public class SoftwarePackage {
	public String version;
	public String url;
	public String size;
	public String description;
}
