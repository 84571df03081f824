/*
 * XStream target for crsInfo holding one nested content element and a greeting string.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 来电号码的增强屏显
 */
@XStreamAlias("crsInfo")
public class CRSInfo {
	public Content content;
	public String greeting;

	public Content getContent() {
		return content;
	}

	public String getGreeting() {
		return greeting;
	}
}
