/*
 * XStream target wrapping one nested content element.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 默认增强屏显
 */
@XStreamAlias("defaultCrsInfo")
public class DefaultCRSInfo {
	public Content content;
}
